package com.dallalix.teldatro.networkApi.request;

import android.support.annotation.NonNull;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.membership.model.CostStatisticsJsonModel;
import com.dallalix.teldatro.membership.model.EventJsonModel;
import com.dallalix.teldatro.membership.model.FaceConfidenceVipJsonModel;
import com.dallalix.teldatro.membership.model.FaceWorkerBo;
import com.dallalix.teldatro.membership.model.HistoryModel;
import com.dallalix.teldatro.membership.model.MarketingDataModel;
import com.dallalix.teldatro.membership.model.MemberDetailsLikeModel;
import com.dallalix.teldatro.membership.model.MemberShipCouponsRecordModel;
import com.dallalix.teldatro.membership.model.MemberShipEnterShopRecordModel;
import com.dallalix.teldatro.membership.model.MemberShipFormDepConversionModel;
import com.dallalix.teldatro.membership.model.MemberShipKeyValueModel;
import com.dallalix.teldatro.membership.model.MemberShipMessageUserModel;
import com.dallalix.teldatro.membership.model.MemberShipUserMergeModel;
import com.dallalix.teldatro.membership.model.PercentVo;
import com.dallalix.teldatro.membership.model.PosModelJsonModel;
import com.dallalix.teldatro.membership.model.PrecisionMarketingVo;
import com.dallalix.teldatro.membership.model.PreventionResult;
import com.dallalix.teldatro.membership.model.RegularBo;
import com.dallalix.teldatro.membership.model.TagJsonModel;
import com.dallalix.teldatro.membership.model.VipAttributeValueVo;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.model.VipBoJsonModel;
import com.dallalix.teldatro.membership.model.VipLevel;
import com.dallalix.teldatro.membership.model.VipReport;
import com.dallalix.teldatro.membership.model.VipTagsEnterpriseVo;
import com.dallalix.teldatro.membership.model.WeatherModel;
import com.dallalix.teldatro.membership.model.XY2StatisticalChartVo;
import com.dallalix.teldatro.membership.model.XY4StatisticalChartVo;
import com.dallalix.teldatro.membership.model.XYStatisticalChartVo;
import com.dallalix.teldatro.model.DefaultModel;
import com.dallalix.teldatro.model.FaceDetailList;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.MemberShipDeviceData;
import com.dallalix.teldatro.model.MemberShipRemindModel;
import com.dallalix.teldatro.model.MemberShipSendCouponsResult;
import com.dallalix.teldatro.model.MemberUpdateVipBean;
import com.dallalix.teldatro.model.ReceptionCustomerModel;
import com.dallalix.teldatro.model.RegisterUserBean;
import com.dallalix.teldatro.model.ShopFlowTagData;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.DialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.result.ShopListObj;

import java.util.List;

public class VipApi extends BaseApi {

    /**
     * Assigned only inside getInstance under the class lock; volatile so a thread reading it after
     * the lock sees the fully built object.
     */
    private static volatile VipApi instance;

    private VipApi() {
    }

    /**
     * Locks on VipApi.class on every call, then checks for null, so at most one instance is ever
     * built even under concurrent first calls; the return after the block reads the volatile
     * field.
     */
    public static VipApi getInstance() {
        synchronized (VipApi.class) {
            if (instance == null) {
                instance = new VipApi();
            }
        }
        return instance;
    }

    /**
     * The Class argument matches the callback's type parameter; keep the two in step when changing
     * the result type, since the callback is the only place the generic type appears.
     */
    public void getCustomerByPage(RequestParams request, LoadingCallback<VipBoJsonModel> callback) {
        client.execute("service/getCustomerByPage.action", request, VipBoJsonModel.class, callback);
    }

    /**
     * Same result class and callback type as getCustomerByPage; only the relative service path
     * differs, so both feed callbacks expecting a VipBoJsonModel.
     */
    public void getReceptionCustomerByPage(RequestParams request, LoadingCallback<VipBoJsonModel> callback) {
        client.execute("service/getReceptionCustomerByPage.action", request, VipBoJsonModel.class, callback);
    }

    public void bindVip(RequestParams request, @NonNull LoadingCallback<VipBo> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceNewCustomer/bindingVip", request, VipBo.class, callback);
    }

    public void searchVip(RequestParams request, @NonNull LoadingCallback<VipBo> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceNewCustomer/searchVip", request, VipBo.class, callback);
    }

