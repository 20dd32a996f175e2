/*
 * The total count arrives through onIndex, apart from the state codes sent through onResult.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * Sign records with the 0 loading / 1 done / 2 failed states and the total count.
 */
public interface IndexResultView extends BaseView {

    void onResult(int flag, Object object);

    void onIndex(int total);
}
