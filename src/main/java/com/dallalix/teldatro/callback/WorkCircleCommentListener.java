/*
 * Six comment callbacks. They deliver a name list with a position and view, a date string with a
 * time range and total and passed counts, an index, and a text. The last two deliver images with
 * the clicked view, and the WorkCircleCommentView itself.
 */
package com.dallalix.teldatro.callback;

import android.view.View;

import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleCommentView;

import java.util.List;

public interface WorkCircleCommentListener {
    public void onCommentNames(List<String> names,int position,View view);
    public void onCommentRange(String sourceDate,int startTime,int endTime,int totalTimes,int passedTimes);
    public void onCommentIndex(int position);
    public void onCommentText(String text);
    public void onCommentImages(List<PicBo> pics,int pos,View clickView);
    public void onCommentView(WorkCircleCommentView commentView);
}
