/*
 * A screen implements this so its presenter can report request progress and user picks without
 * knowing the screen's class.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * View of UserInfoPresenter: request state 0 loading / 1 done (with the data) / 2 failed, the picked names, and the end of loading.
 */
public interface ActionResultView extends BaseView {

    /**
     * eventType takes the state codes above, and object holds the data in the done state.
     */
    void onResult(int eventType, Object object);

    void onNamesSelected(String datetimeString, String names);

    void hideLoading();
}
