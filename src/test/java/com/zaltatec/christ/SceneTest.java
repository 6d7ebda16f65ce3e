package com.zaltatec.christ;

import android.content.Context;
import android.util.Log;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLRecorder.class)
public class SceneTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void drawsEachModelAndAddsAParticleAFrame() {
        KRenderer renderer = new KRenderer(context);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        System.out.println(GLRecorder.calls);
        System.out.println(GLRecorder.shaderSources.size());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) System.out.println(item);
    }
}
