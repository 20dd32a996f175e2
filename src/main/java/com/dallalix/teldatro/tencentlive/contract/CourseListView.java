/*
 * View contract for a screen that shows a list of courses and switches a loading indicator on or
 * off.
 */
package com.dallalix.teldatro.tencentlive.contract;

import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface CourseListView extends BaseView {
    void showCourses(List<CourseInfor> courses);
    void showLoading(boolean active);
}
