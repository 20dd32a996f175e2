/*
 * Each request reports through its own method, so the list and the reminder never share a flag.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * Two requests with the 0 loading / 1 done / 2 failed states: the list (onResult) and the shop-owner reminder (onNotifyResult).
 */
public interface DualCallbackView extends BaseView {

    /**
     * flag takes the state codes, and object holds the list data when done.
     */
    void onResult(int flag, Object object);

    void onNotifyResult(int flag, Object object);
}
