/*
 * Checks that choices made on the settings screen reach the renderer when its surface next
 * changes. The helper choose clicks a row of the preference list, picks an entry in the dialog
 * that opens, and then runs the main looper. The test draws one frame with the defaults and makes
 * three choices. It then clears the recorder, calls onSurfaceChanged and onDrawFrame, and checks
 * the shader sources, cube-map binding, light colour and draw calls that were recorded.
 */
package com.zaltatec.christ;

import android.app.AlertDialog;
import android.opengl.GLES20;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import com.zaltatec.util.TextResourceReader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLRecorder.class)
public class SettingsTest {

    @Before
    public void clearRecorder() {
        // GLRecorder keeps its records in static fields, so without this reset one test's calls
        // would carry into the next.
        GLRecorder.reset();
    }

    /**
     * Row is the position in the screen's list; a negative entry clicks the row alone and touches
     * no dialog.
     */
    private static void choose(SettingActivity activity, int row, int entry) {
        activity.getListView().performItemClick(null, row, row);
        if (entry >= 0) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getListView().performItemClick(null, entry, entry);
            // ListPreference posts its dismiss to the dialog's window, which is not attached here.
            dialog.dismiss();
        }
        // Runs the work posted to the main looper so each choice has landed before the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aChoiceOnTheScreenReachesTheRendererAtItsNextSurfaceChange() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        PreferenceScreen screen = activity.getPreferenceScreen();
        assertEquals(4, screen.getPreferenceCount());
        ListPreference rendering = (ListPreference) activity.findPreference("rendering");
        assertEquals("Beauty", rendering.getEntry());
        KRenderer renderer = new KRenderer(activity);
        SceneTest.drawOneFrame(renderer);
        // With the defaults one drawArrays call is recorded; after the choices the test expects
        // none.
        assertEquals(1, SceneTest.draws().stream().filter(c -> c.startsWith("drawArrays")).count());

        choose(activity, 0, 1);  // rendering: Gold
        choose(activity, 2, 1);  // background: Blue
        choose(activity, 3, -1); // particles: off
        assertEquals("Gold", rendering.getEntry());
        // Clearing here leaves only the calls made by the surface change and the frame that
        // follows.
        GLRecorder.reset();
        renderer.onSurfaceChanged(null, 1080, 1920);
        renderer.onDrawFrame(null);

        assertTrue(GLRecorder.shaderSources.contains(TextResourceReader.readTextFileFromResource(activity, R.raw.gold_f)));
        // A cube-map binding that ends in 0 would be an unbind, so the binding must name a real
        // texture.
        assertTrue(GLRecorder.calls.stream().anyMatch(c -> c.startsWith("bindTexture " + GLES20.GL_TEXTURE_CUBE_MAP + " ")
                && !c.endsWith(" 0")));
        // The delta of 0 makes every component match exactly.
        assertArrayEquals(new float[]{0.0549f, 0.5523f, 1f, 1f}, GLRecorder.uniforms.get("u_LightColorA"), 0f);
        assertEquals(0, SceneTest.draws().stream().filter(c -> c.startsWith("drawArrays")).count());
        assertEquals(0, SceneTest.errors().size());
    }
}
