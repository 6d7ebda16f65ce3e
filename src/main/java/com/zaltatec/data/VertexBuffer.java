/*
 * Uploads interleaved float vertex data once into a GL array buffer, then points attributes into
 * it by byte offset, binding the buffer only for the length of each call.
 */
package com.zaltatec.data;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import static android.opengl.GLES20.*;
import static com.zaltatec.christ.Constants.BYTES_PER_FLOAT;

/**
 * Interleaved vertex data kept in a GL array buffer; offsets into it are counted in bytes.
 */
public class VertexBuffer {
    private final int bufferId;

    public VertexBuffer(float[] vertexData) {
        final int[] buffers = new int[1];
        glGenBuffers(buffers.length, buffers, 0);
        bufferId = buffers[0];

        FloatBuffer vertexArray = ByteBuffer
                .allocateDirect(vertexData.length * BYTES_PER_FLOAT)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(vertexData);
        // put leaves the position at the end, and glBufferData reads from the current position, so
        // it must be back at 0.
        vertexArray.position(0);

        glBindBuffer(GL_ARRAY_BUFFER, bufferId);
        glBufferData(GL_ARRAY_BUFFER, vertexArray.capacity() * BYTES_PER_FLOAT,
                vertexArray, GL_STATIC_DRAW);
        glBindBuffer(GL_ARRAY_BUFFER, 0);
    }

    public void setVertexAttribPointer(int dataOffset, int attributeLocation,
                                       int componentCount, int stride) {
        glBindBuffer(GL_ARRAY_BUFFER, bufferId);
        // With an array buffer bound, the last argument is a byte offset into it; the attribute
        // keeps using that buffer after it is unbound.
        glVertexAttribPointer(attributeLocation, componentCount, GL_FLOAT, false, stride, dataOffset);
        glEnableVertexAttribArray(attributeLocation);
        glBindBuffer(GL_ARRAY_BUFFER, 0);
    }
}
