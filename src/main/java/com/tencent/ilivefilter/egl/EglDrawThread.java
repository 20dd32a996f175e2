/*
 * Runs a GPU filter pipeline for YUV camera frames on a dedicated HandlerThread with an offscreen
 * EGL context. Public methods post messages to an inner Handler, so all GL work (EGL setup, filter
 * creation, rendering, readback and teardown) happens on the draw thread in the order the messages
 * were sent. Each render takes the pushed YUV data, converts it to RGBA, applies optional beauty
 * and overlay passes, then converts back to I420 packed into an RGBA framebuffer and pushes the
 * result into a native queue. processFrame triggers a render and copies an already queued frame
 * into the caller's buffer, and release blocks until teardown finishes.
 */
package com.tencent.ilivefilter.egl;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import gpu.filter.gles.render.core.beauty.BeautyFilter;
import gpu.filter.gles.render.core.overlay.OverlayFilter;
import gpu.filter.gles.render.core.RuleListAdapter;
import gpu.filter.gles.render.core.Rgba2I420Filter;
import gpu.filter.gles.render.core.GlUtils;

import com.tencent.ilivefilter.FrameSink;
import com.tencent.ilivefilter.NativeLoad;
import com.tencent.ilivefilter.gles.EglSurface;
import com.tencent.ilivefilter.gles.OffscreenSurface;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

public class EglDrawThread extends HandlerThread
{
	private static final String TAG = "EGLDrawHandle";

	private static final int MSG_INIT_EGL = 0;
	private static final int MSG_RELEASE = 1;
	private static final int MSG_PUSH_YUV = 2;
	private static final int MSG_RENDER = 3;
	private static final int MSG_SET_OVERLAY = 4;
	private static final int MSG_SET_OVERLAY_ALPHA = 5;
	private static final int MSG_SET_BEAUTY_LEVEL = 6;
	private static final int MSG_SET_TONE_LEVEL = 7;
	private static final int MSG_SET_EYE_LEVEL = 8;

	/**
	 * Bound to this thread's looper, so every message it receives runs on the draw thread, where
	 * the EGL context is current.
	 */
	private final EglDrawHandler drawHandler;
	/**
	 * Set once a frame has been requested; cleared by clearFrameFlag, including from releaseEgl on
	 * the draw thread, so the next processFrame treats its frame as the first again.
	 */
	private boolean frameReady = false;
	private final Queue<Runnable> taskQueue = new LinkedList<Runnable>();
	/**
	 * Signalled by the draw thread after MSG_RELEASE has torn everything down; release waits on
	 * it.
	 */
	FrameSink sink = new FrameSink();

	public EglDrawThread(Context context)
	{
		super("EGLDrawHandle");
		// The thread must be started before getLooper, which blocks until the looper exists; only
		// then can the handler be created.
		start();
		drawHandler = new EglDrawHandler(getLooper(), context);
	}

	public void pushYuv(byte[] data)
	{
		// Copied so the caller may reuse its buffer while the message waits; because messages run
		// in order, a push followed by processFrame makes that render use this data.
		byte[] tmpData = data.clone();
		drawHandler.obtainMessage(MSG_PUSH_YUV, tmpData).sendToTarget();
	}

	public void initEgl(EglConfig conf)
	{
		drawHandler.obtainMessage(MSG_INIT_EGL, 0, 0, conf).sendToTarget();
	}

	public void setOverlayBitmap(Bitmap bitmap)
	{
		drawHandler.obtainMessage(MSG_SET_OVERLAY, 0, 0, bitmap).sendToTarget();
	}

	public void setBeautyLevel(int level)
	{
		drawHandler.obtainMessage(MSG_SET_BEAUTY_LEVEL, level, 0).sendToTarget();
	}
	
	public void setToneLevel(int level)
	{
		drawHandler.obtainMessage(MSG_SET_TONE_LEVEL, level, 0).sendToTarget();
	}
	
	public void setEyeLevel(int level){
		drawHandler.obtainMessage(MSG_SET_EYE_LEVEL, level, 0).sendToTarget();
	}
	
	public void processFrame(int width, int height, byte[] data)
	{

		// eglReady is set on the draw thread only after a successful MSG_INIT_EGL, so frames sent
		// before that are dropped.
		if (!drawHandler.isEglReady())
		{
			Log.d(TAG, "EGL Don't Init don't, return!");
			return;
		}
		if (false == frameReady)
		{
			Log.i(TAG, "First Frame, clear queue");
			// On the first frame after init or reset, stale output left in the native queue is
			// discarded.
			NativeLoad.load();
			NativeLoad.nativeClearQueue();
		}
		drawHandler.obtainMessage(MSG_RENDER).sendToTarget();

		// the first frame has nothing rendered yet, so only later frames read back pixels
		if (true == frameReady)
		{
			// Runs on the caller's thread and copies whatever frame the native queue already
			// holds, produced by an earlier render and not necessarily by the one just posted.
			drawHandler.readPixels(width, height, data);
		}
		frameReady = true;

		return;
	}

