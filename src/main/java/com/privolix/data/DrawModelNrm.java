/*
 * Builds a bump-mapping mesh from an XML resource in a single pass over pull-parser events, in the
 * same way as the plain model loader but with fourteen floats per vertex. The "geometry" and
 * "faces" start tags allocate the vertex and index arrays. Each "position", "normal", "texcoord",
 * "tangent" and "binormal" tag then appends three or two floats at one shared cursor, and each
 * "face" tag appends three indices. The vertex stride therefore matches the 3+3+2+3+3 layout that
 * callers bind only when every vertex lists its five tags in that order. Once parsing stops, the
 * arrays are wrapped in VertexBuffer and IndexBuffer, exposed through getters together with the
 * index count.
 */
package com.privolix.data;

import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import org.xmlpull.v1.XmlPullParserException;

public class DrawModelNrm {

    private VertexBuffer mVertexBuffer;
    private IndexBuffer mIndexBuffer;
    /**
     * Number of indices: the faces count times three, so 40 triangles give 120, the count used
     * when issuing the indexed draw.
     */
    private int faceCount = 0;

    public DrawModelNrm(XmlResourceParser file){

        /*Write position in the interleaved vertex array */
        int ar = 0;

        /*Write position in the index array */
        int nf = 0;

        /*Interleaved position, normal, texture coordinate, tangent and binormal data*/
        float mFloatingBuffer[] = null;
        /*Triangle indices*/
        short mFloatingIndices[] = null;

        try {
            // A parser from getXml starts at START_DOCUMENT; each pass looks at the current event
            // and then calls next(), so the loop stops at END_DOCUMENT.
            while (file.getEventType() != XmlResourceParser.END_DOCUMENT) {

                /*Checks the start of a set of tags which will use for loading datas*/
                if(file.getEventType() == XmlResourceParser.START_TAG){
                    String name = file.getName();

                    //Set size of the array
                    if (name.equals("faces")){
                        faceCount = file.getAttributeIntValue(null, "count", 0) * 3;

                        mFloatingIndices = new short[faceCount];
                    }

                    if (name.equals("geometry")){

                        // Fourteen floats per vertex (position 3, normal 3, uv 2, tangent 3,
                        // binormal 3), so a vertexcount of 500 reserves 7000 slots. A missing
                        // attribute yields 0, giving an empty array.
                        mFloatingBuffer = new float[file.getAttributeIntValue(null, "vertexcount", 0)*14];
                    }


                    // VERTEX //
                    if (name.equals("position")){
                        float px = file.getAttributeFloatValue(null, "x", 0);
                        float py = file.getAttributeFloatValue(null, "y", 0);
                        float pz = file.getAttributeFloatValue(null, "z", 0);
                        if(mFloatingBuffer != null){
                            // The null check drops any vertex values that arrive before the
                            // geometry tag, and ar is not bounded, so extra values throw
                            // ArrayIndexOutOfBoundsException.
                            mFloatingBuffer[ar++] = px;
                            mFloatingBuffer[ar++] = py;
                            mFloatingBuffer[ar++] = pz;
                        }
                    }

                    // NORMAL //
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


                    // TEX COORDINATE //
                    if (name.equals("texcoord")){
                        float px = file.getAttributeFloatValue(null, "u", 0);
                        float py = file.getAttributeFloatValue(null, "v", 0);
                        if(mFloatingBuffer != null){
                            mFloatingBuffer[ar++] = px;
                            mFloatingBuffer[ar++] = py;
                        }
                    }


                    // TANGENT //
                    if (name.equals("tangent")){
                        float px = file.getAttributeFloatValue(null, "x", 0);
                        float py = file.getAttributeFloatValue(null, "y", 0);
                        float pz = file.getAttributeFloatValue(null, "z", 0);
                        if(mFloatingBuffer != null){
                            mFloatingBuffer[ar++] = px;
                            mFloatingBuffer[ar++] = py;
                            mFloatingBuffer[ar++] = pz;
                        }
                    }


                    // BINORMAL //
                    if (name.equals("binormal")){
                        float px = file.getAttributeFloatValue(null, "x", 0);
                        float py = file.getAttributeFloatValue(null, "y", 0);
                        float pz = file.getAttributeFloatValue(null, "z", 0);
                        if(mFloatingBuffer != null){
                            mFloatingBuffer[ar++] = px;
                            mFloatingBuffer[ar++] = py;
                            mFloatingBuffer[ar++] = pz;
                        }
                    }

                    // INDICES //
                    if (name.equals("face")) {
                        // The narrowing cast keeps 16 bits, so indices up to 65535 survive when
                        // the buffer is read as unsigned shorts; larger values wrap.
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


        // Reached after a logged exception too, so a partly filled array, or null if no sizing tag
        // came first, is what gets wrapped.
        mVertexBuffer = new VertexBuffer(mFloatingBuffer);
        mIndexBuffer = new IndexBuffer(mFloatingIndices);
    }

    public VertexBuffer getVertexBuffer () { return mVertexBuffer;}
    public IndexBuffer getIndexBuffer() {return mIndexBuffer;}
    public int getFaceCount(){return faceCount;}


    // Copies the shorts into a native-order direct buffer
    public static ShortBuffer makeShortBuffer(short[] s) {
        // Put leaves the position at s.length, so rewinding to 0 is needed for readers to see the
        // data from its start; native order matches what GL expects.
        ByteBuffer vbb = ByteBuffer.allocateDirect(s.length*4);
        vbb.order(ByteOrder.nativeOrder());
        ShortBuffer mBuffer = vbb.asShortBuffer();
        mBuffer.put(s);
        mBuffer.position(0);
        return mBuffer;
    }

}
