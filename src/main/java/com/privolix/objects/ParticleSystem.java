/*
 * Keeps a fixed-size ring of particles in a float array mirrored to a VertexArray. addParticle
 * writes one particle's ten floats into the next slot and pushes just that slice to the vertex
 * array. bindData points four shader attributes into that layout, and draw renders the filled
 * slots as points.
 */
package com.privolix.objects;

import android.graphics.Color;
import android.opengl.GLES20;

import com.privolix.data.VertexArray;
import com.privolix.shaders.ParticleShader;
import com.privolix.util.Geometry;

public class ParticleSystem {

    /* PARTICLE ARRAY
     *
     * Particle Structure contains: (10 total components, so STRIDE is 40)
     *
     * {px,py,pz,r,g,b,dx,dy,dz,t}
     *
     * pX,pY,pZ marks original particle position
     * r,g,b marks the particle color
     * dX,dY,dZ marks direction vector
     * t marks the time the particle was shot
     *
     */

    // Constants
    private static final int POSITION_COMPONENT_COUNT = 3;
    private static final int COLOR_COMPONENT_COUNT = 3;
    private static final int VECTOR_COMPONENT_COUNT = 3;
    private static final int PARTICLE_START_TIME_COMPONENT_COUNT = 1;
    private static final int TOTAL_COMPONENT_COUNT =
            POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT + VECTOR_COMPONENT_COUNT + PARTICLE_START_TIME_COMPONENT_COUNT;
    private static final int STRIDE = TOTAL_COMPONENT_COUNT * 4;

    // Buffer and Values
    private final float[] particles;
    private final VertexArray vertexArray;
    private final int maxParticleCount;
    /**
     * Grows until it reaches maxParticleCount, then stays there, because old slots are overwritten
     * rather than removed.
     */
    private int currentParticleCount;
    /**
     * Slot index for the next write, wrapping to 0 after the last slot.
     */
    private int nextParticle;

    public ParticleSystem(int maxParticleCount) {

        this.particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
        this.vertexArray = new VertexArray(particles);
        this.maxParticleCount = maxParticleCount;
    }

    public void addParticle(Geometry.Point position, int color, Geometry.Vector direction, float particleStartTime) {

        final int particleOffset = nextParticle * TOTAL_COMPONENT_COUNT;
        int currentOffset = particleOffset;
        nextParticle++;

        if (currentParticleCount < maxParticleCount) {
            currentParticleCount++;
        }

        // With a maximum of 3, the fourth particle lands in slot 0, overwriting the oldest, and
        // currentParticleCount stays at 3.
        if (nextParticle == maxParticleCount) {
            nextParticle = 0;
        }

        particles[currentOffset++] = position.x;
        particles[currentOffset++] = position.y;
        particles[currentOffset++] = position.z;

        // Color channels are 0 to 255, so dividing gives shader-ready 0 to 1, for example 255
        // gives 1.0.
        particles[currentOffset++] = Color.red(color) / 255f;
        particles[currentOffset++] = Color.green(color) / 255f;
        particles[currentOffset++] = Color.blue(color) / 255f;

        particles[currentOffset++] = direction.x;
        particles[currentOffset++] = direction.y;
        particles[currentOffset++] = direction.z;

        particles[currentOffset++] = particleStartTime;

        // Only this particle's ten floats are copied, starting at its own offset, rather than the
        // whole array.
        vertexArray.updateBuffer(particles, particleOffset, TOTAL_COMPONENT_COUNT);
    }

    public void bindData(ParticleShader particleProgram) {

        int dataOffset = 0;

        vertexArray.setVertexAttribPointer(dataOffset, particleProgram.getPositionAttributeLocation(),
                POSITION_COMPONENT_COUNT, STRIDE);
        // Offsets here count floats (0, 3, 6, 9), while STRIDE counts bytes (40).
        dataOffset += POSITION_COMPONENT_COUNT;

        vertexArray.setVertexAttribPointer(dataOffset, particleProgram.getColorAttributeLocation(), COLOR_COMPONENT_COUNT,
                STRIDE);
        dataOffset += COLOR_COMPONENT_COUNT;

        vertexArray.setVertexAttribPointer(dataOffset, particleProgram.getDirectionVectorAttributeLocation(),
                VECTOR_COMPONENT_COUNT, STRIDE);
        dataOffset += VECTOR_COMPONENT_COUNT;

        vertexArray.setVertexAttribPointer(dataOffset, particleProgram.getParticleStartTimeAttributeLocation(),
                PARTICLE_START_TIME_COMPONENT_COUNT, STRIDE);
    }

    public void draw() {

        // Slots fill from 0 and the count stops at the maximum, so drawing from vertex 0 covers
        // every filled slot.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, currentParticleCount);
    }
}
