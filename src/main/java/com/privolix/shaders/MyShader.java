/*
 * Compiles a GLSL program from two raw resources and caches the locations of its matrix, lighting
 * and sampler uniforms and of its vertex attributes. Each setter writes uniforms of whichever
 * program is current, so useProgram must be called first. The samplers sit on fixed texture units
 * (0 and 1 for 2D textures, 2 for a cube map, 3 for occlusion), so each setter rebinds only its
 * own unit.
 */
package com.privolix.shaders;

import android.content.Context;
import android.opengl.GLES20;

public class MyShader extends ShaderProgram {
    // Uniform locations
    private final int mMVPMatrixHandle;
    private final int mMVMatrixHandle;
    private final int mLightPosHandle;
    private final int mLightRimPosHandle;
    private final int mLightColorAHandle;
    private final int uTextureUnitLocation;

    // Attribute locations
    private final int mPositionHandle;
    private final int mNormalHandle;
    private final int mTextureCoordinateHandle;
    // Add a Tangent Handle (for normal mapping)
    private final int mTangentHandle;
    private final int mBinormalHandle;

    // Texture handles
    private final int mTextureUniformHandle;
    private final int mOcclusionUniformHandle;
    private final int mKTextureUniformHandle;

    /**
     * Locations are looked up once, on the thread holding the GL context; a name the linked shader
     * does not use yields -1, and GL ignores uniform writes to -1 rather than failing.
     */
    public MyShader(Context context, int vertexShaderResourceId, int fragmentShaderResourceId) {
       super(context, vertexShaderResourceId, fragmentShaderResourceId);

        uTextureUnitLocation = GLES20.glGetUniformLocation(program, U_TEXTURE_UNIT);
        mMVPMatrixHandle = GLES20.glGetUniformLocation(program, MVP_MATRIX);
        mMVMatrixHandle = GLES20.glGetUniformLocation(program, MV_MATRIX);
        mLightPosHandle = GLES20.glGetUniformLocation(program, LIGHTPOS);
        mLightRimPosHandle = GLES20.glGetUniformLocation(program, LIGHTPOSRIM);
        mLightColorAHandle = GLES20.glGetUniformLocation(program, LIGHTCOLORA);

        mPositionHandle = GLES20.glGetAttribLocation(program, A_POSITION);
        mNormalHandle = GLES20.glGetAttribLocation(program, A_NORMAL);
        mTextureCoordinateHandle = GLES20.glGetAttribLocation(program, A_TEXTURE_COORDINATES);
        // Use tangent vector
        mTangentHandle = GLES20.glGetAttribLocation(program, A_TANGENT);
        //Binormal
        mBinormalHandle = GLES20.glGetAttribLocation(program, A_BINORMAL);

        mTextureUniformHandle = GLES20.glGetUniformLocation(program, U_TEXTURE);
        mOcclusionUniformHandle = GLES20.glGetUniformLocation(program, U_OCCLUSION);
        mKTextureUniformHandle =GLES20.glGetUniformLocation(program, K_TEXTURE);
    }

    public void setModelViewMatrix(final float[] modelViewMatrix) {
        // Needs at least 16 floats in column-major order, since transpose is false and offset is
        // 0.
        GLES20.glUniformMatrix4fv(mMVMatrixHandle, 1, false, modelViewMatrix, 0);
    }

    public void setLightPosition(final float[] lightPosInEyeSpace) {
        // Only the first three entries are read, so an xyz or xyzw array both work; a shorter
        // array throws ArrayIndexOutOfBoundsException.
        GLES20.glUniform3f(mLightPosHandle, lightPosInEyeSpace[0], lightPosInEyeSpace[1], lightPosInEyeSpace[2]);
    }

    public void setLightRimPosition(final float[] lightPosInEyeSpace) {
        GLES20.glUniform3f(mLightRimPosHandle, lightPosInEyeSpace[0], lightPosInEyeSpace[1], lightPosInEyeSpace[2]);
    }

    public void setLightColorA(final float[] lightColorInEyeSpace) {
        // Reads exactly four entries, for example {1, 1, 1, 1}, uploaded as a vec4.
        GLES20.glUniform4f(mLightColorAHandle, lightColorInEyeSpace[0], lightColorInEyeSpace[1], lightColorInEyeSpace[2],lightColorInEyeSpace[3] );
    }

    public void setUniforms(final float[] mvpMatrix, int textureDataHandle) {
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);
        // The unit must be made active before binding, because glBindTexture attaches to the
        // active unit; the sampler then gets the unit index 0, not the texture name.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureDataHandle);
        GLES20.glUniform1i(mTextureUniformHandle, 0);
    }

    public void setUniforms1(int t) {
        // Unit 1 keeps this texture apart from the one setUniforms puts on unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t);
        GLES20.glUniform1i(mKTextureUniformHandle, 1);
    }

    public void setOcclusion(int t) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t);
        // The sampler value 3 must match GL_TEXTURE3 above; changing one without the other samples
        // the wrong texture.
        GLES20.glUniform1i(mOcclusionUniformHandle, 3);
    }

    public void setUniforms2(int textureDataHandle) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        // A cube map uses its own binding point, so unit 2 holds it alongside 2D textures on other
        // units.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_CUBE_MAP, textureDataHandle);
        GLES20.glUniform1i(uTextureUnitLocation, 2);
    }


    /**
     * Returned as is, so -1 reaches callers when the shader has no such attribute.
     */
    public int getPositionAttributeLocation() { return mPositionHandle; }

    public int getNormalAttributeLocation() { return mNormalHandle; }

    public int getTextureCoordinateAttributeLocation() { return mTextureCoordinateHandle; }

    public int getTangentAttributeLocation() { return mTangentHandle; }

    public int getBinormalAttributeLocation() { return mBinormalHandle; }
}
