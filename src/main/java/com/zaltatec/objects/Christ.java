/*
 * Loads a mesh from the christ2 XML resource through DrawModelNrm and renders it as indexed
 * triangles. Every vertex packs position, normal, texture, tangent and binormal floats together.
 * bindData points each MyShader attribute at its slice of that pack, and draw reads the pack
 * through the index buffer. draw sets no attribute pointers itself, so bindData has to run first.
 */
package com.zaltatec.objects;

import android.content.Context;
import android.opengl.GLES20;

import com.zaltatec.christ.R;
import com.zaltatec.data.DrawModelNrm;
import com.zaltatec.data.IndexBuffer;
import com.zaltatec.data.VertexBuffer;
import com.zaltatec.shaders.MyShader;

public class Christ {

    private static final int BYTES_PER_FLOAT = 4;
    private static final int POSITION_DATA_SIZE = 3;
    private static final int NORMAL_DATA_SIZE = 3;
    private static final int TEXTURE_COORDINATE_DATA_SIZE = 2;
    private static final int TANGENT_NORMAL_DATA_SIZE = 3;
    private static final int BINORMAL_DATA_SIZE = 3;

    /**
     * Bytes from one vertex to the next: (3 + 3 + 2 + 3 + 3) floats times 4 bytes gives 56.
     */
    private static final int STRIDE = (POSITION_DATA_SIZE + NORMAL_DATA_SIZE +
            TEXTURE_COORDINATE_DATA_SIZE + TANGENT_NORMAL_DATA_SIZE
            + BINORMAL_DATA_SIZE) * BYTES_PER_FLOAT;

    private final int mPositionOffset = 0;
    /**
     * Each offset is the number of floats before it times 4 bytes: the normal after 3 floats is at
     * 12, texture after 6 at 24, tangent after 8 at 32 and binormal after 11 at 44. The binormal's
     * 3 floats then end at 56, which is exactly the stride.
     */
    private final int mNormalOffset = 12;
    private final int mTextureOffset = 24;
    private final int mTangentOffset = 32;
    private final int mBinormalOffset = 44;

    private final VertexBuffer mVertexPackBuffer;
    private final IndexBuffer mIndex;
    final int[] vbo = new int[2];
    private int mfaceCount;

    private DrawModelNrm model;

    public Christ(Context Context) {

        model = new DrawModelNrm(Context.getResources().getXml(R.xml.christ2));
        mVertexPackBuffer = model.getVertexBuffer();
        mIndex = model.getIndexBuffer();
        mfaceCount = model.getFaceCount();
    }

    public void bindData(MyShader Shader) {
        // Tell openGl the start of the vertex pack
        mVertexPackBuffer.setVertexAttribPointer(
                mPositionOffset,
                Shader.getPositionAttributeLocation(),
                POSITION_DATA_SIZE,
                STRIDE);
        // Normals start right after the three position floats.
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
        // Tell the tangent data the start and its size
        mVertexPackBuffer.setVertexAttribPointer(
                mTangentOffset,
                Shader.getTangentAttributeLocation(),
                TANGENT_NORMAL_DATA_SIZE,
                STRIDE);
        // Tell the binormal data the start and its size
        mVertexPackBuffer.setVertexAttribPointer(
                mBinormalOffset,
                Shader.getBinormalAttributeLocation(),
                BINORMAL_DATA_SIZE,
                STRIDE);
    }

    /**
     * Indices are read as GL_UNSIGNED_SHORT, so the index buffer has to hold 16-bit values and can
     * address at most 65536 vertices. mfaceCount is used directly as the number of indices read.
     * Unbinding afterwards leaves no element buffer bound for later draw calls.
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
