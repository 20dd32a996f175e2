/*
 * Builds the RequestParams for the inspection endpoints. Every static method first assigns a fresh
 * createRequest(context) to the static request field inherited from BaseParamsBuilder, then puts
 * its keys, then returns that field. Callers should therefore keep the returned object rather than
 * read request later, because the next builder call replaces it. Optional keys are added only when
 * their argument is non-empty, positive or within a stated range. Fixed flags such as isValidated,
 * isNewTaskLog and isContainCheck are always sent as 1.
 */
package com.dallalix.teldatro.networkApi.cruise;

import android.text.TextUtils;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseRulesBo;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.teldatro.framework.utils.BitmapUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.CollectionUtils;

import java.io.File;
import java.util.List;

public class CruiseRequest extends BaseParamsBuilder{

    /**
     * 待办列表临时考评任务
     */
    public static RequestParams liveTaskParams(RequestContext context, String liveTaskId, int isTemplate, String shopId, String templateId){
        request = createRequest(context);
        request.put("liveTaskId", liveTaskId);
        request.put("isTemplate", isTemplate);
        // templateId is sent only when isTemplate is 1; for any other value the templateId
        // argument is ignored, and evaluationId alone carries the shop id.
        if (isTemplate == 1){
            request.put("templateId", templateId);
        }
        request.put("evaluationId", shopId);
        return request;
    }

    public static RequestParams shopCheckParams(RequestContext context, String shopId, int step, String address, String img){
        request = createRequest(context);
        request.put("depId", shopId);
        request.put("checkType", step);
        // isOpenTempalteValid is sent as the string "1" on every call, unlike the integer flags
        // elsewhere.
        request.put("isOpenTempalteValid", "1");
        if(!TextUtils.isEmpty(address)){
            request.put("address", address);
        }
        if(!TextUtils.isEmpty(img)){
            // The image path is passed through BitmapUtils.compressToFile and the result is sent
            // as photo; a null or empty path skips both steps.
            request.put("photo", BitmapUtils.compressToFile(img));
        }
        return request;
    }

    public static RequestParams signParams(RequestContext context, String checkId, List<File> files, int coordinate){
        request = createRequest(context);
        if (!TextUtils.isEmpty(checkId)){
            request.put("id", checkId);
        }
        // isInRange is sent whatever coordinate holds, while id and signPicture are dropped when
        // empty, so a call with no check id and no files still sends isInRange and isValidated.
        request.put("isInRange", coordinate);
        if (!CollectionUtils.isEmpty(files)){
            request.put("signPicture", files);
        }
        request.put("isValidated", 1);
        return request;
    }


