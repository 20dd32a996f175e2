/*
 * Drives the template chooser through two requests. loadTemplates fetches the templates and passes
 * them to the view, reporting server-side and transport errors through the same showError.
 * subscribe fetches the shops of one template, posts them on EventBus in a SubscribeHolder, and
 * then tells the view which kind of action finished. Every call on the view is wrapped, so an
 * exception from getView() or from the view is printed instead of leaving the network callback.
 */
package com.dallalix.teldatro.module.cruiseshop.presenter;

import android.app.Activity;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.SubscribeHolder;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseTemplateResult;
import com.dallalix.teldatro.module.cruiseshop.model.SubscribeEntity;
import com.dallalix.teldatro.module.cruiseshop.view.CruiseChooseTemplateView;
import com.dallalix.teldatro.networkApi.cruise.CruiseApiHolder;
import com.dallalix.teldatro.networkApi.cruise.CruiseRequest;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Loads the cruise templates to choose from and subscribes the chosen one: its shops are loaded
 * and handed to the patrol (CruiseShopChangeFragment) in a SubscribeHolder: type 1, the template's
 * id and name.
 */
public class CruiseChooseTemplatePresenter extends BasePresenter<CruiseChooseTemplateView> {

    @Override
    public void initialize() {
    }

    public void loadTemplates(RequestContext requestContext) {
        // The untyped LoadingCallback hands the result over as Object. A result that is not a list
        // fails the cast inside the try and is only printed; a wrong element type is not detected
        // here.
        CruiseApiHolder.INSTANCE.getCruiseApi().getCheckTemplates(CruiseRequest.basicParams(requestContext, 0, 0), new LoadingCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                try {
                    getView().showTemplates((List<CruiseTemplateResult>) o);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                showError();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                showError();
            }

            private void showError() {
                try {
                    getView().showError();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * type 0: the template was subscribed by a tap (the view shows a confirmation); any other
     * type: it was saved with the save button (the view closes).
     */
    public void subscribe(Activity activity, RequestContext requestContext, final String templateId, final String templateName, final int type) {
        // Only success is handled here; a server-side or transport error gives the view no
        // callback from this method.
        CruiseApiHolder.INSTANCE.getCruiseApi().getParentViewShopByTemplateId(CruiseRequest.templateIdParams(requestContext, templateId), new LoadingCallback(activity, R.string.cruise_template_loading) {
            @Override
            protected void onSuccess(Object o) {
                super.onSuccess(o);
                // The holder is posted before the view is told, so subscribers receive the shops
                // even if the view call throws.
                SubscribeHolder holder = new SubscribeHolder();
                holder.setId(1);
                holder.setCode(templateId);
                holder.setName(templateName);
                // Unchecked cast: the element type is not verified here.
                holder.setSubscribes((List<SubscribeEntity>) o);
                EventBus.getDefault().post(holder);
                try {
                    if (type == 0) {
                        getView().onSubscribeSuccess();
                    } else {
                        getView().onSaveSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
