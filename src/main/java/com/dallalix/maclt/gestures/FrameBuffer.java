/*
 * Holds the shared byte array and bitmap that VideoRenderThread fills and draws from.
 */
package com.dallalix.maclt.gestures;

import android.graphics.Bitmap;

public class FrameBuffer {
    private byte[] data;
    private Bitmap bitmap;

    public byte[] getData() {
        return data;
    }

    /**
     * A null argument is ignored, so this setter never clears an existing array.
     */
    public void setData(byte[] data) {
        if (data != null) {
            this.data = data;
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
