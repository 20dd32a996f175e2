/*
 * onResult reports the state alone. onResultWithCode adds the total count when the list arrives.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * Device status list: states 0 loading / 1 done / 2 failed, onResultWithCode also carries the total count.
 */
public interface IndexedResultView extends BaseView {

    void onResult(int flag, Object object);

    void onResultWithCode(int flag, Object object, int totalCount);
}
