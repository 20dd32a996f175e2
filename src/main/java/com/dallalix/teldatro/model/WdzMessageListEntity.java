/*
 * Groups message records under one conversation type. When built with a non-empty list, it takes
 * the creation time of the list's last record as the last message time, in seconds.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.result.listobj.GetMessageListObj;
import com.teldatro.framework.utils.CollectionUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WdzMessageListEntity extends ConversationAndMsgBaseEntity {

    /**
     * Defaults to -1, but both constructors overwrite it.
     */
    public int type = -1;   // 当前记录TIM会话类型
    public List<GetMessageListObj> list;

    public WdzMessageListEntity(int type) {
        this.list = new ArrayList<>();
        this.type = type;
    }

    /**
     * Every occurrence of .0 is removed first, so a suffix such as .0 after the seconds does not
     * break the pattern. The text is parsed in the device's default time zone, and the
     * milliseconds are divided by 1000. On a parse failure the stack trace is printed and the time
     * is left unchanged. An empty or null list skips all of this.
     */
    public WdzMessageListEntity(int type, List<GetMessageListObj> list) {
        this.type = type;
        this.list = list;
        if (!CollectionUtils.isEmpty(list)) {
            String createTime = list.get(list.size() - 1).getCreateTime();
            if (createTime != null) {
                if (createTime.contains(".0")) {
                    createTime = createTime.replace(".0", "");
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    long lastMasgTimeMills = format.parse(createTime).getTime();
                    this.setLastMsgTimeMills(lastMasgTimeMills / 1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        this.list = list;
    }
}
