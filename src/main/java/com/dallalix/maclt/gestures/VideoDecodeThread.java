/*
 * Background loop that pulls decoded frames from the native SDK, turns them into a bitmap and
 * hands each one to the owning GLTextureView. It reads from a live channel when sourceType is 2
 * and from a file path for any other value. When hardware decoding is off, frames are copied
 * straight into an RGB_565 bitmap; when it is on, YuvConverter converts them. A conversion failure
 * switches the thread to the direct copy for the rest of its life. The loop runs until requestStop
 * and pauses 3 ms on each normal pass.
 */
package com.dallalix.maclt.gestures;

import android.content.Context;
import android.graphics.Bitmap;

import com.dallalix.maclt.sdk.ntv.MacSdk;
import com.teldatro.framework.utils.PrefsHelper;

import java.nio.ByteBuffer;

public class VideoDecodeThread extends Thread
{
    /**
     * Starting size. It sizes the first frame buffer and is replaced by the first real frame size.
     */
    private int width = 4000;
    private int height = 2000;

    private byte[] frameData;

    private Bitmap bitmap;

    private boolean stopped = false;

    private int hwDecode;

    private byte channel;

    private int sourceType;

    private GLTextureView textureView;

    private String filePath;
    
    private Context context;

    public VideoDecodeThread(Context context, byte channel, int sourceType, String filePath, GLTextureView textureView)
    {
        this.context = context;
        this.channel = channel;
        this.sourceType = sourceType;
        this.filePath = filePath;
        this.textureView = textureView;
        // Read from app preferences, defaulting to enabled. Only the live-channel call receives
        // it.
        hwDecode = (Boolean) PrefsHelper.getInstance("TELDATRO_APP.prefs").getValue(context, "hardware_decoding", true) ? 1 : 0;
    }

    @Override
    public synchronized void run()
    {
        try
        {
            int[] frameSize = new int[2];
            boolean getFrame = false;

            while (!stopped)
            {
                if (frameData == null)
                {
                    // Allocated once, at one and a half bytes per pixel: 12,000,000 bytes for the
                    // starting 4000 by 2000.
                    frameData = new byte[(width * height * 3 / 2)];
                }

                if (stopped)
                    break;

                if (sourceType == 2)
                {
                    getFrame = MacSdk.CsGetVidFrame(channel, frameSize, frameData, hwDecode);
                }
                else
                {
                    int[] index = new int[2];
                    getFrame = MacSdk.CsGetFlvVideo(filePath, frameSize, frameData, index);
                }

                // A zero dimension means no frame. The continue skips the sleep and polls again at
                // once.
                if (frameSize[0] == 0 || frameSize[1] == 0)
                    continue;

                // A frame whose size differs from the stored one only updates width and height and
                // is not drawn. For example, a first frame of 1920 by 1080 is dropped, and the
                // next frame at that size is shown.
                if (getFrame && !updateSize(frameSize[0], frameSize[1]))
                {
                    if (hwDecode == 0)
                    {
                        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height)
                            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

                        // copyPixelsFromBuffer reads from the buffer's current position, so the
                        // buffer is rewound to the start.
                        ByteBuffer bb = ByteBuffer.wrap(frameData);
                        bb.rewind();

                        if (bitmap != null)
                        {
                            bitmap.copyPixelsFromBuffer(bb);
                            textureView.drawFrame(bitmap);
                        }
                    }
                    else if (hwDecode == 1)
                    {
                        // Fall back to software decoding when hardware conversion fails
                        try
                        {
                            bitmap = com.oblaria.ffmpeglib.converter.YuvConverter.getInstance(context.getApplicationContext()).convertToBitmap(frameData, bitmap, width, height);
                            if (bitmap != null) {
                                textureView.drawFrame(bitmap);
                            } else {
                                hwDecode = 0;
                                // Two bytes per pixel, the amount an RGB_565 bitmap copies from
                                // the buffer.
                                frameData = new byte[(width * height * 2)];
                                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                            hwDecode = 0;
                            frameData = new byte[(width * height * 2)];
                            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                        }
                    }
                }

                try
                {
                    Thread.sleep(3);
                }
                catch (InterruptedException ex)
                {
                    ex.printStackTrace();
                }
            }

            // Only sourceType 1 tells the SDK that the file read is finished.
            if (sourceType == 1)
            	MacSdk.CsConfirmFlvGetVideoFinish(filePath);
            if (bitmap != null)
            {
                bitmap.recycle();
                bitmap = null;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private boolean updateSize(int w, int h)
    {
        if (width == w && height == h)
            return false;

        width = w;
        height = h;
        return true;
    }
    
    public void requestStop()
    {
        stopped = true;
    }

}
