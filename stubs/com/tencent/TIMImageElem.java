// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): an image element; once sent it
// lists the stored sizes (original, thumbnail, large), all kept as the local file.
package com.tencent;

import android.graphics.BitmapFactory;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private final ArrayList<TIMImage> imageList = new ArrayList<>();

    public TIMImageElem() {
        type = TIMElemType.Image;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }

    @Override
    void onSent() {
        if (!imageList.isEmpty()) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        String uuid = newUuid();
        // All three sizes get the original's width, height and path, whereas the real service
        // stores scaled-down thumbnail and large copies.
        imageList.add(new TIMImage(TIMImageType.Original, uuid + "_original", path, Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0)));
        imageList.add(new TIMImage(TIMImageType.Thumb, uuid + "_thumb", path, Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0)));
        imageList.add(new TIMImage(TIMImageType.Large, uuid + "_large", path, Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0)));
    }
}
