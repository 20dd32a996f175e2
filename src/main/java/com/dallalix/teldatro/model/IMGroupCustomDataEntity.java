package com.dallalix.teldatro.model;

import com.google.gson.reflect.TypeToken;
import com.teldatro.framework.utils.OptionFormatter;

/**
 * @function 群组自定义消息实体类
 */

public class IMGroupCustomDataEntity extends DataBaseEntity {

    //是否设置群聊名称
    public int isSetGroupName = 0;

    /**
     * Parses a JSON text into this entity. The result depends on how OptionFormatter handles
     * bad input.
     */
    public static IMGroupCustomDataEntity stringToBean(String o){
        return (IMGroupCustomDataEntity) OptionFormatter.fromJson(o,new TypeToken<IMGroupCustomDataEntity>(){}.getType());
    }

}
