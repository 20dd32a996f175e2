/*
 * A custom message body carrying a group, a sender and a list of mentioned people, which
 * stringToBean builds from JSON. A new instance starts with userAction 259 and with non-null
 * group, sender and list objects. Which of those defaults survive parsing depends on
 * OptionFormatter.
 */
package com.dallalix.teldatro.model;

import com.google.gson.reflect.TypeToken;
import com.teldatro.framework.utils.OptionFormatter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 艾特图片 自定义消息体
 */
public class AtPeopleCustomMsgEntity extends DataBaseEntity{

    public int userAction = 259;


    public GroupBean group = new GroupBean();

    public PeopleBean sender = new PeopleBean();

    public List<PeopleBean> atPeople = new ArrayList<>();


    public static class GroupBean {
        public String id;

    }

    public static class PeopleBean {
        public String userID;
        public String showName;
        public String userAccount;

    }

    /**
     * Parses JSON into the entity; what a malformed or null input does depends on
     * OptionFormatter.
     */
    public static AtPeopleCustomMsgEntity stringToBean(String content){
        // The anonymous TypeToken subclass captures the entity's reflected Type for the parser.
        Type type = new TypeToken<AtPeopleCustomMsgEntity>(){}.getType();
        return (AtPeopleCustomMsgEntity) OptionFormatter.fromJson(content, type);
    }
}