	public void clearFrameFlag()
	{
		frameReady = false;
	}

	public void reset()
	{
		clearFrameFlag();
	}

	public void release()
	{
		// Blocks the caller until the draw thread has run releaseEgl and signalled the sink; if
		// the wait is interrupted, the exception is printed and release returns.
		drawHandler.obtainMessage(MSG_RELEASE).sendToTarget();
		try
		{
			sink.waitDone();
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}

	}

	private class EglDrawHandler extends Handler
	{
		EglDrawHandler(Looper looper, Context context)
		{
			super(looper);
			mContext = context;
		}

		private OffscreenSurface renderer = null;
		private EglSurface glSurface = null;
		private int cameraWidthUnused = -1;
		private int width = -1;
		private int height = -1;

		// opengl es3.0 -> use pbo
		private int pboIds[] = null;

		/**
		 * Single framebuffer with textures[0] as its colour attachment; the I420 pass renders into
		 * it and readback reads from it.
		 */
		protected int framebuffers[] = null;
		protected int textures[] = null;

		private BeautyFilter beautyFilter = null;
		private Rgba2I420Filter i420Filter = null;
		private OverlayFilter overlayFilter = null;
		/**
		 * True only after all three required filters were created; renderFrame does nothing while
		 * it is false.
		 */
		private boolean filterReady = false;
		private RuleListAdapter yuvToRgbaFilter = null;
		private int rotation = 1;

		private Bitmap overlayBitmap = null;
		private float overlayAlpha = 0.5f;
		/**
		 * Kept here so levels set before the filters exist are applied when initFilters builds the
		 * beauty filter.
		 */
		private int beautyLevel = 5;
		private int toneLevel = 3; 
		private int eyeLevel = 0;
		private Context mContext = null;
		private boolean eglReady = false;

		/**
		 * Each filter is created only if still null, so a later call keeps what an earlier, partly
		 * failed call built; any init failure returns false with filterReady left false.
		 */
		private boolean initFilters(int width, int height, int nv21_or_yv12)
		{
			Log.i(TAG, "come into initFilter");
			filterReady = false;

			GLES20.glViewport(0, 0, width, height);

			if (null == yuvToRgbaFilter)
			{
				yuvToRgbaFilter = new RuleListAdapter(nv21_or_yv12);
				yuvToRgbaFilter.setFlipY(true);
				if (!yuvToRgbaFilter.init())
				{
					Log.e(TAG, "m_yuv420pToRGBAFilter init failed!!, break init");
					return false;
				}
				yuvToRgbaFilter.setSize(width, height);
			}

			if (null == beautyFilter)
			{
				beautyFilter = new BeautyFilter();
				if (!beautyFilter.init(width, height))
				{
					Log.e(TAG, "m_beautyFilter init failed!!, break init");
					return false;
				}
				beautyFilter.setBeautyLevel(beautyLevel);
				beautyFilter.setToneLevel(toneLevel);
				beautyFilter.setEyeLevel(eyeLevel);
				
				// Inside the handler this calls the outer setOverlayBitmap, which posts
				// MSG_SET_OVERLAY; the overlay filter, destroyed by releaseFilters, is rebuilt
				// when that message runs after the current one.
				setOverlayBitmap(overlayBitmap);
			}

			if (null == i420Filter)
			{
				i420Filter = new Rgba2I420Filter();
				if (!i420Filter.init())
				{
					Log.e(TAG, "m_rgba2I420Filter init failed!!, break init");
					return false;
				}
				i420Filter.setSize(width, height);
			}
			filterReady = true;
			Log.i(TAG, "come out initFilter");
			return true;
		}

		private void releaseFilters()
		{
			Log.i(TAG, "come into unInitFilter");

			if (null != yuvToRgbaFilter)
			{
				yuvToRgbaFilter.destroy();
				yuvToRgbaFilter = null;
			}

			if (null != beautyFilter)
			{
				beautyFilter.destroy();
				beautyFilter = null;
			}

			if (null != i420Filter)
			{
				i420Filter.destroy();
				i420Filter = null;
			}

			if (null != overlayFilter)
			{
				overlayFilter.destroy();
				overlayFilter = null;
			}

			filterReady = false;
			Log.i(TAG, "come out unInitFilter");
		}

