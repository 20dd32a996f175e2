/*
 * Three image callbacks: a camera request at a position, a single or multi size change flag, and
 * an image click with list, view, id and start position.
 */
package com.dallalix.teldatro.callback;

import android.support.annotation.Nullable;
import android.view.View;

import com.dallalix.teldatro.model.handover.PicBo;

import java.util.List;

public interface HandoverImageListener {
    public void onCameraRequest(int pos);
    public void OnImageSizeChange(boolean isMulti);
    public void onImageClicked(List<PicBo> picBos, int pos, View view,int viewId, @Nullable int startPos);
}
