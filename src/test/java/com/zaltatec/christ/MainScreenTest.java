/*
 * Checks under Robolectric that WallActivity starts with its GL view, a clickable Menu button and
 * one banner as wide as its container.
 */
package com.zaltatec.christ;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void startsWithTheGlViewTheMenuControlAndABannerAsWideAsItsContainer() {
        WallActivity activity = Robolectric.buildActivity(WallActivity.class).setup().get();
        // Runs work posted to the main looper during setup before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.findViewById(R.id.gl_surface_view) instanceof OverGLSurface);
        Button menu = activity.findViewById(R.id.image_button);
        assertEquals("Menu", menu.getText().toString());
        assertTrue(menu.hasOnClickListeners());

        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        assertEquals(1, container.getChildCount());
        View banner = container.getChildAt(0);
        assertTrue(banner instanceof AdView);
        // WallActivity asks for the container's width in dp; at density 3 that is 411 dp.
        assertEquals(1233, container.getWidth());
        // The banner's width must equal the container's, not just fit inside it.
        assertEquals(1233, banner.getWidth());
    }
}
