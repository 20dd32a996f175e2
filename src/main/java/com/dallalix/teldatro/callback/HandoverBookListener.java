/*
 * Twelve callbacks for a handover book. They report a day range, a user list, dialog models with a
 * code, and images with a history flag and the clicked view. Others carry an action with its
 * position, HandoverBookBo and edit and request codes, a book alone or with a click id, and a
 * text. The rest give an index, a count, a total and passed count pair, and a toggle with order,
 * visibility and history type.
 */
package com.dallalix.teldatro.callback;

import android.view.View;

import com.dallalix.teldatro.model.handover.HandoverBookBo;
import com.dallalix.teldatro.model.handover.HandoverBookDialogModel;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.model.handover.UserBo;

import java.util.List;

public interface HandoverBookListener {
    public void onBookRange(int currentStartDay,int currentEndDay);
    public void onBookUsers(List<UserBo> users);
    public void onBookDialogs(List<HandoverBookDialogModel> models,int code);
    public void onBookImages(List<PicBo> pics,int pos,boolean isHistory,View clickView);
    public void onBookAction(String action, int position, HandoverBookBo handoverBookBo, int editPos, int KEditType, int requestType);
    public void onBook(HandoverBookBo handoverBookBo);
    public void onBookAt(HandoverBookBo handoverBookBo,int clickId);
    public void onBookText(String text);
    public void onBookIndex(int position);
    public void onBookCount(int countTemp);
    public void onBookCountRange(int userCountTotal,int passedCount);
    public void onBookToggle(boolean desc,int itemVis,int historyType);
}
