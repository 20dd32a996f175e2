/*
 * Turns caller arguments into RequestParams for member, face-record, tag, coupon and activity
 * calls. Each public method starts a new request from createRequest(handler), puts its keys and
 * returns it. Optional values are left out by rules that differ per method: -1 for ints and some
 * Strings, null for boxed values, empty for Strings. A left-out key is absent, not sent blank.
 * Several builders read the logged-in user from SessionHelper for a token, enterprise id or group
 * id, and the group-scoped ones share putEnterpriseId. Argument names often differ from the key
 * strings, and only the key strings reach the request.
 */
package com.dallalix.teldatro.networkApi.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.membership.event.MemberSearchState;
import com.dallalix.teldatro.membership.model.FaceConfidenceVip;
import com.dallalix.teldatro.membership.model.FaceVipBo;
import com.dallalix.teldatro.membership.model.FaceWorkerBo;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.model.VipTags;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.session.SessionHelper;
import com.teldatro.framework.utils.BitmapUtils;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.StringUtils;

import java.util.List;

/**
 * Every builder assigns the static params field inherited from BaseParamsBuilder and returns it. Each call
 * replaces the object the previous call left there, so callers must use the returned reference and
 * not read the field later.
 */
public class VipApiParams extends BaseParamsBuilder {

    /**
     * Both paging values are sent as given with no range check, so a zero or negative page number
     * goes into the request unchanged.
     */
    public static RequestParams pagedQuery(RequestContext handler, int pageNumber, int pageSize) {
        params = createRequest(handler);
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        return params;
    }

