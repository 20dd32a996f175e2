/*
 * Exposes the store-inspection server endpoints as one method each. A method takes RequestParams
 * the caller has already built, for instance with CruiseRequest's static builders, plus a
 * callback, and forwards both with a fixed relative action path to the client inherited from
 * BaseApi. Nothing is returned; results reach the caller only through the callback. The methods
 * choose among four client.request overloads, with or without a leading boolean flag and with or
 * without a class argument. The class argument is given wherever the result is a list or, in the
 * later methods, a single bean.
 */
package com.dallalix.teldatro.networkApi.cruise;

import android.support.annotation.NonNull;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.module.cruiseshop.model.CheckAndProblemAppData;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseCommitResult;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseCreateLiveTaskResult;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseLiveCheckTaskResult;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseLiveTaskResult;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseShopDBviewObj;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseShopHistoryResult;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseTemplateResult;
import com.dallalix.teldatro.module.cruiseshop.model.ShopManagerResult;
import com.dallalix.teldatro.module.cruiseshop.model.SubscribeEntity;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.DialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.result.CommonObj;
import com.dallalix.teldatro.result.CruiseDeleteSubscribeBean;
import com.dallalix.teldatro.result.CruiseSelectSubscribeBean;
import com.dallalix.teldatro.result.CruiseSubscribeChangeBean;
import com.dallalix.teldatro.result.CruiseSubscribeListBean;
import com.dallalix.teldatro.result.ReportMessage;
import com.dallalix.teldatro.result.ShareInfoResult;
import com.dallalix.teldatro.result.ShopListObj;

import java.util.List;

/**
 * Declares no fields of its own, so one instance can serve every caller; CruiseApiHolder.INSTANCE
 * keeps such an instance.
 */
public class CruiseApi extends BaseApi {



    /**
     * 获取巡店任务待办店铺
     */
    public void getLiveTaskDbViewShop(RequestParams params , @NonNull LoadingCallback<CruiseShopDBviewObj> callback){
        // Three-argument overload: no class is passed, so only the callback's type parameter names
        // the result type.
        client.request("service/getLiveTaskDbViewShopByParentId.action", params , callback);
    }

    /**
     * 新建任务－－创建一条巡店记录
     */
    public void createLiveCheckTask(RequestParams params ,  @NonNull CancelableDialogCallback<CruiseCreateLiveTaskResult> callback){
        client.request("service/createLiveCheckTaskNew.action", params , callback);
    }

    /**
     * 提交巡店任务
     */
    public void commitLiveTask(RequestParams params , @NonNull LoadingCallback<CruiseCommitResult> callback){
        client.request("service/commitLiveTask.action", params , callback);
    }

    /**
     * 保存店铺巡查总结
     */
    public void saveSummary(RequestParams params , @NonNull CancelableDialogCallback callback){
        // The callback is a raw CancelableDialogCallback with no type argument, so its result is
        // untyped at compile time.
        client.request("/service/saveSummary.action", params , callback);
    }


    /**
     * 保存检查点评估
     */
    public void saveLiveCheckPoints(RequestParams params , @NonNull CancelableDialogCallback<CommonObj> callback){
        client.request("service/saveLiveCheckPoints.action", params , callback);
    }

    /**
     * 更新巡店任务
     */
    public void updateLiveCheckTask(RequestParams params , @NonNull CancelableDialogCallback<CommonObj> callback){
        // Unlike the create call, this passes false as the leading boolean to the four-argument
        // overload.
        client.request(false,"service/updateLiveCheckTaskNew.action", params , callback);
    }

    /**
     * 附近店铺
     */
    public void getNearbyShops(RequestParams params , @NonNull LoadingCallback<List<ShopListObj>> callback){
        // For a List result the element class ShopListObj is passed separately, because erasure
        // leaves List<ShopListObj> with no runtime record of its element type; the other list
        // methods follow the same pattern.
        client.request("service/getNewNearbyShops.action", params , ShopListObj.class , callback);
    }

    /**
     * 查询店长列表
     */
    public void getShopManagers(RequestParams params , @NonNull LoadingCallback<List<ShopManagerResult>> callback){
        client.request("service/getShopManager.action", params , ShopManagerResult.class , callback);
    }

    /**
     * 保存待办
     */
    public void saveUserParentViewShopList(RequestParams params , @NonNull CancelableDialogCallback<CommonObj> callback){
        client.request("service/saveUserParentViewShopList.action" , params , callback);
    }

    /**
     * 访问设备列表
     */
    public void getUserDevices(RequestParams params , @NonNull LoadingCallback<List<Device>> callback){
        client.request("service/getUserDevices.action" , params , Device.class , callback);
    }