    /**
     * No Class argument here, so the three-argument execute overload is used and the result
     * reaches the caller through an Object-typed callback.
     */
    public void saveVipTags(RequestParams request, @NonNull LoadingCallback<Object> callback) {
        client.execute("service/saveVipTags.action", request, callback);
    }

    public void getVipTagsByPage(RequestParams request, @NonNull LoadingCallback<TagJsonModel> callback) {
        client.execute("service/getVipTagsByPage.action", request, TagJsonModel.class, callback);
    }

    /**
     * The method name drops the ByDepId suffix that the service path carries; search for the path
     * string, not the method name, when matching this call to its endpoint.
     */
    public void getVipConvertChart(RequestParams request, LoadingCallback<XYStatisticalChartVo> callback) {
        client.execute("service/getVipConvertChartByDepId.action", request, XYStatisticalChartVo.class, callback);
    }

    /**
     * Chart results come in XY, XY2 and XY4 classes; this one maps to XY2StatisticalChartVo, and
     * the Class argument and callback type must change together.
     */
    public void getInShopChart(RequestParams request, LoadingCallback<XY2StatisticalChartVo> callback) {
        client.execute("service/getInShopChartByDepId.action", request, XY2StatisticalChartVo.class, callback);
    }

    public void getVipByDepId(RequestParams request, LoadingCallback<VipBoJsonModel> callback) {
        client.execute("service/getVipByDepId.action", request, VipBoJsonModel.class, callback);
    }

    /**
     * For list results the Class argument is the element type, VipTagsEnterpriseVo, while the
     * callback is typed List of it; every List-typed method in this class follows the same
     * pattern.
     */
    public void getEnterpriseVipTags(RequestParams request, LoadingCallback<List<VipTagsEnterpriseVo>> callback) {
        client.execute("service/getEnterpriseVipTags.action", request, VipTagsEnterpriseVo.class, callback);
    }

    public void getWorkerDetail(RequestParams request, LoadingCallback<FaceWorkerBo> callback) {
        client.execute("service/getWorkerDetail.action", request, FaceWorkerBo.class, callback);
    }

    /**
     * Write call with no result class; the outcome reaches the caller only through the
     * Object-typed callback.
     */
    public void updateWorkerDetail(RequestParams request, LoadingCallback<Object> callback) {
        client.execute("service/updateWorkerDetail.action", request, callback);
    }

    public void getRegularsDetail(RequestParams request, LoadingCallback<RegularBo> callback) {
        client.execute("service/getRegularsDetail.action", request, RegularBo.class, callback);
    }

    /**
     * Uses the same element class, VipBo, as bindVip and searchVip but for a list, so the Class
     * argument alone doesn't tell single from list results; the callback's List type does.
     */
    public void getVipBoByVipTagsId(RequestParams request, LoadingCallback<List<VipBo>> callback) {
        client.execute("service/getVipBoByVipTagsId.action", request, VipBo.class, callback);
    }

    public void getFaceTicketByPage(RequestParams request, LoadingCallback<PosModelJsonModel> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVip/getFaceTicketByPage", request, PosModelJsonModel.class, callback);
    }

    public void getCostStatisticsByVipId(RequestParams request, LoadingCallback<List<CostStatisticsJsonModel>> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVip/getCostStatisticsByVipId", request, CostStatisticsJsonModel.class, callback);
    }

    /**
     * settingVipTags and settingIdentity share the face/faceSetting prefix; settingVipTags passes
     * no Class while settingIdentity passes VipBo.class, and in both cases the callback is typed
     * Object.
     */
    public void settingVipTags(RequestParams request, LoadingCallback<Object> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceSetting/settingVipTags", request, callback);
    }

    public void settingIdentity(RequestParams request, LoadingCallback<Object> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceSetting/settingIdentity", request, VipBo.class, callback);
    }

    /**
     * Element class VipLevel; nothing here adds parameters, so what comes back depends only on the
     * caller's RequestParams.
     */
    public void getEnterpriseVipLevel(RequestParams request, LoadingCallback<List<VipLevel>> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceSetting/getEnterpriseVipLevel", request, VipLevel.class, callback);
    }

    /**
     * Path sits under support/ rather than face/, still prefixed by the server URL;
     * setFaceConfidence below writes to the sibling path with no result class.
     */
    public void getFaceConfidenceByPage(RequestParams request, LoadingCallback<FaceConfidenceVipJsonModel> callback) {
        client.execute(BaseApplication.getServerUrl() + "support/getFaceConfidenceByPage", request, FaceConfidenceVipJsonModel.class, callback);
    }

