/*
 * Image click callback passing an int, the PicBo list and the view.
 */
package com.dallalix.teldatro.callback;

import android.view.View;

import com.dallalix.teldatro.model.handover.PicBo;

import java.util.List;

public interface ImageClickListener  {
    public void OnImageClicked(int dis, List<PicBo> picBos, View view);
}
