/*
 * Carries one handover book as a serializable bean: content, pictures, attachments, comments,
 * sub-items, sharing data, author and department, grading, reading and performer lists with their
 * counts, and display flags. It has no logic; every getter returns the stored reference and every
 * setter replaces it. So a list or Date taken from a getter and changed afterwards changes this
 * object too. Counts are separate fields, not list sizes, and nothing here keeps them in step with
 * their lists.
 */
package com.dallalix.teldatro.model.handover;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Java serialization also writes every element of the list fields, so the objects held in them
 * must be serializable too, or writing the book fails with NotSerializableException.
 */
public class HandoverBookBo implements Serializable {
    /**
     * showPics and showPicPaths are two separate fields; setting one leaves the other as it was.
     */
    private List<PicBo> showPics;
    /**
     * shareTitle, shareUrl and sharePhoto are stored as given; nothing here builds or checks them.
     */
    private String shareTitle;
    private String shareUrl;
    private String sharePhoto;
    private String content;
    private List<HandoverBookCommentBo> comment;
    private List<HandoverBookSubItemBo> subItems;
    /**
     * id, userId, lookLevel, moudleType and gradeSize are Integer and may be null, so unboxing
     * them into an int throws NullPointerException; the int fields default to 0 instead.
     */
    private Integer id;
    private List<HandoverBookReminderBo> reminderList;
    /**
     * isGrade, isRead, isHead and canDelete are ints, not booleans, and the values they take are
     * not defined here.
     */
    private int isGrade;
    private Integer userId;
    private List<UserBo> lookUsers;
    /**
     * Getter and setter names follow the field spelling (isHasRegularExpresstion), and bean
     * mappers name the property after them, so renaming either changes the property name.
     */
    private boolean hasRegularExpresstion;
    /**
     * createTime is a Date, while deadline further down is kept as a String.
     */
    private Date createTime;
    private String userName;
    private String moudleName;
    private String deptName;
    /**
     * groupIds is one string, not a list; its format is not parsed here.
     */
    private String groupIds;
    private Integer lookLevel;
    /**
     * remindersReadCount is stored apart from reminderList, so it need not equal that list's size.
     */
    private int remindersReadCount;
    private int isRead;
    private List<String> showPicPaths;
    private String userPicture;
    private String userShortName;
    private Integer moudleType;
    private List<HandoverBookAttachmentBo> attachments;
    /**
     * gradeSize is a boxed count set apart from gradeUsers, so it may be null while the list is
     * not, or differ from the list's size.
     */
    private Integer gradeSize;
    private List<HandoverBookGradeUserBo> gradeUsers;
    private int isHead;
    /**
     * showType and showTypeList are separate; setting the flag does not clear or fill the list.
     */
    private boolean showType;
    private List<HandoverBookMoudleTypesBean> showTypeList;
    private int refreshedNum;
    /**
     * Each performer list (read, pass, submit) has its own count field, performerReadCount,
     * performerPassCount and performerSubmitCount, each set independently of its list.
     */
    private List<SpotLightPerformerBo> performerReadList;
    /**
     * moduleContent is a separate string from content; setting one leaves the other unchanged.
     */
    private String moduleContent;
    private int canDelete;
    private List<SpotLightPerformerBo> performerPassList;
    private int performerPassCount;
    /**
     * spotState and checkerName are plain values, and no order of states is enforced here.
     */
    private int spotState;
    private String checkerName;
    private String deadline;
    private int performerReadCount;
    private List<SpotLightPerformerBo> performerSubmitList;
    private int performerSubmitCount;

    /**
     * The list itself is returned, not a copy, and it is null if never set.
     */
    public List<PicBo> getShowPics() {
        return showPics;
    }

