/*
 * Reads a mesh from an XML resource into one flat vertex float array and one triangle index short
 * array, then wraps them in a VertexBuffer and an IndexBuffer. The parser is walked tag by tag,
 * and each vertex element appends its values in document order, so interleaving follows the order
 * of tags in the file. The geometry and faces elements must come before their vertex and face
 * elements, because they size the arrays, and values read earlier are dropped. The getters expose
 * the built buffers and the index count.
 */
package com.zaltatec.data;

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
     * Holds the number of indices rather than triangles, because the faces count is multiplied by
     * three.
     */
    private int faceCount = 0;

    public DrawModelNrm(final XmlResourceParser parser) {
        // Write cursors into vbuffer and fbuffer; every vertex tag advances i whatever its kind,
        // and every face tag advances j by three.
        int i = 0; int j = 0;
        float[] vbuffer = null; short[] fbuffer = null;
        try { while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG) {
                    String tag = parser.getName();
                    if (tag.equals("faces")) {
                        // Example: count="100" gives 300 index slots.
                        faceCount = parser.getAttributeIntValue(null, "count", 0)*3;
                        fbuffer = new short[faceCount];
                    }
                    if (tag.equals("geometry")) {
                        // 14 floats per vertex: position, normal, texcoord, tangent, binormal
                        vbuffer = new float[parser.getAttributeIntValue(null, "vertexcount", 0)*14];
                    }
                    if (tag.equals("position")) {
                        float x = parser.getAttributeFloatValue(null, "x", 0.0f);
                        float y = parser.getAttributeFloatValue(null, "y", 0.0f);
                        float z = parser.getAttributeFloatValue(null, "z", 0.0f);
                        if (vbuffer != null) {
                            vbuffer[i++] = x; vbuffer[i++] = y; vbuffer[i++] = z;
                        }
                    }
                    if (tag.equals("normal")) {
                        float nx = parser.getAttributeFloatValue(null, "x", 0.0f);
                        float ny = parser.getAttributeFloatValue(null, "y", 0.0f);
                        float nz = parser.getAttributeFloatValue(null, "z", 0.0f);
                        if (vbuffer != null) {
                            vbuffer[i++] = nx; vbuffer[i++] = ny; vbuffer[i++] = nz;
                        }
                    }
                    if (tag.equals("texcoord")) {
                        float u = parser.getAttributeFloatValue(null, "u", 0.0f);
                        float v = parser.getAttributeFloatValue(null, "v", 0.0f);
                        if (vbuffer != null) {
                            vbuffer[i++] = u; vbuffer[i++] = v;
                        }
                    }
                    if (tag.equals("tangent")) {
                        float tx = parser.getAttributeFloatValue(null, "x", 0.0f);
                        float ty = parser.getAttributeFloatValue(null, "y", 0.0f);
                        float tz = parser.getAttributeFloatValue(null, "z", 0.0f);
                        if (vbuffer != null) {
                            vbuffer[i++] = tx; vbuffer[i++] = ty; vbuffer[i++] = tz;
                        }
                    }
                    if (tag.equals("binormal")) {
                        float bx = parser.getAttributeFloatValue(null, "x", 0.0f);
                        float by = parser.getAttributeFloatValue(null, "y", 0.0f);
                        float bz = parser.getAttributeFloatValue(null, "z", 0.0f);
                        if (vbuffer != null) {
                            vbuffer[i++] = bx; vbuffer[i++] = by; vbuffer[i++] = bz; }
                        }
                    if (tag.equals("face")) {
                        // The cast keeps the low 16 bits, so vertex indices above 32767 turn
                        // negative.
                        short v1 = (short) parser.getAttributeIntValue(null, "v1", 0);
                        short v2 = (short) parser.getAttributeIntValue(null, "v2", 0);
                        short v3 = (short) parser.getAttributeIntValue(null, "v3", 0);
                        if (fbuffer != null) {
                            fbuffer[j++] = v1; fbuffer[j++] = v2; fbuffer[j++] = v3;
                        }
                    }
                }

                else if (parser.getEventType() == XmlResourceParser.END_TAG) {

                } else if (parser.getEventType() == XmlResourceParser.TEXT) {

                }
                // Advancing must happen on every event type; without it the loop would never reach
                // END_DOCUMENT.
                parser.next();
            }
            parser.close();
        } catch (XmlPullParserException e) {
            Log.e("TAG", "Failure of .getEventType or .next, probably bad file format");
            e.toString();
        } catch (IOException e) {
            Log.e("TAG", "Unable to read resource file");
            e.printStackTrace();
        }

        // Built even when parsing failed, so callers get buffer objects in every case the loop
        // exits normally.
        mVertexBuffer = new VertexBuffer(vbuffer);
        mIndexBuffer = new IndexBuffer(fbuffer);
    }

    public VertexBuffer getVertexBuffer() {
        return mVertexBuffer;
    }
    public IndexBuffer getIndexBuffer() {
        return mIndexBuffer;
    }
    public int getFaceCount() {
        return faceCount;
    }

    public static ShortBuffer makeShortBuffer(short[] arr) {
        // A direct buffer in native byte order is the form GL calls read from natively; the
        // position is reset to 0 after put so reads start at the first index.
        ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
        bb.order(ByteOrder.nativeOrder());
        ShortBuffer mBuffer = bb.asShortBuffer();
        mBuffer.put(arr);
        mBuffer.position(0);
        return mBuffer;
    }
}
