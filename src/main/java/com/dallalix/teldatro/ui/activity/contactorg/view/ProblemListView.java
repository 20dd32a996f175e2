/*
 * The three lists share one shape of call: the page data, a refresh flag and a count. A failure
 * comes through showError as a text instead of a list.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.model.BrandModel;
import com.dallalix.teldatro.model.ProblemImageModel;
import com.dallalix.teldatro.model.ProblemModel;

import java.util.List;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * Q&A lists: brands, problems and problem images page by page, or an error text.
 */
public interface ProblemListView extends BaseView {

    /**
     * isRefresh and count come with every page, as in the two calls below.
     */
    void showBrands(List<BrandModel> data, boolean isRefresh, int count);

    void showProblems(List<ProblemModel> data, boolean isRefresh, int count);

    void showProblemImages(List<ProblemImageModel> data, boolean isRefresh, int count);

    void showError(String msg);
}
