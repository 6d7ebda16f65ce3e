/*
 * Hosts a GL wallpaper preview with drag-to-rotate input, a menu button and two ad formats.
 * onCreate wires the GLSurfaceView to a KRenderer, forwards drag deltas to it on the GL thread,
 * starts an interstitial load and posts the banner load until after layout. Tapping the button
 * opens a list dialog whose creation also shows any loaded interstitial. The chosen row index is
 * passed to setMenu, which launches the matching activity or system screen. The lifecycle methods
 * keep the GL surface and banner paused, resumed and destroyed along with the activity.
 */
package com.zaltatec.christ;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class WallActivity extends Activity{

    private FrameLayout adContainerView;
    private AdView adView;
    private static final String Interstitial = "ca-app-pub-0000000000000000/0000000001";
    private static final String Banner = "ca-app-pub-0000000000000000/0000000000";

    private OverGLSurface mGLSurfaceView;
    private KRenderer renderer;

    /**
     * Holds a loaded interstitial that has not been shown yet; null while loading, after a load or
     * show failure, and after the ad is dismissed.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The completion callback is empty, so nothing waits on initialization; the ad loads below
        // are issued right away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        setContentView(R.layout.over_surface_btn);
        mGLSurfaceView = findViewById(R.id.gl_surface_view);
        renderer = new KRenderer(this);

        // Must come before setRenderer, which starts the render thread with an OpenGL ES 2.0
        // context.
        mGLSurfaceView.setEGLContextClientVersion(2);

        mGLSurfaceView.setRenderer(renderer);

        loadInterstitial();

        adContainerView = findViewById(R.id.ad_view_container);
        // Posting delays loadBanner until the container has been laid out, so getAdSize can
        // usually read a real container width.
        adContainerView.post(new Runnable() {
                @Override
                public void run() {
                    loadBanner();
                }
            });

        findViewById(R.id.image_button).setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // Managed dialogs are cached per id, so onCreateDialog, and with it the
                // interstitial, runs only the first time id 1 is shown.
                showDialog(1);
            }
        });

        mGLSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            // Holds the previous touch position, so each move reports movement since the last
            // event rather than since the finger went down.
            float initX, initY;

            public boolean onTouch(View v, MotionEvent event) {
                if (event != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        initX = event.getX();
                        initY = event.getY();
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Example: down at x=100, then moves to 110 and 115 give deltaX 10 and
                        // then 5.
                        final float deltaX = (event.getX() - initX);
                        final float deltaY = (event.getY() - initY);
                        initX = event.getX();
                        initY = event.getY();
                        // The renderer is driven from the GL thread, so the drag is queued there;
                        // the final locals are what the runnable captures.
                        mGLSurfaceView.queueEvent(new Runnable() {
                            public void run() {
                                renderer.handleTouchDrag(deltaX, deltaY);
                            }
                        });
                    }
                    // Returning true for every non-null event keeps the following MOVE events
                    // coming to this listener.
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) adView.pause();
        // GLSurfaceView must get pause and resume to stop its render thread and restore its EGL
        // context.
        mGLSurfaceView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
        mGLSurfaceView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) adView.destroy();
    }

    private void setMenu(int item) {
        mGLSurfaceView.queueEvent(new Runnable() {
            public void run() {
                // The index is the clicked row of R.array.menu_items, so the branch order must
                // match that array: settings, share, store page, more, live wallpaper picker.
                if(item == 0){
                    Intent intent = new Intent(WallActivity.this, SettingActivity.class);
                    startActivity(intent);
                } else if(item == 1){
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Check out 3D Jesus Christ Live Wallpaper");
                    share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=com.zaltatec.christ");
                    startActivity(Intent.createChooser(share, "Share"));
                } else if(item == 2){
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zaltatec.christ"));
                    startActivity(goMarket);
                } else if(item == 3){
                    Intent intent = new Intent(WallActivity.this, MoreActivity.class);
                    startActivity(intent);
                } else if(item == 4){
                    Intent settings = new Intent();
                    settings.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    // Points the system live wallpaper picker straight at the wallpaper service
                    // component, so it opens its preview instead of the full list.
                    settings.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName("com.zaltatec.christ", "com.zaltatec.wallpaper.GLWallpaperService"));
                    startActivity(settings);
                }
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Does nothing unless an interstitial has finished loading and has not yet been shown.
        showInterstitial();

        AlertDialog.Builder builder = new AlertDialog.Builder(WallActivity.this);
        builder.setItems(getResources().getStringArray(R.array.menu_items),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setMenu(which);
                    }
                }
        );
        return builder.create();
    }

    private void loadBanner() {

        adView = new AdView(this);
        adView.setAdUnitId(Banner);

        // Replace ad container with new ad view.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        // The size has to be set before loadAd, and an AdView accepts its size only once, which is
        // why a new view is built on each call.
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();

        // Zero means the container has not been measured yet, so the full screen width is used
        // instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, as the adaptive size expects; for example 1080 px at density 2.75
        // gives 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    public void loadInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, Interstitial, adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    // Stored only after loading succeeds; this runs asynchronously, so an early
                    // tap on the menu may find it still null.
                    interstitialAd = ad;

                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing after dismissal or a show failure stops the same ad from
                            // being shown twice; no new load follows.
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {}
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    interstitialAd = null;
                }
            });
    }
}
