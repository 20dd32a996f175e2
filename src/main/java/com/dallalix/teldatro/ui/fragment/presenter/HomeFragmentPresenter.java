/*
 * Drives a home screen. Each public method builds request parameters from the caller's
 * RequestContext and sends one asynchronous request, through an API singleton or
 * HttpRequestHelper. It then hands the outcome to a single HomeDataView method. Almost every
 * callback first calls its superclass handler, then reports (true, null, model) on success or
 * (false, message, null) when the server answers with an error status or the transport fails; the
 * status string or error number never reaches the view. The methods keep no shared state apart
 * from the attached view, so they can be called in any order and their replies may arrive in any
 * order. The tag-editing methods take the caller's current tag list, work out a comma-separated id
 * list and save that whole set in one request.
 */
package com.dallalix.teldatro.ui.fragment.presenter;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.AccountInfo;
import com.dallalix.teldatro.model.CompanyProblem;
import com.dallalix.teldatro.model.DeviceStatistic;
import com.dallalix.teldatro.model.FlowModel;
import com.dallalix.teldatro.model.GoldLoginBean;
import com.dallalix.teldatro.model.HomeDataCenterManager;
import com.dallalix.teldatro.model.HomeDataCenterShop;
import com.dallalix.teldatro.model.HomeDataCenterSupervisor;
import com.dallalix.teldatro.model.HomeMsgModel;
import com.dallalix.teldatro.model.ItemComFunModel;
import com.dallalix.teldatro.model.SevenAllData;
import com.dallalix.teldatro.model.TopRankModel;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.module.calendar.api.TaskApi;
import com.dallalix.teldatro.module.calendar.api.TaskParams;
import com.dallalix.teldatro.module.calendar.model.TaskPeriod;
import com.dallalix.teldatro.module.calendar.model.TaskStatisticsVo2;
import com.dallalix.teldatro.module.gold.api.GoldApi;
import com.dallalix.teldatro.module.gold.api.GoldRequestBuilder;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.service.HomeDataApi;
import com.dallalix.teldatro.networkApi.service.RequestBuilder;
import com.dallalix.teldatro.networkApi.service.TagRequest;
import com.dallalix.teldatro.networkApi.service.UserShopTagApi;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.ui.fragment.view.HomeDataView;
import com.dallalix.teldatro.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields; every view call goes through getView() from BasePresenter. Each call is
 * wrapped in try/catch, so an exception raised while updating the view, for example a
 * NullPointerException if getView() yields null, is swallowed inside the callback instead of
 * escaping it.
 */
public class HomeFragmentPresenter extends BasePresenter<HomeDataView> {

    /**
     * Nothing is prepared here; each request starts only when one of the load, save or update
     * methods below is called.
     */
    @Override
    public void initialize() {

    }

    /**
     * Fetches the user's saved shop tags with the base tag parameters and reports them through
     * showShopTags, which receives the full list on success and a message with a null list on
     * either error path.
     */
    public void loadUserTags(final RequestContext context) {
        UserShopTagApi.getInstance().getUserShopTags(TagRequest.baseTagParams(context), new LoadingCallback<List<UserShopTagModel>>() {
            @Override
            protected void onSuccess(List<UserShopTagModel> model) {
                // The superclass handler runs first on every path, before the view is updated; the
                // same order is kept in every callback of this class.
                super.onSuccess(model);
                try {
                    // On success the message argument is always null, so the view can tell the
                    // outcomes apart by the boolean alone.
                    getView().showShopTags(true, null, model);
                } catch (Exception ignore) {

                }
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                try {
                    // A server-side error and a transport failure lead to the same view call; only
                    // the message text differs. The cast gives the null a definite list type for
                    // the call.
                    getView().showShopTags(false, errorMessage, (List<UserShopTagModel>) null);
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showShopTags(false, strMsg, (List<UserShopTagModel>) null);
                } catch (Exception ignore) {

                }
            }
        });
    }

