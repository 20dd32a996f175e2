/*
 * Represents a chat message that carries one image. When sending from a local path, it attaches
 * either the original or a down-scaled copy written first, and keeps the image element at index 0.
 * Display uses the thumbnail the SDK lists once the message is sent, downloading it into the app's
 * file directory, and otherwise decodes the local file. save downloads the original.
 */
package com.dallalix.teldatro.model.conversation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.adapter.ChatMessageAdapter;
import com.dallalix.teldatro.util.FileDirectory;
import com.tencent.TIMCallBack;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;

/**
 * 图片消息
 */
public class ImageMessage extends Message {

    private static final String TAG = "ImageMessage";

    /** Longest side of an image sent compressed (not as the original). */
    private static final int MAX_SIDE = 1280;

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * @param path  the local image
     * @param isOri true to send the original file, false to send a copy scaled down to at most
     *              MAX_SIDE pixels on its longest side
     */
    public ImageMessage(String path, boolean isOri) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(isOri ? path : compressed(path));
        message.addElement(elem);
    }

    /**
     * Reads only the image bounds first, then doubles the sample size until the longest side
     * divided by it is at most MAX_SIDE. For example, 4000x3000 tries 4000, 2000 and 1000, so
     * sample is 4 and the copy is about 1000x750. Because the division is integer, a side of 2560
     * gives 1280 at sample 2, which already fits. If the bounds cannot be read, the decode fails
     * or the save fails, the original path is used.
     */
    private static String compressed(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // An image already within MAX_SIDE is sent as it is, without writing a copy.
        if (sample == 1) {
            return path;
        }
        BitmapFactory.Options scaled = new BitmapFactory.Options();
        scaled.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, scaled);
        if (bitmap == null) {
            return path;
        }
        // The copy's name is built from the current millisecond time, and a null result from
        // saveBitmap falls back to the original file.
        String out = FileDirectory.saveBitmap(bitmap, "img_" + System.currentTimeMillis());
        return out == null ? path : out;
    }

    private TIMImageElem elem() {
        return (TIMImageElem) message.getElement(0);
    }

    /** The stored image of the given kind once sent, or null. */
    private TIMImage image(TIMImageType type) {
        // Returns the first entry of the requested type in the element's image list.
        for (TIMImage image : elem().getImageList()) {
            if (image.getType() == type) {
                return image;
            }
        }
        return null;
    }

    @Override
    public void showMessage(ChatMessageAdapter.MessageViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        final ImageView imageView = new ImageView(BaseApplication.getAppContext());
        TIMImage thumb = image(TIMImageType.Thumb);
        // With no thumbnail entry, the local file is decoded at full size.
        if (thumb == null) {
            Bitmap bitmap = BitmapFactory.decodeFile(elem().getPath());
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            // The thumbnail is downloaded to a file named after its uuid and decoded in the
            // callback. Because clearView removes the views of a reused row, a callback that
            // arrives late only sets the bitmap on a view that is no longer shown.
            final String path = FileDirectory.getPath(thumb.getUuid() + "_thumb.jpg");
            thumb.getImage(path, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Log.e(TAG, "get thumb image failed. code: " + i + " errmsg: " + s);
                }

                @Override
                public void onSuccess() {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });
        }
        initBubbleView(viewHolder);
        getBubbleView(viewHolder).addView(imageView);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return getSenderName() + BaseApplication.getAppContext().getString(R.string.summary_image);
    }

    @Override
    public void copy() {

    }

    /** Stores the original image in the app's file directory under its id. */
    @Override
    public void save() {
        // Only the original is saved; without one, such as on a message not yet sent, nothing
        // happens.
        TIMImage original = image(TIMImageType.Original);
        if (original == null) {
            return;
        }
        original.getImage(FileDirectory.getPath(original.getUuid() + ".jpg"), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // A failure is only logged.
                Log.e(TAG, "save image failed. code: " + i + " errmsg: " + s);
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