		void readPixels(int width, int height, byte[] data)
		{
			NativeLoad.load();
			// An I420 frame is width*height*3/2 bytes; read as RGBA at 4 bytes per pixel that is
			// width by height*3/8 pixels, e.g. 640x480 gives 640x180 pixels, which is 460800
			// bytes.
			if (!NativeLoad.nativeGlReadPixsFromQueue(width, height * 3 / 8, data))
			{
				Log.d(TAG, "nativeGlReadPixsFromQueue Failed");
			}
		}

		private boolean initEgl(EglConfig conf)
		{
			Log.i(TAG, "come into InitEGL");
			int bufferNo = 1;
			// Tears down any earlier context and objects first, so initEgl can run again with a
			// new size; this also nulls the framebuffer and texture arrays.
			releaseEgl();
			width = conf.width;
			height = conf.height;
			glSurface = new EglSurface();
			renderer = new OffscreenSurface(glSurface, width, height, false);
			// The context must be current before any GL call below, including filter creation.
			renderer.makeCurrent();

			if (!initFilters(width, height, conf.yuvFormat))
			{
				Log.e(TAG, "initFilter failed!");
				return false;
			}

			// 准备encoding 和 push渲染的frameBuffer
			if (null == framebuffers)
			{
				framebuffers = new int[1];
			}
			else
			{
				GLES20.glDeleteFramebuffers(bufferNo, framebuffers, 0);
			}

			if (null == textures)
			{
				textures = new int[1];
			}
			else
			{
				GLES20.glDeleteTextures(bufferNo, textures, 0);
			}

			GLES20.glGenFramebuffers(bufferNo, framebuffers, 0);
			textures[0] = GlUtils.createTexture(width, height, GLES20.GL_RGBA, GLES20.GL_RGBA, textures);

			// Attaches the texture as colour target, then unbinds so later passes draw to the
			// default surface until renderFrame binds it again.
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
			GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textures[0], 0);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

			// Pixel buffer objects are only used on an ES 3.0 context; otherwise readback goes
			// through a single native queue call.
			if (3 == GlUtils.getGlVersion())
			{
				if (pboIds == null)
				{
					pboIds = new int[bufferNo];
				}
				else
				{
					Log.i(TAG, "m_pbo0 is not null, delete Buffers, and recreate");
					GLES30.glDeleteBuffers(bufferNo, pboIds, 0);
				}
				Log.i(TAG, "opengl es 3.0, use PBO");
				GlUtils.createPixelBuffers(width, height, pboIds);
			}

			Log.i(TAG, "come out InitEGL");

			return true;
		}


