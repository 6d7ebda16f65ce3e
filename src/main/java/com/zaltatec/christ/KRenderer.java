/*
 * Renders an OpenGL ES 2.0 scene for a GLSurfaceView: a textured figure, a cross, a background box
 * and an optional particle fountain. onSurfaceCreated builds the shaders, meshes, shared textures
 * and the fixed camera. onSurfaceChanged sets the projection and reads preferences that choose the
 * figure's shader and textures, the background and its light color, the motion style, and whether
 * particles show. Each onDrawFrame then draws the figure, the cross, the background and the
 * particles, in that order. Touch drags accumulate into xRotation, which turns the models, the
 * background and the particles.
 */
package com.zaltatec.christ;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.zaltatec.objects.Christ;
import com.zaltatec.objects.Cross;
import com.zaltatec.objects.ParticleShooter;
import com.zaltatec.objects.ParticleSystem;
import com.zaltatec.objects.Skybox;
import com.zaltatec.shaders.MyShader;
import com.zaltatec.shaders.ParticleShader;
import com.zaltatec.shaders.SurfaceShader;
import com.zaltatec.util.Geometry;
import com.zaltatec.util.MatrixHelper;
import com.zaltatec.util.TextureHelper;
import com.zaltatec.util.TextureHelperEtc;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class KRenderer implements GLSurfaceView.Renderer {
	private static final String TAG = "Christ";
	private final Context context;

	private static final String RENDERING = "rendering";
	private static final String CHANGE_ROTATE = "change_rotate";
	private static final String SETTINGS_KEY = "texture";
	private static final String PARTICLE = "particle";
	/**
	 * Texture id of the background drawn on the skybox, chosen by bgOption.
	 */
	private int background;
	/**
	 * Preference-chosen options, parsed from strings: renderingOption picks the figure's shader
	 * set, rotationOption its motion, and bgOption the background.
	 */
	private int renderingOption;
	private int rotationOption;
	private int bgOption;
	/**
	 * RGBA light color passed to both model shaders; it is set together with the background.
	 */
	private float[] mLightColorA;
	/**
	 * Whether particles are drawn, read from preferences with true as the default.
	 */
	private boolean particle;
	
	/**
	 * Accumulated drag angles in degrees; xRotation turns the scene, and yRotation is clamped to
	 * plus or minus 90.
	 */
	private float xRotation,yRotation;

	/**
	 * Projection plus a per-frame view for the skybox and particles; viewMatrix is rebuilt each
	 * time either of them draws.
	 */
	private final float[] projectionMatrix = new float[16];
	private final float[] viewMatrix = new float[16];
	private final float[] viewProjectionMatrix = new float[16];
	private SurfaceShader skyboxProgram;
	private Skybox skybox;
	private Christ christ;
	private Cross cross;
	/**
	 * OpenGL texture ids loaded on the GL thread; skyboxTextures is loaded with a cube map only
	 * for rendering option 1.
	 */
	private int color,color_cross,skyboxTextures, occlusion,occlusionCross,christNormal,crossNormal;
	private MyShader jesus,crossShader;
	
	
	private ParticleShader particleProgram;
	private ParticleSystem particleSystem;
	private ParticleShooter particleShooter;
	
	/**
	 * System.nanoTime at surface creation; particle time is measured in seconds from here.
	 */
	private long globalStartTime;
	private int texture;
	
	private final float[] mModelMatrix = new float[16];
	/**
	 * Fixed camera set once in onSurfaceCreated and used for the figure, the cross and the light
	 * positions.
	 */
	private final float[] mViewMatrix = new float[16];
	/**
	 * Holds the model-view first, and the draw methods then turn it into the model-view-projection
	 * through mTempMatrix, since multiplyMM's result may not overlap its operands.
	 */
	private final float[] mMVPMatrix = new float[16];
	private final float[] mTempMatrix = new float[16];
	private final float[] mLightKeyModelMatrix = new float[16];
	private final float[] mLightRimModelMatrix = new float[16];
	/**
	 * Light origin with w of 1, so the translations in the light model matrices move it.
	 */
	private final float[] mLightPosInObjectSpace = new float[]{0f, 0f, 0f, 1f};
	private final float[] mLightKeyPosInWorldSpace = new float[4];
	private final float[] mLightKeyPosInEyeSpace = new float[4];
	private final float[] mLightRimPosInWorldSpace = new float[4];
	private final float[] mLightRimPosInEyeSpace = new float[4];
	
	
	public KRenderer(Context context) {
		this.context = context;
	}
	
	 /**
	  * Horizontal drags turn at a quarter of the delta and vertical ones at a sixteenth, so a
	  * horizontal drag of 40 adds 10 degrees to xRotation.
	  */
	 public void handleTouchDrag(float deltaX, float deltaY) {
	        xRotation += deltaX / 4f;
	        yRotation += deltaY / 16f;

	        // Clamp the y offset to the range of -90 to 90 degrees.
	        if (yRotation < -90) {
	            yRotation = -90;
	        } else if (yRotation > 90) {
	            yRotation = 90;
	        }
	    }

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		//set background color as black
		GLES20.glClearColor(0f, 0f, 0f, 0f);
		// Depth testing and back-face culling stay on for every draw; the particle pass only turns
		// off depth writes.
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		// A new context holds none of the previous surface's objects, so none of them is freed later.
		jesus = null;
		color = color_cross = skyboxTextures = background = 0;
		skyboxProgram = new SurfaceShader(context);
		
		skybox = new Skybox(context);
		christ = new Christ(context);
		cross = new Cross(context);
		
		// The cross shader is fixed here, while the figure's shader is chosen later from
		// preferences.
		crossShader = new MyShader(context, R.raw.wood_v, R.raw.wood_f);
		particleProgram = new ParticleShader(context);
		particleSystem = new ParticleSystem(10000);
		// Start time for particle ages; it resets whenever the surface is recreated.
		globalStartTime = System.nanoTime();
		
		// Normal and occlusion maps are shared by all rendering options, so they load once here.
		occlusion = TextureHelperEtc.loadTexture(context,R.raw.occlusion02);
		occlusionCross = TextureHelperEtc.loadTexture(context,R.raw.cross_occlusion);
		christNormal = TextureHelperEtc.loadTexture(context,R.raw.nrm07);
		crossNormal = TextureHelperEtc.loadTexture(context, R.raw.cross_normals);
		texture = TextureHelper.loadTexture(context, R.drawable.particle_texture);
		
		// Camera at (0, 3.51, 10) looking at (0, 4.6, 0) with y up; nothing in this class changes
		// it afterward.
		Matrix.setLookAtM(mViewMatrix, 0, 0f, 3.51f, 10f,
				0f, 4.6f, 0f, 0f, 1f, 0f);
		// The shooter sits at the origin of the particle view and aims down the y axis.
		final Geometry.Vector particleDirection = new Geometry.Vector(0f, -0.5f, 0f);
		final int particleColor = Color.rgb(155,155,55);
		particleShooter = new ParticleShooter(
				new Geometry.Point(0f, 0f, 0f), particleDirection,	particleColor, 30f, 1f);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		// A 75-degree field of view with near and far planes at 1 and 300; a 1080 by 1920 surface
		// gives an aspect of 0.5625.
		MatrixHelper.perspectiveM(projectionMatrix, 75f,
				(float) width / height, 1f, 300f);
		// Options are stored as strings and are re-read on every surface change. A missing key
		// falls back to "0", and a non-numeric string makes Integer.valueOf throw
		// NumberFormatException.
		rotationOption = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
				.getString(CHANGE_ROTATE, "0"));
		renderingOption= Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString(RENDERING, "0"));

		
		bgOption= Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString(SETTINGS_KEY, "0"));
			
		// The rendering option selects a matched shader pair, a figure color texture and a cross
		// color texture; unknown values get the same set as option 0. The previous change's program
		// and textures are freed first.
		if (jesus != null) jesus.deleteProgram();
		GLES20.glDeleteTextures(4, new int[]{color, color_cross, skyboxTextures, background}, 0);
		skyboxTextures = 0;
		switch (renderingOption){
		case 0:jesus = new MyShader(context, R.raw.beauty_v, R.raw.beauty_f);
				color = TextureHelperEtc.loadTexture(context,R.raw.color05);
				color_cross = TextureHelperEtc.loadTexture(context,R.raw.beauty_cross4);
				break;
		case 1:jesus = new MyShader(context, R.raw.gold_v, R.raw.gold_f);
				color = TextureHelperEtc.loadTexture(context,R.raw.gold2);
				color_cross = TextureHelperEtc.loadTexture(context, R.raw.gold_cross2);
				// The six faces are passed in the order left, right, bottom, top, front, back.
				skyboxTextures = TextureHelper.loadCubeMap(context,
						new int[] { 
						R.raw.left, R.raw.right,
						R.raw.bottom, R.raw.top,
						R.raw.front, R.raw.back});
				break;
		case 2:jesus = new MyShader(context, R.raw.clay_v, R.raw.clay_f);
				color = TextureHelperEtc.loadTexture(context,R.raw.clyy);
				color_cross = TextureHelperEtc.loadTexture(context, R.raw.clay_cross2);
				break;
		default:jesus = new MyShader(context, R.raw.beauty_v, R.raw.beauty_f);
				color = TextureHelperEtc.loadTexture(context,R.raw.color05);
				color_cross = TextureHelperEtc.loadTexture(context,R.raw.beauty_cross4);
				break;
		
		}
			
		// The background option selects the skybox texture and one of two light colors: options 0,
		// 2, 4 and unknown values share one, and options 1 and 3 share the other.
		switch(bgOption){
		case 0:background = TextureHelperEtc.loadTexture(context, R.raw.bokeh);
			mLightColorA = new float[]{1f,0.2824f,0.0549f,1f};
			break;
		case 1:background = TextureHelperEtc.loadTexture(context, R.raw.b_blue);
			mLightColorA = new float[]{0.0549f,0.5523f,1f,1f};
			break;
		case 2:background = TextureHelperEtc.loadTexture(context, R.raw.e_redc);
			mLightColorA = new float[]{1f,0.2824f,0.0549f,1f};
			break;
			
		case 3:background = TextureHelperEtc.loadTexture(context, R.raw.blue_sky2);
			mLightColorA = new float[]{0.0549f,0.5523f,1f,1f};
			break;

		case 4:background = TextureHelperEtc.loadTexture(context, R.raw.o3);
			mLightColorA = new float[]{1f,0.2824f,0.0549f,1f};
			break;
		default:background = TextureHelperEtc.loadTexture(context, R.raw.bokeh);
			mLightColorA = new float[]{1f,0.2824f,0.0549f,1f};
			break;
		}
		// Read on each surface change, so toggling particles takes effect the next time the
		// surface changes.
		particle = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PARTICLE, true);
		
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		// Particles come last so that their additive blending lands on everything already drawn.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT| GLES20.GL_DEPTH_BUFFER_BIT);
		drawChrist();
		drawCross();
		drawSkybox();
		if (particle)
		drawParticle();
	}
	
	private void drawSkybox() {
        // The background view has only rotations, no translation, and it turns opposite to the
        // drag.
        Matrix.setIdentityM(viewMatrix, 0);
        Matrix.rotateM(viewMatrix, 0, -xRotation, 0f, 1f, 0f);
        // One full turn every 200 seconds: 0.0018 times at most 199999 ms stays just under 360
        // degrees, so the wrap back to 0 is seamless.
        float slowerAngle = 0.0018f * (SystemClock.uptimeMillis() % 200000L);
        Matrix.rotateM(viewMatrix, 0, slowerAngle, 0f, 1f, 0f);

        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

        skyboxProgram.useProgram();
        skyboxProgram.setUniforms(viewProjectionMatrix, background);
        skybox.bindData(skyboxProgram);
        skybox.draw();
    }
	
	private void drawParticle() {
		
		Matrix.setIdentityM(viewMatrix, 0);
        // Offsets the particle view by 11 on y and -6 on z before the rotations.
        Matrix.translateM(viewMatrix, 0, 0f, 11f, -6f);
        Matrix.rotateM(viewMatrix, 0, xRotation, 0f, 1f, 0f);
        // One turn every 150 seconds (0.0024 × 150000 = 360), turning with the drag, unlike the
        // background.
        float slowerAngle = 0.0024f * (SystemClock.uptimeMillis() % 150000L);
        Matrix.rotateM(viewMatrix, 0, slowerAngle, 0f, 1f, 0f);

        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

        // Seconds since surface creation, so 2.5e9 ns gives 2.5; the same value stamps new
        // particles and drives the shader.
        final float currentTime = (System.nanoTime() - globalStartTime)
        			/ 1000000000f;
        
        // Adds one particle per frame.
        particleShooter.addParticles(particleSystem, currentTime, 1);

        // Depth writes go off so particles don't hide one another, and ONE/ONE blending adds
        // overlapping colors. Both are restored below so the next frame's models draw normally.
        GLES20.glDepthMask(false);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);

		particleProgram.useProgram();
		particleProgram.setUniforms(viewProjectionMatrix, currentTime, texture);
		particleSystem.bindData(particleProgram);
		particleSystem.draw();

		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glDepthMask(true);
	}
	/**
	 * Computes the key and rim light positions in eye space through the fixed camera, and leaves
	 * the figure's model-view in mMVPMatrix. The lights are not rotated with the model, so they
	 * stay still while the figure turns.
	 */
	private void computeModelViewAndLights(){
		Matrix.setIdentityM(mLightKeyModelMatrix, 0);
		// Key light at (-30, 10, 10) in world space.
		Matrix.translateM(mLightKeyModelMatrix, 0, -30f, 10f, 10f);
		Matrix.multiplyMV(mLightKeyPosInWorldSpace, 0, mLightKeyModelMatrix, 0, mLightPosInObjectSpace, 0);
		Matrix.multiplyMV(mLightKeyPosInEyeSpace, 0, mViewMatrix, 0, mLightKeyPosInWorldSpace, 0);

		Matrix.setIdentityM(mLightRimModelMatrix, 0);
		// Rim light at (15, 10, -10) in world space.
		Matrix.translateM(mLightRimModelMatrix, 0, 15f, 10f, -10f);
		Matrix.multiplyMV(mLightRimPosInWorldSpace, 0, mLightRimModelMatrix, 0, mLightPosInObjectSpace, 0);
		Matrix.multiplyMV(mLightRimPosInEyeSpace, 0, mViewMatrix, 0, mLightRimPosInWorldSpace, 0);
		
		Matrix.setIdentityM(mModelMatrix, 0);
		// The drag rotation applies first, and the chosen motion is added on top of it.
		Matrix.rotateM(mModelMatrix, 0, xRotation, 0f, 1f, 0f);
		// The 20-second cycle is a multiple of the 5-second one, so both counters restart
		// together.
		int timeJesus = (int) (SystemClock.uptimeMillis() % 5000L);
		int slowTimeJesus = (int) (SystemClock.uptimeMillis() % 20000L);
	switch(rotationOption){
	//back-and-forth swing
	case 1:float tempJesus = 0.016f * timeJesus;
            float standardJesus = 80f -tempJesus;
            if (slowTimeJesus<=5000) {Matrix.rotateM(mModelMatrix, 0, tempJesus, 0f, 1f, 0f);}
            else if (slowTimeJesus<10000){Matrix.rotateM(mModelMatrix, 0, standardJesus, 0f, 1f, 0f);}
            else if (slowTimeJesus<15000){Matrix.rotateM(mModelMatrix, 0, -tempJesus, 0f, 1f, 0f);}
            else {Matrix.rotateM(mModelMatrix, 0, -standardJesus, 0f, 1f, 0f);}
            break;
            
	// Option 2 keeps the figure still apart from the drag rotation.
	case 2:break;
	//continuous spin
	default:float slowerAngleJesus = 0.024f * (SystemClock.uptimeMillis() % 15000L);
	Matrix.rotateM(mModelMatrix, 0, -slowerAngleJesus, 0f, 1f, 0f);
	break;
	}
	// Model-view only; the callers add the projection afterward.
	Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);	
	
	
	}
	/**
	 * Draws the figure. It recomputes the lights and model-view, then sends the model-view and
	 * light data before folding the projection into mMVPMatrix. It then binds the normal,
	 * color, cube map and occlusion textures along with the figure mesh.
	 */
	private void drawChrist(){
		computeModelViewAndLights();
		jesus.useProgram();
		//set VM		
		jesus.setModelViewMatrix(mMVPMatrix);
		
		//set light	
		jesus.setLightPosition(mLightKeyPosInEyeSpace);
		jesus.setLightRimPosition(mLightRimPosInEyeSpace);
		jesus.setLightColorA(mLightColorA);	
		//set perspective matrix
		Matrix.multiplyMM(mTempMatrix, 0, projectionMatrix, 0, mMVPMatrix, 0);
		System.arraycopy(mTempMatrix, 0, mMVPMatrix, 0, 16);
		
		jesus.setUniforms(mMVPMatrix, christNormal);
		jesus.setUniforms1(color);
		jesus.setUniforms2(skyboxTextures);
		jesus.setOcclusion(occlusion);
		
		christ.bindData(jesus);
		christ.draw();
		
		
	}
    /**
     * Same flow as drawChrist, with the wood shader and the cross's own textures and no cube map.
     * It calls computeModelViewAndLights again because drawChrist has already turned mMVPMatrix
     * into a full MVP, so the model-view must be rebuilt first.
     */
    private void drawCross(){
    	computeModelViewAndLights();
        crossShader.useProgram();
		//set VM		
        crossShader.setModelViewMatrix(mMVPMatrix);
		
		//set light	
        crossShader.setLightPosition(mLightKeyPosInEyeSpace);
        crossShader.setLightRimPosition(mLightRimPosInEyeSpace);
        crossShader.setLightColorA(mLightColorA);
		//set perspective matrix
		Matrix.multiplyMM(mTempMatrix, 0, projectionMatrix, 0, mMVPMatrix, 0);
		System.arraycopy(mTempMatrix, 0, mMVPMatrix, 0, 16);
		
		crossShader.setUniforms(mMVPMatrix, crossNormal);
		crossShader.setUniforms1(color_cross);
		crossShader.setOcclusion(occlusionCross);
		
		cross.bindData(crossShader);
		cross.draw();
		
		
	}

}
