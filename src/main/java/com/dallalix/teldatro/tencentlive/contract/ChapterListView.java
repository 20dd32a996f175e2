/*
 * View contract for a screen that shows a list of training chapters and is told when loading
 * completes.
 */
package com.dallalix.teldatro.tencentlive.contract;

import com.dallalix.teldatro.tencentlive.model.TrainChapterBean;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface ChapterListView extends BaseView {

    void showChapters(List<TrainChapterBean> chapters);

    void onLoadComplete();
}
