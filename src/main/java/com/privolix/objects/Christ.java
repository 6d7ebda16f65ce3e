package com.privolix.objects;

import android.content.Context;
import android.opengl.GLES20;

import com.privolix.data.DrawModelNrm;
import com.privolix.data.IndexBuffer;
import com.privolix.data.VertexBuffer;
import com.privolix.shaders.MyShader;
import com.zaltatec.christ.R;

/**
 * Model loaded with DrawModelNrm and drawn with five interleaved attributes for bump mapping.
 */
public class Christ {

    // Constants
    private static final int POSITION_DATA_SIZE = 3; // [x,y,z]
    private static final int NORMAL_DATA_SIZE = 3; // [x,y,z]
    private static final int TEXTURE_COORDINATE_DATA_SIZE = 2; // [u,v]
    private static final int TANGENT_NORMAL_DATA_SIZE = 3; //[x,y,z]
    private static final int BINORMAL_DATA_SIZE = 3; //[x,y,z]
    /**
     * 14 floats per vertex times 4 bytes gives 56; must match the 14-float layout DrawModelNrm
     * writes.
     */
    private static final int STRIDE = (8+3+3) * 4; //Stride is number of components*4

    // Offsets for data in buffer
    private final int mPositionOffset; // v[n] ie x,y,z
    private final int mNormalOffset; // vn[n] ie x,y,z
    private final int mTextureOffset; // vt[n] ie u,v
    private final int mTangentOffset; // vtg[n] ie x,y,z
    private final int mBinormalOffset; // vbn[n] ie x,y,z

    // Buffer Values/Index/Sizes
    final int vbo[] = new int[2];
    private final VertexBuffer mVertexPackBuffer;
    private final IndexBuffer mIndex;

    private DrawModelNrm model;
    private int mfaceCount;

    public Christ(Context context){
        mPositionOffset = 0;
        // Byte offsets into one vertex: position 0, normal 12, texcoord 24, tangent 32, binormal
        // 44.
        mNormalOffset = 3 * 4;
        mTextureOffset = 3 * 4 + NORMAL_DATA_SIZE * 4;
        mTangentOffset = 3 * 4 + NORMAL_DATA_SIZE * 4 + TEXTURE_COORDINATE_DATA_SIZE * 4;
        mBinormalOffset = 3 * 4 + NORMAL_DATA_SIZE * 4 + TEXTURE_COORDINATE_DATA_SIZE * 4 + TANGENT_NORMAL_DATA_SIZE * 4;

        // Geometry is parsed when the object is constructed.
        model = new DrawModelNrm(context.getResources().getXml(R.xml.christ2));
        mVertexPackBuffer = model.getVertexBuffer();
        mIndex = model.getIndexBuffer();
        // This is the index count, three per triangle, not the triangle count.
        mfaceCount = model.getFaceCount();

    }

    // Connects the shader data here (the XML) to our shader program
    public void bindData(MyShader Program) {

        // Pass in the position information
        mVertexPackBuffer.setVertexAttribPointer(mPositionOffset,
                Program.getPositionAttributeLocation(), POSITION_DATA_SIZE, STRIDE);

        // Pass in the normal information
        mVertexPackBuffer.setVertexAttribPointer(mNormalOffset,
                Program.getNormalAttributeLocation(), NORMAL_DATA_SIZE, STRIDE);

        // Pass in the texture coordinate information
        mVertexPackBuffer.setVertexAttribPointer(mTextureOffset,
                Program.getTextureCoordinateAttributeLocation(), TEXTURE_COORDINATE_DATA_SIZE, STRIDE);

        // For Bumpmapping //
        // Pass in the tangent information
        mVertexPackBuffer.setVertexAttribPointer(mTangentOffset,
                Program.getTangentAttributeLocation(), TANGENT_NORMAL_DATA_SIZE, STRIDE);

        //Pass in the binormal information
        mVertexPackBuffer.setVertexAttribPointer(mBinormalOffset,
                Program.getBinormalAttributeLocation(), BINORMAL_DATA_SIZE, STRIDE);

    }

    // Draws our fanstastic model
    public void draw(){

        // Bind Data
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mIndex.getBufferId());

        // Call for the model draw
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mfaceCount, GLES20.GL_UNSIGNED_SHORT, 0);

        // Unbind
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }
}
