/*
 * Serializable record of one message, with public fields and no logic. Most ids are ints, but
 * messageId and tsDialogId are Strings.
 */
package com.dallalix.teldatro.result;

import java.io.Serializable;

public class AtMeMsgInMessagesEntity implements Serializable{

    public int userId ;
    public int fromUserId ;
    public int isDelete ;
    public String messageId ;
    public int dialogId ;
    public String content ;
    public int id;
    public String createTime ;
    public String tsDialogId ;
}
