/*
 * onResult carries the service list's state code. onNamesSelected pairs an IM identifier with the
 * name resolved for it.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * Customer service list (0 loading / 1 done / 2 failed) and the IM names it resolves.
 */
public interface ResultCallbackView extends BaseView {

    void onResult(int requestId, Object result);

    void onNamesSelected(String identify, String name);
}
