/*
 * Buckets notification messages into per-type lists for display, keyed by the int codes
 * NotifyTypeMapper produces. groupMessages resets all state and can seed the check-task, problem
 * and work-circle buckets with placeholder messages. It then feeds each mapped source message
 * through addToGroup. getGroups turns the LinkedHashMap into the groups list, keeping the order in
 * which each type was first added and dropping empty buckets. It rebuilds that same outer list
 * instance in place on every call, so a list returned earlier changes with it.
 */
package com.dallalix.teldatro.color;

import android.content.Context;
import android.text.TextUtils;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.result.listobj.GetMessageListObj;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 消息分组器
 * --将消息分组
 */

public class MessageGrouper {

    /**
     * 最终产出的数据数组
     */
    private List<List<GetMessageListObj>> groups = new ArrayList<>();
    /**
     * 按类型分类的数组
     */
    private LinkedHashMap<Integer, List<GetMessageListObj>> groupsByType = new LinkedHashMap<>();

    /**
     * 无检查任务占位符
     */
    private GetMessageListObj noTaskPlaceholder = new GetMessageListObj();
    /**
     * 无新问题占位符
     */
    private GetMessageListObj noProblemPlaceholder = new GetMessageListObj();
    /**
     * 无新工作圈占位符
     */
    private GetMessageListObj noWorkCirclePlaceholder = new GetMessageListObj();

    /**
     * Rewrites the three placeholder instances held in fields, so every grouping returns the same
     * objects. Each gets id "-1" and an empty create time, and its messageType decides which
     * bucket it opens.
     */
    private void initPlaceholders(Context context) {
        noTaskPlaceholder.setCreateTime("");
        noTaskPlaceholder.setContent(context.getString(R.string.hand_capture_no_task));
        noTaskPlaceholder.setId("-1");
        noTaskPlaceholder.setMessageType(NotifyTypeMapper.CHECK_TASK_TYPE);

        noProblemPlaceholder.setCreateTime("");
        noProblemPlaceholder.setContent(context.getString(R.string.no_new_problem));
        noProblemPlaceholder.setId("-1");
        noProblemPlaceholder.setMessageType(NotifyTypeMapper.PROBLEM_TYPE);

        noWorkCirclePlaceholder.setCreateTime("");
        noWorkCirclePlaceholder.setContent(context.getString(R.string.view_your_work_cycle));
        noWorkCirclePlaceholder.setId("-1");
        noWorkCirclePlaceholder.setObjectId(-1);
        noWorkCirclePlaceholder.setMessageType(NotifyTypeMapper.WORK_CIRCLE_TYPE);
    }

    /**
     * 获取消息分组
     *
     * @param sourceData 原始消息数据
     * @param addHeader  是否添加头部占位消息（检查任务、问题、工作圈）
     * @return 返回分组数据
     */
    public List<List<GetMessageListObj>> groupMessages(Context context, List<GetMessageListObj> sourceData, boolean addHeader) {
        clear();

        // Placeholders go in before any real message, so these three types become the first groups
        // and each placeholder is the first item of its group.
        if (addHeader) {
            initPlaceholders(context);
            addToGroup(noTaskPlaceholder);
            addToGroup(noProblemPlaceholder);
            addToGroup(noWorkCirclePlaceholder);
        }

        if (!CollectionUtils.isEmpty(sourceData)) {
            // Walks the source from last to first, so items inside a group come out in reverse
            // source order. For example, source [A problem, B alarm, C problem] without header
            // gives [[C, A], [B]].
            for (int i = sourceData.size() - 1; i >= 0; i--) {
                GetMessageListObj obj = sourceData.get(i);
                int messageType = NotifyTypeMapper.toMessageType(obj.getObjectType());
                // Messages whose object type NotifyTypeMapper does not know get -1 and are left
                // out. The rest have messageType overwritten in place on the caller's object,
                // which addToGroup then uses as the bucket key.
                if (messageType > -1) {
                    obj.setMessageType(messageType);
                    addToGroup(obj);
                }
            }
        }

        return getGroups();
    }

    /**
     * 添加一条消息到分组中
     */
    public void addToGroup(GetMessageListObj obj) {
        if (obj == null) {
            return;
        }
        List<GetMessageListObj> tempList = groupsByType.get(obj.getMessageType());
        // An empty bucket, left by earlier removals, is replaced with a new list. Calling put on
        // an existing key keeps that key's original position in the LinkedHashMap, so group order
        // stays stable.
        if (CollectionUtils.isEmpty(tempList)) {
            tempList = new ArrayList<>();
            tempList.add(obj);
            groupsByType.put(obj.getMessageType(), tempList);
        } else {
            tempList.add(obj);
        }
    }

    /**
     * 从分组中删除一条消息
     */
    public void removeFromGroup(GetMessageListObj obj) {
        if (obj == null) {
            return;
        }
        List<GetMessageListObj> tempList = groupsByType.get(obj.getMessageType());
        if (!CollectionUtils.isEmpty(tempList)) {
            // Removes the first same-type entry whose id matches ignoring case; entries with an
            // empty id never match. The emptied bucket stays in the map, and getGroups skips it.
            removeFromList(tempList, obj);
        }
    }

    /**
     * 根据消息类型获取分组数据
     */
    public List<GetMessageListObj> getGroupByType(int msgType) {
        if (groupsByType != null) {
            return groupsByType.get(msgType);
        }
        return null;
    }

    /**
     * 返回分组数据
     */
    public List<List<GetMessageListObj>> getGroups() {
        groups.clear();
        for (Integer key : groupsByType.keySet()) {
            List<GetMessageListObj> groupList = groupsByType.get(key);
            addNonEmptyGroup(groupList);
        }

        return groups;
    }

    /**
     * 清除数据
     */
    public void clear() {
        groupsByType.clear();
        groups.clear();
    }

    /**
     * 添加不为空的分组
     */
    private void addNonEmptyGroup(List<GetMessageListObj> sourceList) {
        if (!CollectionUtils.isEmpty(sourceList)) {
            groups.add(sourceList);
        }
    }

    /**
     * 删除一条消息
     */
    private void removeFromList(List<GetMessageListObj> sourceList, GetMessageListObj obj) {
        if (CollectionUtils.isEmpty(sourceList)) {
            return;
        }

        for (GetMessageListObj one : sourceList) {
            if (TextUtils.isEmpty(one.getId())) {
                continue;
            }
            if (one.getId().equalsIgnoreCase(obj.getId())) {
                sourceList.remove(one);
                // Leaving the for-each right after the removal is required, since continuing over
                // the modified ArrayList would generally throw ConcurrentModificationException. It
                // also limits removal to the first match.
                break;
            }
        }
    }
}
