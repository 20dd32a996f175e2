/*
 * Serializable pair of a scene description and a Device, mapped from the JSON keys "scene" and
 * "device". SceneBean is a static nested class, so fastjson can create it without an enclosing
 * instance. Its primitive fields default to 0 or false when a key is absent, which cannot be told
 * apart from a sent 0 or false. Its three Object fields keep whatever JSON value arrives.
 */
package com.dallalix.teldatro.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.dallalix.teldatro.model.Device;

import java.io.Serializable;

public class SignDeviceSence implements Serializable {

    /**
     * Null when the reply has no "scene" key; the getters return the references directly.
     */
    @JSONField(name = "scene")
    private SceneBean scene;
    @JSONField(name = "device")
    private Device device;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public SceneBean getScene() {
        return scene;
    }

    public void setScene(SceneBean scene) {
        this.scene = scene;
    }

    /**
     * Mirrors one scene record. Every accessor reads or writes its field with no checks or
     * conversions.
     */
    public static class SceneBean {
        /**
         * defaultUrl and standardUrl are kept as plain Strings, and no format is checked.
         */
        @JSONField(name = "defaultUrl")
        private String defaultUrl;
        /**
         * depId, deviceId and id are ints, so a missing key reads as 0, and a real id of 0 cannot
         * be told apart from an absent one.
         */
        @JSONField(name = "depId")
        private int depId;
        @JSONField(name = "description")
        private String description;
        @JSONField(name = "deviceId")
        private int deviceId;
        @JSONField(name = "id")
        private int id;
        /**
         * isDisabled and isExtended are int flags rather than booleans, so any value is stored as
         * sent and no range is enforced.
         */
        @JSONField(name = "isDisabled")
        private int isDisabled;
        @JSONField(name = "isExtended")
        private int isExtended;
        /**
         * Declared Object, so it holds a number, string, nested object or null as parsed. Callers
         * must check its type before casting.
         */
        @JSONField(name = "preId")
        private Object preId;
        @JSONField(name = "preName")
        private String preName;
        /**
         * A plain int, so it is 0 when the key is missing.
         */
        @JSONField(name = "presetNo")
        private int presetNo;
        @JSONField(name = "sceneModel")
        private int sceneModel;
        @JSONField(name = "sceneName")
        private String sceneName;
        @JSONField(name = "standardUrl")
        private String standardUrl;
        /**
         * Declared Object like preId, so its JSON type is not fixed here. The int status beside it
         * comes from a separate key.
         */
        @JSONField(name = "state")
        private Object state;
        @JSONField(name = "status")
        private int status;
        @JSONField(name = "toUserId")
        private Object toUserId;
        /**
         * Defaults to false when the key is absent, which is the same as an explicit false.
         */
        @JSONField(name = "valid")
        private boolean valid;

        public String getDefaultUrl() {
            return defaultUrl;
        }

        public void setDefaultUrl(String defaultUrl) {
            this.defaultUrl = defaultUrl;
        }

        public int getDepId() {
            return depId;
        }

        public void setDepId(int depId) {
            this.depId = depId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsDisabled() {
            return isDisabled;
        }

        public void setIsDisabled(int isDisabled) {
            this.isDisabled = isDisabled;
        }

        public int getIsExtended() {
            return isExtended;
        }

        public void setIsExtended(int isExtended) {
            this.isExtended = isExtended;
        }

        public Object getPreId() {
            return preId;
        }

        public void setPreId(Object preId) {
            this.preId = preId;
        }

        public String getPreName() {
            return preName;
        }

        public void setPreName(String preName) {
            this.preName = preName;
        }

        public int getPresetNo() {
            return presetNo;
        }

        public void setPresetNo(int presetNo) {
            this.presetNo = presetNo;
        }

        public int getSceneModel() {
            return sceneModel;
        }

        public void setSceneModel(int sceneModel) {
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

        public Object getState() {
            return state;
        }

        public void setState(Object state) {
            this.state = state;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getToUserId() {
            return toUserId;
        }

        public void setToUserId(Object toUserId) {
            this.toUserId = toUserId;
        }

        /**
         * Uses the is prefix, following the JavaBean rule for primitive boolean properties.
         */
        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }
    }




}
