/*
 * Renders the scene against GLRecorder instead of a GL driver and checks the results: shaders and
 * draw calls per frame, freeing of GL objects when the surface changes, turning by touch, model
 * file parsing, the particle ring and ETC1 loading. MenuTest also uses the static helpers.
 */
package com.zaltatec.christ;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;

import com.zaltatec.data.DrawModelNrm;
import com.zaltatec.objects.ParticleSystem;
import com.zaltatec.shaders.ParticleShader;
import com.zaltatec.util.Geometry;
import com.zaltatec.util.TextResourceReader;
import com.zaltatec.util.TextureHelperEtc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLRecorder.class)
public class SceneTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * GLRecorder's lists are static, so each test starts from empty ones.
     */
    @Before
    public void clearRecorder() {
        GLRecorder.reset();
    }

    /**
     * Runs create, a change to 1080 by 1920 and one draw in the order GLSurfaceView calls them, on
     * the test thread with a null GL and config.
     */
    static void drawOneFrame(KRenderer renderer) {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        renderer.onDrawFrame(null);
    }

    static List<String> draws() {
        return GLRecorder.calls.stream().filter(c -> c.startsWith("draw")).collect(Collectors.toList());
    }

    /**
     * Takes Log.ERROR and above, so ASSERT entries count as errors too.
     */
    static List<ShadowLog.LogItem> errors() {
        return ShadowLog.getLogs().stream().filter(l -> l.type >= Log.ERROR).collect(Collectors.toList());
    }

    /**
     * queueEvent runs its Runnable on the GL thread after any events queued earlier, so when the
     * latch opens those have run; after 10 seconds the test fails.
     */
    static void waitForGlThread(GLSurfaceView view) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        view.queueEvent(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void drawsEachModelAndAddsAParticleAFrame() {
        KRenderer renderer = new KRenderer(context);
        drawOneFrame(renderer);
        // A second frame, so the particle draw grows from 1 to 2.
        renderer.onDrawFrame(null);

        for (int shader : new int[]{R.raw.beauty_v, R.raw.beauty_f, R.raw.wood_v, R.raw.wood_f,
                R.raw.surface_v, R.raw.surface_f, R.raw.particle_v, R.raw.particle_f}) {
            assertTrue(GLRecorder.shaderSources.contains(TextResourceReader.readTextFileFromResource(context, shader)));
        }
        // Figure, cross and background are boxes of 12 triangles each.
        assertEquals(Arrays.asList("drawElements 36", "drawElements 36", "drawElements 36", "drawArrays 1",
                "drawElements 36", "drawElements 36", "drawElements 36", "drawArrays 2"), draws());
        assertEquals(errors().toString(), 0, errors().size());
    }

    @Test
    public void aSurfaceChangeFreesWhatThePreviousChangeMade() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("rendering", "1").commit();
        KRenderer renderer = new KRenderer(context);
        drawOneFrame(renderer);
        List<String> made = new ArrayList<>();
        // The ids made by the first surface change are read from private fields, the program
        // through the jesus field.
        made.add("deleteProgram " + ReflectionHelpers.getField(ReflectionHelpers.getField(renderer, "jesus"), "program"));
        for (String texture : new String[]{"color", "color_cross", "skyboxTextures", "background"}) {
            made.add("deleteTexture " + ReflectionHelpers.getField(renderer, texture));
        }
        GLRecorder.reset();
        renderer.onSurfaceChanged(null, 1920, 1080);
        // The list comparison needs the program deleted first, then the textures in the order
        // listed above.
        assertEquals(made, deletions());

        // A new context has lost the old objects along with the old context, so nothing is freed.
        GLRecorder.reset();
        drawOneFrame(renderer);
        assertEquals(new ArrayList<String>(), deletions());
    }

    private static List<String> deletions() {
        return GLRecorder.calls.stream().filter(c -> c.startsWith("delete")).collect(Collectors.toList());
    }

    @Test
    public void aDragOnTheGlViewTurnsTheNextFrame() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("change_rotate", "2").commit();
        WallActivity activity = Robolectric.buildActivity(WallActivity.class).setup().get();
        GLSurfaceView view = activity.findViewById(R.id.gl_surface_view);
        long now = SystemClock.uptimeMillis();
        // One down and two moves: x goes 100, 120, 140, and y moves 10 pixels only on the last
        // move.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 300f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 120f, 300f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 140f, 310f, 0));
        // Lets the events already queued on the GL thread run before the frame is drawn here.
        waitForGlThread(view);

        drawOneFrame(ReflectionHelpers.getField(activity, "renderer"));

        // Two moves of 20 pixels turn the models by 40 / 4 = 10 degrees about y.
        float[] camera = new float[16], model = new float[16], expected = new float[16];
        Matrix.setLookAtM(camera, 0, 0f, 3.51f, 10f, 0f, 4.6f, 0f, 0f, 1f, 0f);
        Matrix.setRotateM(model, 0, 10f, 0f, 1f, 0f);
        Matrix.multiplyMM(expected, 0, camera, 0, model, 0);
        // u_MVMatrix must equal camera times a y rotation within 1e-4, so the 10 pixel vertical
        // move adds no tilt and no other transform is applied.
        assertArrayEquals(expected, GLRecorder.uniforms.get("u_MVMatrix"), 1e-4f);
    }

    @Test
    public void modelFilesGiveInterleavedVerticesAndTheirIndices() {
        DrawModelNrm figure = new DrawModelNrm(context.getResources().getXml(R.xml.christ2));
        assertEquals(36, figure.getFaceCount());
        // Uploads come in order: the figure's vertices first, its indices second.
        FloatBuffer vertices = (FloatBuffer) GLRecorder.bufferData.get(0);
        // The first 14 floats make one vertex, 3 + 3 + 2 + 3 + 3, so the 15th starts the next one.
        float[] first = new float[15];
        vertices.get(first);
        // position, normal, texcoord, tangent, binormal, then the next vertex's position
        assertArrayEquals(new float[]{1f, 0f, 0.6f, 1f, 0f, 0f, 0f, 0f, 0f, 0f, -1f, 0f, 1f, 0f, 1f},
                first, 0f);
        ShortBuffer indices = (ShortBuffer) GLRecorder.bufferData.get(1);
        assertEquals(2, indices.get(4));

        // The background holds 8 floats a vertex, packed one after another.
        new DrawModelNrm(context.getResources().getXml(R.xml.spheres));
        FloatBuffer background = (FloatBuffer) GLRecorder.bufferData.get(2);
        // With 8 floats a vertex, index 8 is the second vertex's first float and index 10 is its
        // third.
        assertEquals(50f, background.get(8), 0f);
        assertEquals(-50f, background.get(10), 0f);
    }

    @Test
    public void particlesWrapOntoTheOldestSlot() {
        // Room for two particles, so the third one added overwrites slot 0.
        ParticleSystem particles = new ParticleSystem(2);
        Geometry.Point origin = new Geometry.Point(0f, 0f, 0f);
        Geometry.Vector up = new Geometry.Vector(0f, 1f, 0f);
        particles.addParticle(origin, 0, up, 1f);
        particles.addParticle(origin, 0, up, 2f);
        particles.addParticle(origin, 0, up, 3f);
        particles.bindData(new ParticleShader(context));
        particles.draw();

        // The draw count stays at the capacity, 2, not the 3 particles added.
        assertEquals(Arrays.asList("drawArrays 2"), draws());
        FloatBuffer data = (FloatBuffer) GLRecorder.attribPointers.get(0);
        // Taking 10 floats a particle, as indices 9 and 19 imply, each slot's last float holds the
        // time given: slot 0 has the newest, 3, and slot 1 still has 2.
        assertEquals(3f, data.get(9), 0f);
        assertEquals(2f, data.get(19), 0f);
    }

    @Test
    public void etcTexturesLoadFromTheirHeaderAndOtherFilesAreRefused() {
        assertNotEquals(0, TextureHelperEtc.loadTexture(context, R.raw.o3));
        // A 4 by 4 image is one 4x4 block, so (4 / 4) * (4 / 4) * 8 = 8 bytes.
        assertTrue(GLRecorder.calls.contains("compressedTexImage2D 4x4 8"));
        assertEquals(0, errors().size());

        assertEquals(0, TextureHelperEtc.loadTexture(context, R.raw.left));
        // The refused file adds exactly one error to the log, since the first load added none.
        assertEquals(1, errors().size());
    }
}
