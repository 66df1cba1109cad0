/*
 * Shows the camera preview with OpenGL, optionally through a beauty-skin filter. A SurfaceTexture
 * on an external OES texture receives camera frames; each onFrameAvailable queues updateTexImage
 * on the GL thread, and onDrawFrame draws the latest frame. When the filter is on, the frame is
 * drawn into an offscreen texture and blurred in two passes through two framebuffers. Those
 * results and a level bitmap texture are then combined on screen. onSurfaceCreated builds every GL
 * object before giving the SurfaceTexture to the sink, and changeSkinLevel rebuilds the level
 * texture and blur program whenever BeautySkinTool reports a new level.
 */
package com.duanqu.qupai.recorder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.SurfaceTexture.OnFrameAvailableListener;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.util.Log;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.duanqu.qupai.android.camera.SurfaceTextureCameraSink;
import com.duanqu.qupai.beautyskin.BeautySkinTool;
import com.duanqu.qupai.beautyskin.gl.BeautySkinning;
import com.duanqu.qupai.beautyskin.gl.GlFilter;
import com.duanqu.qupai.beautyskin.gl.GlFrameBuffer;
import com.duanqu.qupai.beautyskin.gl.GlProgram;
import com.duanqu.qupai.beautyskin.gl.GlTexture;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraSurfaceRenderer implements Renderer, OnFrameAvailableListener {
	private static final String TAG = "CameraSurfaceRenderer";

	private GLSurfaceView mSurfaceView;
	private SurfaceTexture mSurfaceTexture;
	/**
	 * External OES texture that backs mSurfaceTexture and receives camera frames.
	 */
	private GlTexture mOriginalTexture;
	private GlProgram mFirstCameraProgram;
	/**
	 * Target of the first pass and also an input to the final combine pass.
	 */
	private GlTexture mFristCameraTexture;
	private GlFrameBuffer mFirstCameraFrameBuffer;

	private GlProgram mSecondGaussProgram;
	/**
	 * The first blur pass writes here; the second reads it and writes mSecondGaussTexture2.
	 */
	private GlTexture mSecondGaussTexture1;
	private GlTexture mSecondGaussTexture2;
	private GlFrameBuffer mSecondGaussFrameBuffer1;
	private GlFrameBuffer mSecondGaussFrameBuffer2;

	private GlProgram mThirdSmoothLevelProgram;
	private GlTexture mThirdSmoothLevelTexture;

	private SurfaceTextureCameraSink mSink;
	/**
	 * Seven decoded bitmaps, picked by mLevel - 1 with a lower bound of 0.
	 */
	private Bitmap[] mBeautySkinLevel;
	private Resources mResources;
	private int mBlurRadius;
	/**
	 * Passed with mBlurRadius to GlFilter to build the blur shaders.
	 */
	private float mSigma = 2.0f;

	private int mIncomingAspectRatio;

	/**
	 * Refreshed from the SurfaceTexture on every frame before drawing.
	 */
	private final float[] mSTMatrix = new float[16];

	private BeautySkinning mBeautySkinning;
	private Boolean isBeautySkin = false;

	/**
	 * Defaults are kept when setConfiguration receives zero sizes.
	 */
	private int mPreviewWidth = 480;
	private int mPreviewHeight = 640;

	private Rect mPreviewDisplayCrop = new Rect(0,0,480,480); // 预览显示的crop窗口
	/**
	 * Starts at 0, so texture index 0 is used until changeSkinLevel sees a different level.
	 */
	private int mLevel;


	public CameraSurfaceRenderer(GLSurfaceView view,SurfaceTextureCameraSink sink) {
		mResources = view.getResources();
		mSurfaceView = view;
		mSink = sink;
	}


	public void setAspectRatio(int incomingAspectRatio) {
		mIncomingAspectRatio = incomingAspectRatio;
	}

	public void setIsBeautySkin(Boolean isBeautySkin7) {
		isBeautySkin = isBeautySkin7;
	}

	/**
	 * A crop is accepted only if its width and height are non-zero. For rotation 90 or 270 the
	 * sizes are swapped: 640x480 at 90 gives a preview width of 480 and a height of 640, and a
	 * zero keeps the current value. Otherwise a zero width takes the current height, and a zero
	 * height takes the width just set.
	 */
	public void setConfiguration(int width,int height,int rotation,Rect previewCrop){


		if (previewCrop.left != previewCrop.right && previewCrop.bottom != previewCrop.top)
			mPreviewDisplayCrop = previewCrop;

		if (rotation == 90 || rotation == 270) {
			mPreviewWidth = height == 0 ? mPreviewWidth : height;
			mPreviewHeight = width == 0 ? mPreviewHeight : width;
		} else {
			mPreviewWidth = width == 0 ? mPreviewHeight : width;
			mPreviewHeight = height == 0 ? mPreviewWidth : height;
		}
	}

	/**
	 * Called from update on the GL thread each frame, but does GL work only when the level
	 * changes. A level of 3 selects bitmap index 2, and 0 or less selects index 0.
	 */
	public void changeSkinLevel() {

		int level_int = BeautySkinTool.getBeautyLevel(mIncomingAspectRatio);

		if (mLevel != level_int) {
			mLevel = level_int;

			mBlurRadius = BeautySkinTool.getBeautyRadius(mIncomingAspectRatio);

			Log.d("CameraSurfaceRenderer", "level " + mLevel + " blurradius " + mBlurRadius);

			int texutreLevel;
			if (mLevel - 1 < 0) {
				texutreLevel = 0;
			}
			else texutreLevel = mLevel - 1;

			// The old level texture is deleted before it is replaced so its GPU memory is not
			// kept.
			GLES20.glDeleteTextures(1, new int[] { mThirdSmoothLevelTexture.getID() }, 0);
			mThirdSmoothLevelTexture = new GlTexture(mBeautySkinLevel[texutreLevel]);

			mSecondGaussProgram.release();
			mSecondGaussProgram = new GlProgram(
					GlFilter.getVertexShaderForOptimizedBlurOfRadius(mBlurRadius, mSigma),
					GlFilter.getFragmentShaderForOptimizedBlurOfRadius(mBlurRadius, mSigma));
		}
	}

	/**
	 * The sink is told before release so it can stop using the texture; the null check makes
	 * repeated calls do nothing.
	 */
	public void destroySufaceTexture() {
		if (mSurfaceTexture != null) {
			mSink.onSurfaceTextureDestroyed(mSurfaceTexture);
			mSurfaceTexture.release();
			mSurfaceTexture = null;
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// A new GL context makes the previous SurfaceTexture unusable, so it is discarded first;
		// the bitmaps are decoded again each time.
		destroySufaceTexture();
		Log.d("CameraSurfaceRenderer", "onSurfaceCreated done");
		setBeautySkin7Level();
		mOriginalTexture = new GlTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);


		mSurfaceTexture = new SurfaceTexture(mOriginalTexture.getID());
		mSurfaceTexture.setOnFrameAvailableListener(this);

		int texutreLevel;
		if (mLevel - 1 < 0) {
			texutreLevel = 0;
		} else texutreLevel = mLevel - 1;

		mThirdSmoothLevelTexture = new GlTexture(mBeautySkinLevel[texutreLevel]);

		mFristCameraTexture = new GlTexture(GLES20.GL_TEXTURE_2D);
		mFirstCameraFrameBuffer = new GlFrameBuffer(mFristCameraTexture.getID());

		mSecondGaussTexture1 = new GlTexture(GLES20.GL_TEXTURE_2D);
		mSecondGaussFrameBuffer1 = new GlFrameBuffer(mSecondGaussTexture1.getID());
		mSecondGaussTexture2 = new GlTexture(GLES20.GL_TEXTURE_2D);
		mSecondGaussFrameBuffer2 = new GlFrameBuffer(mSecondGaussTexture2.getID());

		mFirstCameraProgram = new GlProgram(GlFilter.getStandardVertShader(), GlFilter.getStandardFragShader());
		mSecondGaussProgram = new GlProgram(
				GlFilter.getVertexShaderForOptimizedBlurOfRadius(mBlurRadius, mSigma),
				GlFilter.getFragmentShaderForOptimizedBlurOfRadius(mBlurRadius, mSigma));
		mThirdSmoothLevelProgram = new GlProgram(GlFilter.getBeautySkinningVertShader(),
				GlFilter.getBeautySkinningFragShader());

		mBeautySkinning = new BeautySkinning();
		// The sink gets the texture last, after every program, texture and framebuffer exists.
		mSink.onSurfaceTextureAvailable(mSurfaceTexture);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.d("CameraSurfaceRenderer", "onSurfaceChanged" + width + "X"+ height);
	}

	
	@Override
    public void onDrawFrame(GL10 gl) {
		update();
	}

	public void setBeautySkin7Level() {
		mBeautySkinLevel = new Bitmap[7];
		mBeautySkinLevel[0] = BitmapFactoryInstrumentation.decodeResource(mResources, R.drawable.beauty_qupai_1);
		mBeautySkinLevel[1] = BitmapFactoryInstrumentation.decodeResource(mResources, R.drawable.beauty_qupai_2);
		mBeautySkinLevel[2] = BitmapFactoryInstrumentation.decodeResource(mResources, R.drawable.beauty_qupai_3);
		mBeautySkinLevel[3] = BitmapFactoryInstrumentation.decodeResource(mResources, R.drawable.beauty_qupai_4);
		mBeautySkinLevel[4] = BitmapFactoryInstrumentation.decodeResource(mResources, R.drawable.beauty_qupai_5);
		mBeautySkinLevel[5] = BitmapFactoryInstrumentation.decodeResource(mResources, R.drawable.beauty_qupai_6);
		mBeautySkinLevel[6] = BitmapFactoryInstrumentation.decodeResource(mResources, R.drawable.beauty_qupai_7);
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		// This callback can run on any thread, but updateTexImage needs the GL context, so it is
		// queued to the GL thread; failures are logged and swallowed.
		mSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				try {
					mSurfaceTexture.updateTexImage();
				} catch (Exception ex) {
					Log.e(TAG, "updateTexImage crash");
				}
			}
		});
	}
	/**
	 * Vertex positions come from mPreviewWidth and mPreviewHeight, and the crop sets scale and
	 * translation.
	 */
	private void update(){
		mSurfaceTexture.getTransformMatrix(mSTMatrix);

		if (isBeautySkin){
			changeSkinLevel();

			mBeautySkinning.drawFirstCameraTexture(mFirstCameraProgram, mFirstCameraFrameBuffer.getID(),
					mOriginalTexture.getID(), GlProgram.getVertexArray(mPreviewWidth, mPreviewHeight),
					GlProgram.mTextureCoord, mSTMatrix,
					GlProgram.getScaleTranslation(mPreviewDisplayCrop));
			

			// The two blur passes use the same offsets except that the second pass negates the
			// first offset.
			mBeautySkinning.drawSecondGaussTexture(mSecondGaussProgram, mSecondGaussFrameBuffer1.getID(),
					mFristCameraTexture.getID(), GlProgram.mVertexLocation, GlProgram.mTextureCoord, 0.0029166667F, 0.0029166667F);

			mBeautySkinning.drawSecondGaussTexture(mSecondGaussProgram, mSecondGaussFrameBuffer2.getID(),
					mSecondGaussTexture1.getID(), GlProgram.mVertexLocation, GlProgram.mTextureCoord, -0.0029166667F, 0.0029166667F);

			// Framebuffer 0 is the default (on-screen) framebuffer
			mBeautySkinning.drawThirdSmoothLevelTexture(mThirdSmoothLevelProgram, 0,
					mFristCameraTexture.getID(), mSecondGaussTexture2.getID(), mThirdSmoothLevelTexture.getID(),
					GlProgram.mVertexLocation, GlProgram.mTextureCoord);


		} else {

			// Without the filter, the camera frame goes straight to the default framebuffer, with
			// no offscreen passes.
			mBeautySkinning.drawFirstCameraTexture(mFirstCameraProgram, 0,
					mOriginalTexture.getID(), GlProgram.getVertexArray(mPreviewWidth, mPreviewHeight),
					GlProgram.mTextureCoord, mSTMatrix,
					GlProgram.getScaleTranslation(mPreviewDisplayCrop));
		}
	}

}
