/*
 * Holds the GLSL identifier strings shared by the concrete shader classes, together with the
 * program handle they build on. The constructor reads the vertex and fragment sources from raw
 * resources and passes both to ShaderHelper.buildProgram. Subclasses use the result to look up
 * their locations.
 */
package com.privolix.shaders;

import android.content.Context;
import android.opengl.GLES20;

import com.privolix.util.ShaderHelper;
import com.privolix.util.TextResourceReader;

abstract class ShaderProgram {
    // Uniform constants
    protected static final String MVP_MATRIX = "u_MVPMatrix";
    protected static final String MV_MATRIX = "u_MVMatrix";
    protected static final String U_MATRIX = "u_Matrix";
    protected static final String U_TIME = "u_Time";


    protected static final String LIGHTPOS = "u_LightPos";
    protected static final String LIGHTPOSRIM = "u_LightPosRim";
    protected static final String LIGHTCOLORA = "u_LightColorA";


    protected static final String U_TEXTURE_UNIT = "u_TextureUnit";


    protected static final String U_COLOR = "u_Color";

    // Texture uniforms
    protected static final String U_TEXTURE = "u_Texture";
    protected static final String K_TEXTURE = "k_Texture";

    protected static final String U_OCCLUSION = "u_Occlusion";

    // Attribute constants
    protected static final String A_POSITION = "a_Position";
    protected static final String A_NORMAL = "a_Normal";
    protected static final String A_COLOR = "a_Color";
    protected static final String A_PARTICLE_START_TIME = "a_ParticleStartTime";
    protected static final String A_DIRECTION_VECTOR = "a_DirectionVector";
    protected static final String A_TEXTURE_COORDINATES = "a_TexCoordinate";
    // Tangent and binormal attributes
    protected static final String A_TANGENT = "a_Tangent";
    protected static final String A_BINORMAL = "a_Binormal";

    // Shader program
    protected final int program;

    // Constructor
    protected ShaderProgram(Context context, int vertexShaderResourceId, int fragmentShaderResourceId) {
        // Compile the shaders and link the program.
        program = ShaderHelper.buildProgram(TextResourceReader.readTextFileFromResource(context, vertexShaderResourceId), TextResourceReader.readTextFileFromResource(context,
               fragmentShaderResourceId));
    }

    // Use program
    public void useProgram() {
        // Makes this program current, so later glUniform calls and draws apply to it.
        GLES20.glUseProgram(program);
    }

}
