/*
 * Each parser takes the raw reply text and deserializes it into a BaseNetData envelope. The
 * envelope's type argument is captured by an anonymous TypeToken subclass. Gson does the work,
 * except for three fastjson parsers and one that uses org.json. The parser reads the envelope's
 * result string and turns it into a response code plus a ListResult. That ListResult holds the
 * payload (one entity, or a list with a total) or an error message taken from the Context's string
 * resources. An expired session is reported as the INVALID_TOKEN_RESULT constant, while a missing
 * or empty result gives the get_data_exception text. Apart from the lazily built singleton,
 * nothing is shared between calls, since each call creates its own parser object, and the short
 * methods at the end only forward to the main parsers.
 */
package com.dallalix.teldatro.response;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.gson.BaseFlowDetailEntity;
import com.dallalix.teldatro.gson.BaseFlowListEntity;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetEntityData;
import com.dallalix.teldatro.gson.BaseNetEntityWithType;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.gson.BaseUploadEntity;
import com.dallalix.teldatro.gson.BaseVersionEntity;
import com.dallalix.teldatro.gson.NetListData4Schedule;
import com.dallalix.teldatro.model.AccountInfo;
import com.dallalix.teldatro.model.Advertisements;
import com.dallalix.teldatro.model.AlarmInfor;
import com.dallalix.teldatro.model.ApplyEntity;
import com.dallalix.teldatro.model.Approver4ApplyRequestEntity;
import com.dallalix.teldatro.model.Category;
import com.dallalix.teldatro.model.CheckCenterOperateResultData;
import com.dallalix.teldatro.model.CheckProblemData;
import com.dallalix.teldatro.model.CheckingCenterData;
import com.dallalix.teldatro.model.CommentModel;
import com.dallalix.teldatro.model.Comments;
import com.dallalix.teldatro.model.CompanyProblem;
import com.dallalix.teldatro.model.CourseByType;
import com.dallalix.teldatro.model.CourseData;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.model.CourseType;
import com.dallalix.teldatro.model.DateScheduleEntity;
import com.dallalix.teldatro.model.DepartmentDeviceEntity;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.DeviceStatistic;
import com.dallalix.teldatro.model.DeviceStatusTrendEntity;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.FlowChartData;
import com.dallalix.teldatro.model.FlowModel;
import com.dallalix.teldatro.model.GoodType;
import com.dallalix.teldatro.model.HomeTrain;
import com.dallalix.teldatro.model.HourlyPassenger;
import com.dallalix.teldatro.model.IpcHistoryListEntity;
import com.dallalix.teldatro.model.IposShopVo;
import com.dallalix.teldatro.model.Parker;
import com.dallalix.teldatro.model.PictureInfo;
import com.dallalix.teldatro.model.Pictures;
import com.dallalix.teldatro.model.PosItem;
import com.dallalix.teldatro.model.Poster;
import com.dallalix.teldatro.model.PresetsData;
import com.dallalix.teldatro.model.PresettingInfo;
import com.dallalix.teldatro.model.Scenes;
import com.dallalix.teldatro.model.ScheduleDetailGroupBean;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.model.ShakeInitData;
import com.dallalix.teldatro.model.ShopCategory;
import com.dallalix.teldatro.model.ShopStatus;
import com.dallalix.teldatro.model.SignDetailV2Entity;
import com.dallalix.teldatro.model.SignInfor;
import com.dallalix.teldatro.model.SignTimes;
import com.dallalix.teldatro.model.SingleScene;
import com.dallalix.teldatro.model.TopRankModel;
import com.dallalix.teldatro.model.UnFinishedData;
import com.dallalix.teldatro.model.UncheckedSignUsers;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.UserApplyList;
import com.dallalix.teldatro.model.UserApplyMoreEntity;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.model.Userconfigs;
import com.dallalix.teldatro.model.Version;
import com.dallalix.teldatro.model.handover.HandoverBookBo;
import com.dallalix.teldatro.model.handover.HandoverBookCommentBo;
import com.dallalix.teldatro.model.handover.HandoverBookMoudle;
import com.dallalix.teldatro.model.handover.HandoverBookSubItemBo;
import com.dallalix.teldatro.module.problem.model.ProblemOperateData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses server JSON responses into ApiResponse objects.
 * Response codes used here: 24577 success, 24578 failure.
 */
public class ResponseParser {

    /**
     * TAG
     */
    public static final String TAG = "c";
    /**
     * invalid Token result
     */
    public final static String INVALID_TOKEN_RESULT = "INVALID_TOKEN";

    /**
     * net failure result
     */
    public final static String NET_FAILURE_RESULT = "NET_FAILE";

    /**
     * the single instance
     */
    private static volatile ResponseParser instance = null;

    /**
     * Private, so getInstance is the only way to obtain an instance; the static parsers further
     * down need no instance at all.
     */
    private ResponseParser() {

    }

    /**
     * get single instance
     */
    public static ResponseParser getInstance() {

        // This is double-checked locking. The unlocked test keeps the common path free of locking
        // once the instance exists, and the second test inside the lock stops two threads that
        // both saw null from each building an instance.
        if (instance == null) {
            synchronized (ResponseParser.class) {
                if (instance == null) {
                    // Because the field is volatile, a thread that reads it outside the lock sees
                    // a fully constructed object, never one whose constructor is still running.
                    instance = new ResponseParser();
                }
            }
        }

        return instance;
    }

