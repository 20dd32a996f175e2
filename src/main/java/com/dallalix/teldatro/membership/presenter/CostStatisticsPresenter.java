/*
 * Fetches two kinds of member spending data over VipApi and pushes them to a CostStatisticsView:
 * one recent purchase record and a short list of cost statistics. Each load method starts one
 * asynchronous request with a LoadingCallback. Its success hook casts the payload and hands it to
 * a typed helper, which runs the base success handling before it touches the view. Server-reported
 * errors and transport failures go to different view methods. Every view call sits in a try block,
 * so exceptions are printed and dropped rather than thrown out of the callback.
 */
package com.dallalix.teldatro.membership.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.CostStatisticsJsonModel;
import com.dallalix.teldatro.membership.model.PosModelJsonModel;
import com.dallalix.teldatro.membership.view.CostStatisticsView;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

import static com.dallalix.teldatro.networkApi.request.VipApiParams.vipCount;
import static com.dallalix.teldatro.networkApi.request.VipApiParams.vipPageQuery;

/**
 * 消费统计的P
 */

public class CostStatisticsPresenter extends BasePresenter<CostStatisticsView> {
    // 获取最近消费
    public void loadLastCommodity(RequestContext requestContext, Integer vipId) {
        VipApi.getInstance().getFaceTicketByPage(vipPageQuery(requestContext, 1, 1, null, vipId), new LoadingCallback() {
            @Override
            public void onSuccess(Object o) {
                onLastCommodityLoaded((PosModelJsonModel) o);
            }

            public void onLastCommodityLoaded(PosModelJsonModel presenter) {
                super.onSuccess(presenter);
                try {
                    getView().showPosModel(presenter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    // A server-side error shows a fixed localized resource string instead of the
                    // server's message, while the failure path below forwards the message text as
                    // received.
                    getView().showError(getContext().getString(R.string.member_ship_customer_load_last_commodity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                try {
                    getView().showWarning(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 获取消费统计
    public void loadCostStatistics(RequestContext requestContext, Integer vipId, Integer memberType) {
        VipApi.getInstance().getCostStatisticsByVipId(vipCount(requestContext, vipId, memberType), new LoadingCallback() {
            @Override
            public void onSuccess(Object o) {
                // The cast to a generic List is unchecked, so element types are not verified here;
                // elements are first read as CostStatisticsJsonModel inside the helper's try
                // block.
                onCostStatisticsLoaded((List<CostStatisticsJsonModel>) o);
            }

            public void onCostStatisticsLoaded(List<CostStatisticsJsonModel> presenter) {
                super.onSuccess(presenter);
                try {
                    // Only the first element of the response is used. An empty list makes get(0)
                    // throw, which the catch swallows, so nothing is shown. A null list, a null
                    // first element or a null inner list also leaves the view untouched.
                    if (presenter != null && presenter.get(0) != null && presenter.get(0).getCostStatisticsList() != null) {
                        // At most three statistics reach the view. With five entries, subList(0,3)
                        // passes entries 0 to 2 as a view backed by the original list; three or
                        // fewer are passed whole.
                        if (presenter.get(0).getCostStatisticsList().size()>3){
                            getView().showCostStatistics(presenter.get(0).getCostStatisticsList().subList(0,3), memberType);
                        }else {
                            getView().showCostStatistics(presenter.get(0).getCostStatisticsList(), memberType);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    getView().showMessage(getContext().getString(R.string.member_ship_customer_load_cost_statistics_by_vipid));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                try {
                    getView().showWarning(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Nothing to set up; each request is started explicitly by one of the load methods.
     */
    @Override
    public void initialize() {

    }
}
