/*
 * CruiseAddSubscribePresenter fills it with the fetched subscription detail, the result text of a
 * save, and error texts.
 */
package com.dallalix.teldatro.module.cruiseshop.view2;

import com.dallalix.teldatro.result.CruiseSelectSubscribeBean;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface CruiseAddSubscribeView extends BaseView {

    void showSubscribe(CruiseSelectSubscribeBean bean);

    void showSubmitResult(String result);

    void showError(String msg);

}
