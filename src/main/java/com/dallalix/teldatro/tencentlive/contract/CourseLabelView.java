/*
 * View contract for a screen showing second-level labels and a course list, with a flag for
 * load-more results and a loading state switch.
 */
package com.dallalix.teldatro.tencentlive.contract;

import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.tencentlive.model.TrainSecondLabelsBean;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface CourseLabelView extends BaseView {
    void showSecondLabels(List<TrainSecondLabelsBean> labelList);
    void showCourses(List<CourseInfor> courses, boolean isLoadMore);
    void showLoading(boolean active);
}
