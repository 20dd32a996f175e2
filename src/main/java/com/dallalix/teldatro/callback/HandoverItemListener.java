/*
 * Five item callbacks, each with the item position. Delete, camera and calendar taps carry a
 * request code, image clicks carry the PicBo list, and the at-person action carries removal and
 * edit flags.
 */
package com.dallalix.teldatro.callback;

import android.view.View;

import com.dallalix.teldatro.model.handover.PicBo;

import java.util.List;

public interface HandoverItemListener {
    public void OnDeleteClick(int pos, View view,int requestCode);
    public void OnCameraClick(int pos,int requestCode);
    public void OnCalendarClick(int pos, View view,int requestCode);
    public void OnImageClicked(List<PicBo> picBos, int pos, View view,int viewId);
    public void OnAtPersonClick(int pos,boolean isRefRemove,int requestCode,boolean isAtEdit);
}
