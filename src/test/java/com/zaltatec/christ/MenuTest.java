/*
 * Drives the main menu and the More screen under Robolectric: each menu row is clicked in turn and
 * the intent it starts is checked, and each More entry must open a distinct store link.
 */
package com.zaltatec.christ;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Opens the menu, checks its five rows in order, clicks one, lets the main looper and then the
     * GL thread run what was queued, and returns the next started intent; reading it removes it,
     * so each call sees only its own row's intent.
     */
    private static Intent chooseRow(WallActivity activity, int row) throws InterruptedException {
        activity.findViewById(R.id.image_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[]{"Settings", "Share", "Rate", "More", "Set wallpaper"},
                shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(row);
        shadowOf(Looper.getMainLooper()).idle();
        SceneTest.waitForGlThread((GLSurfaceView) activity.findViewById(R.id.gl_surface_view));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachRowStartsItsIntentAndTheFirstOpenShowsTheInterstitialOnce() throws Exception {
        WallActivity activity = Robolectric.buildActivity(WallActivity.class).setup().get();

        assertEquals(SettingActivity.class.getName(), chooseRow(activity, 0).getComponent().getClassName());

        Intent chooser = chooseRow(activity, 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser, and the actual send intent is carried inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.zaltatec.christ",
                share.getStringExtra(Intent.EXTRA_TEXT));

        Intent rate = chooseRow(activity, 2);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.zaltatec.christ", rate.getDataString());

        assertEquals(MoreActivity.class.getName(), chooseRow(activity, 3).getComponent().getClassName());

        Intent wallpaper = chooseRow(activity, 4);
        // Set wallpaper asks the system to pick this app's GLWallpaperService by its component.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
        assertEquals(new ComponentName("com.zaltatec.christ", "com.zaltatec.wallpaper.GLWallpaperService"),
                wallpaper.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // Five menu opens in one activity log exactly one entry under the InterstitialAd tag.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void eachMoreEntryOpensItsOwnStoreLink() {
        MoreActivity activity = Robolectric.setupActivity(MoreActivity.class);
        PreferenceScreen screen = activity.getPreferenceScreen();
        // The More screen must hold exactly six preferences, and the loop below covers them one by
        // one.
        assertEquals(6, screen.getPreferenceCount());
        Set<String> links = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            assertEquals(screen.getPreference(i).getKey(), screen.getPreference(i).getTitle());
            // Clicks list position i with id i, then takes the intent that the click started.
            activity.getListView().performItemClick(null, i, i);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertTrue(opened.getDataString().startsWith("market://details?id="));
            links.add(opened.getDataString());
        }
        // Six different links in the set means no two entries share a target.
        assertEquals(6, links.size());
    }
}
