/*
 * Serializable holder for an enterprise's configuration, filled by fastjson through explicit
 * JSONField key names and read field by field through getters. Most numeric settings are boxed
 * Integer and many flags are Strings, so a key missing from the JSON leaves the field null rather
 * than 0 or false. Callers must null-check before unboxing and compare String flags by text, not
 * numerically.
 */
package com.dallalix.teldatro.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class EnterpriseConfigResult implements Serializable {

    /**
     * Boxed, so assigning getBitRate() to an int when the key was absent throws
     * NullPointerException. The same holds for every Integer getter in this class.
     */
    @JSONField(name = "bitRate")
    private Integer bitRate;
    @JSONField(name = "frameRate")
    private Integer frameRate;
    @JSONField(name = "groupId")
    private Integer groupId;
    /**
     * Each JSONField name matches its field name, so the annotation keeps the JSON key fixed even
     * if the field is later renamed.
     */
    @JSONField(name = "id")
    private Integer id;
    /**
     * These are Integer flags, whereas isConfigScoreRight, isSign and several later flags are
     * Strings. Each flag must therefore be read with the type declared for it.
     */
    @JSONField(name = "isFixPosition")
    private Integer isFixPosition;
    @JSONField(name = "isConfigScore")
    private Integer isConfigScore;
    @JSONField(name = "keyframeInterval")
    private Integer keyframeInterval;
    /**
     * Taken as-is from the JSON; no URL format is checked here.
     */
    @JSONField(name = "pageUrl")
    private String pageUrl;
    @JSONField(name = "pages")
    private Integer pages;
    /**
     * No range is enforced, so any integer or null is accepted.
     */
    @JSONField(name = "passwordLevel")
    private Integer passwordLevel;
    @JSONField(name = "photoSign")
    private Integer photoSign;
    @JSONField(name = "posWay")
    private Integer posWay;
    @JSONField(name = "remoteTour")
    private Integer remoteTour;
    /**
     * Declared Object, so it keeps whatever fastjson produced for this key, such as a number, a
     * string or null. Callers must test its type before using it.
     */
    @JSONField(name = "roundInterval")
    private Object roundInterval;
    /**
     * The only Boolean field. It is null when absent, so Boolean.TRUE.equals(getSignPicture())
     * avoids an unboxing failure.
     */
    @JSONField(name = "signPicture")
    private Boolean signPicture;
    @JSONField(name = "signScope")
    private Integer signScope;
    @JSONField(name = "siteTour")
    private Integer siteTour;
    @JSONField(name = "subtitlePosition")
    private Integer subtitlePosition;
    @JSONField(name = "validityPeriod")
    private Integer validityPeriod;
    @JSONField(name = "verifyWay")
    private Integer verifyWay;
    /**
     * videoRes is a numeric value while videoResolution is free text. Both are kept, and neither
     * is derived from the other.
     */
    @JSONField(name = "videoRes")
    private Integer videoRes;
    @JSONField(name = "videoResolution")
    private String videoResolution;

    /**
     * Kept as text, so leading zeros or a plus sign survive. Nothing here checks its format.
     */
    @JSONField(name = "insurancePhone")
    private String insurancePhone;
    /**
     * From here most flags are Strings, so they must be compared with equals against the expected
     * text rather than tested numerically. Null means the key was absent.
     */
    @JSONField(name = "isConfigScoreRight")
    private String isConfigScoreRight;
    @JSONField(name = "isSign")
    private String isSign;
    @JSONField(name = "isApproval")
    private String isApproval;
    @JSONField(name = "isOnlyLivePhoto")
    private String isOnlyLivePhoto;
    /**
     * An Integer among the String flags, so it needs a null check before unboxing rather than a
     * string comparison.
     */
    @JSONField(name = "isTemplatePrivilege")
    private Integer isTemplatePrivilege;
    @JSONField(name = "isVideoAllowed")
    private String isVideoAllowed;
    @JSONField(name = "isSelfie")
    private String isSelfie;
    @JSONField(name = "isSummary")
    private String isSummary;

    /**
     * These accessors only read and write the fields; no defaults are substituted and no values
     * are validated.
     */
    public String getIsSummary() {
        return isSummary;
    }

    public void setIsSummary(String isSummary) {
        this.isSummary = isSummary;
    }

    public String getIsSelfie() {
        return isSelfie;
    }

    public void setIsSelfie(String isSelfie) {
        this.isSelfie = isSelfie;
    }


    /**
     * Returns the boxed value directly, so the result can be null.
     */
    public Boolean getSignPicture() {
        return signPicture;
    }

    public void setSignPicture(Boolean signPicture) {
        this.signPicture = signPicture;
    }

    public Integer getBitRate() {
        return bitRate;
    }

    public void setBitRate(Integer bitRate) {
        this.bitRate = bitRate;
    }

    public Integer getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(Integer frameRate) {
        this.frameRate = frameRate;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIsFixPosition() {
        return isFixPosition;
    }

    public void setIsFixPosition(Integer isFixPosition) {
        this.isFixPosition = isFixPosition;
    }

    public Integer getIsConfigScore() {
        return isConfigScore;
    }

    public void setIsConfigScore(Integer isConfigScore) {
        this.isConfigScore = isConfigScore;
    }

    public Integer getKeyframeInterval() {
        return keyframeInterval;
    }

    public void setKeyframeInterval(Integer keyframeInterval) {
        this.keyframeInterval = keyframeInterval;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public Integer getPages() {
        return pages;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public Integer getPasswordLevel() {
        return passwordLevel;
    }

    public void setPasswordLevel(Integer passwordLevel) {
        this.passwordLevel = passwordLevel;
    }

    public Integer getPhotoSign() {
        return photoSign;
    }

    public void setPhotoSign(Integer photoSign) {
        this.photoSign = photoSign;
    }

    public Integer getPosWay() {
        return posWay;
    }

    public void setPosWay(Integer posWay) {
        this.posWay = posWay;
    }

    public Integer getRemoteTour() {
        return remoteTour;
    }

    public void setRemoteTour(Integer remoteTour) {
        this.remoteTour = remoteTour;
    }

    /**
     * Returns the raw Object, so an instanceof test is needed before casting.
     */
    public Object getRoundInterval() {
        return roundInterval;
    }

    public void setRoundInterval(Object roundInterval) {
        this.roundInterval = roundInterval;
    }


    public Integer getSignScope() {
        return signScope;
    }

    public void setSignScope(Integer signScope) {
        this.signScope = signScope;
    }

    public Integer getSiteTour() {
        return siteTour;
    }

    public void setSiteTour(Integer siteTour) {
        this.siteTour = siteTour;
    }

    public Integer getSubtitlePosition() {
        return subtitlePosition;
    }

    public void setSubtitlePosition(Integer subtitlePosition) {
        this.subtitlePosition = subtitlePosition;
    }

    public Integer getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(Integer validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public Integer getVerifyWay() {
        return verifyWay;
    }

    public void setVerifyWay(Integer verifyWay) {
        this.verifyWay = verifyWay;
    }

    public Integer getVideoRes() {
        return videoRes;
    }

    public void setVideoRes(Integer videoRes) {
        this.videoRes = videoRes;
    }

    public String getVideoResolution() {
        return videoResolution;
    }

    public void setVideoResolution(String videoResolution) {
        this.videoResolution = videoResolution;
    }

    public String getInsurancePhone() {
        return insurancePhone;
    }

    public void setInsurancePhone(String insurancePhone) {
        this.insurancePhone = insurancePhone;
    }

    public String getIsConfigScoreRight() {
        return isConfigScoreRight;
    }

    public void setIsConfigScoreRight(String isConfigScoreRight) {
        this.isConfigScoreRight = isConfigScoreRight;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getIsApproval() {
        return isApproval;
    }

    public void setIsApproval(String isApproval) {
        this.isApproval = isApproval;
    }

    public String getIsOnlyLivePhoto() {
        return isOnlyLivePhoto;
    }

    public void setIsOnlyLivePhoto(String isOnlyLivePhoto) {
        this.isOnlyLivePhoto = isOnlyLivePhoto;
    }

    public Integer getIsTemplatePrivilege() {
        return isTemplatePrivilege;
    }

    public void setIsTemplatePrivilege(Integer isTemplatePrivilege) {
        this.isTemplatePrivilege = isTemplatePrivilege;
    }

    public String getIsVideoAllowed() {
        return isVideoAllowed;
    }

    public void setIsVideoAllowed(String isVideoAllowed) {
        this.isVideoAllowed = isVideoAllowed;
    }
}
