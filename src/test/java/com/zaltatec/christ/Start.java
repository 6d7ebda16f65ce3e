/*
 * GLRecorder is installed as a shadow, so every GL call in this run can be read back and printed.
 * The window size comes from the qualifiers: 411 by 731 dp at xxhdpi, a density of 3, gives 1233
 * by 2193 pixels, and native graphics mode draws real pixels into the bitmap. The scene frame runs
 * on the GL view's own thread, and a latch hands control back. The engine's GL thread is found
 * with WallpaperTest.createEngine. The run ends by printing warnings and errors taken from
 * ShadowLog.
 */
package com.zaltatec.christ;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatec.wallpaper.GLWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the app as a launcher would, prints what the main
 * screen's window holds and saves it as target/main-screen.png, draws a frame of the scene on the
 * GL view's thread, and brings the live wallpaper up as the picker would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GLRecorder.class, qualifiers = "w411dp-h731dp-xxhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        WallActivity activity = Robolectric.buildActivity(WallActivity.class).setup().get();
        // Runs the tasks that setup posted, so the window is read only after they have finished.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        System.out.println("WallActivity is resumed and shown; its window holds:");
        print(window, "  ");
        // createBitmap throws when a side is zero, so this needs the window laid out; here it is
        // 1233 by 2193.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // FileOutputStream throws FileNotFoundException if target does not exist under the working
        // directory.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");

        GLSurfaceView glView = activity.findViewById(R.id.gl_surface_view);
        KRenderer renderer = new KRenderer(activity);
        CountDownLatch frame = new CountDownLatch(1);
        // The renderer gets created, changed and draw calls in the order a GLSurfaceView gives
        // them, all on the GL thread.
        glView.queueEvent(() -> {
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, glView.getWidth(), glView.getHeight());
            renderer.onDrawFrame(null);
            frame.countDown();
        });
        // The wait lasts at most ten seconds and its boolean result is not checked, so the
        // printout lists whatever was recorded by then.
        frame.await(10, TimeUnit.SECONDS);
        System.out.println("One frame of the scene on the GL thread drew: "
                + GLRecorder.calls.stream().filter(c -> c.startsWith("draw")).toList());

        GLWallpaperService service = Robolectric.setupService(GLWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        Thread glThread = WallpaperTest.createEngine(engine);
        engine.onVisibilityChanged(true);
        System.out.println("Live wallpaper: GLWallpaperService created, its engine created on its surface holder"
                + " and visible; its GL thread runs: " + glThread.isAlive());
        engine.onVisibilityChanged(false);
        engine.onDestroy();
        // The wait is capped at five seconds; the next line reports whether the thread has ended.
        glThread.join(5000);
        System.out.println("Wallpaper engine hidden and destroyed; its GL thread ended: "
                + !glThread.isAlive());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Log.WARN is 5, so this prints warnings, errors and assert-level entries.
            if (item.type >= android.util.Log.WARN) System.out.println("log: " + item.tag + ": " + item.msg);
        }
    }

    private static void print(View view, String indent) {
        // An id whose top byte is 0x7f comes from the app's own resources, for example 0x7f0a0012
        // >>> 24 = 0x7f. Framework ids and views with no id get no name.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? " @id/" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getName() + id + text + " "
                + view.getWidth() + "x" + view.getHeight() + " at " + view.getLeft() + "," + view.getTop());
        // The tree is printed depth first, and each level adds two spaces of indent.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
