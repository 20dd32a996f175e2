/*
 * Serializable holder for one comment: its text, id and pictures, the author's name and id, the
 * name of the user replied to, and a flag.
 */
package com.dallalix.teldatro.model.handover;

import java.io.Serializable;
import java.util.List;

public class HandoverBookCommentBo implements Serializable {
    private String content;
    /**
     * id is an Integer that may be null, while userId is an int that defaults to 0.
     */
    private Integer id;
    private List<PicBo> showPics;
    private String userName;
    private String replyUserName;
    /**
     * This class spells the flag hasRegularExpression, so its getter is isHasRegularExpression,
     * unlike isHasRegularExpresstion on HandoverBookBo; code reading both must use each class's
     * own name.
     */
    private boolean hasRegularExpression;
    private int userId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<PicBo> getShowPics() {
        return showPics;
    }

    public void setShowPics(List<PicBo> showPics) {
        this.showPics = showPics;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public boolean isHasRegularExpression() {
        return hasRegularExpression;
    }

    public void setHasRegularExpression(boolean hasRegularExpression) {
        this.hasRegularExpression = hasRegularExpression;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
