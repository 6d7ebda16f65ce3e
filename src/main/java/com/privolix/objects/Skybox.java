package com.privolix.objects;

import android.content.Context;
import android.opengl.GLES20;

import com.privolix.data.DrawModel;
import com.privolix.data.IndexBuffer;
import com.privolix.data.VertexBuffer;
import com.privolix.shaders.SurfaceShader;
import com.zaltatec.christ.R;

/**
 * Loaded with DrawModel using the 8-float layout, with no tangent or binormal.
 */
public class Skybox {

    // Constants
    private static final int POSITION_DATA_SIZE = 3; // [x,y,z]
    private static final int NORMAL_DATA_SIZE = 3; // [x,y,z]
    private static final int TEXTURE_COORDINATE_DATA_SIZE = 2; // [u,v]
    /**
     * 8 floats times 4 bytes gives 32; must match the layout DrawModel writes.
     */
    private static final int STRIDE = (3+3+2) * 4; //Stride is number of components*4

    // Offsets for data in buffer
    private final int mPositionOffset; // v[n] ie x,y,z
    private final int mNormalOffset; // vn[n] ie x,y,z
    private final int mTextureOffset; // vt[n] ie u,v

    // Buffer Values/Index/Sizes
    final int vbo[] = new int[2];
    private final VertexBuffer mVertexPackBuffer;
    private final IndexBuffer mIndex;

    private DrawModel model;
    private int mfaceCount;

    public Skybox(Context context){
        mPositionOffset = 0;
        // Byte offsets within a vertex: position 0, normal 12, texcoord 24.
        mNormalOffset = 3 * 4;
        mTextureOffset = 3 * 4 + NORMAL_DATA_SIZE * 4;

        // Parses the model on construction.
        model = new DrawModel(context.getResources().getXml(R.xml.spheres));
        mVertexPackBuffer = model.getVertexBuffer();
        mIndex = model.getIndexBuffer();
        // Index count, three per triangle.
        mfaceCount = model.getFaceCount();

    }

    // Connects the shader data here (the XML) to our shader program
    public void bindData(SurfaceShader Program) {

        // Pass in the position information
        mVertexPackBuffer.setVertexAttribPointer(mPositionOffset,
                Program.getPositionAttributeLocation(), POSITION_DATA_SIZE, STRIDE);

        // Pass in the normal information
        mVertexPackBuffer.setVertexAttribPointer(mNormalOffset,
                Program.getNormalAttributeLocation(), NORMAL_DATA_SIZE, STRIDE);

        // Pass in the texture coordinate information
        mVertexPackBuffer.setVertexAttribPointer(mTextureOffset,
                Program.getTextureCoordinateAttributeLocation(), TEXTURE_COORDINATE_DATA_SIZE, STRIDE);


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
