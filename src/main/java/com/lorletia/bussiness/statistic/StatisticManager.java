/*
 * Records user actions as UserAction entries and uploads them as operation logs. Each record call
 * first reloads the whole list from the statistics preference store, changes it, and writes the
 * full list back as JSON under the active slot, so storage rather than memory holds the truth.
 * Start times of new unfinished entries go to a second store keyed name_type, which lets recordEnd
 * rebuild an entry's key later. setup clears start times, stores the client info and calls sync.
 * sync uploads the active slot and switches later writes to the other slot.
 */
package com.lorletia.bussiness.statistic;

import com.teldatro.framework.utils.Logger;
import android.content.Context;

import com.oblaria.okhttplib.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lorletia.business.data.modle.User;
import com.lorletia.business.data.net.LoadingErrorCallback;
import com.lorletia.business.data.net.api.LogService;
import com.lorletia.business.data.net.request.UserLogRequest;
import com.lorletia.bussiness.statistic.modle.UserAction;
import com.lorletia.core.utilscode.util.JsonUtils;
import com.lorletia.core.utilscode.util.SpUtils;
import com.lorletia.core.utilscode.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统计的管理类
 */

public class StatisticManager {

    private static volatile StatisticManager instance;

    /**
     * Index of the loaded entries by name_type_startTime, rebuilt by every loadActions;
     * restoreActions appends to the list without updating it.
     */
    private HashMap<String, UserAction> actionMap = new HashMap<>();

    /**
     * Holds entries in stored order after a load; after saveAction updates an existing entry, the
     * order follows the map's iteration.
     */
    private List<UserAction> actionList = new ArrayList<>();

    private String appVersion = "";

    private String osVersion = "";

    private User user;

    private StatisticManager() {
    }

