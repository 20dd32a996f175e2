/*
 * View that shows video frames, drawn as bitmaps onto its own surface. startDecoding creates and
 * starts a VideoDecodeThread, which calls drawFrame from its own thread for each frame.
 * stopDecoding and stopAndClear only ask that thread to stop at its next loop check, and
 * stopAndClear also wipes the surface. The view registers itself as its own SurfaceTextureListener
 * but does no work in those callbacks.
 */
package com.dallalix.maclt.gestures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener
{
    private Bitmap lastFrame = null;

    protected VideoDecodeThread decodeThread;

    boolean paused = false;
    static final String TAG = "GLTextureView" ;
    private Paint paint;
    private Rect srcRect;
    private Rect dstRect;

    public GLTextureView(Context context)
    {
        super(context);
        init();
    }

    public GLTextureView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public GLTextureView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        srcRect = new Rect();
        dstRect = new Rect();
        setSurfaceTextureListener(this);
    }

    public void reattachListener() {
        setSurfaceTextureListener(this);
    }

    /**
     * Restores an identity transform and full opacity.
     */
    public void resetTransform() {
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.postScale(1,1);
        setTransform(matrix);
        setAlpha(1);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture arg0, int arg1, int arg2)
    {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture arg0)
    {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture arg0, int arg1, int arg2)
    {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture arg0)
    {
    }

    /**
     * Each call builds a new thread bound to this view. The channel is narrowed to a byte, and any
     * failure is only printed.
     */
    public synchronized void startDecoding(final int channel, final int sourceType, final String filePath)
    {
        try
        {
            decodeThread = new VideoDecodeThread(getContext().getApplicationContext(), (byte) channel, sourceType, filePath, this);
            decodeThread.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public synchronized void stopAndClear() {
    	
        if (decodeThread != null)
        {
            decodeThread.requestStop();
        }
        
        clearCanvas();
    }
    
    public synchronized void stopDecoding()
    {
        if (decodeThread != null)
        {
            decodeThread.requestStop();
        }
    }

    public void clearCanvas()
    {
        try {
            // lockCanvas gives null when no surface is available, and the resulting exception is
            // caught and printed.
            Canvas canvas = lockCanvas();
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停更新画面
     */
    public void pause()
    {
        paused = true ;
    }

    /**
     * 恢复更新画面
     */
    public void resume()
    {
        paused = false ;
    }

    protected void drawFrame(Bitmap bitmap)
    {
        if (bitmap == null)
            return ;
        // Kept so that the bitmap can be recycled when the view leaves the window.
        lastFrame = bitmap;
        Canvas canvas = lockCanvas();
        // A null canvas means there is no surface yet, so the frame is dropped.
        if (canvas != null) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);

            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Fills the view width and scales the height to keep the aspect ratio, using integer
            // math. A 1920 by 1080 bitmap in a 1080-wide view gives 1080 by 607, anchored at the
            // top left.
            dstRect.set(0, 0, getWidth() * 1, bitmap.getHeight() * getWidth() / bitmap.getWidth() * 1);
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);

            unlockCanvasAndPost(canvas) ;
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lastFrame != null) {
            lastFrame.recycle();
            lastFrame=null;
        }
    }
}
