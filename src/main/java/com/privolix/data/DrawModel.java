/*
 * Builds a mesh from an XML resource by walking its pull-parser events once. The "geometry" and
 * "faces" start tags size a float array and a short array, and each "position", "normal" and
 * "texcoord" tag appends its values at one shared write cursor. A vertex therefore ends up as
 * eight interleaved floats (xyz, normal xyz, uv) only if the file lists its tags in that order.
 * After parsing, both arrays go to VertexBuffer and IndexBuffer, which callers fetch through the
 * getters along with the index count used for drawing.
 */
package com.privolix.data;

import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import org.xmlpull.v1.XmlPullParserException;

public class DrawModel {

    private VertexBuffer mVertexBuffer;
    private IndexBuffer mIndexBuffer;
    /**
     * Counts indices, not triangles: three per face, so a faces count of 100 gives 300, the
     * element count later passed to glDrawElements.
     */
    private int faceCount = 0;

    public DrawModel(XmlResourceParser file){

        /*Write position in the interleaved vertex array */
        int ar = 0;

        /*Write position in the index array */
        int nf = 0;

        /*Interleaved position, normal and texture coordinate data*/
        float mFloatingBuffer[] = null;

        /*Triangle indices*/
        short mFloatingIndices[] = null;

        try {
            while (file.getEventType() != XmlResourceParser.END_DOCUMENT) {

                /*Checks the start of a set of tags which will use for loading datas*/
                if(file.getEventType() == XmlResourceParser.START_TAG){
                    String name = file.getName();

                    //Set size of the array
                    if (name.equals("faces")){
                        // A missing count attribute falls back to 0, leaving an empty index array.
                        faceCount = file.getAttributeIntValue(null, "count", 0) * 3;

                        mFloatingIndices = new short[faceCount];
                    }
                    if (name.equals("geometry")){

                        // Eight floats per vertex, so a vertexcount of 500 reserves 4000 slots;
                        // vertex tags seen before this one are skipped because the buffer is still
                        // null.
                        mFloatingBuffer = new float[file.getAttributeIntValue(null, "vertexcount", 0)*8];
                    }

                    if (name.equals("position")){
                        float px = file.getAttributeFloatValue(null, "x", 0);
                        float py = file.getAttributeFloatValue(null, "y", 0);
                        float pz = file.getAttributeFloatValue(null, "z", 0);
                        if(mFloatingBuffer != null){
                            // ar is never compared with the array length, so more values than
                            // vertexcount*8 throw ArrayIndexOutOfBoundsException, which neither
                            // catch clause handles.
                            mFloatingBuffer[ar++] = px;
                            mFloatingBuffer[ar++] = py;
                            mFloatingBuffer[ar++] = pz;
                        }
                    }
                    if (name.equals("normal")){
                        float px = file.getAttributeFloatValue(null, "x", 0);
                        float py = file.getAttributeFloatValue(null, "y", 0);
                        float pz = file.getAttributeFloatValue(null, "z", 0);
                        if(mFloatingBuffer != null){
                            mFloatingBuffer[ar++] = px;
                            mFloatingBuffer[ar++] = py;
                            mFloatingBuffer[ar++] = pz;
                        }
                    }
                    if (name.equals("texcoord")){
                        float px = file.getAttributeFloatValue(null, "u", 0);
                        float py = file.getAttributeFloatValue(null, "v", 0);
                        if(mFloatingBuffer != null){
                            mFloatingBuffer[ar++] = px;
                            mFloatingBuffer[ar++] = py;
                        }
                    }
                    if (name.equals("face")) {
                        // The cast keeps the low 16 bits: 40000 becomes -25536 here, but reads
                        // back as 40000 when drawn as GL_UNSIGNED_SHORT, while values above 65535
                        // wrap.
                        short n1 = (short) file.getAttributeIntValue(null, "v1", 0);
                        short n2 = (short) file.getAttributeIntValue(null, "v2", 0);
                        short n3 = (short) file.getAttributeIntValue(null, "v3", 0);
                        if(mFloatingIndices != null) {
                            mFloatingIndices[nf++] = n1;
                            mFloatingIndices[nf++] = n2;
                            mFloatingIndices[nf++] = n3;
                        }
                    }
                }
                else if (file.getEventType() == XmlResourceParser.END_TAG){

                }
                else if(file.getEventType() == XmlResourceParser.TEXT){

                }
                file.next();
            }

            file.close();
        }

        catch (XmlPullParserException e) {
            Log.e("TAG", "Failure of .getEventType or .next, probably bad file format");
            e.toString();
        }

        catch (IOException e) {
            Log.e("TAG", "Unable to read resource file");
            e.printStackTrace();
        }


        // Runs even after a caught parse or I/O error, so the buffers get whatever was filled in,
        // or null if no sizing tag appeared.
        mVertexBuffer = new VertexBuffer(mFloatingBuffer);
        mIndexBuffer = new IndexBuffer(mFloatingIndices);
    }

    public VertexBuffer getVertexBuffer () { return mVertexBuffer;}
    public IndexBuffer getIndexBuffer() {return mIndexBuffer;}
    public int getFaceCount(){return faceCount;}


    // Copies the shorts into a native-order direct buffer
    public static ShortBuffer makeShortBuffer(short[] s) {
        // Native order lets GL read the shorts correctly, and position(0) rewinds after put so
        // reads start at the first index.
        ByteBuffer vbb = ByteBuffer.allocateDirect(s.length*4);
        vbb.order(ByteOrder.nativeOrder());
        ShortBuffer mBuffer = vbb.asShortBuffer();
        mBuffer.put(s);
        mBuffer.position(0);
        return mBuffer;
    }

}
