/*
 * Loads the data behind a member detail screen: entry records, liked shops, a statistics chart,
 * recent visit history and weather for a time range. Each comes from its own VipApi call and is
 * shown through one MemberDetailView method. The five loaders share no state and do not depend on
 * each other, so callers may start them in any order or at the same time. Each success hook casts
 * the payload and passes it to a typed helper, which runs the base success handling first. Server
 * errors go to a different view method per loader, while every transport failure is shown through
 * showHint.
 */
package com.dallalix.teldatro.membership.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.membership.model.HistoryModel;
import com.dallalix.teldatro.membership.model.MemberDetailsLikeModel;
import com.dallalix.teldatro.membership.model.MemberShipEnterShopRecordModel;
import com.dallalix.teldatro.membership.model.WeatherModel;
import com.dallalix.teldatro.membership.model.XYStatisticalChartVo;
import com.dallalix.teldatro.membership.view.MemberDetailView;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

import static com.dallalix.teldatro.networkApi.request.VipApiParams.recentTimeQuery;
import static com.dallalix.teldatro.networkApi.request.VipApiParams.recentVisit;
import static com.dallalix.teldatro.networkApi.request.VipApiParams.recentVisitContain;
import static com.dallalix.teldatro.networkApi.request.VipApiParams.vipDepartmentQuery;
import static com.dallalix.teldatro.networkApi.request.VipApiParams.vipPageByVip;

/**
 * 详情统计的P
 */

public class MemberStatisticsPresenter extends BasePresenter<MemberDetailView>{

    /**
     *  加载进门记录
     * @param vipId
     * @param type
     */
    public void loadEnterShopRecords(RequestContext requestContext, Integer vipId,int type) {

        VipApi.getInstance().getDepIdInformation(vipDepartmentQuery(requestContext, vipId, type), new LoadingCallback() {

            @Override
            protected void onSuccess(Object o) {
                onEnterShopRecordLoaded((MemberShipEnterShopRecordModel) o);
            }

            protected void onEnterShopRecordLoaded(MemberShipEnterShopRecordModel presenter) {
                // super.onSuccess runs the base LoadingCallback success handling before the view
                // is updated; every loader in this class keeps that order.
                super.onSuccess(presenter);
                try {
                    // The record model goes to the view unchanged, including when the response
                    // body is null.
                    getView().showEnterShopRecord(presenter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    getView().showMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                try {
                    getView().showHint(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     *  获取喜欢店铺
     * @param vipId vipId
     * @param size  大小
     */
    public void loadLikes(RequestContext requestContext, Integer vipId, Integer size) {
        // size is forwarded to recentVisit along with vipId; the cap of three applied on success
        // is separate from it and holds whatever size is asked for.
        VipApi.getInstance().getDepIdByVipId(recentVisit(requestContext, vipId, size), new LoadingCallback() {
            @Override
            protected void onSuccess(Object o) {
                onLikesLoaded((List<MemberDetailsLikeModel>) o);
            }

            protected void onLikesLoaded(List<MemberDetailsLikeModel> models) {
                super.onSuccess(models);
                try {
                    // A null list makes size() throw; the catch prints it and the view is left as
                    // it was. Otherwise at most three shops are shown: six give entries 0 to 2 via
                    // subList, while three or fewer pass as received.
                    if (models.size()>3){
                        getView().showLikes(models.subList(0,3));
                    }else {
                        getView().showLikes(models);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    getView().showError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                try {
                    getView().showHint(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载半年多月的统计数据线条
     * @param type
     */
    public void loadChart(RequestContext requestContext, Integer vipId, Integer type) {
        VipApi.getInstance().getFaceCustomerHalfYearChart(recentVisitContain(requestContext,vipId, type), new LoadingCallback() {
            @Override
            protected void onSuccess(Object o) {
                onChartLoaded((XYStatisticalChartVo) o);
            }

            protected void onChartLoaded(XYStatisticalChartVo models) {
                super.onSuccess(models);
                try {
                    // The chart object is drawn as returned, without checks, so a null result
                    // reaches showChart.
                    getView().showChart(models);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    getView().showWarning(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                try {
                    getView().showHint(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 查询最近到访记录
     * @param vipId
     * */
    public void loadHistory(RequestContext requestContext, Integer vipId) {
        // The second argument to vipPageByVip is the constant 0 on every call; only vipId varies.
        VipApi.getInstance().getFaceCustomerByVipId(vipPageByVip(requestContext,0, vipId), new LoadingCallback() {
            @Override
            protected void onSuccess(Object o) {
                onHistoryLoaded((HistoryModel) o);
            }

            protected void onHistoryLoaded(HistoryModel models) {
                super.onSuccess(models);
                try {
                    // A null HistoryModel makes getContent() throw and nothing is shown. With
                    // content present, more than four entries are trimmed to the first three by
                    // subList, and four or fewer go through whole.
                    if (models.getContent() !=null) {
                        if (models.getContent().size()>4){
                            getView().showAttendance(models.getContent().subList(0,3));
                        }else {
                            getView().showAttendance(models.getContent());
                        }
                    }else {
                        // A null content list is still reported to the view. The cast gives the
                        // null a List type, so the call binds to the List-typed showAttendance
                        // signature.
                        getView().showAttendance((List)null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    getView().showFailure(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                try {
                    getView().showHint(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载天气
     * @param vipId 会员ID
     * @param starTime 开始时间
     * @param endTime 结束时间
     */
    public void loadWeather(RequestContext requestContext, Integer vipId, Integer starTime, Integer endTime) {
        // The time bounds are forwarded unchanged, with no check here that starTime comes before
        // endTime or that either is non-null.
        VipApi.getInstance().getWeatherDep(recentTimeQuery(requestContext,vipId, starTime, endTime), new LoadingCallback() {
            @Override
            protected void onSuccess(Object o) {
                onWeatherLoaded((List<WeatherModel>) o);
            }

            protected void onWeatherLoaded(List<WeatherModel> models) {
                super.onSuccess(models);
                try {
                    // The weather list is shown as received, null or empty included.
                    getView().showWeather(models);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    // Weather uses showInfo for server errors, the fifth distinct view method this
                    // class uses for that case.
                    getView().showInfo(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                try {
                    getView().showHint(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Nothing to initialise; each loader is self-contained.
     */
    @Override
    public void initialize() {

    }
}