    /**
     * An id of -1 means no id filter and drops the key, while any other value, including 0, is
     * sent. The other five fields are always put with whatever they hold, and there is no null
     * check on the time strings here.
     */
    public static RequestParams faceRecordPage(RequestContext handler, int id, int pageSize, int depId, String startTime, String endTime, int type) {
        params = createRequest(handler);
        if (id != -1) {
            params.put("id", id);
        }
        params.put("pageSize", pageSize);
        params.put("depId", depId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("type", type);
        return params;
    }

    /**
     * Adds tag and device filters to the faceRecordPage keys. The int tagId goes out under the key
     * stagId, not tagId, and is skipped only at -1.
     */
    public static RequestParams faceRecordPageByDevice(RequestContext handler, int id, int pageSize, int depId, String startTime, String endTime, int type, int tagId, String deviceMac) {
        params = createRequest(handler);
        if (id != -1) {
            params.put("id", id);
        }
        params.put("pageSize", pageSize);
        params.put("depId", depId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("type", type);
        if (tagId != -1) {
            params.put("stagId", tagId);
        }
        // Only the exact string "-1" drops deviceMac, so a null or empty value still reaches put,
        // unlike customerPageQuery, which also drops empty strings.
        if (!"-1".equals(deviceMac)) {
            params.put("deviceMac", deviceMac);
        }
        return params;
    }

    /**
     * Filters equal to "-1" or empty are not sent.
     */
    public static RequestParams customerPageQuery(RequestContext handler, int id, String depId, String startTime, String endTime, String tagId, String deviceMac,
            String canRecognized, String errorReasonIds, String types, String isValid, String repetitionPattern) {
        params = createRequest(handler);
        if (id != -1) {
            params.put("id", id);
        }
        // The page size is fixed at 50 here, while most other paged builders take it as an
        // argument.
        params.put("pageSize", 50);
        params.put("depId", depId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // Each of the seven optional string filters needs two checks, not "-1" and not empty,
        // before it is put. A null value passes the first check and is caught by the second only
        // if StringUtils.isEmpty treats null as empty.
        if (!"-1".equals(canRecognized) && !StringUtils.isEmpty(canRecognized)) {
            params.put("canRecognized", canRecognized);
        }
        if (!"-1".equals(types) && !StringUtils.isEmpty(types)) {
            params.put("types", types);
        }
        if (!"-1".equals(tagId) && !StringUtils.isEmpty(tagId)) {
            // The tagId argument is sent under the key stagId, which matches the two record-page
            // builders above.
            params.put("stagId", tagId);
        }
        if (!"-1".equals(deviceMac) && !StringUtils.isEmpty(deviceMac)) {
            params.put("deviceMac", deviceMac);
        }
        if (!"-1".equals(isValid) && !StringUtils.isEmpty(isValid)) {
            // The key is isVaild as written, and changing its spelling changes the field name the
            // request carries.
            params.put("isVaild", isValid);
        }
        if (!"-1".equals(repetitionPattern) && !StringUtils.isEmpty(repetitionPattern)) {
            params.put("repetitionPattern", repetitionPattern);
        }
        if (!"-1".equals(errorReasonIds) && !StringUtils.isEmpty(errorReasonIds)) {
            params.put("errorReasonIds", errorReasonIds);
        }
        return params;
    }

    /**
     * The boxed type and depId are passed straight to put with no null or -1 filtering, unlike
     * most optional values in this class.
     */
    public static RequestParams keywordSearch(RequestContext handler, String keyWord, Integer type, Integer depId) {
        params = createRequest(handler);
        params.put("keyWord", keyWord);
        params.put("type", type);
        params.put("depId", depId);
        return params;
    }

    /**
     * 上传会员图片
     *
     * @param path
     * @return RequestParams
     */

    public static RequestParams uploadFaceImage(RequestContext handler, int faceCustomerId, String path, String faceUrl, int vipId) {
        // A local path takes priority: when path is non-empty, the compressed file and its suffix
        // are sent and faceUrl is ignored; only an empty path sends faceUrl.
        params = createRequest(handler);
        if (!StringUtils.isEmpty(path)) {
            params.put("file", BitmapUtils.compressToFile(path));
            // The suffix is the text after the last dot. For "/sdcard/a.b.jpg" the split gives
            // ["/sdcard/a", "b", "jpg"] and "jpg" is sent. A path with no dot yields one element,
            // so the whole path is sent as the suffix.
            String[] split = path.split("\\.");
            params.put("suffix", split == null ? null : split[split.length - 1]);
        } else {
            params.put("faceUrl", faceUrl);
        }
        // These two keys are sent in both branches. The vipId argument goes out under
        // vipEnterpriseId, not vipId.
        params.put("faceCustomerId", faceCustomerId);
        params.put("vipEnterpriseId", vipId);
        return params;
    }

    /**
     * Queries the records of the current day.
     */
    public static RequestParams todayRecordPage(RequestContext handler, int id, int pageSize, int depId, int tagId, String deviceMac) {
        // The caller gives no time range. This builder always covers one day and fixes type,
        // adding the same stagId and deviceMac filtering rules as faceRecordPageByDevice.
        params = createRequest(handler);
        if (id != -1) {
            params.put("id", id);
        }
        params.put("pageSize", pageSize);
        params.put("depId", depId);
        // Both bounds take the day string that formatDayOffset returns for offset 0 and append
        // fixed clock parts, so the window runs from "<day> 00:00:00" to "<day> 23:59:59".
        params.put("startTime", DateUtils.formatDayOffset(DateUtils.DateFormatPattern.YYYY_MM_DD, 0) + " 00:00:00");
        params.put("endTime", DateUtils.formatDayOffset(DateUtils.DateFormatPattern.YYYY_MM_DD, 0) + " 23:59:59");
        // The type is fixed at 30 here, where faceRecordPage and faceRecordPageByDevice take it
        // from the caller.
        params.put("type", 30);
        if (tagId != -1) {
            params.put("stagId", tagId);
        }
        if (!"-1".equals(deviceMac)) {
            params.put("deviceMac", deviceMac);
        }
        return params;
    }

    /**
     * The search asks for a single page of up to 2000 rows. The paging key here is pageNum,
     * whereas pagedQuery and vipPageQuery use pageNumber.
     */
    public static RequestParams keywordQueryById(RequestContext handler, int id, String keyWord) {
        params = createRequest(handler);
        params.put("id", id);
        params.put("keyWord", keyWord);
        params.put("pageSize", 2000);
        params.put("pageNum", 1);
        return params;
    }

    /**
     * All three values are put with no filtering, so an id of -1 is sent as is.
     */
    public static RequestParams idTimeRange(RequestContext handler, int id, String startTime, String endTime) {
        params = createRequest(handler);
        params.put("id", id);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        return params;
    }

    /**
     * Puts the same keys under the same rules as idTimeRange, and the two can be swapped without
     * changing the request.
     */
    public static RequestParams idTimeRangeQuery(RequestContext handler, int id, String startTime, String endTime) {
        params = createRequest(handler);
        params.put("id", id);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        return params;
    }

    /**
     * The id is sent without a -1 check. idQuery, idRequest and recordById build the same
     * single-key request.
     */
    public static RequestParams idParam(RequestContext handler, int id) {
        params = createRequest(handler);
        params.put("id", id);
        return params;
    }

    /**
     * Carries only what createRequest adds, as do plainRequest and vipRegTypes.
     */
    public static RequestParams emptyRequest(RequestContext handler) {
        params = createRequest(handler);
        return params;
    }

    public static RequestParams byDepartment(RequestContext handler, int depId) {
        params = createRequest(handler);
        params.put("depId", depId);
        return params;
    }

    public static RequestParams idQuery(RequestContext handler, int id) {
        params = createRequest(handler);
        params.put("id", id);
        return params;
    }

    public static RequestParams idRequest(RequestContext handler, int id) {
        params = createRequest(handler);
        params.put("id", id);
        return params;
    }

    /**
     * The userIds string is put as received, and this method does no joining or splitting of ids.
     */
    public static RequestParams tagUsers(RequestContext handler, String tagName, String userIds) {
        params = createRequest(handler);
        params.put("tagName", tagName);
        params.put("userIds", userIds);
        return params;
    }

    public static RequestParams idDepartment(RequestContext handler, int id, int depId) {
        params = createRequest(handler);
        params.put("id", id);
        params.put("depId", depId);
        return params;
    }

    /**
     * 获取Vip档案列表（分页）
     *
     * @param pageNumber
     * @param pageSize
     * @param faceCustomerId
     * @param vipId
     * @return RequestParams
     */

    public static RequestParams vipPageQuery(RequestContext handler, int pageNumber, int pageSize, Integer faceCustomerId, Integer vipId) {
        // A null faceCustomerId or vipId drops that key, while 0 is sent, because only null is
        // tested.
        params = createRequest(handler);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        if (faceCustomerId != null) {
            params.put("faceCustomerId", faceCustomerId);
        }
        if (vipId != null) {
            params.put("vipId", vipId);
        }
        return params;
    }

    /**
     * 获取vip的详细参数
     *
     * @param vipId
     * @return RequestParams
     */

    public static RequestParams vipDetail(RequestContext handler, int vipId) {
        params = createRequest(handler);
        params.put("vipId", vipId);
        return params;
    }

    /**
     * 获取某个vip的进店状态
     *
     * @param vipId
     * @return RequestParams
     */

    public static RequestParams vipStatus(RequestContext handler, int vipId) {
        params = createRequest(handler);
        params.put("vipId", vipId);
        return params;
    }

    /**
     * 查询某个vip进店次数
     *
     * @param vipId
     * @param state 返回的次数类型，为 null 或 -1 时不传
     * @return RequestParams
     */

    public static RequestParams vipCount(RequestContext handler, int vipId, Integer state) {
        // The count type goes out under the key Num with a capital N.
        params = createRequest(handler);
        params.put("vipId", vipId);
        // The null test runs first, so the comparison with -1 never unboxes a null Integer.
        if (state != null && state != -1) {
            params.put("Num", state);
        }
        return params;
    }

    /**
     * A null or empty tag list sends no jsonStr at all, and any other list is serialized by
     * fastjson into one JSON array string. vipEnterpriseId is sent in both cases.
     */
    public static RequestParams vipTagsUpdate(RequestContext handler, int enterpriseId, List<VipTags> jsonStr) {
        params = createRequest(handler);
        if (jsonStr != null && jsonStr.size() != 0) {
            params.put("jsonStr", JSONArray.toJSONString(jsonStr));
        }
        params.put("vipEnterpriseId", enterpriseId);
        return params;
    }

    public static RequestParams vipTagsSave(RequestContext handler, List<VipTags> jsonStr) {
        params = createRequest(handler);
        if (jsonStr != null && jsonStr.size() != 0) {
            params.put("jsonStr", JSONArray.toJSONString(jsonStr));
        }

        // The group id is used when it is non-null and not "0". Otherwise the user's enterprise id
        // goes under the same key. This differs from putEnterpriseId, which leaves the key out in
        // that case. The user returned by getCurrentUser is dereferenced without a null check, so
        // a logged-in user is a precondition.
        if (SessionHelper.getCurrentUser().getGroupId() != null && !SessionHelper.getCurrentUser().getGroupId().equals("0")) {
            params.put("vipEnterpriseId", SessionHelper.getCurrentUser().getGroupId());
        } else {
            params.put("vipEnterpriseId", SessionHelper.getCurrentUser().getEnterpriseId());
        }
        return params;
    }

    /**
     * Builds exactly the same request as vipTagsSave, with the same jsonStr and vipEnterpriseId
     * rules.
     */
    public static RequestParams vipTagsBatchSave(RequestContext handler, List<VipTags> jsonStr) {
        params = createRequest(handler);
        if (jsonStr != null && jsonStr.size() != 0) {
            params.put("jsonStr", JSONArray.toJSONString(jsonStr));
        }
        // Applies the same group-or-enterprise choice as vipTagsSave, so a group id of "0" falls
        // back to the enterprise id.
        if (SessionHelper.getCurrentUser().getGroupId() != null && !SessionHelper.getCurrentUser().getGroupId().equals("0")) {
            params.put("vipEnterpriseId", SessionHelper.getCurrentUser().getGroupId());
        } else {
            params.put("vipEnterpriseId", SessionHelper.getCurrentUser().getEnterpriseId());
        }
        return params;
    }

    /**
     * @param type
     * @param isOpen         是否开启 1 开启 0 关闭
     * @param faceCustomerId
     * @return RequestParams
     */

    public static RequestParams switchState(RequestContext handler, int type, int isOpen, int faceCustomerId) {
        // None of the three ints is checked. isOpen is sent as given even outside the 1/0 values
        // the Javadoc lists.
        params = createRequest(handler);
        params.put("type", type);
        params.put("isOpen", isOpen);
        params.put("faceCustomerId", faceCustomerId);
        return params;
    }

    /**
     * @param enterpriseId 企业id
     * @return RequestParams
     */

    public static RequestParams byEnterprise(RequestContext handler, String enterpriseId) {
        params = createRequest(handler);
        params.put("enterpriseId", enterpriseId);
        return params;
    }

    /**
     * The flags and uuid are dropped only when null, and the time strings only when empty.
     * pageSize, pageNum and faceSetIds are always put, even when null.
     */
    public static RequestParams faceSetPageQuery(RequestContext handler, Integer pageSize, Integer pageNum, Integer isInvalid, Integer isHighlight, Integer hasVerify, String startTime, String endTime, Long uuid, String faceSetIds) {
        params = createRequest(handler);
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        if (isInvalid != null) {
            params.put("isInvalid", isInvalid);
        }
        if (isHighlight != null) {
            params.put("isHighlight", isHighlight);
        }
        if (hasVerify != null) {
            params.put("hasVerify", hasVerify);
        }
        if (!StringUtils.isEmpty(startTime)) {
            params.put("startTime", startTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        if (uuid != null) {
            params.put("uuid", uuid);
        }
        params.put("faceSetIds", faceSetIds);
        return params;
    }

    public static RequestParams faceConfidenceUpload(RequestContext handler, List<FaceConfidenceVip> faceConfidenceVipList) {
        params = createRequest(handler);
        // The list is serialized, wrapped as the value of an unquoted faceConfidenceVipJson key,
        // and parsed back into a JSON object, so the body holds one field whose value is the array
        // itself, not a string. An empty list gives {faceConfidenceVipJson:[]}.
        String json = "{faceConfidenceVipJson:" + JSON.toJSONString(faceConfidenceVipList) + "}";
        params.putJson(JSON.parseObject(json));
        return params;
    }

    public static RequestParams vipInfoSave(RequestContext handler, VipBo vipBo) {
        // The VipBo is handed to a FaceVipBo through setFaceVip, and all six values are read back
        // from that wrapper. What goes out is therefore whatever FaceVipBo exposes after
        // setFaceVip, not vipBo's getters.
        params = createRequest(handler);
        FaceVipBo build = new FaceVipBo();
        build.setFaceVip(vipBo);
        params.put("name", build.getName());
        params.put("birthday", build.getBirthday());
        params.put("phoneNumber", build.getPhoneNumber());
        params.put("gender", build.getGender());
        params.put("vipEnterpriseId", build.getVipEnterpriseId());
        params.put("vipLevelId", build.getVipLevelId());
        return params;
    }

    public static RequestParams faceWorkerSave(RequestContext handler, FaceWorkerBo faceWorkerBo) {
        // Reads the five fields straight from the FaceWorkerBo. Unlike vipInfoSave there is no
        // wrapper and no vipLevelId.
        params = createRequest(handler);
        params.put("name", faceWorkerBo.getName());
        params.put("birthday", faceWorkerBo.getBirthday());
        params.put("phoneNumber", faceWorkerBo.getPhoneNumber());
        params.put("gender", faceWorkerBo.getGender());
        params.put("vipEnterpriseId", faceWorkerBo.getVipEnterpriseId());
        return params;
    }

    public static RequestParams faceCustomerDetail(RequestContext handler, int faceCustomerId) {
        params = createRequest(handler);
        params.put("faceCustomerId", faceCustomerId);
        return params;
    }

    /**
     * This builder uses the keys startDate and endDate, where departmentTimeRange and the record
     * pages use startTime and endTime.
     */
    public static RequestParams departmentDateRange(RequestContext handler, int depId, String startDate, String endDate) {
        params = createRequest(handler);
        params.put("depId", depId);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        return params;
    }

    public static RequestParams vipRegTypes(RequestContext handler) {
        params = createRequest(handler);
        return params;
    }

    // Builds "{key:value}" without quoting.
    private static String wrapJson(String key, String value) {
        // Neither part is quoted or escaped, so wrapJson("a", "[1]") gives {a:[1]}, and a value
        // holding a brace or colon changes the structure of the result.
        return "{" + key + ":" + value + "}";
    }

    /**
     * The name goes out under the snake_case key activity_name and is put even when null or empty.
     */
    public static RequestParams activityPageQuery(RequestContext handler, int pageNumber, int pageSize, String activityName) {
        params = createRequest(handler);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        params.put("activity_name", activityName);
        return params;
    }

    /**
     * The range keys are stime and etime, so the endTime argument is sent as etime.
     */
    public static RequestParams activityReport(RequestContext handler, String stime, String endTime, String activity_ids, String dep_ids) {
        params = createRequest(handler);
        params.put("stime", stime);
        params.put("etime", endTime);
        params.put("activity_ids", activity_ids);
        params.put("dep_ids", dep_ids);
        return params;
    }

    /**
     * Both values come from the session user, which is dereferenced twice without a null check.
     */
    public static RequestParams tokenAndEnterprise(RequestContext handler) {
        params = createRequest(handler);
        params.put("token", SessionHelper.getCurrentUser().getToken());
        params.put("enterpriseId", SessionHelper.getCurrentUser().getEnterpriseId());
        return params;
    }

    /**
     * The token always comes from the session. An empty faceCustomerId drops that key, and the
     * attribute JSON string is passed through unparsed.
     */
    public static RequestParams vipAttributeSave(RequestContext handler, String faceCustomerId, String vipAttributeValueVoListJson) {
        params = createRequest(handler);
        params.put("token", SessionHelper.getCurrentUser().getToken());
        if (!StringUtils.isEmpty(faceCustomerId)) {
            params.put("faceCustomerId", faceCustomerId);
        }
        params.put("vipAttributeValueVoListJson", vipAttributeValueVoListJson);
        return params;
    }

    /**
     * vipTokenDelete builds a request with the same two keys under the same rules.
     */
    public static RequestParams vipTokenQuery(RequestContext handler, String token, String vipId) {
        params = createRequest(handler);
        params.put("token", token);
        params.put("vipId", vipId);
        return params;
    }

    public static RequestParams vipAttributeUpdate(RequestContext handler, String vipId, String vipAttributeValueVoListJson, String enterpriseId) {
        params = createRequest(handler);
        params.put("vipId", vipId);
        params.put("vipAttributeValueVoListJson", vipAttributeValueVoListJson);
        params.put("enterpriseId", enterpriseId);
        return params;
    }

    public static RequestParams vipTokenDelete(RequestContext handler, String token, String vipId) {
        params = createRequest(handler);
        params.put("token", token);
        params.put("vipId", vipId);
        return params;
    }

    /**
     * The key here is deptId, while byDepartmentKey sends the same kind of string under depId.
     */
    public static RequestParams byDeptCode(RequestContext handler, String deptId) {
        params = createRequest(handler);
        params.put("deptId", deptId);
        return params;
    }

    public static RequestParams byDepartmentKey(RequestContext handler, String depId) {
        params = createRequest(handler);
        params.put("depId", depId);
        return params;
    }

    public static RequestParams plainRequest(RequestContext handler) {
        params = createRequest(handler);
        return params;
    }

    /**
     * All four switches are sent as given, with no value checks.
     */
    public static RequestParams deviceSettings(RequestContext handler, int isOpen, int openVoice, int openVibrate, int openPopupWindow) {
        params = createRequest(handler);
        params.put("isOpen", isOpen);
        params.put("openVoice", openVoice);
        params.put("openVibrate", openVibrate);
        params.put("openPopupWindow", openPopupWindow);
        return params;
    }

    /**
     * Unlike the record-page builders, the tag filter here is sent under tagId, not stagId, and a
     * depId of -1 is also dropped.
     */
    public static RequestParams deviceDateTagQuery(RequestContext handler, String startDate, String endDate, String deviceMac, int depId, int tagId) {
        params = createRequest(handler);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        if (!"-1".equals(deviceMac)) {
            params.put("deviceMac", deviceMac);
        }
        if (depId != -1) {
            params.put("depId", depId);
        }
        if (tagId != -1) {
            params.put("tagId", tagId);
        }
        return params;
    }

    public static RequestParams byName(RequestContext handler, String name) {
        params = createRequest(handler);
        params.put("name", name);
        return params;
    }

    public static RequestParams recordById(RequestContext handler, int id) {
        params = createRequest(handler);
        params.put("id", id);
        return params;
    }

    /**
     * This is the only builder here that checks getCurrentUser for null. With a user, it adds the
     * token, index 0 and num 1. Without one, only containDevice 0 is sent.
     */
    public static RequestParams defaultVipList(RequestContext handler) {
        params = createRequest(handler);
        if (SessionHelper.getCurrentUser() != null) {
            params.put("token", SessionHelper.getCurrentUser().getToken());
            params.put("index", 0);
            params.put("num", 1);
        }
        params.put("containDevice", 0);
        return params;
    }

    public static RequestParams vipSearch(RequestContext handler, String keyword, int starId, int showRegTypes, MemberSearchState memberSearchState) {
        params = createRequest(handler);
        // An enterprise id of 0 is treated as none and not sent.
        if (SessionHelper.getCurrentUser().getEnterpriseId() != 0) {
            params.put("enterpriseId", SessionHelper.getCurrentUser().getEnterpriseId());
        }
        if (!StringUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        // The starId argument goes out under the key startId.
        if (starId != -1) {
            params.put("startId", starId);
        }
        if (showRegTypes != -1) {
            params.put("showRegTypes", showRegTypes);
        }
        // A null search state sends only the enterprise, keyword, startId and showRegTypes keys.
        // The blacklist and gender models are sent by id and skipped when missing or set to -1.
        if (memberSearchState != null) {
            if (memberSearchState.getBlackListModel() != null && memberSearchState.getBlackListModel().getId() != -1) {
                params.put("isBlackList", memberSearchState.getBlackListModel().getId());
            }
            if (memberSearchState.getGenderModel() != null && memberSearchState.getGenderModel().getId() != -1) {
                params.put("gender", memberSearchState.getGenderModel().getId());
            }

            // A tag container with no content adds no vipTagIds key.
            if (memberSearchState.getTags() != null && memberSearchState.getTags().getContent().size() != 0) {
                StringBuffer s = new StringBuffer();
                // The tag ids are joined with commas and no trailing separator, so ids 4, 7 and 9
                // give "4,7,9".
                for (int i = 0; i < memberSearchState.getTags().getContent().size(); i++) {
                    if (i != 0) {
                        s.append(",");
                    }
                    s.append(memberSearchState.getTags().getContent().get(i).getId());
                }
                params.put("vipTagIds", s.toString());
            }
            // The consumption bounds are sent as the raw strings held in the state, with no number
            // parsing and no check that min is not above max.
            if (!StringUtils.isEmpty(memberSearchState.getTotalConsumeMin())) {
                params.put("totalConsumeStart", memberSearchState.getTotalConsumeMin());
            }
            if (!StringUtils.isEmpty(memberSearchState.getTotalConsumeMax())) {
                params.put("totalConsumeEnd", memberSearchState.getTotalConsumeMax());
            }
            if (!StringUtils.isEmpty(memberSearchState.getAvgConsumeMin())) {
                params.put("avgConsumeStart", memberSearchState.getAvgConsumeMin());
            }
            if (!StringUtils.isEmpty(memberSearchState.getAvgConsumeMax())) {
                params.put("avgConsumeEnd", memberSearchState.getAvgConsumeMax());
            }
        }
        return params;
    }

    public static RequestParams vipIdQuery(RequestContext handler, String vipId) {
        params = createRequest(handler);
        params.put("vipId", vipId);
        return params;
    }

    /**
     * The source member is always sent as srcVipId. The other filters are dropped at -1 for ints,
     * at null or -1 for showRegType, and when empty for strings.
     */
    public static RequestParams vipRecommendSearch(RequestContext handler, int vipId, String keyword, int startId, String withoutVipIds, Integer showRegType, int depId) {
        params = createRequest(handler);
        if (SessionHelper.getCurrentUser().getEnterpriseId() != 0) {
            params.put("enterpriseId", SessionHelper.getCurrentUser().getEnterpriseId());
        }
        // This singular showRegType key differs from the plural showRegTypes key that vipSearch
        // sends.
        if (showRegType != null && showRegType != -1) {
            params.put("showRegType", showRegType);
        }
        params.put("srcVipId", vipId);
        if (!StringUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (!StringUtils.isEmpty(withoutVipIds)) {
            // The exclusion list goes out under the key withOutVipIds with a capital O.
            params.put("withOutVipIds", withoutVipIds);
        }
        if (startId != -1) {
            params.put("startId", startId);
        }
        if (depId != -1) {
            params.put("depId", depId);
        }
        return params;
    }

    public static RequestParams vipMerge(RequestContext handler, Integer srcVipId, int destVipId) {
        params = createRequest(handler);
        // srcVipId is boxed and put without a null check, while destVipId is a primitive and
        // always has a value.
        params.put("srcVipId", srcVipId);
        params.put("destVipId", destVipId);
        return params;
    }

    public static RequestParams vipIdParam(RequestContext handler, Integer vipId) {
        params = createRequest(handler);
        params.put("vipId", vipId);
        return params;
    }

    public static RequestParams byCustomerId(RequestContext handler, Integer faceCustomId) {
        params = createRequest(handler);
        params.put("faceCustomerId", faceCustomId);
        return params;
    }

    public static RequestParams vipPageByVip(RequestContext handler, int faceCustomId, int vipId) {
        params = createRequest(handler);
        params.put("faceCustomerId", faceCustomId);
        params.put("vipId", vipId);
        return params;
    }

    /**
     * A null vipId or a depId of -1 drops that key, so both missing sends a request with neither
     * key.
     */
    public static RequestParams vipDepartmentQuery(RequestContext handler, Integer vipId, int depId) {
        params = createRequest(handler);
        if (vipId != null) {
            params.put("vipId", vipId);
        }
        if (depId != -1) {
            params.put("depId", depId);
        }
        return params;
    }

    /**
     * The visit filter is sent under RecentTime with a capital R, while recentTimeQuery sends
     * recentTime in lower case.
     */
    public static RequestParams recentVisit(RequestContext handler, Integer vipId, Integer visitState) {
        params = createRequest(handler);
        if (vipId != null) {
            params.put("vipId", vipId);
        }
        if (visitState != -1) {
            params.put("RecentTime", visitState);
        }
        return params;
    }

    public static RequestParams recentVisitContain(RequestContext handler, Integer vipId, Integer visitState) {
        params = createRequest(handler);
        if (vipId != null) {
            params.put("vipId", vipId);
        }
        if (visitState != -1) {
            params.put("RecentTime", visitState);
        }
        // Matches recentVisit and adds containDevice 0, the same fixed value defaultVipList sends.
        params.put("containDevice", 0);
        return params;
    }

    public static RequestParams vipPageByVipId(RequestContext handler, Integer start, Integer vipId) {
        params = createRequest(handler);
        if (vipId != null) {
            params.put("vipId", vipId);
        }
        // The page size is fixed at 50, and the start argument is sent directly as the page
        // number.
        params.put("pageSize", 50);
        params.put("pageNumber", start);
        return params;
    }

    public static RequestParams recentTimeQuery(RequestContext handler, Integer vipId, Integer recentTime, Integer id) {
        params = createRequest(handler);
        if (vipId != null) {
            params.put("vipId", vipId);
        }
        // recentTime is always put, even when null, while an id of -1 drops the id key.
        params.put("recentTime", recentTime);
        if (id != -1) {
            params.put("id", id);
        }

        return params;
    }

    /**
     * Scopes the request to the user's group: enterpriseId is the group id, and is left out when
     * the group id is null or "0" (no group).
     */
    private static void putEnterpriseId(RequestParams params) {
        // The session user is read once and dereferenced, so a logged-in user is a precondition
        // for every caller of this helper.
        String groupId = SessionHelper.getCurrentUser().getGroupId();
        if (groupId != null && !groupId.equals("0")) {
            params.put("enterpriseId", groupId);
        }
    }

    public static RequestParams enterpriseQuery(RequestContext handler) {
        params = createRequest(handler);
        // A null group id and the string "0" both mean no group, and in that case enterpriseId is
        // left out entirely.
        putEnterpriseId(params);
        return params;
    }

    public static RequestParams couponVipPage(RequestContext handler, Integer id, Integer type, Integer pageNumber) {
        params = createRequest(handler);
        putEnterpriseId(params);
        // The id argument is sent as vipType and type as couponType, each dropped when null or -1.
        // The page size is fixed at 20.
        if (id != null && id != -1) {
            params.put("vipType", id);
        }
        if (type != null && type != -1) {
            params.put("couponType", type);
        }
        params.put("pageSize", 20);
        params.put("pageNumber", pageNumber);
        return params;
    }

    public static RequestParams groupIdParam(RequestContext handler) {
        params = createRequest(handler);
        // This is the same group scoping rule as enterpriseQuery. A null group id or "0" sends no
        // enterpriseId.
        putEnterpriseId(params);
        return params;
    }

    public static RequestParams groupIdFilter(RequestContext handler) {
        params = createRequest(handler);
        // This is identical to groupIdParam. The enterpriseId is sent only when the group id is
        // neither null nor "0".
        putEnterpriseId(params);
        return params;
    }

    public static RequestParams couponCreate(RequestContext handler, Integer limitDate, Double discountLimit, Integer discount
            , Integer type, Integer state, String str) {
        params = createRequest(handler);
        // This is the same group scoping rule. A null group id or "0" sends no enterpriseId.
        putEnterpriseId(params);
        // limitDate is sent as overdueDay unless it is -1.
        if (limitDate != -1) {
            params.put("overdueDay", limitDate);
        }
        // discountLimit is compared as a double, so only exactly -1.0 is left out, while -1.5 or
        // 0.0 is sent.
        if (discountLimit != -1) {
            params.put("discountLimit", discountLimit);
        }
        // Puts these three keys without checks: discount as discountScale, type as vipType and
        // state as couponType. A non-empty str is added afterwards as outVipIds.
        params.put("discountScale", discount);
        params.put("vipType", type);
        params.put("couponType", state);
        if (!StringUtils.isEmpty(str)) {
            params.put("outVipIds", str);
        }
        return params;
    }

    public static RequestParams vipTypeQuery(RequestContext handler, Integer type, Integer vipId, String keyword) {
        params = createRequest(handler);
        putEnterpriseId(params);
        // The type is always sent as vipType, and the vipId argument becomes startId unless it is
        // -1.
        params.put("vipType", type);
        if (vipId != -1) {
            params.put("startId", vipId);
        }

        if (!StringUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        return params;
    }

    public static RequestParams departmentTimeRange(RequestContext handler, String depIds, String startTime, String endTime) {
        params = createRequest(handler);
        // An empty depIds string drops the department filter, but both time bounds are always put.
        if (!StringUtils.isEmpty(depIds)) {
            params.put("depIds", depIds);
        }
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        return params;
    }

    public static RequestParams vipIdOptional(RequestContext handler, Integer vipId) {
        params = createRequest(handler);
        if (vipId != null) {
            params.put("vipId", vipId);
        }
        return params;
    }

    public static RequestParams idOptional(RequestContext handler, String id) {
        params = createRequest(handler);
        // The id is taken as a String here and dropped when empty. idParam and idQuery take an int
        // and always send it.
        if (!StringUtils.isEmpty(id)) {
            params.put("id", id);
        }
        return params;
    }
}
