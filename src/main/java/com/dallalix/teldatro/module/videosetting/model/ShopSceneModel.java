/*
 * Carries one shop scene record: department, device and preset references, two image URLs, names,
 * a description, and several numeric flags and codes. fastjson maps each field to a key of the
 * same name. Because the class implements Serializable and every field type is serializable,
 * instances can also be written with Java serialization. Accessors only get and set; no field is
 * derived from another.
 */
package com.dallalix.teldatro.module.videosetting.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * ClassName: ShopSceneModel
 * Function:   门店场景信息
 */
public class ShopSceneModel implements Serializable{

    @JSONField(name = "defaultUrl")
    private String defaultUrl;
    @JSONField(name = "depId")
    private String depId;
    @JSONField(name = "depName")
    private String depName;
    @JSONField(name = "description")
    private String description;
    @JSONField(name = "deviceId")
    private String deviceId;
    /**
     * hasConfig, isDisabled, isExtended, sceneModel and status are boxed Integers, so each is null
     * when its key is absent. Unboxing one of them, including comparing it with an int literal,
     * throws NullPointerException on null.
     */
    @JSONField(name = "hasConfig")
    private Integer hasConfig;
    @JSONField(name = "id")
    private String id;
    /**
     * The accessors are getIsDisabled and setIsDisabled, so bean tools see a property named
     * isDisabled. The annotation pins the JSON key to isDisabled as well.
     */
    @JSONField(name = "isDisabled")
    private Integer isDisabled;
    @JSONField(name = "isExtended")
    private Integer isExtended;
    @JSONField(name = "preId")
    private String preId;
    @JSONField(name = "preName")
    private String preName;
    @JSONField(name = "presetNo")
    private String presetNo;
    @JSONField(name = "sceneModel")
    private Integer sceneModel;
    @JSONField(name = "sceneName")
    private String sceneName;
    @JSONField(name = "standardUrl")
    private String standardUrl;
    /**
     * state is a String while status is an Integer. They are separate fields under separate keys,
     * and nothing here keeps them consistent.
     */
    @JSONField(name = "state")
    private String state;
    @JSONField(name = "status")
    private Integer status;
    @JSONField(name = "toUserId")
    private String toUserId;
    /**
     * Unlike the other flags, this is a primitive boolean, so it reads false rather than null when
     * absent. Its getter follows the boolean form isValid.
     */
    @JSONField(name = "valid")
    private boolean valid;

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getHasConfig() {
        return hasConfig;
    }

    public void setHasConfig(Integer hasConfig) {
        this.hasConfig = hasConfig;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(Integer isDisabled) {
        this.isDisabled = isDisabled;
    }

    public Integer getIsExtended() {
        return isExtended;
    }

    public void setIsExtended(Integer isExtended) {
        this.isExtended = isExtended;
    }

    public String getPreId() {
        return preId;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public String getPreName() {
        return preName;
    }

    public void setPreName(String preName) {
        this.preName = preName;
    }

    public String getPresetNo() {
        return presetNo;
    }

    public void setPresetNo(String presetNo) {
        this.presetNo = presetNo;
    }

    public Integer getSceneModel() {
        return sceneModel;
    }

    public void setSceneModel(Integer sceneModel) {
        this.sceneModel = sceneModel;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getStandardUrl() {
        return standardUrl;
    }

    public void setStandardUrl(String standardUrl) {
        this.standardUrl = standardUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
