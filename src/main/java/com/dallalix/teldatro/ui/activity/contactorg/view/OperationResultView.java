/*
 * Besides onResult, failures have a call of their own, onError. flag in both takes the state
 * codes.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * Two requests with the 0 loading / 1 done / 2 failed states, reported through onResult and onError.
 */
public interface OperationResultView extends BaseView {

    void onResult(int flag, Object object);

    void onError(int flag, Object object);
}
