/*
 * Decodes bitmap resources and uploads them as GL textures, either a 2D texture with mipmaps or a
 * six-face cube map. Both loaders generate the texture name first and delete it again if any
 * decode fails, so 0 is the only failure result; after a successful upload the bitmaps are
 * recycled.
 */
package com.zaltatec.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import static android.opengl.GLES20.*;

public class TextureHelper {
    private static final String TAG = "TextureHelper";

    /**
     * Loads an image resource into a new mipmapped 2D texture; gives 0 when it can't be decoded.
     */
    public static int loadTexture(Context context, int resourceId) {
        final int[] textureObjectIds = new int[1];
        glGenTextures(1, textureObjectIds, 0);
        final Bitmap bitmap = decode(context, resourceId);
        if (bitmap == null) {
            glDeleteTextures(1, textureObjectIds, 0);
            return 0;
        }
        glBindTexture(GL_TEXTURE_2D, textureObjectIds[0]);
        // Trilinear minification reads mipmap levels, which glGenerateMipmap below supplies;
        // without them the texture would be incomplete.
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        // Level 0 takes its format and type from the bitmap itself.
        GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);
        glGenerateMipmap(GL_TEXTURE_2D);
        // GL holds its own copy after the upload, so the bitmap's pixels can be freed.
        bitmap.recycle();
        glBindTexture(GL_TEXTURE_2D, 0);
        return textureObjectIds[0];
    }

    /**
     * Loads six image resources into a cube map, in the order left, right, bottom, top, front,
     * back; gives 0 when one can't be decoded.
     */
    public static int loadCubeMap(Context context, int[] cubeResources) {
        final int[] textureObjectIds = new int[1];
        glGenTextures(1, textureObjectIds, 0);
        final Bitmap[] cubeBitmaps = new Bitmap[6];
        // Only the first six entries of cubeResources are read, and decoding stops at the first
        // failure.
        for (int i = 0; i < 6; i++) {
            cubeBitmaps[i] = decode(context, cubeResources[i]);
            if (cubeBitmaps[i] == null) {
                glDeleteTextures(1, textureObjectIds, 0);
                return 0;
            }
        }
        glBindTexture(GL_TEXTURE_CUBE_MAP, textureObjectIds[0]);
        // No mipmaps are made for the cube map, so minification uses plain linear filtering.
        glTexParameteri(GL_TEXTURE_CUBE_MAP, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_CUBE_MAP, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        GLUtils.texImage2D(GL_TEXTURE_CUBE_MAP_NEGATIVE_X, 0, cubeBitmaps[0], 0);
        GLUtils.texImage2D(GL_TEXTURE_CUBE_MAP_POSITIVE_X, 0, cubeBitmaps[1], 0);
        GLUtils.texImage2D(GL_TEXTURE_CUBE_MAP_NEGATIVE_Y, 0, cubeBitmaps[2], 0);
        GLUtils.texImage2D(GL_TEXTURE_CUBE_MAP_POSITIVE_Y, 0, cubeBitmaps[3], 0);
        GLUtils.texImage2D(GL_TEXTURE_CUBE_MAP_NEGATIVE_Z, 0, cubeBitmaps[4], 0);
        GLUtils.texImage2D(GL_TEXTURE_CUBE_MAP_POSITIVE_Z, 0, cubeBitmaps[5], 0);
        glBindTexture(GL_TEXTURE_CUBE_MAP, 0);
        for (Bitmap bitmap : cubeBitmaps) {
            bitmap.recycle();
        }
        return textureObjectIds[0];
    }

    private static Bitmap decode(Context context, int resourceId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false keeps the image at its stored pixel size instead of scaling it to the
        // screen density.
        options.inScaled = false;
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        if (bitmap == null) {
            Log.e(TAG, "Resource ID " + resourceId + " could not be decoded.");
        }
        return bitmap;
    }
}
