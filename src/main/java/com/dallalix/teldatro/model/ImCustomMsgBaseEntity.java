/*
 * Base message data: an int action code and its text parameter.
 */
package com.dallalix.teldatro.model;

public class ImCustomMsgBaseEntity extends DataBaseEntity {


    public int userAction;
    public String actionParam;//非JSON 对应各个action字段
}