    /**
     * Requests the last seven days' figures using a CancelableDialogCallback rather than a
     * LoadingCallback, and reports them through showSevenDayData. Note that several later loaders
     * also send their failures to showSevenDayData, so that view method can receive errors from
     * requests other than this one.
     */
    public void loadSevenAllData(final RequestContext context) {
        HomeDataApi.getInstance().getLastSevenDays(RequestBuilder.buildBaseParams(context), new CancelableDialogCallback<SevenAllData>() {
            @Override
            protected void onSuccess(SevenAllData model) {
                super.onSuccess(model);
                try {
                    getView().showSevenDayData(true, null, model);
                } catch (Exception ignore) {

                }
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                try {
                    getView().showSevenDayData(false, errorMessage, (SevenAllData) null);
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showSevenDayData(false, strMsg, (SevenAllData) null);
                } catch (Exception ignore) {

                }
            }
        });
    }

    /**
     * Loads an AccountInfo from countLogs with the base parameters and passes it to
     * showAccountInfo, following the same three-way success, error-status and failure routing.
     */
    public void loadAccountInfo(final RequestContext context) {
        HomeDataApi.getInstance().countLogs(RequestBuilder.buildBaseParams(context), new LoadingCallback<AccountInfo>() {
            @Override
            protected void onSuccess(AccountInfo model) {
                super.onSuccess(model);
                try {
                    getView().showAccountInfo(true, null, model);
                } catch (Exception ignore) {

                }
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                try {
                    getView().showAccountInfo(false, errorMessage, (AccountInfo) null);
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showAccountInfo(false, strMsg, (AccountInfo) null);
                } catch (Exception ignore) {

                }
            }
        });
    }

    /**
     * Loads a CompanyProblem from getProblemNum and routes all three outcomes to
     * showCompanyProblems.
     */
    public void loadCompanyProblems(final RequestContext context) {
        HomeDataApi.getInstance().getProblemNum(RequestBuilder.buildBaseParams(context), new LoadingCallback<CompanyProblem>() {
            @Override
            protected void onSuccess(CompanyProblem model) {
                super.onSuccess(model);
                try {
                    getView().showCompanyProblems(true, null, model);
                } catch (Exception ignore) {

                }
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                try {
                    getView().showCompanyProblems(false, errorMessage, (CompanyProblem) null);
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showCompanyProblems(false, strMsg, (CompanyProblem) null);
                } catch (Exception ignore) {

                }
            }
        });
    }

    /**
     * Loads a FlowModel from getPassengerTraffic using a CancelableDialogCallback, with every
     * outcome reported through showFlow.
     */
    public void loadFlow(final RequestContext context) {
        HomeDataApi.getInstance().getPassengerTraffic(RequestBuilder.buildBaseParams(context), new CancelableDialogCallback<FlowModel>() {
            @Override
            protected void onSuccess(FlowModel model) {
                super.onSuccess(model);
                try {
                    getView().showFlow(true, null, model);
                } catch (Exception ignore) {

                }
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                try {
                    getView().showFlow(false, errorMessage, (FlowModel) null);
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showFlow(false, strMsg, (FlowModel) null);
                } catch (Exception ignore) {

                }
            }
        });
    }

    /**
     * Loads a DeviceStatistic from getDeviceStatistics and routes all three outcomes to
     * showDeviceStatistic.
     */
    public void loadDeviceStatistic(final RequestContext context) {
        HomeDataApi.getInstance().getDeviceStatistics(RequestBuilder.buildBaseParams(context), new LoadingCallback<DeviceStatistic>() {
            @Override
            protected void onSuccess(DeviceStatistic model) {
                super.onSuccess(model);
                try {
                    getView().showDeviceStatistic(true, null, model);
                } catch (Exception ignore) {

                }
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                try {
                    getView().showDeviceStatistic(false, errorMessage, (DeviceStatistic) null);
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showDeviceStatistic(false, strMsg, (DeviceStatistic) null);
                } catch (Exception ignore) {

                }
            }
        });
    }


