/*
 * Turns GLSL source strings into a linked GL program and gives 0 for any failure, so callers check
 * one value; compileShader handles each stage, and buildProgram attaches both and checks the link.
 */
package com.zaltatec.util;

import android.util.Log;

import static android.opengl.GLES20.*;

public class ShaderHelper {
    private static final String TAG = "ShaderHelper";

    /**
     * Compiles both shaders and links them into a program; a compile or link failure is logged and
     * gives 0.
     */
    public static int buildProgram(String vertexShaderSource, String fragmentShaderSource) {
        int vertexShader = compileShader(GL_VERTEX_SHADER, vertexShaderSource);
        int fragmentShader = compileShader(GL_FRAGMENT_SHADER, fragmentShaderSource);
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        final int programObjectId = glCreateProgram();
        glAttachShader(programObjectId, vertexShader);
        glAttachShader(programObjectId, fragmentShader);
        glLinkProgram(programObjectId);
        // Flagged now, the shaders are freed along with the program.
        glDeleteShader(vertexShader);
        glDeleteShader(fragmentShader);
        final int[] linkStatus = new int[1];
        glGetProgramiv(programObjectId, GL_LINK_STATUS, linkStatus, 0);
        // A failed program is deleted before returning, so a 0 result leaves no program behind.
        if (linkStatus[0] == 0) {
            Log.e(TAG, "Linking of program failed: " + glGetProgramInfoLog(programObjectId));
            glDeleteProgram(programObjectId);
            return 0;
        }
        return programObjectId;
    }

    /**
     * Gives a compiled shader id, or 0 after logging the info log and deleting the shader; GL
     * never uses 0 as a shader name, so it works as the failure value.
     */
    private static int compileShader(int type, String shaderCode) {
        final int shaderObjectId = glCreateShader(type);
        glShaderSource(shaderObjectId, shaderCode);
        glCompileShader(shaderObjectId);
        final int[] compileStatus = new int[1];
        glGetShaderiv(shaderObjectId, GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == 0) {
            Log.e(TAG, "Compilation of shader failed: " + glGetShaderInfoLog(shaderObjectId));
            glDeleteShader(shaderObjectId);
            return 0;
        }
        return shaderObjectId;
    }
}
