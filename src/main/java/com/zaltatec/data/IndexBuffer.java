/*
 * Uploads a short index array once into a new GL element array buffer and keeps only the buffer id
 * for later binding.
 */
package com.zaltatec.data;

import java.nio.ShortBuffer;

import static android.opengl.GLES20.*;
import static com.zaltatec.christ.Constants.BYTES_PER_SHORT;

/**
 * Triangle indices kept in a GL element array buffer.
 */
public class IndexBuffer {
    private final int bufferId;

    public IndexBuffer(short[] indexData) {
        final int[] buffers = new int[1];
        glGenBuffers(buffers.length, buffers, 0);
        bufferId = buffers[0];

        ShortBuffer indexArray = DrawModelNrm.makeShortBuffer(indexData);

        glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, bufferId);
        // Size in bytes: the index count times the bytes in a short.
        glBufferData(GL_ELEMENT_ARRAY_BUFFER, indexData.length * BYTES_PER_SHORT,
                indexArray, GL_STATIC_DRAW);
        // Unbinding leaves no element array buffer bound for the code that follows.
        glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    public int getBufferId() {
        return bufferId;
    }
}
