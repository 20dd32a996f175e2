/*
 * Two image callbacks: a click with view and position, and a delete that passes the image view and
 * its PicBo.
 */
package com.dallalix.teldatro.callback;

import android.view.View;

import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleImageView;

public interface WorkCircleImageListener {
    public void OnClicked(View view, int position);
    public void OnDelete(WorkCircleImageView workCircleImageView, PicBo picBo);
}