    public void setFaceConfidence(RequestParams request, LoadingCallback<Object> callback) {
        client.execute(BaseApplication.getServerUrl() + "support/setFaceConfidence", request, callback);
    }

    public void getFaceWorkerByFaceCustomerId(RequestParams request, LoadingCallback<FaceWorkerBo> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceWorker/getFaceWorkerByFaceCustomerId", request, FaceWorkerBo.class, callback);
    }

    /**
     * This and updateVipByVeId both use the three-argument overload with Object callbacks and
     * differ only in their path prefix.
     */
    public void updateFaceWorkerByVeId(RequestParams request, LoadingCallback<Object> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceWorker/updateFaceWorkerByVeId", request, callback);
    }

    public void updateVipByVeId(RequestParams request, LoadingCallback<Object> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVip/updateVipByVeId", request, callback);
    }

    /**
     * Goes through a relative service path, not getServerUrl, with a String-typed callback and no
     * Class argument.
     */
    public void getFaceServerUrl(RequestParams request, LoadingCallback<String> callback) {
        client.execute("service/getFaceServerUrl.action", request, callback);
    }

    public void getVipReportByDate(RequestParams request, LoadingCallback<VipReport> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVipReport/getVipReportByDate", request, VipReport.class, callback);
    }

    /**
     * The endpoint is a dotted method name rather than a path, and the callback is a
     * DialogCallback instead of a LoadingCallback; getMarketingReportData below follows the same
     * form.
     */
    public void getActivitiesByPage(RequestParams request, DialogCallback<EventJsonModel> callback) {
        client.execute("api.marketing.base.getActivitiesByPage", request, EventJsonModel.class, callback);
    }

    public void getMarketingReportData(RequestParams request, DialogCallback<MarketingDataModel> callback) {
        client.execute("api.marketing.report.getMarketingReportData", request, MarketingDataModel.class, callback);
    }

    /**
     * getAttributeInRegister, getAttributeInUpdate and getVipAttribute all return lists of
     * VipAttributeValueVo from sibling face/vipAttribute paths, while registerVip and
     * updateAttribute post to the same prefix with cancelable dialog callbacks.
     */
    public void getAttributeInRegister(RequestParams request, LoadingCallback<List<VipAttributeValueVo>> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/vipAttribute/getAttributeInRegister", request, VipAttributeValueVo.class, callback);
    }

    /**
     * Typed to RegisterUserBean with a cancelable dialog callback; the params are exactly what the
     * caller built, and no attribute values are added here.
     */
    public void registerVip(RequestParams request, CancelableDialogCallback<RegisterUserBean> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/vipAttribute/registerVip", request, RegisterUserBean.class, callback);
    }

    public void getAttributeInUpdate(RequestParams request, LoadingCallback<List<VipAttributeValueVo>> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/vipAttribute/getAttributeInUpdate", request, VipAttributeValueVo.class, callback);
    }

    /**
     * Result class MemberUpdateVipBean must stay in step with the callback's type parameter, as
     * with every typed call here.
     */
    public void updateAttribute(RequestParams request, CancelableDialogCallback<MemberUpdateVipBean> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/vipAttribute/updateAttribute", request, MemberUpdateVipBean.class, callback);
    }

    public void getVipAttribute(RequestParams request, LoadingCallback<List<VipAttributeValueVo>> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/vipAttribute/getVipAttribute", request, VipAttributeValueVo.class, callback);
    }

    public void getShopFlowTags(RequestParams request, LoadingCallback<List<ShopFlowTagData>> callback) {
        client.execute("service/getShopFlowTags.action", request, ShopFlowTagData.class, callback);
    }

    public void getDeviceList(RequestParams request, LoadingCallback<MemberShipDeviceData> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceCommon/getDeviceList", request, MemberShipDeviceData.class, callback);
    }

    /**
     * Get and set share the result class MemberShipRemindModel, so the set call hands back the
     * same type the get call returns.
     */
    public void getUserPushConfig(RequestParams request, LoadingCallback<MemberShipRemindModel> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceSetting/getUserPushConfig", request, MemberShipRemindModel.class, callback);
    }

    public void setUserPushConfig(RequestParams request, LoadingCallback<MemberShipRemindModel> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceSetting/setUserPushConfig", request, MemberShipRemindModel.class, callback);
    }

