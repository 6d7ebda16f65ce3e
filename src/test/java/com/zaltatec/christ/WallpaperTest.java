/*
 * Checks that the wallpaper service resolves the way the system finds it, then runs one engine
 * through its life. The test queries services for the wallpaper interface with their metadata and
 * checks the bind permission. It then builds a WallpaperInfo from the metadata and checks the
 * service, the settings activity and the thumbnail. createEngine compares the live threads before
 * and after onCreate to find the GL thread. The test drives the engine through visible, hidden and
 * destroyed, and expects that thread to end.
 */
package com.zaltatec.christ;

import android.Manifest;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import com.zaltatec.wallpaper.GLWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /** Starts the engine on its surface holder and gives the GL thread that this started. */
    static Thread createEngine(WallpaperService.Engine engine) {
        // This snapshot must come before onCreate so that the new GL thread shows up in the
        // difference.
        Set<Thread> glThreads = Thread.getAllStackTraces().keySet();
        engine.onCreate(engine.getSurfaceHolder());
        Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
        started.removeAll(glThreads);
        // Only threads named GLThread are kept, so other threads that start at the same time are
        // ignored. The assertion then fails if the engine started no GL thread or more than one.
        started.removeIf(t -> !t.getName().startsWith("GLThread"));
        assertEquals(1, started.size());
        return started.iterator().next();
    }

    @Test
    public void theWallpaperResolvesWithItsMetadataAndItsEngineRunsThroughItsLife() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
        // WallpaperInfo parses the service's wallpaper metadata and throws if it is missing or
        // malformed.
        WallpaperInfo info = new WallpaperInfo(context, found.get(0));
        assertEquals(GLWallpaperService.class.getName(), info.getServiceName());
        assertEquals(SettingActivity.class.getName(), info.getSettingsActivity());
        assertNotNull(info.loadThumbnail(context.getPackageManager()));

        GLWallpaperService service = Robolectric.setupService(GLWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        Thread glThread = createEngine(engine);
        engine.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);
        engine.onDestroy();
        // The join waits up to five seconds, and the thread must have ended once destroy has run.
        glThread.join(5000);
        assertFalse(glThread.isAlive());
    }
}
