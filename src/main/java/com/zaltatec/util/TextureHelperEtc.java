package com.zaltatec.util;

import android.content.Context;
import android.opengl.ETC1;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static android.opengl.GLES20.*;

public class TextureHelperEtc {
    private static final String TAG = "TextureHelperEtc";

    /**
     * Loads an ETC1 texture in PKM format from res/raw. The 16-byte header ("PKM 10", the format,
     * the padded and the real width and height, big-endian) is read here, so it does not rest on
     * ETC1's native helpers; gives 0 when the file is not a PKM.
     */
    public static int loadTexture(Context context, int resourceId) {
        final int[] textureObjectIds = new int[1];
        glGenTextures(1, textureObjectIds, 0);
        try (InputStream input = context.getResources().openRawResource(resourceId)) {
            DataInputStream in = new DataInputStream(input);
            byte[] magic = new byte[4];
            in.readFully(magic);
            if (magic[0] != 'P' || magic[1] != 'K' || magic[2] != 'M' || magic[3] != ' ') {
                throw new IOException("not a PKM file");
            }
            in.skipBytes(4);
            final int paddedWidth = in.readUnsignedShort();
            final int paddedHeight = in.readUnsignedShort();
            final int width = in.readUnsignedShort();
            final int height = in.readUnsignedShort();
            final int size = (paddedWidth / 4) * (paddedHeight / 4) * 8;
            byte[] data = new byte[size];
            in.readFully(data);
            ByteBuffer buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
            buffer.put(data).position(0);

            glBindTexture(GL_TEXTURE_2D, textureObjectIds[0]);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
            glCompressedTexImage2D(GL_TEXTURE_2D, 0, ETC1.ETC1_RGB8_OES, width, height, 0, size, buffer);
            glBindTexture(GL_TEXTURE_2D, 0);
        } catch (IOException e) {
            Log.e(TAG, "Resource ID " + resourceId + " could not be loaded: " + e.getMessage());
            glDeleteTextures(1, textureObjectIds, 0);
            return 0;
        }
        return textureObjectIds[0];
    }
}
