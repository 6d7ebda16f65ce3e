/*
 * Stands in for GLES20 under Robolectric, keeping shader sources, draw, delete and bind calls,
 * uniform values and uploaded buffers in static lists that the tests inspect. The state lasts
 * across tests, so reset must run before each one.
 */
package com.zaltatec.christ;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.Buffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test-only shadow of GLES20 that records the calls the scene makes. Uniforms get one location
 * a name, so a recorded value can be found by its name.
 */
@Implements(GLES20.class)
public class GLRecorder extends ShadowGLES20 {
    public static final List<String> shaderSources = new ArrayList<>();
    public static final List<String> calls = new ArrayList<>();
    public static final Map<String, float[]> uniforms = new HashMap<>();
    public static final List<Buffer> bufferData = new ArrayList<>();
    public static final List<Buffer> attribPointers = new ArrayList<>();
    /**
     * Index i holds the name that was given location i + 1.
     */
    private static final List<String> uniformNames = new ArrayList<>();

    public static void reset() {
        shaderSources.clear();
        calls.clear();
        uniforms.clear();
        bufferData.clear();
        attribPointers.clear();
        uniformNames.clear();
    }

    @Implementation
    protected static void glShaderSource(int shader, String string) {
        shaderSources.add(string);
    }

    @Implementation
    protected static int glGetUniformLocation(int program, String name) {
        // Locations start at 1 and ignore the program: the first new name gets 1, the second gets
        // 2, and asking for the first again still gives 1, so one name shares a location across
        // programs.
        if (!uniformNames.contains(name)) uniformNames.add(name);
        return uniformNames.indexOf(name) + 1;
    }

    @Implementation
    protected static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {
        // The array is copied because callers may reuse it; a later write for the same name
        // replaces the earlier value.
        uniforms.put(uniformNames.get(location - 1), value.clone());
    }

    @Implementation
    protected static void glUniform4f(int location, float x, float y, float z, float w) {
        uniforms.put(uniformNames.get(location - 1), new float[]{x, y, z, w});
    }

    @Implementation
    protected static void glDrawElements(int mode, int count, int type, int offset) {
        calls.add("drawElements " + count);
    }

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        calls.add("drawArrays " + count);
    }

    @Implementation
    protected static void glDeleteProgram(int program) {
        calls.add("deleteProgram " + program);
    }

    @Implementation
    protected static void glDeleteTextures(int n, int[] textures, int offset) {
        // Zero names are left out, so a failed load that gave 0 adds no deletion.
        for (int i = offset; i < offset + n; i++) {
            if (textures[i] != 0) calls.add("deleteTexture " + textures[i]);
        }
    }

    @Implementation
    protected static void glBindTexture(int target, int texture) {
        calls.add("bindTexture " + target + " " + texture);
    }

    @Implementation
    protected static void glCompressedTexImage2D(int target, int level, int internalformat, int width,
                                                 int height, int border, int imageSize, Buffer data) {
        calls.add("compressedTexImage2D " + width + "x" + height + " " + imageSize);
    }

    @Implementation
    protected static void glBufferData(int target, int size, Buffer data, int usage) {
        // Buffers are kept by reference, not copied, so their position and contents are read as
        // they stand when the test looks.
        bufferData.add(data);
    }

    @Implementation
    protected static void glVertexAttribPointer(int indx, int size, int type, boolean normalized, int stride, Buffer ptr) {
        // Only this Buffer overload is recorded here; glVertexAttribPointer with an int offset, as
        // VertexBuffer uses it, is not.
        attribPointers.add(ptr);
    }
}