    /**
     * The envelope's data field is the UnFinishedData object itself, with no inner wrapper, and on
     * ok it becomes the single entity. Every other non-empty result, NO_DATA included, is a
     * failure with the generic retry message. Malformed JSON makes Gson throw JsonSyntaxException,
     * and since nothing here catches it, the exception reaches the caller.
     */
    public ApiResponse<UnFinishedData> parseUnFinishedData(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<UnFinishedData> response = new ApiResponse<UnFinishedData>();
        ListResult<UnFinishedData> listResult = new ListResult<UnFinishedData>();

        // The anonymous subclass keeps the full generic type at runtime, which erasure would
        // otherwise lose. Gson needs that type to build an UnFinishedData for the data field
        // instead of a generic map.
        type = new TypeToken<BaseNetData<UnFinishedData>>() {
        }.getType();
        BaseNetData<UnFinishedData> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        // TextUtils.isEmpty already treats null as empty, so this test sends both a missing result
        // field and an empty string to the data-exception branch below.
        if (result != null && !TextUtils.isEmpty(result)) {
            // The comparison ignores case, so ok, OK and Ok all count as success here.
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                UnFinishedData u = returnObj.getData();
                listResult.setEntity(u);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * This unwraps two levels: the envelope's data is a BaseNetEntityData, and that wrapper's own
     * data holds the PictureInfo. NO_DATA is matched with equals, which is case-sensitive, so a
     * lower-case no_data falls through to the retry message rather than the no_data text. Every
     * outcome other than ok carries the failure code.
     */
    public ApiResponse<PictureInfo> parsePictureInfo(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<PictureInfo> response = new ApiResponse<PictureInfo>();
        ListResult<PictureInfo> listResult = new ListResult<PictureInfo>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<PictureInfo>>>() {
        }.getType();
        BaseNetData<BaseNetEntityData<PictureInfo>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                // Only the inner object is kept as the entity; the BaseNetEntityData wrapper
                // around it is dropped.
                PictureInfo u = returnObj.getData().getData();
                listResult.setEntity(u);
                response.setListResult(listResult);
            } else if (result.equals("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * <p>
     * Method: parsePictureList
     * </p>
     * <p>
     * Description: 解析获取的图片信息列表
     * </p>
     */
    public ApiResponse<PictureInfo> parsePictureList(Context context, String data) {
        // This parser uses fastjson's JSON.parseObject instead of Gson, so the mapping of JSON
        // keys onto PictureInfo follows fastjson's rules. On ok only the list is stored and no
        // total is copied, unlike most list parsers in this class. NO_DATA counts as a successful
        // empty result.
        java.lang.reflect.Type type = null;
        ApiResponse<PictureInfo> response = new ApiResponse<PictureInfo>();
        ListResult<PictureInfo> listResult = new ListResult<PictureInfo>();

        // fastjson accepts this reflect Type because TypeToken yields a standard
        // ParameterizedType, so the same token style serves both libraries.
        type = new TypeToken<BaseNetData<BaseNetListData<PictureInfo>>>() {
        }.getType();
        BaseNetData<BaseNetListData<PictureInfo>> returnObj = JSON.parseObject(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                List<PictureInfo> pictureInfoList = returnObj.getData().getData();

                listResult.setList(pictureInfoList);
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                List<PictureInfo> pictureInfoList = new ArrayList<PictureInfo>();

                // can not get list, return a empty
                listResult.setTotalCount(0);
                listResult.setList(pictureInfoList);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * <p>
     * Method: parseProblemOperateData
     * </p>
     * <p>
     * Description: 解析获取然后需要操作的数据
     * </p>
     */
    public ApiResponse<ProblemOperateData> parseProblemOperateData(Context context, String data) {
        // The same two-level unwrap as parsePictureInfo, here for ProblemOperateData. On ok the
        // inner object becomes the entity, NO_DATA (exact case only) gives the no_data message,
        // and any other result gives the retry message, all with the failure code except ok.
        java.lang.reflect.Type type = null;
        ApiResponse<ProblemOperateData> response = new ApiResponse<ProblemOperateData>();
        ListResult<ProblemOperateData> listResult = new ListResult<ProblemOperateData>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<ProblemOperateData>>>() {
        }.getType();
        BaseNetData<BaseNetEntityData<ProblemOperateData>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                // The wrapper is read first and its inner data second; the entity stored is the
                // inner ProblemOperateData, not the wrapper.
                BaseNetEntityData<ProblemOperateData> netEntityData = returnObj.getData();
                ProblemOperateData pOData = netEntityData.getData();
                listResult.setEntity(pOData);
                response.setListResult(listResult);
            } else if (result.equals("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * Parses a paged user list with fastjson rather than Gson. On ok both the server's overall
     * total and the current page's items are stored, so the two can differ. NO_DATA is a success
     * with an empty list and a total of 0, and any other result is a failure with the retry
     * message. There is no INVALID_TOKEN branch, so an expired session shows the generic message
     * here.
     */
    public ApiResponse<User> parseUser(Context context, String data) {

        java.lang.reflect.Type type = null;
        ApiResponse<User> response = new ApiResponse<User>();
        ListResult<User> listResult = new ListResult<User>();

        type = new TypeToken<BaseNetData<BaseNetListData<User>>>() {
        }.getType();
        BaseNetData<BaseNetListData<User>> returnObj = JSON.parseObject(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                // The total comes from the list wrapper, not from counting items. For example, a
                // reply with total 42 and 20 users yields totalCount 42 and a list of 20.
                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                List<User> users = new ArrayList<User>();

                // can not get list, return a empty
                listResult.setTotalCount(0);
                listResult.setList(users);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;

    }

    /**
     * Parses one ShakeCheckEntity from the inner wrapper. Besides ok, three scene states get their
     * own messages: HAND_CAPTURE_SCENE (the picture must be uploaded manually), DELETED_SCENE and
     * DISABLED_SCENE. All three still return the failure code, so a caller can tell them apart
     * only by their message text. Every comparison here ignores case.
     */
    public ApiResponse<ShakeCheckEntity> parseShakeCheckEntity(Context context, String data) {

        java.lang.reflect.Type type = null;
        ApiResponse<ShakeCheckEntity> response = new ApiResponse<ShakeCheckEntity>();
        ListResult<ShakeCheckEntity> listResult = new ListResult<ShakeCheckEntity>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<ShakeCheckEntity>>>() {
        }.getType();
        BaseNetData<BaseNetEntityData<ShakeCheckEntity>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                // The entity is the inner object of the BaseNetEntityData wrapper, read in one
                // chained call.
                listResult.setEntity(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("HAND_CAPTURE_SCENE")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.picture_need_manually_upload));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("DELETED_SCENE")) {

                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.scene_has_been_deleted));

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("DISABLED_SCENE")) {

                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.scene_does_not_apply_in_the_store));

                response.setListResult(listResult);
            } else {

                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {

            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }
        return response;

    }

    /**
     * A shop-category list following the common list contract. On ok the total and items are
     * copied, NO_DATA becomes a successful empty list with a total of 0, and anything else is a
     * failure with the retry message. A missing or empty result is a failure carrying the
     * data-exception text.
     */
    public ApiResponse<ShopCategory> parseShopCategoryList(Context context, String data) {

        java.lang.reflect.Type type = null;
        ApiResponse<ShopCategory> response = new ApiResponse<ShopCategory>();
        ListResult<ShopCategory> listResult = new ListResult<ShopCategory>();

        type = new TypeToken<BaseNetData<BaseNetListData<ShopCategory>>>() {
        }.getType();
        BaseNetData<BaseNetListData<ShopCategory>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                List<ShopCategory> users = new ArrayList<ShopCategory>();

                // can not get list, return a empty
                listResult.setTotalCount(0);
                listResult.setList(users);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;

    }

    /**
     * A list of CheckProblemData with the same contract as the category lists. Total and items are
     * copied on ok, and NO_DATA yields success with an empty list and a total of 0. No token or
     * parameter codes get their own message; they all end in the retry text.
     */
    public ApiResponse<CheckProblemData> parseCheckProblemList(Context context, String data) {

        java.lang.reflect.Type type = null;
        ApiResponse<CheckProblemData> response = new ApiResponse<CheckProblemData>();
        ListResult<CheckProblemData> listResult = new ListResult<CheckProblemData>();

        type = new TypeToken<BaseNetData<BaseNetListData<CheckProblemData>>>() {
        }.getType();
        BaseNetData<BaseNetListData<CheckProblemData>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                List<CheckProblemData> users = new ArrayList<CheckProblemData>();

                // can not get list, return a empty
                listResult.setTotalCount(0);
                listResult.setList(users);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;

    }

    /**
     * A list of Category items with the common contract. Total and items are copied on ok, NO_DATA
     * yields success with an empty list, and every other non-empty result fails with the retry
     * message. The result string is matched without regard to case.
     */
    public ApiResponse<Category> parseCategoryList(Context context, String data) {

        java.lang.reflect.Type type = null;
        ApiResponse<Category> response = new ApiResponse<Category>();
        ListResult<Category> listResult = new ListResult<Category>();

        type = new TypeToken<BaseNetData<BaseNetListData<Category>>>() {
        }.getType();
        BaseNetData<BaseNetListData<Category>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                List<Category> users = new ArrayList<Category>();

                // can not get list, return a empty
                listResult.setTotalCount(0);
                listResult.setList(users);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;

    }

    /**
     * <p>
     * Method: parseBaseOperate
     * </p>
     * <p>
     * Description: 只有操作的结果
     * </p>
     */
    public ApiResponse<BaseOperateEntity> parseBaseOperate(Context context, String data) {
        // Maps the outcome of a write-style operation. On ok the envelope's data is the
        // BaseOperateEntity itself, with no inner wrapper. The chain is tested top to bottom and
        // the first case-insensitive match decides the message. Unknown codes fall back to the
        // retry text.
        java.lang.reflect.Type type = null;
        ApiResponse<BaseOperateEntity> response = new ApiResponse<BaseOperateEntity>();
        ListResult<BaseOperateEntity> listResult = new ListResult<BaseOperateEntity>();

        type = new TypeToken<BaseNetData<BaseOperateEntity>>() {
        }.getType();
        BaseNetData<BaseOperateEntity> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                // The operation entity is read straight from the envelope; there is no
                // BaseNetEntityData layer in this reply shape.
                BaseOperateEntity bOperateEntity = returnObj.getData();
                listResult.setEntity(bOperateEntity);
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("UNKNOWN_EMAIL")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.can_not_find_mailbox_corresponding_to_user));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("EXCEPTION")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.server_error));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.could_not_find_comment_device));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(INVALID_TOKEN_RESULT);
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_FILE_FORMAT")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.file_type_not_valid));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_PERMISSION")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_permissions));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("PASSWD_ERROR")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.original_password_error));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("USERNAME_REGISTERED")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.username_already_exists));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("DEVICE_REGISTERED")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.device_has_been_registered));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_MAC")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.serial_number_invalid_can_not_registered));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("DEVICE_OFFLINE")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.device_no_power_or_network_operation_fails));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("UNSUPPORT_OPERATION")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.enterprise_users_can_not_registered));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_EMAIL_FORMAT")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.mailbox_address_not_valid));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("EMAIL_INVALID")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.mailbox_address_not_valid));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("PASSWD_ERROR")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.original_password_error));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_relevant_data));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("EXCEPTION")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.server_side_exception));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("DUPLICATE_SUBMIT")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.can_not_repeated_to_submit));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("DEVICE_INITIALIZED")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.device_is_initialized_try_again));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;

    }

    /**
     * <p>
     * Method: parseDeviceList
     * </p>
     * <p>
     * Description: 解析获取设备列表
     * </p>
     */
    public ApiResponse<Device> parseDeviceList(Context context, String data) {

        // A device list. On ok the total and items are copied, and INVALID_TOKEN returns the token
        // constant. NO_DATA is a success with an empty list and a total of 0, but unlike most
        // empty-list cases it also carries the no_data message. A caller that checks only the code
        // sees success, while one that reads the message can still show the text.
        java.lang.reflect.Type type = null;
        ApiResponse<Device> response = new ApiResponse<Device>();
        ListResult<Device> listResult = new ListResult<Device>();

        type = new TypeToken<BaseNetData<BaseNetListData<Device>>>() {
        }.getType();
        BaseNetData<BaseNetListData<Device>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(ResponseParser.INVALID_TOKEN_RESULT);

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                List<Device> devices = new ArrayList<Device>();

                // can not get list, return a empty
                listResult.setTotalCount(0);
                listResult.setList(devices);
                // A message is set even though the code is success; callers should not treat a
                // non-null message as proof of failure in this parser.
                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * <p>
     * Method: parseCheckingCenterList
     * </p>
     * <p>
     * Description: 解析获取巡查中心的数据
     * </p>
     */
    public ApiResponse<CheckingCenterData> parseCheckingCenterList(Context context, String data) {
        // A checking-centre list with the same NO_DATA handling as parseDeviceList: success, an
        // empty list, a total of 0 and the no_data message. There is no INVALID_TOKEN branch here,
        // so an expired session gets the retry text instead of the token constant.
        java.lang.reflect.Type type = null;
        ApiResponse<CheckingCenterData> response = new ApiResponse<CheckingCenterData>();
        ListResult<CheckingCenterData> listResult = new ListResult<CheckingCenterData>();

        type = new TypeToken<BaseNetData<BaseNetListData<CheckingCenterData>>>() {
        }.getType();
        BaseNetData<BaseNetListData<CheckingCenterData>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                List<CheckingCenterData> devices = new ArrayList<CheckingCenterData>();

                // can not get list, return a empty
                listResult.setTotalCount(0);
                listResult.setList(devices);
                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * A scenes list where NO_DATA is a failure with the no_data message instead of an empty
     * success. A screen using it must handle an empty result through the error path. Total and
     * items are copied on ok.
     */
    public ApiResponse<Scenes> parseScenesList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<Scenes> response = new ApiResponse<Scenes>();
        ListResult<Scenes> listResult = new ListResult<Scenes>();

        type = new TypeToken<BaseNetData<BaseNetListData<Scenes>>>() {
        }.getType();
        BaseNetData<BaseNetListData<Scenes>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }

        return response;

    }

    /**
     * A favourite-shop list. ok copies total and items, INVALID_TOKEN gives the token constant,
     * and NO_DATA yields success with an empty list and a total of 0 and no message. Any other
     * result fails with the retry text.
     */
    public ApiResponse<FavorShop> parseFavorShopList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<FavorShop> response = new ApiResponse<FavorShop>();
        ListResult<FavorShop> listResult = new ListResult<FavorShop>();

        type = new TypeToken<BaseNetData<BaseNetListData<FavorShop>>>() {
        }.getType();
        BaseNetData<BaseNetListData<FavorShop>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(ResponseParser.INVALID_TOKEN_RESULT);

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                List<FavorShop> shops = new ArrayList<FavorShop>();

                // can not get list, return a empty
                listResult.setTotalCount(0);
                listResult.setList(shops);
                response.setListResult(listResult);

            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }

        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }
        return response;
    }

    /**
     * A Pictures list with the empty-success rule for NO_DATA: code success, total 0, empty list.
     * hasChildFolder further down inspects lists of this same type.
     */
    public ApiResponse<Pictures> parsePicturesList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<Pictures> response = new ApiResponse<Pictures>();
        ListResult<Pictures> listResult = new ListResult<Pictures>();

        type = new TypeToken<BaseNetData<BaseNetListData<Pictures>>>() {
        }.getType();
        BaseNetData<BaseNetListData<Pictures>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());
                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                List<Pictures> pictures = new ArrayList<Pictures>();

                // can not get list, return a empty
                listResult.setTotalCount(0);
                listResult.setList(pictures);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * A Parker list. NO_DATA is a failure with the no_data message, and INVALID_TOKEN gives the
     * token constant. The two checks compare different strings, so their order does not change the
     * outcome.
     */
    public ApiResponse<Parker> parseParkerList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<Parker> response = new ApiResponse<Parker>();
        ListResult<Parker> listResult = new ListResult<Parker>();

        type = new TypeToken<BaseNetData<BaseNetListData<Parker>>>() {
        }.getType();
        BaseNetData<BaseNetListData<Parker>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());
                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(INVALID_TOKEN_RESULT);

                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }
        return response;
    }

    /**
     * A static parser that uses fastjson and a switch on the raw result. A String switch compares
     * exactly, so only the lower-case ok or true succeed, unlike the case-insensitive parsers
     * elsewhere. Each known error code has its own message. The two audit states return their own
     * response codes and keep the user entity, so the caller still has the account data.
     */
    public static ApiResponse<User> parseUserLogin(Context context, String data) {

        java.lang.reflect.Type type = null;
        ApiResponse<User> response = new ApiResponse<User>();
        ListResult<User> listResult = new ListResult<User>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<User>>>() {
        }.getType();
        BaseNetData<BaseNetEntityData<User>> returnObj = JSON.parseObject(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            // The null-and-empty test above must stay in front of this switch, because switching
            // on a null String throws NullPointerException.
            switch (result) {
                // ok and true share the success branch through fall-through; the entity is the
                // User held in the inner wrapper.
                case "ok":
                case "true":
                    response.setResponseCode(ApiResponse.CODE_SUCCESS);
                    listResult.setEntity(returnObj.getData().getData());

                    response.setListResult(listResult);

                    break;
                case "PASSWORD_NOT_NULL":
                    response.setResponseCode(ApiResponse.CODE_FAILURE);
                    listResult.setErrorMessage(context.getString(R.string.password_can_not_be_empty));

                    response.setListResult(listResult);
                    break;
                case "EMAIL_NOT_NULL":
                    response.setResponseCode(ApiResponse.CODE_FAILURE);
                    listResult.setErrorMessage(context.getString(R.string.mailbox_cannot_be_empty));

                    response.setListResult(listResult);
                    break;
                case "NO_DATA":
                    response.setResponseCode(ApiResponse.CODE_FAILURE);

                    listResult.setErrorMessage(context.getString(R.string.no_data));

                    response.setListResult(listResult);
                    break;
                case "USER_EXPIRED":
                    response.setResponseCode(ApiResponse.CODE_FAILURE);

                    listResult.setErrorMessage(context.getString(R.string.account_has_expired_contact_superior));

                    response.setListResult(listResult);
                    break;
                case "INVALID_TOKEN":
                    response.setResponseCode(ApiResponse.CODE_FAILURE);

                    listResult.setErrorMessage(INVALID_TOKEN_RESULT);

                    response.setListResult(listResult);
                    break;
                // LOGIN_FAILED means a wrong username or password, and the message names both.
                case "LOGIN_FAILED":
                    response.setResponseCode(ApiResponse.CODE_FAILURE);

                    listResult.setErrorMessage(context.getString(R.string.login_failed_username_password_error));

                    response.setListResult(listResult);
                    break;
                case "EMAIL_REGISTERED":
                    response.setResponseCode(ApiResponse.CODE_FAILURE);

                    listResult.setErrorMessage(context.getString(R.string.mailbox_has_been_registered));

                    response.setListResult(listResult);
                    break;
                case "INVALID_EMAIL_FORMAT":
                    response.setResponseCode(ApiResponse.CODE_FAILURE);

                    listResult.setErrorMessage(context.getString(R.string.mailbox_format_not_correct));

                    response.setListResult(listResult);
                    break;
                case "EMAIL_INVALID":
                    response.setResponseCode(ApiResponse.CODE_FAILURE);

                    listResult.setErrorMessage(context.getString(R.string.mailbox_address_not_valid));

                    response.setListResult(listResult);
                    break;
                case "USERNAME_REGISTERED":
                    response.setResponseCode(ApiResponse.CODE_FAILURE);

                    listResult.setErrorMessage(context.getString(R.string.username_has_been_registered));

                    response.setListResult(listResult);
                    break;
                // The phone and verification-code cases (INVALID_PHONE_FORMAT, PHONE_REGISTERED,
                // INPUT_FAILED, EXPIRE) come from the same endpoint family as login, so they are
                // mapped in the same switch.
                case "INVALID_PHONE_FORMAT":
                    response.setResponseCode(ApiResponse.CODE_FAILURE);

                    listResult.setErrorMessage(context.getString(R.string.phone_number_not_correct));

                    response.setListResult(listResult);
                    break;
                case "PHONE_REGISTERED":
                    response.setResponseCode(ApiResponse.CODE_FAILURE);

                    listResult.setErrorMessage(context.getString(R.string.phone_number_has_been_registered));

                    response.setListResult(listResult);
                    break;
                case "INPUT_FAILED":
                    response.setResponseCode(ApiResponse.CODE_FAILURE);

                    listResult.setErrorMessage(context.getString(R.string.verification_code_input_error));

                    response.setListResult(listResult);
                    break;
                case "EXPIRE":
                    response.setResponseCode(ApiResponse.CODE_FAILURE);

                    listResult.setErrorMessage(context.getString(R.string.verification_code_has_expired));

                    response.setListResult(listResult);
                    break;
                case "USER_UNCHECK":
                    // registration still waiting for audit
                    response.setResponseCode(ApiResponse.CODE_AUDIT_PENDING);
                    listResult.setErrorMessage(context.getString(R.string.message_register_audit));
                    // Unlike the plain failures, this branch keeps the user entity alongside the
                    // message.
                    listResult.setEntity(returnObj.getData().getData());

                    response.setListResult(listResult);
                    break;
                case "USER_UNPASS":
                    // audit failed, user may apply again
                    response.setResponseCode(ApiResponse.CODE_AUDIT_FAILED);
                    listResult.setErrorMessage(context.getString(R.string.unfortunately_audit_failure_re_apply));
                    listResult.setEntity(returnObj.getData().getData());
                    response.setListResult(listResult);
                    break;

                // Any other code ends here with the retry message, including an upper-case OK,
                // because the switch cases are exact.
                default:
                    response.setResponseCode(ApiResponse.CODE_FAILURE);
                    listResult.setErrorMessage(context.getString(R.string.error_please_again));
                    response.setListResult(listResult);
                    break;
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;

    }

    /**
     * Parses one SingleScene from the inner wrapper. NO_DATA, matched exactly, gives the no_data
     * message, and everything else except ok gives the retry text with the failure code.
     */
    public ApiResponse<SingleScene> parseSingleScene(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<SingleScene> response = new ApiResponse<SingleScene>();
        ListResult<SingleScene> listResult = new ListResult<SingleScene>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<SingleScene>>>() {
        }.getType();
        BaseNetData<BaseNetEntityData<SingleScene>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setEntity(returnObj.getData().getData());

                response.setListResult(listResult);
            } else if (result.equals("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * <p>
     * Method: parseResultOnly
     * </p>
     * <p>
     * Description: parser only want result
     * </p>
     */
    @SuppressWarnings({"rawtypes"})
    public ApiResponse parseResultOnly(Context context, String data) {
        // Reads only the result field and sets just the response code: ok in any case gives
        // success, and every other result, a missing one included, gives failure. No ListResult is
        // attached on any path, so the returned object carries neither a message nor a payload.
        // Several forwarding methods at the end rely on this for save and delete replies.
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse();

        // With the raw type Gson has no element type for the payload, so it parses any data value
        // into generic JSON structures, and that value is never read.
        type = new TypeToken<BaseNetData>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
        }

        return response;
    }

    /**
     * Parses one ShopStatus from the inner wrapper, with the usual single-entity mapping. ok
     * stores the entity, exact NO_DATA gives the no_data text, and anything else gives the retry
     * message. Malformed input is not caught here.
     */
    public ApiResponse<ShopStatus> parseShopStatus(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<ShopStatus> response = new ApiResponse<ShopStatus>();
        ListResult<ShopStatus> listResult = new ListResult<ShopStatus>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<ShopStatus>>>() {
        }.getType();
        BaseNetData<BaseNetEntityData<ShopStatus>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setEntity(returnObj.getData().getData());

                response.setListResult(listResult);
            } else if (result.equals("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * Parses the result of a checking-centre operation as one entity from the inner wrapper. The
     * mapping is the same as parseShopStatus: success only for ok, with NO_DATA and all others
     * ending as failures with their own messages.
     */
    public ApiResponse<CheckCenterOperateResultData> parseCheckCenterOperateResult(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<CheckCenterOperateResultData> response = new ApiResponse<CheckCenterOperateResultData>();
        ListResult<CheckCenterOperateResultData> listResult = new ListResult<CheckCenterOperateResultData>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<CheckCenterOperateResultData>>>() {
        }.getType();
        BaseNetData<BaseNetEntityData<CheckCenterOperateResultData>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setEntity(returnObj.getData().getData());

                response.setListResult(listResult);
            } else if (result.equals("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }
        return response;
    }

    /**
     * Parses one Parker entity when the reply may be refused for lack of permission. NO_PERMISSION
     * and INVALID_TOKEN get their own messages. NO_DATA has no branch, so it falls to the retry
     * text.
     */
    public ApiResponse<Parker> parseParkerWithPermission(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<Parker> response = new ApiResponse<Parker>();
        ListResult<Parker> listResult = new ListResult<Parker>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<Parker>>>() {
        }.getType();
        BaseNetData<BaseNetEntityData<Parker>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setEntity(returnObj.getData().getData());

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_PERMISSION")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_permissions));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(ResponseParser.INVALID_TOKEN_RESULT);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * A Comments list. ok copies total and items, while NO_DATA, INVALID_PARAMETER and
     * INVALID_NO_DATA each have their own failure message. An expired token is not singled out
     * here and ends with the retry text.
     */
    public ApiResponse<Comments> parseComments(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<Comments> response = new ApiResponse<Comments>();
        ListResult<Comments> listResult = new ListResult<Comments>();

        type = new TypeToken<BaseNetData<BaseNetListData<Comments>>>() {
        }.getType();
        BaseNetData<BaseNetListData<Comments>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.could_not_find_comment_device));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * <p>
     * Method: parseFlowChartList
     * </p>
     * <p>
     * Description: 客流图表数据
     * </p>
     */
    public ApiResponse<BaseFlowListEntity<FlowChartData>> parseFlowChartList(Context context, String data) {
        // The envelope's data is a BaseFlowListEntity of FlowChartData, stored whole as the single
        // entity rather than as the ListResult's list. The caller unpacks the chart series from
        // that entity itself. Error mapping matches parseComments, plus an INVALID_TOKEN branch
        // that returns the token constant.
        java.lang.reflect.Type type = null;
        ApiResponse<BaseFlowListEntity<FlowChartData>> response = new ApiResponse<BaseFlowListEntity<FlowChartData>>();
        ListResult<BaseFlowListEntity<FlowChartData>> listResult = new ListResult<BaseFlowListEntity<FlowChartData>>();

        type = new TypeToken<BaseNetData<BaseFlowListEntity<FlowChartData>>>() {
        }.getType();
        BaseNetData<BaseFlowListEntity<FlowChartData>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                // The whole flow entity is stored, with no inner getData call, because the flow
                // types take the place of the BaseNetEntityData wrapper in this reply shape.
                listResult.setEntity(returnObj.getData());
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.could_not_find_comment_device));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(INVALID_TOKEN_RESULT);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * The same mapping as parseFlowChartList, but the stored entity is a BaseFlowDetailEntity of
     * FlowChartData. On ok the full detail object is kept as the entity, and the same five error
     * branches apply.
     */
    public ApiResponse<BaseFlowDetailEntity<FlowChartData>> parseFlowChartDetail(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<BaseFlowDetailEntity<FlowChartData>> response = new ApiResponse<BaseFlowDetailEntity<FlowChartData>>();
        ListResult<BaseFlowDetailEntity<FlowChartData>> listResult = new ListResult<BaseFlowDetailEntity<FlowChartData>>();

        type = new TypeToken<BaseNetData<BaseFlowDetailEntity<FlowChartData>>>() {
        }.getType();
        BaseNetData<BaseFlowDetailEntity<FlowChartData>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setEntity(returnObj.getData());
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.could_not_find_comment_device));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(INVALID_TOKEN_RESULT);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * A Gson-based user list, which differs from parseUser in two ways: NO_DATA here is a failure
     * with the no_data message, and INVALID_TOKEN returns the token constant. On ok both the total
     * and the page items are stored.
     */
    public ApiResponse<User> parseUserList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<User> response = new ApiResponse<User>();
        ListResult<User> listResult = new ListResult<User>();

        type = new TypeToken<BaseNetData<BaseNetListData<User>>>() {
        }.getType();
        BaseNetData<BaseNetListData<User>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(ResponseParser.INVALID_TOKEN_RESULT);

                response.setListResult(listResult);

            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }
        return response;
    }

    /**
     * A ShakeCheckEntity list. ok copies total and items, NO_DATA yields success with an empty
     * list and a total of 0, and INVALID_TOKEN returns the token constant. The single-entity form
     * of this type is handled by parseShakeCheckEntity.
     */
    public ApiResponse<ShakeCheckEntity> parseShakeCheckList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<ShakeCheckEntity> response = new ApiResponse<ShakeCheckEntity>();
        ListResult<ShakeCheckEntity> listResult = new ListResult<ShakeCheckEntity>();

        type = new TypeToken<BaseNetData<BaseNetListData<ShakeCheckEntity>>>() {
        }.getType();
        BaseNetData<BaseNetListData<ShakeCheckEntity>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                List<ShakeCheckEntity> shakeCheckEntities = new ArrayList<ShakeCheckEntity>();

                // can not get list, return a empty
                listResult.setTotalCount(0);
                listResult.setList(shakeCheckEntities);
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(ResponseParser.INVALID_TOKEN_RESULT);

                response.setListResult(listResult);

            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }
        return response;
    }

    /**
     * Parses one ShakeInitData from the inner wrapper. NO_DATA is matched exactly and
     * INVALID_TOKEN without regard to case, and both end as failures. Any other non-ok result
     * gives the retry text.
     */
    public ApiResponse<ShakeInitData> parseShakeInitData(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<ShakeInitData> response = new ApiResponse<ShakeInitData>();
        ListResult<ShakeInitData> listResult = new ListResult<ShakeInitData>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<ShakeInitData>>>() {
        }.getType();
        BaseNetData<BaseNetEntityData<ShakeInitData>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setEntity(returnObj.getData().getData());

                response.setListResult(listResult);
            } else if (result.equals("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(ResponseParser.INVALID_TOKEN_RESULT);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }
        return response;
    }

    /**
     * Maps a ShakeCheckEntity list exactly as parseShakeCheckList does, branch for branch,
     * including the empty success for NO_DATA and the token constant for INVALID_TOKEN.
     */
    public ApiResponse<ShakeCheckEntity> parseShakeCheckListResult(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<ShakeCheckEntity> response = new ApiResponse<ShakeCheckEntity>();
        ListResult<ShakeCheckEntity> listResult = new ListResult<ShakeCheckEntity>();

        type = new TypeToken<BaseNetData<BaseNetListData<ShakeCheckEntity>>>() {
        }.getType();
        BaseNetData<BaseNetListData<ShakeCheckEntity>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                List<ShakeCheckEntity> shakeCheckEntities = new ArrayList<ShakeCheckEntity>();

                // can not get list, return a empty
                listResult.setTotalCount(0);
                listResult.setList(shakeCheckEntities);
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(ResponseParser.INVALID_TOKEN_RESULT);

                response.setListResult(listResult);

            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }
        return response;
    }

    /**
     * Maps an upload reply whose data is the BaseUploadEntity itself, with no inner wrapper. The
     * error chain is close to parseBaseOperate's. Codes that parseBaseOperate handles but this
     * chain does not (EXCEPTION, DUPLICATE_SUBMIT, DEVICE_INITIALIZED) fall back to the retry
     * message here. NO_DATA uses the no_data resource rather than no_relevant_data.
     */
    public ApiResponse<BaseUploadEntity> parseUploadEntity(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<BaseUploadEntity> response = new ApiResponse<BaseUploadEntity>();
        ListResult<BaseUploadEntity> listResult = new ListResult<BaseUploadEntity>();

        type = new TypeToken<BaseNetData<BaseUploadEntity>>() {
        }.getType();
        BaseNetData<BaseUploadEntity> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setEntity(returnObj.getData());
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("UNKNOWN_EMAIL")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.can_not_find_mailbox_corresponding_to_user));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.could_not_find_comment_device));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(INVALID_TOKEN_RESULT);
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_FILE_FORMAT")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.file_type_not_valid));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_PERMISSION")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_permissions));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("PASSWD_ERROR")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.original_password_error));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("USERNAME_REGISTERED")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.username_already_exists));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("DEVICE_REGISTERED")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.device_has_been_registered));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_MAC")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.serial_number_invalid_can_not_registered));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("DEVICE_OFFLINE")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.device_no_power_or_network_operation_fails));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("UNSUPPORT_OPERATION")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.enterprise_users_can_not_registered));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_EMAIL_FORMAT")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.mailbox_address_not_valid));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("EMAIL_INVALID")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.mailbox_address_not_valid));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("PASSWD_ERROR")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.original_password_error));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * A PresetsData list with the empty-success rule. NO_DATA gives the success code, a total of 0
     * and an empty list, so a screen can show an empty view with no error.
     */
    public ApiResponse<PresetsData> parsePresetsList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<PresetsData> response = new ApiResponse<PresetsData>();
        ListResult<PresetsData> listResult = new ListResult<PresetsData>();

        type = new TypeToken<BaseNetData<BaseNetListData<PresetsData>>>() {
        }.getType();
        BaseNetData<BaseNetListData<PresetsData>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                List<PresetsData> users = new ArrayList<PresetsData>();

                // can not get list, return a empty
                listResult.setTotalCount(0);
                listResult.setList(users);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;

    }

    /**
     * The envelope's data is a BaseVersionEntity, and its getVersion value becomes the entity, so
     * callers receive a Version, not the wrapper. NOT_SUPPORTTED_PLATFORM, spelled exactly as the
     * server sends it but matched without regard to case, and INVALID_TOKEN have their own
     * branches.
     */
    public ApiResponse<Version> parseVersion(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<Version> response = new ApiResponse<Version>();
        ListResult<Version> listResult = new ListResult<Version>();

        type = new TypeToken<BaseNetData<BaseVersionEntity>>() {
        }.getType();
        BaseNetData<BaseVersionEntity> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setEntity(returnObj.getData().getVersion());

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NOT_SUPPORTTED_PLATFORM")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                // This message is a fixed literal, not a string resource, so it reads the same
                // whatever the device language.
                listResult.setErrorMessage("平台不支持");
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(ResponseParser.INVALID_TOKEN_RESULT);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * A PresettingInfo list. NO_DATA is a failure with the no_data message, INVALID_PARAMETER has
     * its own message, and other codes give the retry text. On ok the total and items are stored.
     */
    public ApiResponse<PresettingInfo> parsePresettingInfoList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<PresettingInfo> response = new ApiResponse<PresettingInfo>();
        ListResult<PresettingInfo> listResult = new ListResult<PresettingInfo>();

        type = new TypeToken<BaseNetData<BaseNetListData<PresettingInfo>>>() {
        }.getType();
        BaseNetData<BaseNetListData<PresettingInfo>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));

                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }

        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }
        return response;
    }

    /**
     * An AlarmInfor list. On ok the items and then the total are stored, and NO_DATA, matched
     * exactly, is a failure. The order of the two setters has no effect on the outcome.
     */
    public ApiResponse<AlarmInfor> parseAlarmInfoList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<AlarmInfor> response = new ApiResponse<AlarmInfor>();
        ListResult<AlarmInfor> listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<BaseNetListData<AlarmInfor>>>() {
        }.getType();
        BaseNetData<BaseNetListData<AlarmInfor>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setList(returnObj.getData().getData());
                listResult.setTotalCount(returnObj.getData().getTotal());
                response.setListResult(listResult);
            } else if (result.equals("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;

    }

    /**
     * Maps the reply to a send action onto three outcomes. ok is success, eversended (matched
     * without regard to case) gets the separate already-sent code, and anything else is a failure
     * with the retry or data-exception message. The payload is never read; only the result decides
     * the outcome.
     */
    public ApiResponse parseSendStatus(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<BaseNetListData<AlarmInfor>>>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
            } else if (result.equalsIgnoreCase("eversended")) {
                // already sent before
                response.setResponseCode(ApiResponse.CODE_ALREADY_SENT);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
        }
        // The ListResult is attached once after all branches, so every path returns one. On
        // success and on the already-sent code it holds neither a message nor a payload.
        response.setListResult(listResult);

        return response;

    }

    /**
     * A SignInfor list read through raw types. On ok the items and total are copied, NO_DATA
     * (exact case) is a failure, and other codes give the retry text. The ListResult is attached
     * after the branches, so the empty-result path also carries one, with the data-exception
     * message.
     */
    public ApiResponse parseSignInfoList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<BaseNetListData<SignInfor>>>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                // returnObj is raw, so getData() is typed Object. The cast holds because the
                // TypeToken made Gson build a BaseNetListData of SignInfor for that field.
                listResult.setList(((BaseNetListData) returnObj.getData()).getData());
                listResult.setTotalCount(((BaseNetListData) returnObj.getData()).getTotal());
                response.setListResult(listResult);
            } else if (result.equals("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
        }
        response.setListResult(listResult);

        return response;

    }

    /**
     * The envelope's data is a Device with no wrapper, cast from the raw payload and stored as the
     * entity on ok. NO_DATA, matched exactly, gives the no_data message. The ListResult is
     * attached again after the branches, so the empty-result path also returns one.
     */
    public ApiResponse parseDeviceDetail(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<Device>>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                // The cast to Device holds because the TypeToken told Gson to build a Device for
                // the data field.
                Device device = (Device) returnObj.getData();
                listResult.setEntity(device);
                response.setListResult(listResult);
            } else if (result.equals("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
        }
        response.setListResult(listResult);

        return response;

    }

    /**
     * A typed parser whose data is a SignTimes object with no inner wrapper. The mapping follows
     * parseDeviceDetail: success on ok, exact NO_DATA handled, and a ListResult attached on every
     * path.
     */
    public ApiResponse<SignTimes> parseSignTimes(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<SignTimes> response = new ApiResponse<>();
        ListResult<SignTimes> listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<SignTimes>>() {
        }.getType();
        BaseNetData<SignTimes> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                SignTimes times = returnObj.getData();
                listResult.setEntity(times);
                response.setListResult(listResult);
            } else if (result.equals("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
        }
        response.setListResult(listResult);

        return response;

    }

    /**
     * A CourseInfor list through raw types. ok copies total and items, while NO_DATA and
     * INVALID_PARAMETER, both matched without regard to case, are failures with their own
     * messages. All other codes give the retry text.
     */
    public ApiResponse parseCourseInfoList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<BaseNetListData<CourseInfor>>>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                // Both casts rely on the TypeToken having produced a BaseNetListData for the
                // payload; the element type inside is CourseInfor.
                listResult.setTotalCount(((BaseNetListData) returnObj.getData()).getTotal());
                listResult.setList(((BaseNetListData) returnObj.getData()).getData());
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;

    }

    /**
     * Parses one CourseData from the inner wrapper through raw types. The error mapping is the
     * same as parseCourseInfoList's, with NO_DATA and INVALID_PARAMETER given their own messages.
     */
    public ApiResponse parseCourseData(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<CourseData>>>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setEntity(((BaseNetEntityData) returnObj.getData()).getData());
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;

    }

    /**
     * The payload is a BaseNetEntityWithType whose data is a CourseByType. The ListResult takes
     * three values from it: the total from getTotalCount, the list from getContent, and the type
     * from the wrapper itself. A caller can then tell which course category a page of results
     * belongs to.
     */
    public ApiResponse parseCourseByType(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<BaseNetEntityWithType<CourseByType>>>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                // Each line repeats the two casts because the payload is held raw. For example, a
                // reply whose CourseByType reports totalCount 12 with 5 items in content gives a
                // total of 12 and a list of 5.
                listResult.setTotalCount(((CourseByType) ((BaseNetEntityWithType) returnObj.getData()).getData()).getTotalCount());
                listResult.setList(((CourseByType) ((BaseNetEntityWithType) returnObj.getData()).getData()).getContent());
                listResult.setType(((BaseNetEntityWithType) returnObj.getData()).getType());
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;

    }

    /**
     * A HomeTrain list where only the items are kept on ok; no total is copied. NO_DATA and
     * INVALID_PARAMETER are failures with their own messages, and other codes give the retry text.
     */
    public ApiResponse parseHomeTrainList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<BaseNetListData<HomeTrain>>>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setList(((BaseNetListData) returnObj.getData()).getData());
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;

    }

    /**
     * A CourseType list with the same shape as parseHomeTrainList: items but no total on ok, and
     * the same three failure messages.
     */
    public ApiResponse parseCourseTypeList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<BaseNetListData<CourseType>>>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setList(((BaseNetListData) returnObj.getData()).getData());
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;

    }

    /**
     * The only parser here that catches exceptions from Gson. Malformed input becomes a null
     * envelope and ends in the data-exception failure instead of propagating. The switch compares
     * the result exactly, so only lower-case ok succeeds. Three account states get their own
     * response codes and keep the payload.
     */
    public ApiResponse parsePoster(Context context, String data) {
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();
        Gson gson = new Gson();
        String result = null;
        BaseNetData returnObj;
        try {
            // Catching Exception covers any failure inside fromJson, such as a syntax error or a
            // type mismatch, and the stack trace is printed.
            returnObj = gson.fromJson(data, new TypeToken<BaseNetData<Poster>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            returnObj = null;
        }
        if (returnObj != null) {
            result = returnObj.getResult();
        }
        // result stays null when parsing failed or the field was absent, and
        // TextUtils.isEmpty(null) is true, so both cases take the else branch. The same test also
        // keeps a null String out of the switch.
        if (!TextUtils.isEmpty(result)) {
            switch (result) {
                case "ok":
                    response.setResponseCode(ApiResponse.CODE_SUCCESS);
                    listResult.setEntity(returnObj.getData());
                    response.setListResult(listResult);
                    break;
                case "PASSWD_ERROR":
                    // PASSWD_ERROR, TOKEN_EXPIRED and INVALID_DEVICE_LOGIN each set a dedicated
                    // response code and keep the parsed payload with no message. The caller must
                    // decide what to show from the code alone.
                    response.setResponseCode(ApiResponse.CODE_PASSWORD_ERROR);
                    listResult.setEntity(returnObj.getData());
                    response.setListResult(listResult);
                    break;
                case "TOKEN_EXPIRED":
                    response.setResponseCode(ApiResponse.CODE_TOKEN_EXPIRED);
                    listResult.setEntity(returnObj.getData());
                    response.setListResult(listResult);
                    break;
                case "INVALID_DEVICE_LOGIN":
                    response.setResponseCode(ApiResponse.CODE_INVALID_DEVICE_LOGIN);
                    listResult.setEntity(returnObj.getData());
                    response.setListResult(listResult);
                    break;
                case "NO_DATA":
                    response.setResponseCode(ApiResponse.CODE_FAILURE);
                    listResult.setErrorMessage(context.getString(R.string.no_data));
                    response.setListResult(listResult);
                    break;
                default:
                    response.setResponseCode(ApiResponse.CODE_FAILURE);
                    listResult.setErrorMessage(context.getString(R.string.error_please_again));
                    response.setListResult(listResult);
                    break;
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
        }
        // This attaches the ListResult on the empty-result path too; on the other paths it only
        // sets the same object again.
        response.setListResult(listResult);

        return response;
    }

    /**
     * An Advertisements list. On ok the items and total are stored, NO_DATA (exact case) is a
     * failure, and other codes give the retry text. The trailing attach gives the empty-result
     * path a ListResult as well.
     */
    public ApiResponse<Advertisements> parseAdvertisementList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<Advertisements> response = new ApiResponse<Advertisements>();
        ListResult<Advertisements> listResult = new ListResult<Advertisements>();

        type = new TypeToken<BaseNetData<BaseNetListData<Advertisements>>>() {
        }.getType();
        BaseNetData<BaseNetListData<Advertisements>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setList(returnObj.getData().getData());
                listResult.setTotalCount(returnObj.getData().getTotal());
                response.setListResult(listResult);
            } else if (result.equals("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
        }
        response.setListResult(listResult);

        return response;
    }

    /**
     * An UncheckedSignUsers list. NO_DATA is a failure with no_data, INVALID_TOKEN returns the
     * token constant, and other codes give the retry text. Total and items are copied on ok.
     */
    public ApiResponse<UncheckedSignUsers> parseUncheckedSignUsers(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<UncheckedSignUsers> response = new ApiResponse<UncheckedSignUsers>();
        ListResult<UncheckedSignUsers> listResult = new ListResult<UncheckedSignUsers>();

        type = new TypeToken<BaseNetData<BaseNetListData<UncheckedSignUsers>>>() {
        }.getType();
        BaseNetData<BaseNetListData<UncheckedSignUsers>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(INVALID_TOKEN_RESULT);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * The envelope's data is the Userconfigs object itself, with no wrapper, and on ok it is
     * stored as the entity. NO_DATA and INVALID_TOKEN have their own failure messages.
     */
    public ApiResponse<Userconfigs> parseUserconfigs(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<Userconfigs> response = new ApiResponse<Userconfigs>();
        ListResult<Userconfigs> listResult = new ListResult<Userconfigs>();

        type = new TypeToken<BaseNetData<Userconfigs>>() {
        }.getType();
        BaseNetData<Userconfigs> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        // A single isEmpty test is enough because TextUtils.isEmpty already returns true for null.
        if (!TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setEntity(returnObj.getData());
                response.setListResult(listResult);
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(INVALID_TOKEN_RESULT);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * A UserShopTagModel list through raw types. ok copies total and items, NO_DATA and
     * INVALID_PARAMETER have their own failure messages, and everything else gives the retry text.
     */
    public ApiResponse parseUserShopTagList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<BaseNetListData<UserShopTagModel>>>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setTotalCount(((BaseNetListData) returnObj.getData()).getTotal());
                listResult.setList(((BaseNetListData) returnObj.getData()).getData());
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * Parses one CompanyProblem from the inner wrapper through raw types. ok stores the inner
     * object, and NO_DATA and INVALID_PARAMETER have their own messages. All non-ok outcomes use
     * the failure code.
     */
    public ApiResponse parseCompanyProblem(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<CompanyProblem>>>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setEntity(((BaseNetEntityData) returnObj.getData()).getData());
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * Parses one AccountInfo from the inner wrapper, with the same mapping as parseCompanyProblem.
     * On ok the cast wrapper's data becomes the entity.
     */
    public ApiResponse parseAccountInfo(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<AccountInfo>>>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setEntity(((BaseNetEntityData) returnObj.getData()).getData());
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * Parses one DeviceStatistic from the inner wrapper through raw types. The failure mapping is
     * the shared three-way one: NO_DATA, INVALID_PARAMETER, and the retry text for anything else.
     */
    public ApiResponse parseDeviceStatistic(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<DeviceStatistic>>>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setEntity(((BaseNetEntityData) returnObj.getData()).getData());
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * A CommentModel list through raw types, which differs from parseComments in element type and
     * error set. It has no INVALID_NO_DATA branch, so that code ends with the retry text here.
     */
    public ApiResponse parseCommentModelList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<BaseNetListData<CommentModel>>>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setTotalCount(((BaseNetListData) returnObj.getData()).getTotal());
                listResult.setList(((BaseNetListData) returnObj.getData()).getData());
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * Takes no Context because it never produces a localized message. On ok the raw payload
     * becomes the entity, in whatever generic form Gson gives an untyped value. Any other result,
     * a missing one included, sets only the failure code and attaches no ListResult.
     */
    public ApiResponse parseResultData(String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                // The entity is the untyped payload, so callers must cast or inspect it
                // themselves; no model class is involved.
                listResult.setEntity(returnObj.getData());
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
        }

        return response;
    }

    /**
     * Like parseResultData, but on a non-ok result the error message is the server's result code
     * itself, not localized text. For example, a result of NO_PERMISSION gives the message
     * NO_PERMISSION. A missing or empty result sets only the failure code and attaches no
     * ListResult.
     */
    public ApiResponse parseResultMessage(String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setEntity(returnObj.getData());
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                // The raw code is passed through unchanged, so callers can branch on it or map it
                // to text themselves.
                listResult.setErrorMessage(result);
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
        }

        return response;
    }

    /**
     * Behaves exactly as parseResultMessage does: the raw payload on ok, the raw result code as
     * the message otherwise, and only a failure code when the result is missing.
     */
    public ApiResponse parseResultMessageAlt(String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setEntity(returnObj.getData());
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(result);
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
        }

        return response;
    }

    /**
     * A GoodType list. ok copies total and items, NO_DATA and INVALID_PARAMETER are failures with
     * their own messages, and any other code gives the retry text. Case is ignored in every
     * comparison.
     */
    public ApiResponse<GoodType> parseGoodTypeList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<GoodType> response = new ApiResponse<GoodType>();
        ListResult<GoodType> listResult = new ListResult<GoodType>();

        type = new TypeToken<BaseNetData<BaseNetListData<GoodType>>>() {
        }.getType();
        BaseNetData<BaseNetListData<GoodType>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));

                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }
        return response;
    }

    /**
     * Parses one IposShopVo from the inner wrapper. On ok the inner object is the entity, and
     * NO_DATA and INVALID_PARAMETER each have a dedicated failure message.
     */
    public ApiResponse<IposShopVo> parseIposShop(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<IposShopVo> response = new ApiResponse<IposShopVo>();
        ListResult<IposShopVo> listResult = new ListResult<IposShopVo>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<IposShopVo>>>() {
        }.getType();
        BaseNetData<BaseNetEntityData<IposShopVo>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setEntity(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));

                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }
        return response;
    }

    /**
     * Parses one PosItem from the inner wrapper, with the same mapping as parseIposShop. The
     * ListResult uses the diamond form but holds PosItem like the response.
     */
    public ApiResponse<PosItem> parsePosItem(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<PosItem> response = new ApiResponse<PosItem>();
        ListResult<PosItem> listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<PosItem>>>() {
        }.getType();
        BaseNetData<BaseNetEntityData<PosItem>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setEntity(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));

                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }
        return response;
    }

    /**
     * The envelope's data is the TopRankModel itself, with no wrapper, stored as the entity on ok.
     * The response is raw, so callers cast the entity back to TopRankModel.
     */
    public ApiResponse parseTopRank(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<TopRankModel>>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setEntity(returnObj.getData());
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));

                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }
        return response;
    }

    /**
     * The envelope's data is a FlowModel with no wrapper, and on ok it is stored as the entity.
     * The mapping matches parseTopRank: NO_DATA and INVALID_PARAMETER have their own messages.
     */
    public ApiResponse parseFlowModel(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<FlowModel>>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setEntity(returnObj.getData());
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));

                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }
        return response;
    }

    /**
     * Parses one HourlyPassenger from the inner wrapper through raw types. The mapping is the
     * shared one: entity on ok, the no_data and parameter messages, and the retry text otherwise.
     */
    public ApiResponse parseHourlyPassenger(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<HourlyPassenger>>>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {
                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setEntity(((BaseNetEntityData) returnObj.getData()).getData());
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));

                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }
        return response;
    }

    /**
     * Returns a plain String rather than an ApiResponse. The two codes NOT_SUPPORTED and EXCEPTION
     * come back as they are, a URL is returned otherwise, and null comes back on any JSON error. A
     * caller must therefore test for those two codes before treating the value as a URL. Every
     * other result, failures included, goes on to read data.url.
     */
    public String parseMediaUrl(String data) {
        String result = null;
        JSONObject js = null;
        try {

            js = new JSONObject(data);
            // getString throws JSONException when the result key is missing, which lands in the
            // catch and returns null.
            result = js.getString("result");

            if ("NOT_SUPPORTED".equals(result) || "EXCEPTION".equals(result)) {
                return result;
            }
            // For any result other than the two codes above, the reply must hold a data object
            // with a url string; if either is missing, JSONException is thrown and the method
            // returns null.
            js = js.getJSONObject("data");
            // org.json has already decoded JSON escapes, so this removes any backslash left in the
            // decoded text. For example, a decoded value of a\b becomes ab.
            result = js.getString("url").replace("\\", "");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;

    }

    /**
     * Scans the list in order and returns true at the first device whose getType() is 0. An empty
     * list returns false at once. For example, types 2, 0, 1 stop at the second element with true,
     * while types 2, 1 run to the end and return false.
     */
    public boolean hasDevicesOfType(List<Device> list) {
        boolean result = false;
        if (list.isEmpty()) {
            return result;
        }

        for (int i = 0, len = list.size(); i < len; i++) {
            Device device = list.get(i);
            // The scan stops at the first match, so elements after it are never read.
            if (device.getType() == 0) {
                return true;
            }
        }

        return result;
    }

    /**
     * Returns true as soon as any Pictures entry has getHasChildFolder() equal to 1. Any other
     * value, 0 included, counts as no child folder. An empty list gives false without scanning.
     */
    public boolean hasChildFolder(List<Pictures> list) {
        boolean result = false;
        if (list.isEmpty()) {
            return result;
        }

        for (int i = 0, len = list.size(); i < len; i++) {
            Pictures device = list.get(i);
            if (device.getHasChildFolder() == 1) {
                return true;
            }
        }

        return result;
    }

    /**
     * Parses one UserApplyList object from the inner wrapper. The single entity is itself the list
     * container, so ListResult's own list stays unset. NO_DATA, matched exactly, gives the no_data
     * message.
     */
    public ApiResponse<UserApplyList> parseUserApplyList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<UserApplyList> response = new ApiResponse<UserApplyList>();
        ListResult<UserApplyList> listResult = new ListResult<UserApplyList>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<UserApplyList>>>() {
        }.getType();
        BaseNetData<BaseNetEntityData<UserApplyList>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setEntity(returnObj.getData().getData());

                response.setListResult(listResult);
            } else if (result.equals("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * Parses one UserApplyMoreEntity from the inner wrapper. ok stores it, exact NO_DATA gives
     * no_data, and everything else gives the retry message with the failure code.
     */
    public ApiResponse<UserApplyMoreEntity> parseUserApplyMore(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<UserApplyMoreEntity> response = new ApiResponse<UserApplyMoreEntity>();
        ListResult<UserApplyMoreEntity> listResult = new ListResult<UserApplyMoreEntity>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<UserApplyMoreEntity>>>() {
        }.getType();
        BaseNetData<BaseNetEntityData<UserApplyMoreEntity>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setEntity(returnObj.getData().getData());

                response.setListResult(listResult);
            } else if (result.equals("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * A static SignDetailV2Entity list. ok copies total and items, NO_DATA is a failure with
     * no_data, and INVALID_TOKEN returns the token constant. Being static, it needs no instance
     * from getInstance.
     */
    public static ApiResponse<SignDetailV2Entity> parseSignDetailList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<SignDetailV2Entity> response = new ApiResponse<SignDetailV2Entity>();
        ListResult<SignDetailV2Entity> listResult = new ListResult<>();
        BaseNetData<BaseNetListData<SignDetailV2Entity>> returnObj = null;
        type = new TypeToken<BaseNetData<BaseNetListData<SignDetailV2Entity>>>() {
        }.getType();
        returnObj = new Gson().fromJson(data, type);

        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(INVALID_TOKEN_RESULT);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }

        return response;

    }

    /**
     * A static ApplyEntity list with the same mapping as parseSignDetailList: total and items on
     * ok, failure messages for NO_DATA and INVALID_TOKEN, and the retry text for anything else.
     */
    public static ApiResponse<ApplyEntity> parseApplyList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<ApplyEntity> response = new ApiResponse<ApplyEntity>();
        ListResult<ApplyEntity> listResult = new ListResult<>();
        BaseNetData<BaseNetListData<ApplyEntity>> returnObj = null;
        type = new TypeToken<BaseNetData<BaseNetListData<ApplyEntity>>>() {
        }.getType();
        returnObj = new Gson().fromJson(data, type);

        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(INVALID_TOKEN_RESULT);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * Returns the parsed envelope directly, with no ApiResponse and no mapping of the result
     * string. The caller must read getResult itself and apply its own success test. Malformed JSON
     * propagates as a Gson exception.
     */
    public static BaseNetData<NetListData4Schedule<DateScheduleEntity>> parseScheduleData(Context context,
                                                                                          String data) {
        ApiResponse<SignDetailV2Entity> response = new ApiResponse<SignDetailV2Entity>();
        ListResult<SignDetailV2Entity> listResult = new ListResult<>();
        BaseNetData<NetListData4Schedule<DateScheduleEntity>> returnObj = null;

        java.lang.reflect.Type type = new TypeToken<BaseNetData<NetListData4Schedule<DateScheduleEntity>>>() {
        }.getType();
        // This deserializes into NetListData4Schedule of DateScheduleEntity, a list wrapper
        // specific to schedules rather than BaseNetListData.
        returnObj = new Gson().fromJson(data, type);

        return returnObj;

    }

    /**
     * A static parser for one IpcHistoryListEntity from the inner wrapper. ok stores it, exact
     * NO_DATA gives no_data, and other codes give the retry text.
     */
    public static ApiResponse<IpcHistoryListEntity> parseIpcHistory(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<IpcHistoryListEntity> response = new ApiResponse<IpcHistoryListEntity>();
        ListResult<IpcHistoryListEntity> listResult = new ListResult<IpcHistoryListEntity>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<IpcHistoryListEntity>>>() {
        }.getType();
        BaseNetData<BaseNetEntityData<IpcHistoryListEntity>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setEntity(returnObj.getData().getData());

                response.setListResult(listResult);
            } else if (result.equals("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.no_data));
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * A static Approver4ApplyRequestEntity list. ok copies total and items, while NO_DATA and
     * INVALID_TOKEN have their own failure messages. Comparisons ignore case.
     */
    public static ApiResponse<Approver4ApplyRequestEntity> parseApproverList(Context context, String data) {

        java.lang.reflect.Type type = null;
        ApiResponse<Approver4ApplyRequestEntity> response = new ApiResponse<Approver4ApplyRequestEntity>();
        ListResult<Approver4ApplyRequestEntity> listResult = new ListResult<Approver4ApplyRequestEntity>();

        type = new TypeToken<BaseNetData<BaseNetListData<Approver4ApplyRequestEntity>>>() {
        }.getType();
        BaseNetData<BaseNetListData<Approver4ApplyRequestEntity>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(INVALID_TOKEN_RESULT);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(context.getString(R.string.error_please_again));
                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);
            listResult.setErrorMessage(context.getString(R.string.get_data_exception));
            response.setListResult(listResult);
        }

        return response;

    }

    /**
     * A static ScheduleDetailGroupBean list following the static list pattern: total and items on
     * ok, the no_data message, and the token constant for INVALID_TOKEN.
     */
    public static ApiResponse<ScheduleDetailGroupBean> parseScheduleDetailGroupList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<ScheduleDetailGroupBean> response = new ApiResponse<ScheduleDetailGroupBean>();
        ListResult<ScheduleDetailGroupBean> listResult = new ListResult<>();

        BaseNetData<BaseNetListData<ScheduleDetailGroupBean>> returnObj = null;
        type = new TypeToken<BaseNetData<BaseNetListData<ScheduleDetailGroupBean>>>() {
        }.getType();

        returnObj = new Gson().fromJson(data, type);

        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(INVALID_TOKEN_RESULT);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * A static parser for one DeviceStatusTrendEntity from the inner wrapper. On ok the inner
     * object is stored, and NO_DATA and INVALID_TOKEN are failures with their own messages.
     */
    public static ApiResponse<DeviceStatusTrendEntity> parseDeviceStatusTrend(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<DeviceStatusTrendEntity> response = new ApiResponse<DeviceStatusTrendEntity>();
        ListResult<DeviceStatusTrendEntity> listResult = new ListResult<DeviceStatusTrendEntity>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<DeviceStatusTrendEntity>>>() {
        }.getType();
        BaseNetData<BaseNetEntityData<DeviceStatusTrendEntity>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setEntity((returnObj.getData().getData()));

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(INVALID_TOKEN_RESULT);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }

        return response;

    }

    /**
     * A static parser for one DepartmentDeviceEntity from the inner wrapper, with the same mapping
     * as parseDeviceStatusTrend.
     */
    public static ApiResponse<DepartmentDeviceEntity> parseDepartmentDevice(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<DepartmentDeviceEntity> response = new ApiResponse<DepartmentDeviceEntity>();
        ListResult<DepartmentDeviceEntity> listResult = new ListResult<DepartmentDeviceEntity>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<DepartmentDeviceEntity>>>() {
        }.getType();
        BaseNetData<BaseNetEntityData<DepartmentDeviceEntity>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setEntity(returnObj.getData().getData());

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_TOKEN")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                listResult.setErrorMessage(INVALID_TOKEN_RESULT);
                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * <p>
     * Method: parseHandoverBook
     * </p>
     * <p>
     * Description: 解析单个交接本
     * </p>
     */
    public ApiResponse<HandoverBookBo> parseHandoverBook(Context context, String data) {
        // Parses one HandoverBookBo from the inner wrapper with a Gson configured for dates. Any
        // Date field in the reply must match the pattern below, or parsing throws. NO_DATA and
        // INVALID_PARAMETER have their own failure messages.
        java.lang.reflect.Type type = null;
        ApiResponse<HandoverBookBo> response = new ApiResponse<HandoverBookBo>();
        ListResult<HandoverBookBo> listResult = new ListResult<HandoverBookBo>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<HandoverBookBo>>>() {
        }.getType();
        // The pattern is year-month-day, a literal T, then hours, minutes and seconds, with no
        // milliseconds or zone. The value is therefore read in the device's default time zone.
        BaseNetData<BaseNetEntityData<HandoverBookBo>> returnObj = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setEntity(returnObj.getData().getData());

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));

                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * Parses one HandoverBookCommentBo with the same date-aware Gson and the same mapping as
     * parseHandoverBook.
     */
    public ApiResponse<HandoverBookCommentBo> parseHandoverBookComment(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<HandoverBookCommentBo> response = new ApiResponse<HandoverBookCommentBo>();
        ListResult<HandoverBookCommentBo> listResult = new ListResult<HandoverBookCommentBo>();

        type = new TypeToken<BaseNetData<BaseNetEntityData<HandoverBookCommentBo>>>() {
        }.getType();
        BaseNetData<BaseNetEntityData<HandoverBookCommentBo>> returnObj = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setEntity(returnObj.getData().getData());

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));

                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * A HandoverBookSubItemBo list that keeps only the items on ok, with no total. It uses a plain
     * Gson, so any Date fields go through Gson's default date handling, not the pattern that
     * parseHandoverSubItems sets for the same type.
     */
    public ApiResponse<HandoverBookSubItemBo> parseHandoverBookSubItemList(Context context, String data) {

        java.lang.reflect.Type type = null;
        ApiResponse<HandoverBookSubItemBo> response = new ApiResponse<HandoverBookSubItemBo>();
        ListResult<HandoverBookSubItemBo> listResult = new ListResult<HandoverBookSubItemBo>();

        type = new TypeToken<BaseNetData<BaseNetListData<HandoverBookSubItemBo>>>() {
        }.getType();
        BaseNetData<BaseNetListData<HandoverBookSubItemBo>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));

                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }

        return response;
    }

    /**
     * A HandoverBookBo list parsed with the date-aware Gson. On ok the total and items are stored,
     * and NO_DATA and INVALID_PARAMETER are failures with their own messages.
     */
    public ApiResponse<HandoverBookBo> parseHandoverBookList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<HandoverBookBo> response = new ApiResponse<HandoverBookBo>();
        ListResult<HandoverBookBo> listResult = new ListResult<HandoverBookBo>();

        type = new TypeToken<BaseNetData<BaseNetListData<HandoverBookBo>>>() {
        }.getType();
        BaseNetData<BaseNetListData<HandoverBookBo>> returnObj = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));

                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }
        return response;

    }

    /**
     * The same element type as parseHandoverBookSubItemList, but here the date pattern is applied
     * and the total is copied as well as the items. A screen that needs paging totals or parsed
     * dates should use this one.
     */
    public ApiResponse<HandoverBookSubItemBo> parseHandoverSubItems(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<HandoverBookSubItemBo> response = new ApiResponse<HandoverBookSubItemBo>();
        ListResult<HandoverBookSubItemBo> listResult = new ListResult<HandoverBookSubItemBo>();

        type = new TypeToken<BaseNetData<BaseNetListData<HandoverBookSubItemBo>>>() {
        }.getType();
        BaseNetData<BaseNetListData<HandoverBookSubItemBo>> returnObj = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));

                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }
        return response;

    }

    /**
     * A HandoverBookMoudle list with a plain Gson. On ok the total and items are stored, with the
     * same three-way failure mapping as the other handover parsers.
     */
    public ApiResponse<HandoverBookMoudle> parseHandoverBookMoudleList(Context context, String data) {
        java.lang.reflect.Type type = null;
        ApiResponse<HandoverBookMoudle> response = new ApiResponse<HandoverBookMoudle>();
        ListResult<HandoverBookMoudle> listResult = new ListResult<HandoverBookMoudle>();

        type = new TypeToken<BaseNetData<BaseNetListData<HandoverBookMoudle>>>() {
        }.getType();
        BaseNetData<BaseNetListData<HandoverBookMoudle>> returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);

                listResult.setTotalCount(returnObj.getData().getTotal());
                listResult.setList(returnObj.getData().getData());

                response.setListResult(listResult);

            } else if (result.equalsIgnoreCase("NO_DATA")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.no_data));

                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("INVALID_PARAMETER")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.parameter_not_valid));

                response.setListResult(listResult);
            } else {
                response.setResponseCode(ApiResponse.CODE_FAILURE);

                listResult.setErrorMessage(context.getString(R.string.error_please_again));

                response.setListResult(listResult);
            }
        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

            listResult.setErrorMessage(context.getString(R.string.get_data_exception));

            response.setListResult(listResult);
        }
        return response;
    }

    /**
     * <p>
     * Method: parseDuplicateResult
     * </p>
     * <p>
     * Description: 解析查询判断名字重复查询结果
     * </p>
     */
    @SuppressWarnings("rawtypes")
    public ApiResponse parseDuplicateResult(Context context, String data) {
        // Checks a name for duplicates. ok gives success with the raw payload as entity, and
        // DUPLICATE gives failure with the pos_addcategory_duplicate message. A missing or empty
        // result sets only the failure code.
        java.lang.reflect.Type type = null;
        ApiResponse response = new ApiResponse<>();
        ListResult listResult = new ListResult<>();

        type = new TypeToken<BaseNetData>() {
        }.getType();
        BaseNetData returnObj = new Gson().fromJson(data, type);
        String result = returnObj.getResult();
        if (result != null && !TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("ok")) {

                response.setResponseCode(ApiResponse.CODE_SUCCESS);
                listResult.setEntity(returnObj.getData());
                response.setListResult(listResult);
            } else if (result.equalsIgnoreCase("DUPLICATE")) {
                response.setResponseCode(ApiResponse.CODE_FAILURE);
                // The message is read through getResources().getString, which yields the same
                // resource text as context.getString.
                listResult.setErrorMessage(context.getResources().getString(R.string.pos_addcategory_duplicate));
                response.setListResult(listResult);
            }

        } else {
            response.setResponseCode(ApiResponse.CODE_FAILURE);

        }
        return response;
    }

    /*
     * The names the screens call these parsers by.
     */
    public ApiResponse parsePosterResponse(Context context, String data) {
        // Forwards unchanged, so parsePoster's rules apply, including its catch of malformed JSON
        // and its exact-case switch.
        return parsePoster(context, data);
    }

    public ApiResponse<Comments> parseCommentList(Context context, String data) {
        // Forwards to parseComments: ok gives the total and items, with distinct messages for
        // NO_DATA, INVALID_PARAMETER and INVALID_NO_DATA.
        return parseComments(context, data);
    }

    public ApiResponse parseDeleteAttachResult(Context context, String data) {
        // Forwards to parseResultOnly, so the caller gets only a success or failure code, with no
        // message or payload.
        return parseResultOnly(context, data);
    }

    public ApiResponse parseSaveCategory(Context context, String data) {
        // Only the response code is set here, since parseResultOnly attaches no ListResult.
        return parseResultOnly(context, data);
    }

    public ApiResponse parseSaveUserConfigs(Context context, String data) {
        // Also reduced to a bare code through parseResultOnly; a failed save carries no server
        // message.
        return parseResultOnly(context, data);
    }

    public ApiResponse parseDeviceInfo(Context context, String data) {
        // Forwards to parseDeviceDetail, which returns a Device entity without a wrapper and
        // always attaches a ListResult.
        return parseDeviceDetail(context, data);
    }

    public ApiResponse<BaseOperateEntity> parseOperateResult(Context context, String data) {
        // Forwards to parseBaseOperate and inherits its full chain of error codes.
        return parseBaseOperate(context, data);
    }

    public ApiResponse<Pictures> parsePictures(Context context, String data) {
        // Forwards to parsePicturesList, where NO_DATA is a successful empty list.
        return parsePicturesList(context, data);
    }

    public ApiResponse<FavorShop> parseShopList(Context context, String data) {
        // Forwards to parseFavorShopList, where INVALID_TOKEN gives the token constant and NO_DATA
        // gives an empty success.
        return parseFavorShopList(context, data);
    }

    public ApiResponse parseSimpleResult(String data) {
        // Forwards to parseResultData: the raw payload on ok, and only the failure code otherwise.
        return parseResultData(data);
    }

    public ApiResponse<Userconfigs> parseUserConfigs(Context context, String data) {
        // Forwards to parseUserconfigs, whose data is the Userconfigs object with no wrapper.
        return parseUserconfigs(context, data);
    }

    /** The own user (getMyInfo): one user entity, as at login; an expired token is INVALID_TOKEN_RESULT. */
    public static ApiResponse<User> parseUserInfo(Context context, String data) {
        // All of parseUserLogin's rules carry over: fastjson parsing, exact-case matching where
        // only ok or true succeed, and separate response codes for the two audit states.
        return parseUserLogin(context, data);
    }
}