    /**
     * Loads a TopRankModel from getTopRankHourly using a CancelableDialogCallback, with every
     * outcome reported through showTopRank.
     */
    public void loadTopRank(final RequestContext context) {
        HomeDataApi.getInstance().getTopRankHourly(RequestBuilder.buildBaseParams(context), new CancelableDialogCallback<TopRankModel>() {
            @Override
            protected void onSuccess(TopRankModel model) {
                super.onSuccess(model);
                try {
                    getView().showTopRank(true, null, model);
                } catch (Exception ignore) {

                }
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                try {
                    getView().showTopRank(false, errorMessage, (TopRankModel) null);
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showTopRank(false, strMsg, (TopRankModel) null);
                } catch (Exception ignore) {

                }
            }
        });
    }

    /**
     * Fetches enterprise tags with commonTagParams(context, 1) and reports them through
     * updateShopTags, not showShopTags, so this result and that of loadUserTags reach the view
     * through different methods.
     */
    public void loadAllTags(final RequestContext context) {
        UserShopTagApi.getInstance().getNewEnterpriseTags(TagRequest.commonTagParams(context, 1), new LoadingCallback<List<UserShopTagModel>>() {
            @Override
            protected void onSuccess(List<UserShopTagModel> model) {
                super.onSuccess(model);
                try {
                    getView().updateShopTags(true, null, model);
                } catch (Exception ignore) {

                }
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                try {
                    getView().updateShopTags(false, errorMessage, (List<UserShopTagModel>) null);
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().updateShopTags(false, strMsg, (List<UserShopTagModel>) null);
                } catch (Exception ignore) {

                }
            }
        });
    }

    /**
     * Loads a list of ItemComFunModel from getRecentModules and routes all three outcomes to
     * showFunctionItems; the error paths pass a plain null for the list.
     */
    public void loadCommonFunctions(final RequestContext context) {
        HomeDataApi.getInstance().getRecentModules(RequestBuilder.buildBaseParams(context), new LoadingCallback<List<ItemComFunModel>>() {
            @Override
            protected void onSuccess(List<ItemComFunModel> model) {
                super.onSuccess(model);
                try {
                    getView().showFunctionItems(true, null, model);
                } catch (Exception ignore) {

                }
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                try {
                    getView().showFunctionItems(false, errorMessage, null);
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showFunctionItems(false, strMsg, null);
                } catch (Exception ignore) {

                }
            }
        });
    }

