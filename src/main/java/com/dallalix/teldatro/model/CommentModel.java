/*
 * One comment: its author as a LiveMember, its text content and its createTime as a string.
 * Comments extends this class without adding anything, so both share these accessors.
 */
package com.dallalix.teldatro.model;

public class CommentModel {
    private LiveMember user;
    private String content;
    private String createTime;

    public LiveMember getUser() {
        return user;
    }

    public void setUser(LiveMember user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