    public void setShowPics(List<PicBo> showPics) {
        this.showPics = showPics;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSharePhoto() {
        return sharePhoto;
    }

    public void setSharePhoto(String sharePhoto) {
        this.sharePhoto = sharePhoto;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<HandoverBookCommentBo> getComment() {
        return comment;
    }

    public void setComment(List<HandoverBookCommentBo> comment) {
        this.comment = comment;
    }

    public List<HandoverBookSubItemBo> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<HandoverBookSubItemBo> subItems) {
        this.subItems = subItems;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<HandoverBookReminderBo> getReminderList() {
        return reminderList;
    }

    public void setReminderList(List<HandoverBookReminderBo> reminderList) {
        this.reminderList = reminderList;
    }

    public int getIsGrade() {
        return isGrade;
    }

    public void setIsGrade(int isGrade) {
        this.isGrade = isGrade;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public List<UserBo> getLookUsers() {
        return lookUsers;
    }

    public void setLookUsers(List<UserBo> lookUsers) {
        this.lookUsers = lookUsers;
    }

    public boolean isHasRegularExpresstion() {
        return hasRegularExpresstion;
    }

    public void setHasRegularExpresstion(boolean hasRegularExpresstion) {
        this.hasRegularExpresstion = hasRegularExpresstion;
    }

    /**
     * Returns the stored Date, so calling setTime on it changes this book's create time.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMoudleName() {
        return moudleName;
    }

    public void setMoudleName(String moudleName) {
        this.moudleName = moudleName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public Integer getLookLevel() {
        return lookLevel;
    }

    public void setLookLevel(Integer lookLevel) {
        this.lookLevel = lookLevel;
    }

    public int getRemindersReadCount() {
        return remindersReadCount;
    }

    public void setRemindersReadCount(int remindersReadCount) {
        this.remindersReadCount = remindersReadCount;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public List<String> getShowPicPaths() {
        return showPicPaths;
    }

    public void setShowPicPaths(List<String> showPicPaths) {
        this.showPicPaths = showPicPaths;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public String getUserShortName() {
        return userShortName;
    }

    public void setUserShortName(String userShortName) {
        this.userShortName = userShortName;
    }

    public Integer getMoudleType() {
        return moudleType;
    }

    public void setMoudleType(Integer moudleType) {
        this.moudleType = moudleType;
    }

    public List<HandoverBookAttachmentBo> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<HandoverBookAttachmentBo> attachments) {
        this.attachments = attachments;
    }

    public Integer getGradeSize() {
        return gradeSize;
    }

    public void setGradeSize(Integer gradeSize) {
        this.gradeSize = gradeSize;
    }

    public List<HandoverBookGradeUserBo> getGradeUsers() {
        return gradeUsers;
    }

    public void setGradeUsers(List<HandoverBookGradeUserBo> gradeUsers) {
        this.gradeUsers = gradeUsers;
    }

    public int getIsHead() {
        return isHead;
    }

    public void setIsHead(int isHead) {
        this.isHead = isHead;
    }

    public boolean isShowType() {
        return showType;
    }

    public void setShowType(boolean showType) {
        this.showType = showType;
    }

    public List<HandoverBookMoudleTypesBean> getShowTypeList() {
        return showTypeList;
    }

    public void setShowTypeList(List<HandoverBookMoudleTypesBean> showTypeList) {
        this.showTypeList = showTypeList;
    }

    public int getRefreshedNum() {
        return refreshedNum;
    }

    public void setRefreshedNum(int refreshedNum) {
        this.refreshedNum = refreshedNum;
    }

    /**
     * This is the stored list; adding a performer to it does not change performerReadCount.
     */
    public List<SpotLightPerformerBo> getPerformerReadList() {
        return performerReadList;
    }

    public void setPerformerReadList(List<SpotLightPerformerBo> performerReadList) {
        this.performerReadList = performerReadList;
    }

    public String getModuleContent() {
        return moduleContent;
    }

    public void setModuleContent(String moduleContent) {
        this.moduleContent = moduleContent;
    }

    public int getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(int canDelete) {
        this.canDelete = canDelete;
    }

    public List<SpotLightPerformerBo> getPerformerPassList() {
        return performerPassList;
    }

    public void setPerformerPassList(List<SpotLightPerformerBo> performerPassList) {
        this.performerPassList = performerPassList;
    }

    public int getPerformerPassCount() {
        return performerPassCount;
    }

    public void setPerformerPassCount(int performerPassCount) {
        this.performerPassCount = performerPassCount;
    }

    public int getSpotState() {
        return spotState;
    }

    public void setSpotState(int spotState) {
        this.spotState = spotState;
    }

    public String getCheckerName() {
        return checkerName;
    }

    public void setCheckerName(String checkerName) {
        this.checkerName = checkerName;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public int getPerformerReadCount() {
        return performerReadCount;
    }

    public void setPerformerReadCount(int performerReadCount) {
        this.performerReadCount = performerReadCount;
    }

    public List<SpotLightPerformerBo> getPerformerSubmitList() {
        return performerSubmitList;
    }

    public void setPerformerSubmitList(List<SpotLightPerformerBo> performerSubmitList) {
        this.performerSubmitList = performerSubmitList;
    }

    /**
     * performerSubmitCount keeps whatever was last set; changes to performerSubmitList do not
     * update it.
     */
    public int getPerformerSubmitCount() {
        return performerSubmitCount;
    }

    public void setPerformerSubmitCount(int performerSubmitCount) {
        this.performerSubmitCount = performerSubmitCount;
    }
}
