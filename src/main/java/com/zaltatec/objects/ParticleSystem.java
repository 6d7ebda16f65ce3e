/*
 * Keeps a fixed-size ring of particles in a float array mirrored into a VertexArray, for drawing
 * as points with ParticleShader. addParticle writes ten floats at the next slot and uploads only
 * that slice. Once the ring is full it wraps to slot 0 and overwrites the oldest particle.
 * bindData maps the four fields to shader attributes, and draw emits one point per filled slot.
 */
package com.zaltatec.objects;

import android.graphics.Color;
import android.opengl.GLES20;

import com.zaltatec.data.VertexArray;
import com.zaltatec.shaders.ParticleShader;
import com.zaltatec.util.Geometry;

import static com.zaltatec.christ.Constants.BYTES_PER_FLOAT;

public class ParticleSystem {
    private static final int POSITION_COMPONENT_COUNT = 3;
    private static final int COLOR_COMPONENT_COUNT = 3;
    private static final int VECTOR_COMPONENT_COUNT = 3;
    private static final int PARTICLE_START_TIME_COMPONENT_COUNT = 1;
    /**
     * Ten floats per particle: position 3, color 3, direction 3, start time 1, so STRIDE is 40
     * bytes.
     */
    private static final int TOTAL_COMPONENT_COUNT =
            POSITION_COMPONENT_COUNT
                    + COLOR_COMPONENT_COUNT
                    + VECTOR_COMPONENT_COUNT
                    + PARTICLE_START_TIME_COMPONENT_COUNT;
    private static final int STRIDE = TOTAL_COMPONENT_COUNT * BYTES_PER_FLOAT;
    private final float[] particles;
    private final VertexArray vertexArray;
    private final int maxParticleCount;
    private int currentParticleCount;
    private int nextParticle;
    /**
     * maxParticleCount must be positive: with 0 the array is empty and the first write in
     * addParticle throws.
     */
    public ParticleSystem(int maxParticleCount) {
        particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
        vertexArray = new VertexArray(particles);
        this.maxParticleCount = maxParticleCount;
    }
    public void addParticle(Geometry.Point position, int color, Geometry.Vector direction,
                            float particleStartTime) {
        // The offset is captured before nextParticle advances. With a maximum of 3, the fourth
        // call finds nextParticle back at 0 and overwrites the first particle at offset 0, while
        // currentParticleCount stays at 3.
        final int particleOffset = nextParticle * TOTAL_COMPONENT_COUNT;
        int currentOffset = particleOffset;
        ++nextParticle;
        if (currentParticleCount < maxParticleCount) {
            currentParticleCount++;
        }
        if (nextParticle == maxParticleCount) {
            nextParticle = 0;
        }
        particles[currentOffset++] = position.x;
        particles[currentOffset++] = position.y;
        particles[currentOffset++] = position.z;
        // Color channels come as 0 to 255 and are scaled to 0 to 1, so 255 becomes 1.0 and 128
        // about 0.5.
        particles[currentOffset++] = Color.red(color) / 255f;
        particles[currentOffset++] = Color.green(color) / 255f;
        particles[currentOffset++] = Color.blue(color) / 255f;
        particles[currentOffset++] = direction.x;
        particles[currentOffset++] = direction.y;
        particles[currentOffset++] = direction.z;
        particles[currentOffset++] = particleStartTime;
        vertexArray.updateBuffer(particles, particleOffset,
                TOTAL_COMPONENT_COUNT);
    }
    public void bindData(ParticleShader particleProgram) {
        // These offsets count floats, not bytes: 0, 3, 6 and 9. STRIDE stays in bytes.
        int dataOffset = 0;
        vertexArray.setVertexAttribPointer(dataOffset,
                particleProgram.getPositionAttributeLocation(),
                POSITION_COMPONENT_COUNT, STRIDE);
        dataOffset += POSITION_COMPONENT_COUNT;
        vertexArray.setVertexAttribPointer(dataOffset,
                particleProgram.getColorAttributeLocation(),
                COLOR_COMPONENT_COUNT, STRIDE);
        dataOffset += COLOR_COMPONENT_COUNT;
        vertexArray.setVertexAttribPointer(dataOffset,
                particleProgram.getDirectionVectorAttributeLocation(),
                VECTOR_COMPONENT_COUNT, STRIDE);
        dataOffset += VECTOR_COMPONENT_COUNT;
        vertexArray.setVertexAttribPointer(dataOffset,
                particleProgram.getParticleStartTimeAttributeLocation(),
                PARTICLE_START_TIME_COMPONENT_COUNT, STRIDE);
    }
    public void draw() {
        // Before the ring fills, slots 0 to currentParticleCount - 1 are exactly the written ones,
        // so drawing from 0 covers them; after it fills, every slot is live.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, currentParticleCount);
    }
}
