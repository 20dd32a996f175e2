/*
 * Holds group and c2c identities, a title, a sender, an invitee list and a playback URL, and
 * builds itself from JSON text.
 */
package com.dallalix.teldatro.model;

import com.google.gson.reflect.TypeToken;
import com.teldatro.framework.utils.OptionFormatter;

import java.util.List;

public class IpcEntity extends DataBaseEntity{

    /**
     * Both identity fields start as empty strings rather than null.
     */
    public String groupIdentity = "";
    public String c2cIdentity = "";
    public String title;
    public UserEasyEntity sender;
    public List<UserEasyEntity> invitePeoples;
    public String videoUrl;//回放地址

    /**
     * Parses a JSON text into this entity through OptionFormatter.
     */
    public static IpcEntity stringToBean(String o){
        return (IpcEntity) OptionFormatter.fromJson(o,new TypeToken<IpcEntity>(){}.getType());
    }

}
