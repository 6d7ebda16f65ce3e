/*
 * Builds the particle shader program from particle_v and particle_f and caches its uniform and
 * attribute locations. setUniforms uploads the matrix, the elapsed time and a texture on unit 0.
 * The four attribute getters supply ParticleSystem.bindData with locations for position, color,
 * direction and start time.
 */
package com.zaltatec.shaders;

import android.content.Context;

import com.zaltatec.christ.R;

import static android.opengl.GLES20.*;

public class ParticleShader extends ShaderProgram {

    private final int uMatrixLocation;
    private final int uTimeLocation;
    private final int uTextureUnitLocation;
    private final int aPositionLocation;
    private final int aColorLocation;
    private final int aDirectionVectorLocation;
    private final int aParticleStartTimeLocation;

    public ParticleShader(Context Context) {
        super(Context, R.raw.particle_v, R.raw.particle_f);

        // Read the uniform locations from the program
        uMatrixLocation = glGetUniformLocation(program, U_MATRIX);
        uTimeLocation = glGetUniformLocation(program, U_TIME);
        uTextureUnitLocation = glGetUniformLocation(program, U_TEXTURE_UNIT);

        // Read the attribute locations from the program
        aPositionLocation = glGetAttribLocation(program, A_POSITION);
        aColorLocation = glGetAttribLocation(program, A_COLOR);
        aDirectionVectorLocation = glGetAttribLocation(program, A_DIRECTION_VECTOR);
        aParticleStartTimeLocation = glGetAttribLocation(program, A_PARTICLE_START_TIME);

    }

    /**
     * This program must be current first, since glUniform calls target the program in use. The
     * sampler is given unit 0, the same unit the texture is bound to here.
     */
    public void setUniforms(float[] matrix, float elapsedTime, int textureId) {
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        glUniform1f(uTimeLocation, elapsedTime);
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, textureId);
        glUniform1i(uTextureUnitLocation, 0);
    }

    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    public int getColorAttributeLocation() {
        return aColorLocation;
    }

    public int getDirectionVectorAttributeLocation() {
        return aDirectionVectorLocation;
    }

    public int getParticleStartTimeAttributeLocation() {
        return aParticleStartTimeLocation;
    }

}
