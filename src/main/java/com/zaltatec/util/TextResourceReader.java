/*
 * Reads a raw resource line by line into one string.
 */
package com.zaltatec.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TextResourceReader {

    /**
     * Reads a raw resource, such as a shader source, into one string.
     */
    public static String readTextFileFromResource(Context context, int resourceId) {
        StringBuilder body = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(resourceId)))) {
            String nextLine;
            while ((nextLine = reader.readLine()) != null) {
                // readLine drops line endings, so each line, the last one too, gets '\n' back;
                // GLSL lines such as directives or // comments stay separate.
                body.append(nextLine).append('\n');
            }
        } catch (IOException | Resources.NotFoundException e) {
            // A missing resource or a read error becomes an unchecked exception that carries the
            // id.
            throw new RuntimeException("Could not open resource: " + resourceId, e);
        }
        return body.toString();
    }
}
