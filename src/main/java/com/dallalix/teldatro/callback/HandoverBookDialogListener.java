/*
 * Four callbacks: a start and end range with total and passed counts, a HandoverBookDialogModel
 * list with a position, a bare index, and a PicBo list with a position and the clicked View.
 */
package com.dallalix.teldatro.callback;

import android.view.View;

import com.dallalix.teldatro.model.handover.HandoverBookDialogModel;
import com.dallalix.teldatro.model.handover.PicBo;

import java.util.List;

public interface HandoverBookDialogListener {
    public void onDialogRange(int startTime,int endTime,int totalTimes,int passedTimes);
    public void onDialogModels(List<HandoverBookDialogModel> models,int position);
    public void onDialogIndex(int position);
    public void onDialogImages(List<PicBo> pics,int pos,View clickView);
}
