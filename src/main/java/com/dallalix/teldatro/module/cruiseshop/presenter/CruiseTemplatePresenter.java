/*
 * Fetches the list of cruise templates for the view and, when one is chosen, fetches the shops
 * tied to that template id. The chosen template's code, id and shop list are posted on the default
 * EventBus as a SubscribeTemplateEvent. After that the view is told to open the edit screen for
 * mode 0 or the add screen for any other mode. A failed template list gives showLoadFailed, while
 * a failed shop lookup is left to the base callback. Exceptions from view calls are printed and
 * swallowed.
 */
package com.dallalix.teldatro.module.cruiseshop.presenter;

import android.app.Activity;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.SubscribeTemplateEvent;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseTemplateResult;
import com.dallalix.teldatro.module.cruiseshop.model.SubscribeEntity;
import com.dallalix.teldatro.module.cruiseshop.view2.CruiseTemplateView;
import com.dallalix.teldatro.networkApi.cruise.CruiseApiHolder;
import com.dallalix.teldatro.networkApi.cruise.CruiseRequest;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CruiseTemplatePresenter extends BasePresenter<CruiseTemplateView> {

    @Override
    public void initialize() {
    }

    public void loadTemplates(RequestContext requestContext) {
        // Sends one request and keeps no paging state in this presenter; the result is cast to the
        // template list.
        CruiseApiHolder.INSTANCE.getCruiseApi().getCheckTemplates(CruiseRequest.basicParams(requestContext, 0, 0), new LoadingCallback() {
            @Override
            public void onSuccess(Object o) {
                handleTemplates((List<CruiseTemplateResult>) o);
            }

            public void handleTemplates(List<CruiseTemplateResult> cruiseTemplateResultList) {
                // The base callback's onSuccess runs before the list reaches the view.
                super.onSuccess(cruiseTemplateResultList);
                try {
                    getView().showTemplates(cruiseTemplateResultList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // An error answer and a transport failure both end in the same showLoadFailed.
            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    getView().showLoadFailed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                try {
                    getView().showLoadFailed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void selectTemplate(Activity activity, RequestContext requestContext, String templateId, String templateCode, int mode) {
        // This callback is built with the activity and a loading text, unlike the one in
        // loadTemplates.
        CruiseApiHolder.INSTANCE.getCruiseApi().getParentViewShopByTemplateId(CruiseRequest.templateIdParams(requestContext, templateId), new LoadingCallback(activity, R.string.cruise_template_loading) {
            @Override
            protected void onSuccess(Object o) {
                handleSubscribeEntities((List<SubscribeEntity>) o);
            }

            protected void handleSubscribeEntities(List<SubscribeEntity> subscribeEntities) {
                super.onSuccess(subscribeEntities);
                // The event is posted first, so it goes out even when the view call below throws.
                EventBus.getDefault().post(new SubscribeTemplateEvent(1, templateCode, templateId, subscribeEntities));
                // Any value other than 0, not only 1, opens the add screen.
                if (mode == 0) {
                    //编辑模板
                    try {
                        getView().showEditTemplate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        getView().showAddTemplate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Errors on this lookup reach neither the view nor the EventBus.
            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);

            }
        });
    }
}
