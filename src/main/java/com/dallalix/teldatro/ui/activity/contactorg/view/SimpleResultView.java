/*
 * requestType takes the state code, and object holds the data when done.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * One request with the 0 loading / 1 done (with the data) / 2 failed states.
 */
public interface SimpleResultView extends BaseView {

    void onResult(int requestType, Object object);
}