    public void getDepConversion(RequestParams request, LoadingCallback<MemberShipFormDepConversionModel> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVipReport/getDepConversion", request, MemberShipFormDepConversionModel.class, callback);
    }

    /**
     * This and the next two report calls share PercentVo as element class and differ only in the
     * path under face/faceVipReport.
     */
    public void getCustomerTypeReport(RequestParams request, LoadingCallback<List<PercentVo>> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVipReport/getCustomerTypeReport", request, PercentVo.class, callback);
    }

    public void getCustomerGenderReport(RequestParams request, LoadingCallback<List<PercentVo>> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVipReport/getCustomerGenderReport", request, PercentVo.class, callback);
    }

    public void getCustomerAgeDistributeReport(RequestParams request, LoadingCallback<List<PercentVo>> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVipReport/getCustomerAgeDistributeReport", request, PercentVo.class, callback);
    }

    /**
     * Time and department-count reports both map to XY4StatisticalChartVo, whereas
     * getVipConvertChart and getFaceCustomerHalfYearChart use XYStatisticalChartVo and
     * getInShopChart uses XY2.
     */
    public void getCustomerTimeReport(RequestParams request, LoadingCallback<XY4StatisticalChartVo> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVipReport/getCustomerTimeReport", request, XY4StatisticalChartVo.class, callback);
    }

    public void getDepVipNumReport(RequestParams request, LoadingCallback<XY4StatisticalChartVo> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVipReport/getDepVipNumReport", request, XY4StatisticalChartVo.class, callback);
    }

    public void getDepWithDevice(RequestParams request, LoadingCallback<List<FavorShop>> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceCommon/getDepWithDevice", request, FavorShop.class, callback);
    }

    public void receptionCustomer(RequestParams request, LoadingCallback<ReceptionCustomerModel> callback) {
        client.execute("service/receptionCustomer.action", request, ReceptionCustomerModel.class, callback);
    }

    /**
     * The element type ShopListObj comes from the result package, not membership.model or model
     * like the other calls.
     */
    public void getUserShopList(RequestParams request, LoadingCallback<List<ShopListObj>> callback) {
        client.execute("service/getUserShopList.action", request, ShopListObj.class, callback);
    }

    public void getAddressList(RequestParams request, LoadingCallback<List<MemberShipMessageUserModel>> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVip/getAddressList", request, MemberShipMessageUserModel.class, callback);
    }

    /**
     * deleteFaceAllRecord, mergeFace, deleteFaceCustomerRecord, mergeVipId and deleteFacesetDetail
     * all pair a CancelableDialogCallback with DefaultModel, so one callback shape handles all
     * five results.
     */
    public void deleteFaceAllRecord(RequestParams request, CancelableDialogCallback<DefaultModel> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVip/deleteFaceAllRecord", request, DefaultModel.class, callback);
    }

    /**
     * Fetches a list of MemberShipUserMergeModel; mergeFace below takes its own params, and
     * nothing here links the two calls.
     */
    public void getMergeList(RequestParams request, LoadingCallback<List<MemberShipUserMergeModel>> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVip/getMergeList", request, MemberShipUserMergeModel.class, callback);
    }

    public void mergeFace(RequestParams request, CancelableDialogCallback<DefaultModel> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVip/mergeFace", request, DefaultModel.class, callback);
    }

    public void deleteFaceCustomerRecord(RequestParams request, CancelableDialogCallback<DefaultModel> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVip/deleteFaceCustomerRecord", request, DefaultModel.class, callback);
    }

    public void getVipBoByVipId(RequestParams request, LoadingCallback<VipBo> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVip/getVipBoByVipId", request, VipBo.class, callback);
    }

    /**
     * The path spelling mergeVipid differs from the method name; the literal has to match the
     * server path as written, and renaming the method leaves it untouched.
     */
    public void mergeVipId(RequestParams request, CancelableDialogCallback<DefaultModel> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceWorkerApp/mergeVipid", request, DefaultModel.class, callback);
    }

    /**
     * Same rule: the path keeps the getDepIdinformation spelling exactly.
     */
    public void getDepIdInformation(RequestParams request, LoadingCallback<MemberShipEnterShopRecordModel> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVip/getDepIdinformation", request, MemberShipEnterShopRecordModel.class, callback);
    }

    public void getDepIdByVipId(RequestParams request, LoadingCallback<List<MemberDetailsLikeModel>> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVip/getDepIdByVipId", request, MemberDetailsLikeModel.class, callback);
    }

