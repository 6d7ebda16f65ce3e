/*
 * Byte sizes of Java float and short values, used when sizing native buffers.
 */
package com.zaltatec.christ;

public class Constants {
    
	public static final int BYTES_PER_FLOAT = 4;
    public static final int BYTES_PER_SHORT = 2;
    
}