    /**
     * Saves the tag list with tagId left out. It collects the id of every model whose id differs
     * from tagId, joins those ids with commas and saves the result; models itself is not changed.
     * Example: ids 3, 8, 12 with tagId 8 give "3,12". Every entry carrying tagId is dropped, not
     * only the first. position is returned unchanged to showMessageCount so the view knows which
     * item the save concerned.
     */
    public void removeShopTags(final RequestContext context, final int position, final List<UserShopTagModel> models, final int tagId) {
        List<String> tagIds = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            if (tagId != models.get(i).getId()) {
                tagIds.add(String.valueOf(models.get(i).getId()));
            }
        }
        // When no id remains, because models is empty or every entry has tagId, no request is
        // sent: the view's loading state is hidden and the method returns, so showMessageCount is
        // not called.
        if (tagIds.size() == 0) {
            try {
                getView().hideLoading();
            } catch (Exception ignore) {

            }
            return;
        }
        // Every id except the last is written with a trailing comma and the last one alone, so no
        // separator is left at the end; the size check above guarantees the last index exists.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tagIds.size() - 1; i++) {
            builder.append(tagIds.get(i)).append(",");
        }
        builder.append(tagIds.get(tagIds.size() - 1));
        String tagsInfo = builder.toString();
        // The reply body is ignored; only whether the save succeeded, plus the message on error,
        // goes to the view.
        UserShopTagApi.getInstance().saveUserShopTags(TagRequest.tagIdsParams(context, tagsInfo), new LoadingCallback<Object>() {
            @Override
            protected void onSuccess(Object model) {
                super.onSuccess(model);
                try {
                    getView().showMessageCount(true, null, position);
                } catch (Exception ignore) {

                }
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                try {
                    getView().showMessageCount(false, errorMessage, position);
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showMessageCount(false, strMsg, position);
                } catch (Exception ignore) {

                }
            }
        });
    }

    /**
     * Inserts tag into the caller's models list, changing it in place (the list stays changed even
     * if the save then fails), and saves the resulting order of ids. The position depends on
     * getTagType(): type 10 goes to the front, type 11 goes to index 1 if indexOf finds an element
     * equal to new UserShopTagModel(10) and to index 0 otherwise, and any other type is appended.
     * Example: models with ids 5 and 7 plus a tag with id 9 gives "5,7,9" for an ordinary type and
     * "9,5,7" for type 10.
     */
    public void updateShopTag(final RequestContext context, final UserShopTagModel tag, final List<UserShopTagModel> models) {
        if (tag.getTagType() == 10) {
            models.add(0, tag);
        } else if (tag.getTagType() == 11) {
            // The match depends on UserShopTagModel's equals applied to the instance built from
            // 10; when nothing equal is found, the type-11 tag takes the front position.
            int index = models.indexOf(new UserShopTagModel(10)) == -1 ? 0 : 1;
            models.add(index, tag);
        } else {
            models.add(tag);
        }
        // Each id is followed by a comma and the last comma is then cut off. models always holds
        // at least the added tag at this point, so the length check always passes and the trimmed
        // string is never empty.
        StringBuilder tagIdStringBuilder = new StringBuilder();
        for (int i = 0; i < models.size(); i++) {
            tagIdStringBuilder.append(String.valueOf(models.get(i).getId()));
            tagIdStringBuilder.append(",");
        }
        if (tagIdStringBuilder.length() > 0) {
            tagIdStringBuilder.setLength(tagIdStringBuilder.length() - 1);
        }
        String tagIds = tagIdStringBuilder.toString();
        UserShopTagApi.getInstance().saveUserShopTags(TagRequest.tagIdsParams(context, tagIds), new LoadingCallback<Object>() {
            @Override
            protected void onSuccess(Object model) {
                super.onSuccess(model);
                try {
                    // Success reports the tag that was passed in, not anything taken from the
                    // reply.
                    getView().showShopTag(true, null, tag);
                } catch (Exception ignore) {

                }
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                try {
                    getView().showShopTag(false, errorMessage, (UserShopTagModel) null);
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showShopTag(false, strMsg, (UserShopTagModel) null);
                } catch (Exception ignore) {

                }
            }
        });
    }

    /**
     * Re-fetches the user's tags and passes the one whose id equals shopTagId to updateShopTag. If
     * none matches, a new UserShopTagModel from the no-argument constructor is passed instead, so
     * the view gets a non-null model whenever the list is present. If the reply list is null, the
     * loop throws, the catch swallows it and the view gets no call.
     */
    public void loadShopTag(final RequestContext context, final int shopTagId) {
        UserShopTagApi.getInstance().getUserShopTags(TagRequest.baseTagParams(context), new LoadingCallback<List<UserShopTagModel>>() {
            @Override
            protected void onSuccess(List<UserShopTagModel> model) {
                super.onSuccess(model);
                try {
                    UserShopTagModel tagModel = new UserShopTagModel();
                    for (UserShopTagModel item : model) {
                        if (item.getId() == shopTagId) {
                            tagModel = item;
                            break;
                        }
                    }
                    getView().updateShopTag(true, null, tagModel);
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    // Errors from this lookup are reported through showShopTags with a null list,
                    // not through updateShopTag.
                    getView().showShopTags(false, strMsg, (List<UserShopTagModel>) null);
                } catch (Exception ignore) {

                }
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                try {
                    getView().showShopTags(false, errorMessage, (List<UserShopTagModel>) null);
                } catch (Exception ignore) {

                }
            }
        });
    }

    /**
     * One page (offset, length) of the shops of the given tags (service/getTagShops.action); each
     * tag that comes back refreshes its card.
     */
    public void loadTagShops(final RequestContext context, String offset, List<UserShopTagModel> shopTags, String length) {
        // Joins the tag ids with commas, writing a separator only before the second and later ids;
        // tags with ids 4 and 6 give "4,6".
        StringBuilder tagIds = new StringBuilder();
        for (UserShopTagModel tag : shopTags) {
            if (tagIds.length() > 0) {
                tagIds.append(',');
            }
            tagIds.append(tag.getId());
        }
        // The page window is added to the tag-id parameters: offset is sent as "index" and length
        // as "num". Both are passed on as given strings without any checking.
        RequestParams params = TagRequest.tagIdsParams(context, tagIds.toString());
        params.put("index", offset);
        params.put("num", length);
        // Goes straight to HttpRequestHelper with the path instead of through an API singleton,
        // and the reply is parsed as a list of UserShopTagModel.
        HttpRequestHelper.request("service/getTagShops.action", params, new LoadingCallback<List<UserShopTagModel>>() {
            @Override
            protected void onSuccess(List<UserShopTagModel> model) {
                super.onSuccess(model);
                try {
                    // Each returned tag is pushed to updateShopTag on its own, so one reply can
                    // refresh several cards. A null or empty list causes no view call.
                    if (model != null) {
                        for (UserShopTagModel tagModel : model) {
                            getView().updateShopTag(true, null, tagModel);
                        }
                    }
                } catch (Exception ignore) {

                }
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                try {
                    // Only an error status from the server reaches the view here. This callback
                    // has no onFailure of its own, so transport failures go only to the superclass
                    // handler.
                    getView().updateShopTag(false, errorMessage, (UserShopTagModel) null);
                } catch (Exception ignore) {

                }
            }
        });
    }

    /**
     * 任务汇总
     *
     * @param context
     * @param scope
     */
    public void loadTaskStatistics(final RequestContext context, int scope, String startDate, String endDate, String dateType, Integer dateFlag) {
        // Requests task periods between startDate and endDate for dateType; the other builder
        // arguments are fixed at 0, 2 and 0. The returned list is wrapped in a new
        // TaskStatisticsVo2 before being passed to showTaskStatistics.
        new TaskApi().getTaskByPeriodV2(TaskParams.buildPeriodTypeParams(context, 0, startDate, endDate, dateType, 2, 0), new LoadingCallback<List<TaskPeriod>>() {

            @Override
            protected void onSuccess(List<TaskPeriod> model) {
                super.onSuccess(model);
                // The wrapper is built outside the try block, so it is created even when the view
                // is no longer available; a null list is stored as it comes.
                TaskStatisticsVo2 vo2 = new TaskStatisticsVo2();
                vo2.setTaskPeriods(model);
                try {
                    getView().showTaskStatistics(true, vo2);
                } catch (Exception igored) {

                }
            }

            // Neither error path notifies the view, so showTaskStatistics is only ever called with
            // true.
            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

        });
    }

    /**
     * 获取消息公告
     *
     * @param context
     */
    public void loadHomeMessages(final RequestContext context) {
        // Fetches the latest message model and passes it to showHomeMessages on success. Both
        // error paths report through showSevenDayData with a null SevenAllData, as the three
        // role-specific loaders at the end also do.
        HomeDataApi.getInstance().getLastMessage(RequestBuilder.buildBaseParams(context), new LoadingCallback<HomeMsgModel>() {
            @Override
            protected void onSuccess(HomeMsgModel model) {
                super.onSuccess(model);
                try {
                    getView().showHomeMessages(true, null, model);
                } catch (Exception ignore) {

                }
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                try {
                    getView().showSevenDayData(false, errorMessage, (SevenAllData) null);
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showSevenDayData(false, strMsg, (SevenAllData) null);
                } catch (Exception ignore) {

                }
            }
        });
    }


    /**
     * Reports login gold. A non-null reply with gold above zero and non-empty notify text leads to
     * showError with the login status and that text: the flag is true when gold is above 1 and
     * false when gold is exactly 1. Example: gold 3 gives showError(true, ...), gold 1 gives
     * showError(false, ...), and gold 0 or empty text shows nothing.
     */
    public void loadLoginNotify(final RequestContext context) {
        GoldApi.getInstance().updateLoginGold(GoldRequestBuilder.buildLoginRequest(context), new LoadingCallback<GoldLoginBean>() {
            @Override
            protected void onSuccess(GoldLoginBean model) {
                super.onSuccess(model);
                if (null != model) {
                    try {
                        if (model.getGold() > 0) {
                            if (!StringUtils.isEmpty(model.getNotify())) {
                                if (model.getGold() > 1) {
                                    getView().showError(true, model.getLoginStatus(), model.getNotify());
                                }
                                if (model.getGold() == 1) {
                                    getView().showError(false, model.getLoginStatus(), model.getNotify());
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Unlike the other callbacks, an exception from the view here is printed
                        // instead of being dropped silently.
                        e.printStackTrace();
                    }
                }
            }

            // Both error paths are left to the superclass handlers; the view is not told about
            // them.
            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * Loads group-level home data into showManagerData on success; errors go to showSevenDayData
     * with a null model.
     */
    public void loadManagerData(final RequestContext context) {
        HomeDataApi.getInstance().getGroupHomeData(RequestBuilder.buildBaseParams(context), new LoadingCallback<HomeDataCenterManager>() {
            @Override
            protected void onSuccess(HomeDataCenterManager model) {
                super.onSuccess(model);
                try {
                    getView().showManagerData(true, null, model);
                } catch (Exception ignore) {

                }
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                try {
                    getView().showSevenDayData(false, errorMessage, (SevenAllData) null);
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showSevenDayData(false, strMsg, (SevenAllData) null);
                } catch (Exception ignore) {

                }
            }
        });
    }

    /**
     * Loads area-level home data into showSupervisorData on success; errors go to showSevenDayData
     * with a null model.
     */
    public void loadSupervisorData(final RequestContext context) {
        HomeDataApi.getInstance().getAreaHomeData(RequestBuilder.buildBaseParams(context), new LoadingCallback<HomeDataCenterSupervisor>() {
            @Override
            protected void onSuccess(HomeDataCenterSupervisor model) {
                super.onSuccess(model);
                try {
                    getView().showSupervisorData(true, null, model);
                } catch (Exception ignore) {

                }
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                try {
                    getView().showSevenDayData(false, errorMessage, (SevenAllData) null);
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showSevenDayData(false, strMsg, (SevenAllData) null);
                } catch (Exception ignore) {

                }
            }
        });
    }

    /**
     * Loads a list of department home data into showShopData on success; errors go to
     * showSevenDayData with a null model.
     */
    public void loadShopData(final RequestContext context) {
        HomeDataApi.getInstance().getDepHomeData(RequestBuilder.buildBaseParams(context), new LoadingCallback<List<HomeDataCenterShop>>() {
            @Override
            protected void onSuccess(List<HomeDataCenterShop> model) {
                super.onSuccess(model);
                try {
                    getView().showShopData(true, null, model);
                } catch (Exception ignore) {

                }
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                try {
                    getView().showSevenDayData(false, errorMessage, (SevenAllData) null);
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showSevenDayData(false, strMsg, (SevenAllData) null);
                } catch (Exception ignore) {

                }
            }
        });
    }
}