		void renderFrame() {
			int textureId;

			// Skipped with a log if init failed or EGL was released.
			if (filterReady && null != renderer) {
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

				if (null != yuvToRgbaFilter) {
					// -1 means no input texture; this pass draws from the YUV data set by
					// MSG_PUSH_YUV.
					textureId = yuvToRgbaFilter.onDrawFrame(-1);
				} else {
					textureId = -1;
				}

				// The beauty pass is bypassed when neither level is positive, passing the
				// converted texture straight on.
				if (beautyLevel > 0 || toneLevel > 0) {
					textureId = beautyFilter.onDrawFrame(textureId);
				}

				if (null != overlayFilter) {
					textureId = overlayFilter.onDrawFrame(textureId);
				}

				// The I420 pass writes into the offscreen framebuffer so the readback below sees
				// the packed output.
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
				i420Filter.renderToFramebuffer(textureId);

				if (3 == GlUtils.getGlVersion()) {
					// Rows are packed with no padding, so the byte count matches width*4 per row.
					GLES30.glPixelStorei(GLES30.GL_PACK_ALIGNMENT, 1);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
						GLES30.glReadBuffer(GLES30.GL_BACK);
					}
					// With the pack buffer bound, the native read fills the PBO, so null is passed
					// as its destination.
					GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIds[0]);
					NativeLoad.load();
					NativeLoad.nativeGlReadPixs(width, height * 3 / 8, null);
					ByteBuffer bb = null;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
						// Maps the same width*height*3/2 bytes the read produced; on a null
						// mapping the frame is not queued and the method returns.
						bb = (ByteBuffer) GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, width * height * 3 / 2, GLES30.GL_MAP_READ_BIT);
						if (bb == null) {
							Log.e(TAG, "glMapBufferRange is null");
							return;
						}
					}
					NativeLoad.load();
					NativeLoad.nativeGlMapBufferToQueue(width, height * 3 / 8, bb);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
						GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
					}
					GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
				} else {
					NativeLoad.load();
					// Without PBOs the native call reads and queues in one step, using the same
					// I420-as-RGBA size.
					NativeLoad.nativeGlReadPixsToQueue(width, height * 3/8);
				}

				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			} else {
				Log.e(TAG, "m_bFilterInitDone " + filterReady + " or mInputWindowSurface is null!");
			}

			return;
		}

		public boolean isEglReady()
		{
			return eglReady;
		}

		public void releaseEgl()
		{
			Log.i(TAG, "come into releaseEGL");
			// Filters go first, then GL objects while the context is still current, then the
			// surfaces that own the context.
			releaseFilters();
			eglReady = false;

			// Resets the outer frame flag so the first processFrame after a new init clears the
			// native queue.
			clearFrameFlag();

			if ((null != pboIds) && (pboIds[0] > 0))
			{
				GLES20.glDeleteBuffers(1, pboIds, 0);
				pboIds = null;
			}
			if (null != framebuffers)
			{
				GLES20.glDeleteFramebuffers(1, framebuffers, 0);
				framebuffers = null;
			}
			if (null != textures)
			{
				GLES20.glDeleteTextures(1, textures, 0);
				textures = null;
			}

			if (null != renderer)
			{
				renderer.release();
				renderer = null;
			}
			if (null != glSurface)
			{
				glSurface.release();
				glSurface = null;
			}

			NativeLoad.load();
			NativeLoad.nativeDeleteYuv2Yuv();

			Log.i(TAG, "come out releaseEGL");
		}

		@Override
		public void handleMessage(final Message msg)
		{
			super.handleMessage(msg);

			// only a successful init and a release wake up waiting threads
			boolean isMyMsg = false;
			switch (msg.what)
			{
				case MSG_PUSH_YUV: {
					// Data pushed before the filters exist is dropped.
					if (null != yuvToRgbaFilter)
					{
						yuvToRgbaFilter.setYuvData((byte[]) msg.obj);
					}
				}
				break;

				case MSG_INIT_EGL: {
					// On failure eglReady stays false, so processFrame keeps dropping frames.
					if (!initEgl((EglConfig) msg.obj))
					{
						Log.e(TAG, "initEGL Failed!");
					}
					else
					{
						Log.i(TAG, "initEGL sucessful");
						eglReady = true;
						isMyMsg = true;
					}
				}
				break;

				case MSG_RENDER: {
					renderFrame();
					break;
				}

				case MSG_RELEASE: {
					releaseEgl();
					// Wakes the thread blocked in release only after teardown is complete.
					sink.notifyDone();
					isMyMsg = true;
					break;
				}

				case MSG_SET_BEAUTY_LEVEL: {
					beautyLevel = msg.arg1;
					// All three setters are called so the filter holds every current level; -1
					// still updates the field, which turns off the beauty pass when tone is not
					// positive either, but it is not forwarded to the filter.
					if (beautyFilter != null && (beautyLevel != -1)) {
						beautyFilter.setBeautyLevel(beautyLevel);
						beautyFilter.setEyeLevel(eyeLevel);
						beautyFilter.setToneLevel(toneLevel);
					}
					break;
				}

				case MSG_SET_TONE_LEVEL: {
					toneLevel = msg.arg1;

					if (beautyFilter != null && (toneLevel != -1)) {
						beautyFilter.setBeautyLevel(beautyLevel);
						beautyFilter.setEyeLevel(eyeLevel);
						beautyFilter.setToneLevel(toneLevel);
					}
					break;
				}

				case MSG_SET_EYE_LEVEL: {

					eyeLevel = msg.arg1;
					// Unlike the other levels, eye level has no -1 check and does not decide
					// whether the beauty pass runs.
					if (beautyFilter != null) {
						beautyFilter.setEyeLevel(eyeLevel);
					}

					break;
				}

				case MSG_SET_OVERLAY: {
					overlayBitmap = (Bitmap) msg.obj;

					// Any existing overlay filter is destroyed first, so a null bitmap simply
					// removes the overlay.
					if (null != overlayFilter)
					{
						overlayFilter.destroy();
						overlayFilter = null;
					}

					if (null == overlayBitmap)
					{
						break;
					}
					else if (null == overlayFilter)
					{
						overlayFilter = new OverlayFilter(overlayBitmap);
						overlayFilter.init();
						overlayFilter.setFlipY(true);
						// Sized to the width and height stored by the last initEgl.
						overlayFilter.setSize(width, height);
					}
				}
				break;

				case MSG_SET_OVERLAY_ALPHA: {
					overlayAlpha = (float) ((double) msg.arg1 / 100);
					if (null != overlayFilter)
					{
						overlayFilter.setAlpha(overlayAlpha);
					}
				}
				break;

				default:
					break;
			}

			if (isMyMsg)
			{
				synchronized (this)
				{
					this.notify();
				}
			}
			return;
		}
	}
}
