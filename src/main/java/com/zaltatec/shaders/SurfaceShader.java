/*
 * Builds the program from surface_v and surface_f and caches one matrix uniform, one sampler and
 * three attribute locations. Skybox.bindData reads the position, normal and texture-coordinate
 * getters. setUniforms uploads the matrix and puts the texture on unit 0 for u_TextureUnit.
 */
package com.zaltatec.shaders;

import android.content.Context;

import com.zaltatec.christ.R;

import static android.opengl.GLES20.*;

public class SurfaceShader extends ShaderProgram {

    private final int uMatrixLocation;
    private final int uTextureUnitLocation;
    private final int aPositionLocation;
    private final int mNormalHandle;
    private final int mTextureCoordinateHandle;

    public SurfaceShader(Context Context) {
        super(Context, R.raw.surface_v, R.raw.surface_f);

        // Read the uniform locations from the program
        uMatrixLocation = glGetUniformLocation(program, U_MATRIX);
        uTextureUnitLocation = glGetUniformLocation(program, U_TEXTURE_UNIT);

        // Read the attribute locations from the program
        aPositionLocation = glGetAttribLocation(program, A_POSITION);
        mNormalHandle = glGetAttribLocation(program, A_NORMAL);
        mTextureCoordinateHandle = glGetAttribLocation(program, A_TEXTURE_COORDINATES);
    }

    /**
     * Needs this program current, since glUniform targets the program in use. The matrix is read
     * as 16 column-major floats from index 0.
     */
    public void setUniforms(float[] matrix, int textureId) {
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        //bind the texture of TextureData to unit 0
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, textureId);
        glUniform1i(uTextureUnitLocation, 0);
    }

    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    public int getNormalAttributeLocation() {
        return mNormalHandle;
    }

    public int getTextureCoordinateAttributeLocation() {
        return mTextureCoordinateHandle;
    }

}