    public static StatisticManager getInstance() {
        synchronized (StatisticManager.class) {
            if (instance == null) {
                instance = new StatisticManager();
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public User getUser() {
        return user;
    }

    /**
     * 记录进入
     */
    public void recordStart(String name, int moduleId, int type) {
        loadActions();
        UserAction action = new UserAction();
        action.mId = name;
        action.moduleId = moduleId;
        // The formatted start time becomes part of the entry's key, so two starts with the same
        // name, type and formatted time collide and the second replaces the first.
        action.startTime = TimeUtils.formatMillis(System.currentTimeMillis());
        action.type = type;
        saveAction(action);
    }

    /**
     * 记录退出
     */
    public void recordEnd(String name, int type) {
        loadActions();
        // Looks up the start time last saved for this name and type, so only the most recent start
        // can be closed, and if no loaded entry matches, the end is dropped without notice.
        UserAction action = findAction(name, type);
        if (null != action) {
            action.endTime = TimeUtils.formatMillis(System.currentTimeMillis());
            saveAction(action);
        }
    }

    /**
     * 记录点击
     */
    public void recordClick(String itemName, int moduleId) {
        loadActions();
        UserAction action = new UserAction();
        action.mId = itemName;
        action.moduleId = moduleId;
        action.startTime = TimeUtils.formatMillis(System.currentTimeMillis());
        // A click is stored as a single entry of type typeEnd with clickTime 1 and the current
        // time as its start.
        action.clickTime = 1;
        action.type = StatisticConstants.ActionTypes.typeEnd;
        saveAction(action);
    }

    /**
     * 恢复功能
     */
    public void restoreActions(String jsonStr) {
        loadActions();
        // jsonStr must hold a JSON array of actions; they are appended as they are, with no check
        // for duplicate keys, and written back to the active slot.
        List<UserAction> savedAllList = JsonUtils.fromJson(jsonStr, new TypeToken<List<UserAction>>() {
        }.getType());
        actionList.addAll(savedAllList);
        SpUtils.getInstance(StatisticConstants.spName).put(getStorageKey(), JsonUtils.toJson(actionList));
    }

    /**
     * 设置客户端信息和存储版本信息
     */
    public void setup(Context context,String appVersion, String osVersion, User user) {
        // Clearing start times first means recordEnd can no longer find entries opened before
        // setup.
        clearStartTimes();
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.user = user;
        sync(context);
    }

    private void loadActions() {
        String json = getSavedJson();
        actionMap.clear();
        actionList.clear();
        // With nothing saved both collections stay empty; otherwise the list object is replaced by
        // the parsed one.
        if (StringUtils.isEmpty((CharSequence) json)) return;
        actionList = JsonUtils.fromJson(json, new TypeToken<List<UserAction>>() {
        }.getType());
        for (UserAction action : actionList) {
            String key = buildActionKey(action);
            actionMap.put(key, action);
        }
    }

    private void saveAction(UserAction action) {
        String key = buildActionKey(action);
        // An existing key means the entry is being updated, for example closed by recordEnd, so
        // the map entry is replaced and the list rebuilt from the map.
        if (actionMap.containsKey(key)) {
            actionMap.put(key, action);
            actionList.clear();
            for (Map.Entry<String, UserAction> item : actionMap.entrySet()) {
                Logger.d("key= " + item.getKey() + " and value= " + item.getValue());
                actionList.add(item.getValue());
            }
        } else {
            // Only a new entry with a start time and no end time saves its start time, overwriting
            // any earlier start for the same name and type.
            if (StringUtils.isEmpty((CharSequence) action.endTime) && !StringUtils.isEmpty(
                    (CharSequence) action.startTime)) {
                SpUtils.getInstance(StatisticConstants.startTimeSpName).put(buildStartTimeKey(action.mId,
                        action.type), action.startTime);
            }
            actionList.add(action);
        }
        // Every save writes the whole list to the slot that is active at that moment.
        SpUtils.getInstance(StatisticConstants.spName).put(getStorageKey(), JsonUtils.toJson(actionList));
    }

    private UserAction getAction(String key) {
        return actionMap.get(key);
    }

    private UserAction findAction(String moduleName, int type) {
        // With name "home", type 0 and saved start T, the key is home_0_T, the same key
        // buildActionKey gave the entry when it was saved.
        String key = buildKeyWithTime(moduleName, type, getStartTime(moduleName, type));
        return getAction(key);
    }

    private String getStartTime(String moduleName, int type) {
        return SpUtils.getInstance(StatisticConstants.startTimeSpName).getString(buildStartTimeKey(moduleName,
                type));
    }

    public String getStorageKey() {
        // Returns the active slot's name, defaulting to StatisticContent when none has been
        // stored.
        return SpUtils.getInstance(StatisticConstants.spName).getString(StatisticConstants.StorageKeys.currentNameKey, StatisticConstants.StorageKeys.contentKey);
    }

    private String buildActionKey(UserAction action) {
        return buildKeyWithTime(action.mId, action.type, action.startTime);
    }

    private String buildKeyWithTime(String name, int type, String time) {
        return name + "_" + type + "_" + time;
    }

    private String buildStartTimeKey(String moduleName, int type) {
        return moduleName + "_" + type;
    }

    public void clearStartTimes() {
        SpUtils.getInstance(StatisticConstants.startTimeSpName).clear();
    }

    /**
     * 获取持久化的List string value
     * Get user saved actions list.
     *
     * @return List string value
     */
    public String getSavedJson() {
        return SpUtils.getInstance(StatisticConstants.spName).getString(getStorageKey());
    }

    /**
     * 同步
     */
    private void sync(final Context context) {
        // Read before the switch, so the upload carries the slot that was active until now.
        final String json = getInstance().getSavedJson();
        String oldStore = this.getInstance().getStorageKey();

        Logger.d("同步前的位置" + oldStore);
        // Flips the active slot so actions recorded while the upload runs go to the other slot.
        if (oldStore.equals(StatisticConstants.StorageKeys.contentKey)) {
            SpUtils.getInstance(StatisticConstants.spName).put(StatisticConstants.StorageKeys.currentNameKey, StatisticConstants.StorageKeys.tempContentKey);
        } else {
            SpUtils.getInstance(StatisticConstants.spName).put(StatisticConstants.StorageKeys.currentNameKey, StatisticConstants.StorageKeys.contentKey);
        }

        Logger.d("同步后的位置" + this.getInstance().getStorageKey());
        // Built with a null request context, with the user and versions stored by setup filling
        // the log fields.
        LogService.getInstance().addOperateLog(
                UserLogRequest.buildRequest(context, null, json, getInstance().getUser(),
                        getInstance().getAppVersion(), getInstance().getOsVersion()),
                new LoadingErrorCallback<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(String data) {
                        onSyncSuccess(data);
                    }

                    @Override
                    protected void onSuccess(String data, Integer code) {
                        onSyncSuccess(data, code);
                    }

                    protected void onSyncSuccess(String str) {
                        super.onSuccess(str);
                        try {
                            JSONObject jo = new JSONObject(str);
                            String result = jo.optString("result");
                            // Only a JSON object whose result is ok, in any letter case, clears
                            // data; otherwise both slots keep their contents.
                            if ("ok".equalsIgnoreCase(result)) {
                                Logger.d("同步成功 -- " + getInstance().getStorageKey());

                                Logger.d("同步成功 --"
                                        + "\nStatisticContentTemp" + "缓存内容："
                                        + SpUtils.getInstance(StatisticConstants.spName)
                                        .getString(StatisticConstants.StorageKeys.tempContentKey)
                                        + "\nStatisticContent" + "缓存内容"
                                        + SpUtils.getInstance(StatisticConstants.spName)
                                        .getString(StatisticConstants.StorageKeys.contentKey));

                                // Empties the slot that is no longer active, which is the one just
                                // uploaded unless another sync has switched slots in between.
                                if (getInstance().getStorageKey().equals(StatisticConstants.StorageKeys.contentKey)) {
                                    SpUtils.getInstance(StatisticConstants.spName).put(StatisticConstants.StorageKeys.tempContentKey, "");
                                } else {
                                    SpUtils.getInstance(StatisticConstants.spName).put(StatisticConstants.StorageKeys.contentKey, "");
                                }
                            }
                        } catch (Exception e) {
                            // A reply that is not a JSON object is printed and ignored, keeping
                            // the uploaded data.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onSuccessError(String code, String msg) {
                        super.onSuccessError(code, msg);
                    }

                    protected void onSyncSuccess(String str, Integer code) {
                        // The reply path that carries a code only reaches the base class and never
                        // clears a slot.
                        super.onSuccess(str, code);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }

                });
    }
}
