/*
 * Serializable bean pairing a face token and a confidence value with a customer id, three
 * threshold values, a creation time, two URLs and several Integer flags. Getters and setters only
 * copy values: no field is checked or derived, and every field is boxed, so any of them can be
 * null.
 */
package com.dallalix.teldatro.membership.model;

import java.io.Serializable;
import java.util.Date;

public class FaceConfidenceVip implements Serializable {
    /**
     * The id is a Long while faceCustomerId is an Integer, so the two can't be swapped without
     * conversion.
     */
    private Long id;

    private Integer faceCustomerId;

    private String faceToken;

    /**
     * The confidence and the three thresholds are all Float, so comparing them needs a null check
     * first, because unboxing a null throws NullPointerException.
     */
    private Float confidence;

    /**
     * The getter and setter hand over the same Date instance, so calling setTime on a returned
     * Date also changes this object's creation time.
     */
    private Date createTime;

    private Float thresholds3;

    private Float thresholds4;

    private Float thresholds5;

    /**
     * The five Integer flags store whatever code a caller sets, and nothing here limits them to
     * particular values.
     */
    private Integer hasVerify;

    private Integer isInvalid;

    /**
     * The source and destination URLs are kept as plain strings with no format check.
     */
    private String faceUrlSrc;

    private String faceUrlDst;

    private Integer isHighlight;

    private String remark;

    private Integer isMatch;

    private Integer isCorrect;

    /**
     * No uuid is generated here, so it stays null until setUuid is called.
     */
    private String uuid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getFaceCustomerId() {
        return faceCustomerId;
    }

    public void setFaceCustomerId(Integer faceCustomerId) {
        this.faceCustomerId = faceCustomerId;
    }

    public String getFaceToken() {
        return faceToken;
    }

    public void setFaceToken(String faceToken) {
        this.faceToken = faceToken;
    }

    public Float getConfidence() {
        return confidence;
    }

    public void setConfidence(Float confidence) {
        this.confidence = confidence;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Float getThresholds3() {
        return thresholds3;
    }

    public void setThresholds3(Float thresholds3) {
        this.thresholds3 = thresholds3;
    }

    public Float getThresholds4() {
        return thresholds4;
    }

    public void setThresholds4(Float thresholds4) {
        this.thresholds4 = thresholds4;
    }

    public Float getThresholds5() {
        return thresholds5;
    }

    public void setThresholds5(Float thresholds5) {
        this.thresholds5 = thresholds5;
    }

    public Integer getHasVerify() {
        return hasVerify;
    }

    public void setHasVerify(Integer hasVerify) {
        this.hasVerify = hasVerify;
    }

    public Integer getIsInvalid() {
        return isInvalid;
    }

    public void setIsInvalid(Integer isInvalid) {
        this.isInvalid = isInvalid;
    }

    public String getFaceUrlSrc() {
        return faceUrlSrc;
    }

    public void setFaceUrlSrc(String faceUrlSrc) {
        this.faceUrlSrc = faceUrlSrc;
    }

    public String getFaceUrlDst() {
        return faceUrlDst;
    }

    public void setFaceUrlDst(String faceUrlDst) {
        this.faceUrlDst = faceUrlDst;
    }

    public Integer getIsHighlight() {
        return isHighlight;
    }

    public void setIsHighlight(Integer isHighlight) {
        this.isHighlight = isHighlight;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getIsMatch() {
        return isMatch;
    }

    public void setIsMatch(Integer isMatch) {
        this.isMatch = isMatch;
    }

    public Integer getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(Integer isCorrect) {
        this.isCorrect = isCorrect;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
 
}
