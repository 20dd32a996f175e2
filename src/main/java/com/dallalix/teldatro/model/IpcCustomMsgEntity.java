package com.dallalix.teldatro.model;

import com.google.gson.reflect.TypeToken;
import com.teldatro.framework.utils.OptionFormatter;

/**
 * @function IM自定义消息实体类
 */

public class IpcCustomMsgEntity extends ImCustomMsgBaseEntity{


    /**
     * This is the only constructor. JSON parsing therefore cannot rely on a no-arg constructor
     * here.
     */
    public IpcCustomMsgEntity(int userAction){
        this.userAction = userAction;
    }

    /**
     * Parses a JSON text into this entity through OptionFormatter.
     */
    public static IpcCustomMsgEntity stringToBean(String o){
        return (IpcCustomMsgEntity) OptionFormatter.fromJson(o,new TypeToken<IpcCustomMsgEntity>(){}.getType());
    }
}
