/*
 * Keeps a per-conversation group-name flag. Writes put it in an in-memory map and also store it in
 * the group's "data" custom field through `GroupInfo`, serialized by `IMGroupCustomDataEntity`.
 * Reads prefer the map, fall back to parsing that stored field, and return 0 when nothing is
 * stored.
 */
package com.dallalix.teldatro.util;

import com.dallalix.teldatro.model.IMGroupCustomDataEntity;
import com.dallalix.teldatro.model.conversation.GroupInfo;

import java.util.HashMap;

/**
 * 群的自定义字段的设置，目前设置为自定义字段存储结构体
 */
public class GroupCustomDataStore {
    /**
     * Filled only by `setGroupNameFlag` and never evicted, so a value read from the stored field
     * is not cached and each such miss queries `GroupInfo` again.
     */
    private static HashMap<String, Integer> cache = new HashMap<>();

    public static void setGroupNameFlag(String conversationId, int isSetGroupName) {
        cache.put(conversationId, isSetGroupName);
        // save custom info
        IMGroupCustomDataEntity entity = new IMGroupCustomDataEntity();
        entity.isSetGroupName = isSetGroupName;
        // The field key "data" must match the key read back in `getGroupNameFlag`.
        GroupInfo.getInstance().modifyGroupCustomInfo(conversationId, "data", entity.getDataStr());
    }

    public static int getGroupNameFlag(String conversationId) {
        if (cache.containsKey(conversationId)) {
            return cache.get(conversationId);
        }
        // fetch custom info
        String dataStr = GroupInfo.getInstance().getGroupCustomInfo(conversationId, "data");
        if (!StringUtils.isEmpty(dataStr)){
            return IMGroupCustomDataEntity.stringToBean(dataStr).isSetGroupName;
        }
        // An empty or missing stored field reads as 0, the same as an explicitly stored 0.
        return 0;
    }
}
