/*
 * Loads the spheres XML mesh through DrawModelNrm and draws it as indexed triangles with
 * SurfaceShader. Its vertices carry only position, normal and texture coordinates, so bindData
 * sets three attribute pointers. draw reads the vertices through the index buffer, so bindData has
 * to run first.
 */
package com.zaltatec.objects;

import android.content.Context;
import android.opengl.GLES20;

import com.zaltatec.christ.R;
import com.zaltatec.data.DrawModelNrm;
import com.zaltatec.data.IndexBuffer;
import com.zaltatec.data.VertexBuffer;
import com.zaltatec.shaders.SurfaceShader;

public class Skybox {

    private static final int BYTES_PER_FLOAT = 4;
    private static final int POSITION_DATA_SIZE = 3;
    private static final int NORMAL_DATA_SIZE = 3;
    private static final int TEXTURE_COORDINATE_DATA_SIZE = 2;

    /**
     * (3 + 3 + 2) floats times 4 bytes gives a 32-byte stride. Normals start at byte 12 and
     * texture coordinates at byte 24, ending at 32.
     */
    private static final int STRIDE = (POSITION_DATA_SIZE + NORMAL_DATA_SIZE +
            TEXTURE_COORDINATE_DATA_SIZE) * BYTES_PER_FLOAT;

    private final int mPositionOffset = 0;
    private final int mNormalOffset = 12;
    private final int mTextureOffset = 24;

    private final VertexBuffer mVertexPackBuffer;
    private final IndexBuffer mIndex;
    final int[] vbo = new int[2];
    private int mfaceCount;

    private DrawModelNrm model;

    public Skybox(Context Context) {

        // The resource is parsed at construction, and the buffers and count it yields are reused
        // by every draw.
        model = new DrawModelNrm(Context.getResources().getXml(R.xml.spheres));
        mVertexPackBuffer = model.getVertexBuffer();
        mIndex = model.getIndexBuffer();
        mfaceCount = model.getFaceCount();
    }

    public void bindData(SurfaceShader Shader) {
        // Tell openGl the start of the vertex pack
        mVertexPackBuffer.setVertexAttribPointer(
                mPositionOffset,
                Shader.getPositionAttributeLocation(),
                POSITION_DATA_SIZE,
                STRIDE);
        // Normals follow the 3 position floats.
        mVertexPackBuffer.setVertexAttribPointer(
                mNormalOffset,
                Shader.getNormalAttributeLocation(),
                NORMAL_DATA_SIZE,
                STRIDE);
        // Tell openGl the start of texture coordinates
        mVertexPackBuffer.setVertexAttribPointer(
                mTextureOffset,
                Shader.getTextureCoordinateAttributeLocation(),
                TEXTURE_COORDINATE_DATA_SIZE,
                STRIDE);
    }

    /**
     * Indices are unsigned shorts, so the mesh can address at most 65536 vertices. Unbinding
     * afterwards leaves no element buffer bound for other draw calls.
     */
    public void draw() {
        // Bind the order of vertices as the program draws them
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mIndex.getBufferId());
        // Draw triangles using mfaceCount indices from mIndex
        GLES20.glDrawElements(
                GLES20.GL_TRIANGLES,
                mfaceCount,
                GLES20.GL_UNSIGNED_SHORT,
                0);
        // Reset binding
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }
}
