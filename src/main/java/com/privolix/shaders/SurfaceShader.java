/*
 * Wraps the surface_v and surface_f shader pair, feeding it one transformation matrix and one 2D
 * texture and exposing position, normal and texture coordinate locations.
 */
package com.privolix.shaders;

import android.content.Context;
import android.opengl.GLES20;

import com.zaltatec.christ.R;

public class SurfaceShader extends ShaderProgram {
    // Uniform locations
    private final int uMatrixLocation;
    private final int uTextureUnitLocation;

    // Attribute locations
    private final int aPositionLocation;
    private final int mNormalHandle;
    private final int mTextureCoordinateHandle;

    public SurfaceShader(Context context) {
        super(context, R.raw.surface_v, R.raw.surface_f);
        // Looks up u_Matrix rather than u_MVPMatrix, so this setUniforms fills a differently named
        // uniform than MyShader's.
        uMatrixLocation = GLES20.glGetUniformLocation(program, U_MATRIX);
        uTextureUnitLocation = GLES20.glGetUniformLocation(program, U_TEXTURE_UNIT);
        aPositionLocation = GLES20.glGetAttribLocation(program, A_POSITION);
        mNormalHandle = GLES20.glGetAttribLocation(program, A_NORMAL);
        mTextureCoordinateHandle = GLES20.glGetAttribLocation(program, A_TEXTURE_COORDINATES);
    }
    public void setUniforms(final float[] mvpMatrix, int textureDataHandle) {
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, mvpMatrix, 0);
        // Uses unit 0 like MyShader.setUniforms, so whichever shader ran last leaves its texture
        // bound there.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureDataHandle);
        GLES20.glUniform1i(uTextureUnitLocation, 0);
    }

    public int getPositionAttributeLocation() { return aPositionLocation; }
    public int getNormalAttributeLocation() { return mNormalHandle; }
    public int getTextureCoordinateAttributeLocation() { return mTextureCoordinateHandle; }
}