    /**
     * 获取执行中待办详情
     */
    public void getLiveTaskInProgress(RequestParams params , @NonNull LoadingCallback<CruiseLiveTaskResult> callback){
        // The result is one CruiseLiveTaskResult object rather than a list, so no class argument
        // is needed.
        client.request("service/getLiveTaskInProgress.action" , params , callback);
    }


    /**
     * 巡店打卡记录
     */
    public void getLiveCheckLog(RequestParams params , @NonNull LoadingCallback<List<CruiseShopHistoryResult>> callback){
        client.request("service/getLiveCheckLog.action" , params , CruiseShopHistoryResult.class , callback);
    }

    /**
     * 获取待办
     */
    public void getParentViewShopList(RequestParams params , @NonNull LoadingCallback<List<SubscribeEntity>> callback){
        client.request("service/getParentViewShopList.action" , params , SubscribeEntity.class , callback);
    }

    /**
     * 模板列表
     */
    public void getCheckTemplates(RequestParams params , @NonNull LoadingCallback<List<CruiseTemplateResult>> callback){
        client.request("service/getCheckTemplatesApp.action" , params , CruiseTemplateResult.class , callback);
    }

    /**
     * 待办任务详情
     */
    public void getLiveCheckLogByTaskId(RequestParams params , @NonNull LoadingCallback<CruiseLiveCheckTaskResult> callback){
        client.request("service/getLiveCheckLogByTaskId.action" , params , callback);
    }


    /**
     * 根据模板查询店铺
     */
    public void getParentViewShopByTemplateId(RequestParams params , LoadingCallback<List<SubscribeEntity>> callback){
        // From here down, the callbacks carry no @NonNull annotation, unlike the methods above.
        client.request("service/getParentViewShopByTemplateId.action" , params , SubscribeEntity.class , callback);
    }

    /**
     * 保存检查点评分
     */
    public void saveLiveCheckPointsScore(RequestParams params , LoadingCallback<CommonObj> callback){
        client.request("service/saveLiveCheckPointsScore.action" , params , callback);
    }

    /**
     * 获取任务统计
     */
    public void findStatisticsOfTask(RequestParams params , LoadingCallback<List<CheckAndProblemAppData>> callback){
        // From here to the end every call passes the leading flag explicitly: true for the
        // statistics, message, share and subscription-list calls, and false for delete and
        // find-by-id.
        client.request(true , "service/findStatisticsOfTaskApp.action" , params , CheckAndProblemAppData.class , callback);
    }

    public void getReportMessage(RequestParams params , LoadingCallback<List<ReportMessage>> callback){
        client.request(true , "service/getReportMessage.action" , params , ReportMessage.class , callback);
    }

    public void updateMessageStatus(RequestParams params , LoadingCallback<List<ReportMessage>> callback){
        // Uses the same ReportMessage element class as getReportMessage, so its callback receives
        // a list of the same type.
        client.request(true , "service/updateMessageStatus.action" , params , ReportMessage.class , callback);
    }

    public void getReportShareInfo(RequestParams params , LoadingCallback<ShareInfoResult> callback){
        // The only endpoint here under shareH5/ rather than service/; even though the result is a
        // single ShareInfoResult bean, its class is still passed.
        client.request(true , "shareH5/getReportShareInfo.action" , params , ShareInfoResult.class , callback);
    }

    public void querySubscriptionTasks(RequestParams params , LoadingCallback<List<CruiseSubscribeListBean>> callback){
        client.request(true , "service/querySubscriptionTaskList.action" , params , CruiseSubscribeListBean.class , callback);
    }

    public void saveReportSubscriptionTask(RequestParams params , DialogCallback<String> callback){
        // The only method here taking a plain DialogCallback rather than a LoadingCallback or
        // CancelableDialogCallback.
        client.request(true , "service/saveReportSubscriptionTask.action" , params , CruiseSubscribeChangeBean.class , callback);
    }

    public void deleteReportSubscriptionTask(RequestParams params , LoadingCallback<CruiseDeleteSubscribeBean> callback){
        // Switches the flag to false, as the next method also does; both pass their single-bean
        // class.
        client.request(false , "service/deleteReportSubscriptionTask.action" , params , CruiseDeleteSubscribeBean.class , callback);
    }

    public void findReportSubscriptionTaskById(RequestParams params , LoadingCallback<CruiseSelectSubscribeBean> callback){
        client.request(false , "service/findReportSubscriptionTaskById.action" , params , CruiseSelectSubscribeBean.class , callback);
    }


}
