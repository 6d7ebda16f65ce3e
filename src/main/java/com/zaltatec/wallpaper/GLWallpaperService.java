/*
 * Live wallpaper: each engine draws KRenderer with OpenGL ES 2 on the engine's own surface,
 * through a GLSurfaceView whose holder is the engine's.
 */
package com.zaltatec.wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.zaltatec.christ.KRenderer;
import com.zaltatec.christ.OverGLSurface;

public class GLWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new GLEngine();
	}

	public class GLEngine extends Engine {
		private WallpaperGLSurfaceView glSurfaceView;

		/**
		 * Takes the engine's surface holder, so GLSurfaceView renders to the wallpaper surface.
		 */
		class WallpaperGLSurfaceView extends OverGLSurface {
			WallpaperGLSurfaceView() {
				super(GLWallpaperService.this);
			}

			@Override
			public SurfaceHolder getHolder() {
				return getSurfaceHolder();
			}

			void release() {
				super.onDetachedFromWindow();
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			glSurfaceView = new WallpaperGLSurfaceView();
			glSurfaceView.setEGLContextClientVersion(2);
			glSurfaceView.setRenderer(new KRenderer(GLWallpaperService.this));
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				glSurfaceView.onResume();
			} else {
				glSurfaceView.onPause();
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			glSurfaceView.release();
		}
	}
}
