/*
 * Pages through report subscription tasks and deletes single tasks, sending results to the list
 * view. loadSubscribes either resets pageIndex to 0 or advances it before requesting pageSize
 * items, so the counter is state shared across calls and its callbacks. Failures go through
 * showLoadError, which shows a generic message.
 */
package com.dallalix.teldatro.module.cruiseshop.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.view.CruiseSubscribeListView;
import com.dallalix.teldatro.networkApi.cruise.CruiseApiHolder;
import com.dallalix.teldatro.networkApi.cruise.CruiseRequest;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.result.CruiseDeleteSubscribeBean;
import com.dallalix.teldatro.result.CruiseSubscribeListBean;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

public class CruiseSubscribePresenter extends BasePresenter<CruiseSubscribeListView> {
    /**
     * pageIndex starts at 0 and advances by one per non-clearing load. It is rolled back when
     * such a request fails, so a retry fetches that page again.
     */
    private Integer pageIndex = 0;
    /**
     * Each request asks for 10 items.
     */
    private Integer pageSize = 10;



    @Override
    public void initialize() {

    }

    /**
     * 删除
     */
    public void deleteSubscribe(RequestContext requestContext,
                                String taskId,
                                int messageId){

        // The messageId is not sent to the server; it is only handed back to the view on success.
        // Server errors show the generic load error, and transport failures run only the base
        // callback.
        CruiseApiHolder.INSTANCE.getCruiseApi()
                .deleteReportSubscriptionTask(CruiseRequest.taskIdParams(requestContext, taskId),
                        new LoadingCallback<CruiseDeleteSubscribeBean>() {
                            @Override
                            protected void onSuccess(CruiseDeleteSubscribeBean response) {
                                super.onSuccess(response);
                                try {
                                    getView().onDeleteSuccess(messageId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            protected void onSuccessError(String errorCode, String errorMessage) {
                                super.onSuccessError(errorCode, errorMessage);
                                showLoadError();
                            }
                        });
    }

    /**
     * A clearing load resets to page 0; otherwise the counter moves forward first. For example,
     * clear gives 0 and two more loads give 1 and 2; if page 2 fails the counter drops back to 1,
     * so the next load asks for 2 again.
     */
    public void loadSubscribes(RequestContext requestContext, boolean clear) {
        if (clear) {
            this.pageIndex = 0;
        } else {
            this.pageIndex++;
        }

        CruiseApiHolder.INSTANCE.getCruiseApi()
                .querySubscriptionTasks(CruiseRequest.pageParams(requestContext, pageIndex, pageSize), new LoadingCallback<List<CruiseSubscribeListBean>>() {
                    @Override
                    protected void onSuccess(List<CruiseSubscribeListBean> response) {
                        super.onSuccess(response);
                        try {
                            getView().onSubscribesLoaded(response, clear);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception thrown by the view shows the load error, but the page
                            // counter keeps its advanced value.
                            showLoadError();
                        }
                    }

                    @Override
                    protected void onSuccessError(String errorCode, String errorMessage) {
                        super.onSuccessError(errorCode, errorMessage);
                        // Clearing loads are not rolled back, since they already sit at page 0.
                        if (!clear) pageIndex--;
                        showLoadError();
                    }

                    @Override
                    public void onFailure(int statusCode, String content) {
                        super.onFailure(statusCode, content);
                        if (!clear) pageIndex--;
                        showLoadError();
                    }
                });
    }

    /**
     * Any exception from getView, getContext or the view call is dropped, so reporting an error
     * cannot throw into the callers.
     */
    private void showLoadError() {
        try {
            getView().onLoadError(getContext().getString(R.string.get_data_exception));
        } catch (Exception ex) {

        }
    }
}
