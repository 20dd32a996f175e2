/*
 * Bean for one message: its id, a type, the ids it refers to, an isRead value kept as an int, a
 * title, content and a creation time.
 */
package com.dallalix.teldatro.result;

public class ReportMessage {
    /** Message id, sent back by updateMessageStatus when the report is opened. */
    private String id;
    /** Report page type of CruisePresentationWebViewActivity (0, 1, 2 or 4). */
    private int type;
    /** Ids of the reports the message announces. */
    private String ids;
    /**
     * isRead is an int rather than a boolean; this class gives its values no meaning.
     */
    private int isRead;
    private String title;
    private String content;
    /**
     * createTime stays a string; nothing here parses or orders it.
     */
    private String createTime;

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
