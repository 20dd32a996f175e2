/*
 * Callbacks that take either a loaded share-info result or an error message.
 */
package com.dallalix.teldatro.module.cruiseshop.view;

import com.dallalix.teldatro.result.ShareInfoResult;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface CruiseShareInfoView extends BaseView {

    void onShareInfoLoaded(ShareInfoResult result);

    void onShareInfoError(String msg);
}
