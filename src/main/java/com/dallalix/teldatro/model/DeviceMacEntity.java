package com.dallalix.teldatro.model;

import com.google.gson.reflect.TypeToken;
import com.teldatro.framework.utils.OptionFormatter;

/**
 * Defaults to empty strings so mac and type are never null after construction.
 */
public class DeviceMacEntity extends DataBaseEntity {
    public String mac = "";
    public String type = "";


    /**
     * Parses the string into a new entity; returns whatever OptionFormatter yields for
     * malformed input.
     */
    public static DeviceMacEntity stringToBean(String str) {
        return (DeviceMacEntity) OptionFormatter.parse(str, new TypeToken<DeviceMacEntity>() {
        }.getType());

    }


}
