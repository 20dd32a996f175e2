/*
 * Background loop like VideoDecodeThread, but without hardware decoding. It fills the byte array
 * of a shared FrameBuffer from the native SDK, copies it into that buffer's RGB_565 bitmap and
 * passes the bitmap to the GLTextureView to draw. It reads the live channel when sourceType is 2
 * and a file path otherwise. It logs each step and stops on the next pass after requestStop.
 */
package com.dallalix.maclt.gestures;

import android.graphics.Bitmap;

import com.dallalix.maclt.sdk.ntv.MacSdk;
import com.teldatro.framework.utils.Logger;

import java.nio.ByteBuffer;

public class VideoRenderThread extends Thread
{
    /**
     * These values only size the first data array; updateBitmapSize then tracks the real frame
     * size.
     */
    private int frameWidth = 1920;
    private int frameHeight = 1080;
    private String tag = "TextureRendererThread";
    private FrameBuffer frameBuffer;
    private boolean stopped = false;
    private byte channel;
    private int sourceType;
    private String filePath;
    private GLTextureView textureView;

    public VideoRenderThread(byte channel, int sourceType, String filePath, FrameBuffer frameBuffer, GLTextureView textureView)
    {
        this.frameBuffer = frameBuffer;
        this.channel = channel;
        this.sourceType = sourceType;
        this.filePath = filePath;
        this.textureView = textureView;
    }

    @Override
    public synchronized void run()
    {
        int[] frameSize = new int[2];
        boolean getFrame = false;
        Logger.log(tag, "*****CsGetVideo " + sourceType + "start");
        while (!stopped)
        {
            if (frameBuffer.getData() == null)
            {
                // Two bytes per pixel, the RGB_565 layout: 4,147,200 bytes at 1920 by 1080.
                frameBuffer.setData(new byte[(frameWidth * frameHeight * 2)]);
            }

            if (stopped)
                break;
            
            if (sourceType == 2)
            {
                Logger.log(tag, "*****startCsGetVidFrame");
                // Passes 0 where VideoDecodeThread passes its hardware flag, so the direct-copy
                // path is always used.
                getFrame = MacSdk.CsGetVidFrame(channel, frameSize, frameBuffer.getData(), 0);
                if (getFrame)
                {
                    Logger.log(tag, "*****startCsGetVidFrame suc width" + frameSize[0] + "  height" + frameSize[1]);
                }
            }
            else
            {
                int[] index = new int[2];
                String path = filePath;
                try
                {
                    getFrame = MacSdk.CsGetFlvVideo(path, frameSize, frameBuffer.getData(), index);
                }
                catch (ArrayIndexOutOfBoundsException ex)
                {
                    ex.printStackTrace();
                    getFrame = false;
                }
            }

            if (frameSize[0] == 0 || frameSize[1] == 0)
                continue;

            if (getFrame)
            {
                // Unlike VideoDecodeThread, a size change rebuilds the bitmap and the same frame
                // is still drawn.
                updateBitmapSize(frameSize[0], frameSize[1]);

                ByteBuffer bb = ByteBuffer.wrap(frameBuffer.getData());
                bb.rewind();
                if (frameBuffer.getBitmap() != null)
                    frameBuffer.getBitmap().copyPixelsFromBuffer(bb);
                textureView.drawFrame(frameBuffer.getBitmap());
            }

            try
            {
                Thread.sleep(3);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        // Only sourceType 1 reports to the SDK that the file read is finished.
        if (sourceType == 1)
        {
            Logger.log(tag, "*****CsGetVideo " + sourceType + " CsConfirmFlvGetVideoFinish");
            MacSdk.CsConfirmFlvGetVideoFinish(filePath);
        }
    }

    /**
     * Creates a new bitmap when none exists or the size changed, and records the new size. It
     * returns true only in those cases.
     */
    private boolean updateBitmapSize(int width, int height)
    {
        if (frameBuffer.getBitmap() == null)
        {
            frameBuffer.setBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565));
            frameWidth = width;
            frameHeight = height;
            return true;
        }
        else
        {
            if (frameWidth != width || frameHeight != height)
            {
                frameBuffer.setBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565));
                frameWidth = width;
                frameHeight = height;
                return true;
            }
        }
        return false;
    }

    public void requestStop()
    {
        this.stopped = true;
    }

}
