/*
 * A GLSurfaceView whose setRenderer accepts only a KRenderer and forwards it; both constructors
 * simply pass their arguments through.
 */
package com.zaltatec.christ;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class OverGLSurface extends GLSurfaceView {

	public OverGLSurface(Context context) {
		super(context);
	}
	
	public OverGLSurface(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public void setRenderer(KRenderer renderer) {
		super.setRenderer(renderer);
	}
}
