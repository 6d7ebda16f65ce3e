/*
 * Base for the shader wrappers. Its constructor reads the vertex and fragment sources from raw
 * resources and passes them to ShaderHelper to build a program. It keeps the resulting handle for
 * subclasses to query locations and for useProgram and deleteProgram. The string constants are the
 * names the subclasses look up, so they must match the names declared in the shader sources.
 */
package com.zaltatec.shaders;

import android.content.Context;

import com.zaltatec.util.ShaderHelper;
import com.zaltatec.util.TextResourceReader;

import static android.opengl.GLES20.*;

abstract class ShaderProgram {

    // Uniform constants
    protected static final String U_MATRIX = "u_Matrix";
    protected static final String MVP_MATRIX = "u_MVPMatrix";
    protected static final String MV_MATRIX = "u_MVMatrix";
    protected static final String LIGHTPOS = "u_LightPos";
    protected static final String LIGHTPOSRIM = "u_LightPosRim";
    protected static final String LIGHTCOLORA = "u_LightColorA";
    protected static final String U_TIME = "u_Time";
    protected static final String U_TEXTURE_UNIT = "u_TextureUnit";
    protected static final String U_COLOR = "u_Color";
    protected static final String U_TEXTURE = "u_Texture";
    protected static final String U_OCCLUSION = "u_Occlusion";
    protected static final String K_TEXTURE = "k_Texture";

    // Attribute constants
    protected static final String A_POSITION = "a_Position";
    protected static final String A_NORMAL = "a_Normal";
    protected static final String A_COLOR = "a_Color";
    protected static final String A_DIRECTION_VECTOR = "a_DirectionVector";
    protected static final String A_PARTICLE_START_TIME = "a_ParticleStartTime";
    protected static final String A_TEXTURE_COORDINATES = "a_TexCoordinate";
    protected static final String A_TANGENT = "a_Tangent";
    protected static final String A_BINORMAL = "a_Binormal";

    // Shader program
    protected final int program;

    /**
     * program is final and set once here. Subclass constructors run only after this returns, so
     * the handle is ready for their location lookups.
     */
    protected ShaderProgram(Context Context, int vertexShaderResourceId, int fragmentShaderResourceId) {
        // Compile the shaders and link the program.
        program = ShaderHelper.buildProgram(
                TextResourceReader.readTextFileFromResource(Context, vertexShaderResourceId),
                TextResourceReader.readTextFileFromResource(Context, fragmentShaderResourceId));
    }

    // Set the current OpenGL shader program to this program.
    public void useProgram() {
        // Set the current OpenGL shader program to this program.
        glUseProgram(program);
    }

    // Frees the program, and with it its shaders.
    public void deleteProgram() {
        // Like useProgram, this needs a current OpenGL context on the calling thread. The
        // locations cached by subclasses are left as they were.
        glDeleteProgram(program);
    }

}
