/*
 * Adds bursts of particles to a ParticleSystem: each one takes the stored direction, turns it by a
 * random Euler rotation and scales it by a random speed factor, and pairs it with the shooter's
 * fixed position and color. The scratch matrix and vectors are reused for every particle.
 */
package com.zaltatec.objects;

import android.opengl.Matrix;

import com.zaltatec.util.Geometry;

import java.util.Random;

/**
 * Shoots particles from one point along a direction, each turned by up to half the angle variance
 * (in degrees) about every axis, and sped up by up to the speed variance.
 */
public class ParticleShooter {
    private final Geometry.Point position;
    private final int color;
    private final float angleVariance;
    private final float speedVariance;

    private final Random random = new Random();
    private final float[] rotationMatrix = new float[16];
    private final float[] directionVector = new float[4];
    private final float[] resultVector = new float[4];

    public ParticleShooter(Geometry.Point position, Geometry.Vector direction, int color,
                           float angleVariance, float speedVariance) {
        this.position = position;
        this.color = color;
        this.angleVariance = angleVariance;
        this.speedVariance = speedVariance;
        directionVector[0] = direction.x;
        directionVector[1] = direction.y;
        // directionVector[3] stays 0, so multiplyMV applies only the rotation, never a
        // translation.
        directionVector[2] = direction.z;
    }

    public void addParticles(ParticleSystem particleSystem, float currentTime, int count) {
        for (int i = 0; i < count; i++) {
            // Each angle is in [-0.5, 0.5) times angleVariance; with 10 that is -5 up to just
            // under 5 degrees.
            Matrix.setRotateEulerM(rotationMatrix, 0,
                    (random.nextFloat() - 0.5f) * angleVariance,
                    (random.nextFloat() - 0.5f) * angleVariance,
                    (random.nextFloat() - 0.5f) * angleVariance);
            Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);
            // The factor lies in [1, 1 + speedVariance), so speed only grows; with 0.5 a particle
            // moves at 1 to 1.5 times the base.
            float speedAdjustment = 1f + random.nextFloat() * speedVariance;
            Geometry.Vector thisDirection = new Geometry.Vector(
                    resultVector[0] * speedAdjustment,
                    resultVector[1] * speedAdjustment,
                    resultVector[2] * speedAdjustment);
            particleSystem.addParticle(position, color, thisDirection, currentTime);
        }
    }
}
