/*
 * Wraps the lit, textured shader program that Christ and Cross bind against. After the parent
 * builds the program, the constructor looks up each uniform and attribute location once and caches
 * it. The setters upload matrices, light values and textures, each texture on its own unit: 0 for
 * the main texture, 1 for k_Texture, 2 for the cube map and 3 for occlusion. glUniform writes to
 * the program currently in use, so useProgram must run before these setters.
 */
package com.zaltatec.shaders;

import android.content.Context;
import android.opengl.GLES20;

import static android.opengl.GLES20.*;

public class MyShader extends ShaderProgram {
    // Uniform locations
    private final int uTextureUnitLocation;
    private final int mMVPMatrixHandle;
    private final int mMVMatrixHandle;
    private final int mLightPosHandle;
    private final int mLightRimPosHandle;
    private final int mLightColorAHandle;

    // Attribute locations and texture uniforms
    private final int mPositionHandle;
    private final int mNormalHandle;
    private final int mTextureCoordinateHandle;
    private final int mTangentHandle;
    private final int mBinormalHandle;
    private final int mTextureUniformHandle;
    private final int mOcclusionUniformHandle;
    private final int mKTextureUniformHandle;

    /**
     * A name the linked shaders do not use yields location -1. OpenGL ignores uniform uploads to
     * -1, so a mismatched name fails silently.
     */
    public MyShader(Context Context, int vertexShaderResourceId, int fragmentShaderResourceId) {
        // Read the compiled code shader into the program
        super(Context, vertexShaderResourceId, fragmentShaderResourceId);

        // Read the uniform locations from the program
        uTextureUnitLocation = glGetUniformLocation(program, U_TEXTURE_UNIT);
        mMVPMatrixHandle = glGetUniformLocation(program, MVP_MATRIX);
        mMVMatrixHandle = glGetUniformLocation(program, MV_MATRIX);
        mLightPosHandle = glGetUniformLocation(program, LIGHTPOS);
        mLightRimPosHandle = glGetUniformLocation(program, LIGHTPOSRIM);
        mLightColorAHandle = glGetUniformLocation(program, LIGHTCOLORA);

        // Read the attribute locations from the program
        mPositionHandle = glGetAttribLocation(program, A_POSITION);
        mNormalHandle = glGetAttribLocation(program, A_NORMAL);
        mTextureCoordinateHandle = glGetAttribLocation(program, A_TEXTURE_COORDINATES);

        // Get handle to the tangent data attribute
        mTangentHandle = glGetAttribLocation(program, A_TANGENT);

        // Get handle to the binormal data attribute
        mBinormalHandle = glGetAttribLocation(program, A_BINORMAL);

        // Get handle to the textures uniform
        mTextureUniformHandle = glGetUniformLocation(program, U_TEXTURE);

        mOcclusionUniformHandle = glGetUniformLocation(program, U_OCCLUSION);

        // Get handle to the textures uniform
        mKTextureUniformHandle = glGetUniformLocation(program, K_TEXTURE);
    }

    public void setModelViewMatrix(float[] ModelViewMatrix) {
        // Expects at least 16 floats in column-major order starting at index 0, since transpose is
        // false.
        GLES20.glUniformMatrix4fv(mMVMatrixHandle, 1, false, ModelViewMatrix, 0);
    }

    /**
     * Reads only the first three elements; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public void setLightPosition(float[] LightPosition) {
        GLES20.glUniform3f(mLightPosHandle, LightPosition[0], LightPosition[1], LightPosition[2]);
    }

    public void setLightRimPosition(float[] LightRimPosition) {
        GLES20.glUniform3f(mLightRimPosHandle, LightRimPosition[0], LightRimPosition[1], LightRimPosition[2]);
    }

    /**
     * Needs four elements, uploaded as a vec4.
     */
    public void setLightColorA(float[] LightColorA) {
        GLES20.glUniform4f(mLightColorAHandle, LightColorA[0], LightColorA[1], LightColorA[2], LightColorA[3]);
    }

    /**
     * Uploads the MVP matrix and puts the texture on unit 0. The other texture setters use units 1
     * to 3, so they can be called in any order without displacing one another.
     */
    public void setUniforms(float[] MVP, int textureId) {
        //Pass in the combined matrix.
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, MVP, 0);
        //bind the texture of TextureData to unit 0
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, textureId);
        glUniform1i(mTextureUniformHandle, 0);
    }

    public void setUniforms1(int textureId) {
        //bind the texture of TextureData to unit 1
        glActiveTexture(GL_TEXTURE1);
        glBindTexture(GL_TEXTURE_2D, textureId);
        glUniform1i(mKTextureUniformHandle, 1);
    }

    /**
     * The sampler uniform receives the unit number 3, not the texture id.
     */
    public void setOcclusion(int textureId) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mOcclusionUniformHandle, 3);
    }

    /**
     * Binds a cube map, not a 2D texture, on unit 2 and hands that unit to u_TextureUnit.
     */
    public void setUniforms2(int nTextureId) {
        glActiveTexture(GL_TEXTURE2);
        glBindTexture(GL_TEXTURE_CUBE_MAP, nTextureId);
        glUniform1i(uTextureUnitLocation, 2);
    }

    public int getPositionAttributeLocation() {
        return mPositionHandle;
    }

    public int getNormalAttributeLocation() {
        return mNormalHandle;
    }

    public int getTextureCoordinateAttributeLocation() {
        return mTextureCoordinateHandle;
    }

    public int getTangentAttributeLocation() {
        return mTangentHandle;
    }

    public int getBinormalAttributeLocation() {
        return mBinormalHandle;
    }

}