    /**
     * The path carries a 2 suffix absent from the method name; getFaceCustomerByVipId below does
     * the same.
     */
    public void getFaceCustomerHalfYearChart(RequestParams request, LoadingCallback<XYStatisticalChartVo> callback) {
        client.execute("service/getFaceCustomerHalfYearChart2.action", request, XYStatisticalChartVo.class, callback);
    }

    public void getFaceCustomerByVipId(RequestParams request, LoadingCallback<HistoryModel> callback) {
        client.execute("service/getFaceCustomerByVipId2.action", request, HistoryModel.class, callback);
    }

    public void getWeatherDep(RequestParams request, LoadingCallback<List<WeatherModel>> callback) {
        client.execute("service/getWeatherDep.action", request, WeatherModel.class, callback);
    }

    /**
     * addVipTags and deleteVipTags go to face/faceSetting via the server URL, while saveVipTags
     * and getVipTagsByPage use relative service paths, so tag reads and writes reach two URL
     * forms.
     */
    public void deleteVipTags(RequestParams request, LoadingCallback<Object> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceSetting/deleteVipTags", request, callback);
    }

    public void addVipTags(RequestParams request, LoadingCallback<Object> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceSetting/addVipTags", request, callback);
    }

    /**
     * The vip/PrecisionMarketing calls from here down to getVipsByVipType share one prefix under
     * the server URL; getVipType and getCouponType both map to MemberShipKeyValueModel elements.
     */
    public void getVipMarketingInfo(RequestParams request, LoadingCallback<List<PrecisionMarketingVo>> callback) {
        client.execute(BaseApplication.getServerUrl() + "vip/PrecisionMarketing/getVipMarketingInfo", request, PrecisionMarketingVo.class, callback);
    }

    public void getCouponHistory(RequestParams request, LoadingCallback<MemberShipCouponsRecordModel> callback) {
        client.execute(BaseApplication.getServerUrl() + "vip/PrecisionMarketing/getCouponHistory", request, MemberShipCouponsRecordModel.class, callback);
    }

    public void getVipType(RequestParams request, LoadingCallback<List<MemberShipKeyValueModel>> callback) {
        client.execute(BaseApplication.getServerUrl() + "vip/PrecisionMarketing/getVipType", request, MemberShipKeyValueModel.class, callback);
    }

    public void getCouponType(RequestParams request, LoadingCallback<List<MemberShipKeyValueModel>> callback) {
        client.execute(BaseApplication.getServerUrl() + "vip/PrecisionMarketing/getCouponType", request, MemberShipKeyValueModel.class, callback);
    }


    /**
     * sendCoupon is the only call under this prefix with a CancelableDialogCallback; its result
     * type is MemberShipSendCouponsResult.
     */
    public void sendCoupon(RequestParams request, CancelableDialogCallback<MemberShipSendCouponsResult> callback) {
        client.execute(BaseApplication.getServerUrl() + "vip/PrecisionMarketing/sendCoupon", request, MemberShipSendCouponsResult.class, callback);
    }

    /**
     * Returns VipBo elements like getVipBoByVipTagsId, but from the marketing prefix instead of a
     * relative service path.
     */
    public void getVipsByVipType(RequestParams request, LoadingCallback<List<VipBo>> callback) {
        client.execute(BaseApplication.getServerUrl() + "vip/PrecisionMarketing/getVipsByVipType", request, VipBo.class, callback);
    }

    public void getPreventionList(RequestParams request, LoadingCallback<List<PreventionResult>> callback) {
        client.execute(BaseApplication.getServerUrl() + "face/faceVip/getPreventionList", request, PreventionResult.class, callback);
    }

    /**
     * The path literal is spelled getFacesetDetaliList and is joined to getServerUrl() by plain
     * concatenation, so that exact string is what reaches client.
     */
    public void getFacesetDetailList(RequestParams request, LoadingCallback<List<FaceDetailList>> callback) {
        client.execute(BaseApplication.getServerUrl() + "/face/faceVip/getFacesetDetaliList", request, FaceDetailList.class, callback);
    }

    /**
     * Pairs with getFacesetDetailList: same path form, with a DefaultModel result and a cancelable
     * dialog callback.
     */
    public void deleteFacesetDetail(RequestParams request, CancelableDialogCallback<DefaultModel> callback) {
        client.execute(BaseApplication.getServerUrl() + "/face/faceVip/deleteFacesetDetail", request, DefaultModel.class, callback);
    }
}