    public static RequestParams summaryParams(RequestContext context, String reportId, String summary){
        request = createRequest(context);
        if (!TextUtils.isEmpty(reportId)){
            request.put("id", reportId);
        }
        // With both arguments null or empty, the request carries only what createRequest put in.
        if (!TextUtils.isEmpty(summary)){
            request.put("summary", summary);
        }
        return request;
    }
    /**
     * 检查点保存参数，选中的规则id以逗号拼接为 detailedRules
     */
    public static RequestParams checkPointsParams(RequestContext context, int allRoleLevel, String checkId, String recordId, int value, List<CruiseRulesBo> piStartValue, int shopId, String roleName, int content, int piEndValue, String allFiles, List<File> roleLevel){
        // Parameter names differ from the keys they fill: recordId goes out as evaluationId,
        // shopId as isTemplate, roleName as description, content as saveLiveCheckPointsFlag,
        // piEndValue as picChanged, allFiles as liveCheckRecordIds and roleLevel as pic, while
        // piStartValue supplies the rules.
        request = createRequest(context);
        request.put("id", checkId);
        request.put("evaluationId", recordId);
        request.put("isTemplate", shopId);
        // status is sent only for -1, 0 or 1; any other value, such as -2 or 2, leaves it out.
        if(value > -2 && value < 2){
            request.put("status", value);
        }
        if (!CollectionUtils.isEmpty(piStartValue)){
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < piStartValue.size(); i++){
                // Only rules whose ruleStatus is 1 are collected, each followed by a comma.
                if (piStartValue.get(i).getRuleStatus() == 1){
                    sb.append(piStartValue.get(i).getRuleId());
                    sb.append(",");
                }
            }
            // Take ids 7 (status 1), 9 (status 0) and 12 (status 1). With allRoleLevel 1, rule 9
            // is appended after the trailing comma, giving "7,12,9". With allRoleLevel -1, the
            // trailing comma is trimmed, giving "7,12". allRoleLevel must be below the list size,
            // or get throws.
            if (allRoleLevel > -1){
                sb.append(piStartValue.get(allRoleLevel).getRuleId());
                request.put("detailedRules", sb.toString());
            }else{
                // If no rule has status 1 the builder stays empty, and detailedRules is not sent
                // at all.
                if (sb.length() > 1){
                    request.put("detailedRules", sb.substring(0, sb.length()-1));
                }
            }

        }
        if(roleName != null){
            request.put("description", roleName);
        }
        if(content == 1){
            request.put("saveLiveCheckPointsFlag", content);
        }
        if(piEndValue == 1){
            request.put("picChanged", piEndValue);
        }
        if(!CollectionUtils.isEmpty(roleLevel)){
            // liveCheckRecordIds goes out only together with a non-empty pic list; allFiles on its
            // own is ignored.
            if (!TextUtils.isEmpty(allFiles)){
                request.put("liveCheckRecordIds", allFiles);
            }
            request.put("pic", roleLevel);
        }
        return request;
    }

    public static RequestParams templateParams(RequestContext context, String checkId, String shopId, int isTemplate, String reportType){
        request = createRequest(context);
        request.put("id", checkId);
        request.put("isTemplate", isTemplate);
        // id and isTemplate are always put, while templateId and evaluationIds are added only for
        // non-empty strings.
        if (!TextUtils.isEmpty(reportType)){
            request.put("templateId", reportType);
        }
        if (!TextUtils.isEmpty(shopId)){
            request.put("evaluationIds", shopId);
        }
        return request;
    }

    public static RequestParams nearbyShopParams(RequestContext context, double lat, double lon, int radius){
        request = createRequest(context);
        request.put("latitude", lat);
        request.put("longitude", lon);
        request.put("radius", radius);
        return request;
    }

    public static RequestParams deptParams(RequestContext context, int rootDept){
        request = createRequest(context);
        request.put("deptId", rootDept);
        return request;
    }

    public static RequestParams checkTypeParams(RequestContext context, String shopId, int step){
        request = createRequest(context);
        request.put("depId", shopId);
        request.put("checkType", step);
        return request;
    }

    public static RequestParams rootParams(RequestContext context, int rootId){
        request = createRequest(context);
        request.put("rootId", rootId);
        return request;
    }

    public static RequestParams recordParams(RequestContext context, int shopId, int recordType, String myRecord, int coordinate,
                                             String start, String end, int checkRecord, int step, int index, int walls){
        request = createRequest(context);
        // depId is left out for zero or negative shop ids, so passing 0 sends no depId.
        if (shopId > 0){
            request.put("depId", shopId);
        }
        request.put("recordType", recordType);
        // checkerId and isInRange are considered only when recordType is 1; isInRange also needs
        // coordinate 0 or 1, so -1 omits it.
        if (recordType == 1){
            if (!StringUtils.isBlank(myRecord)){
                request.put("checkerId", myRecord);
            }
            if(coordinate == 0 || coordinate == 1)
                request.put("isInRange", coordinate);
        }

        if(!TextUtils.isEmpty(start)){
            request.put("startTime", start);
        }

        if(!TextUtils.isEmpty(end)){
            request.put("endTime", end);
        }
        // status, checkType and the paging keys pageNumber and pageSize are always put, whatever
        // their values.
        request.put("status", checkRecord);
        request.put("checkType", step);
        request.put("pageNumber", index);
        request.put("pageSize", walls);
        return request;
    }

    public static RequestParams parentViewShopParams(RequestContext context, String shopIds){
        request = createRequest(context);
        request.put("parentViewShopIds", shopIds);
        return request;
    }

    public static RequestParams basicParams(RequestContext context, int index, int count){
        request = createRequest(context);
        return request;
    }

    public static RequestParams taskLogParams(RequestContext context, String liveTaskId, int enterpriseId) {
        request = createRequest(context);
        request.put("liveTaskId", liveTaskId);
        //获取新考评
        request.put("isNewTaskLog", 1);
        // An enterpriseId of -1 leaves sourceType out; any other value, including 0, is sent.
        if(enterpriseId!=-1) {
            request.put("sourceType", enterpriseId);
        }
        return request;
    }

    public static RequestParams templateIdParams(RequestContext context, String templateId) {
        request = createRequest(context);
        request.put("templateId", templateId);
        return request;
    }

    public static RequestParams scoreParams(RequestContext context, String checkId, String shopId, int value, String scoreStr) {
        request = createRequest(context);
        request.put("id", checkId);
        request.put("evaluationId", shopId);
        request.put("isTemplate", value);
        request.put("score", scoreStr);
        return request;
    }

    public static RequestParams shopStatisticsParams(RequestContext context, String startTime, String endTime, String whichPage, Integer selectDepart, String arrangeID,Integer isMyRecord,String checkLevel,Integer pageSize,Integer pageNumber) {
        request = createRequest(context);
        request.put("startTime",startTime);
        request.put("endTime",endTime);
        request.put("sourceType",whichPage);
        // deptId and userIds are optional, but isMyRecord, pageSize and pageNumber are unboxed
        // with intValue, so passing null for any of them throws NullPointerException.
        if (selectDepart!=null) {
            request.put("deptId",selectDepart.intValue());
        }
        if (arrangeID!=null) {
            request.put("userIds",arrangeID);
        }
        request.put("isMyRecord",isMyRecord.intValue());
        request.put("isComplete",checkLevel);
        request.put("pageSize",pageSize.intValue());
        request.put("pageNumber",pageNumber.intValue());
        request.put("isContainCheck",1);
        return request;
    }

    public static RequestParams messageListParams(RequestContext context, String startTime, String endTime, Integer pageIndex, Integer pageSize, String unread) {
        request = createRequest(context);
        request.put("startTime",startTime);
        request.put("endTime",endTime);
        // pageIndex and pageSize must be non-null because intValue is called on them; they go out
        // under the keys index and num.
        request.put("index",pageIndex.intValue());
        request.put("num",pageSize.intValue());
        request.put("isRead",unread);
        return request;
    }

    public static RequestParams messageIdParams(RequestContext context, String id) {
        request = createRequest(context);
        request.put("messageId",id);
        return request;
    }

    public static RequestParams shareParams(RequestContext context, String id, String sourceType) {
        request = createRequest(context);
        request.put("messageId",id);
        request.put("shareType",sourceType);
        return request;
    }

    public static RequestParams pageParams(RequestContext context, Integer pageIndex, Integer pageSize) {
        request = createRequest(context);
        // Uses the same index and num paging keys as messageListParams, without the date and read
        // filters.
        request.put("index",pageIndex.intValue());
        request.put("num",pageSize.intValue());
        return request;
    }

    public static RequestParams subscriptionParams(RequestContext context, String taskId, String name, String creatorId, Integer type, String eDate, String sDate, String shopIds) {
        request = createRequest(context);
        request.put("taskId",taskId);
        request.put("taskName",name);
        request.put("userIds",creatorId);
        // type is unboxed, so it must be non-null; the other arguments are put as given.
        request.put("taskType",type.intValue());
        request.put("endTime",eDate);
        request.put("startTime",sDate);
        request.put("deptIds",shopIds);
        return request;
    }

    public static RequestParams taskIdParams(RequestContext context, String id) {
        request = createRequest(context);
        request.put("taskId",id);
        return request;
    }

     public static RequestParams taskDetailParams(RequestContext context, String id) {
        // Delegates, so the detail request is identical to taskIdParams, with only taskId added.
        return taskIdParams(context, id);
    }
}
