/*
 * Holds a device's encode and image settings as fastjson reads and writes them: a set of scalar
 * values, the current resolution, and the list of resolutions the device supports. Every
 * @JSONField name equals its field name. The only access is through plain getters and setters, and
 * nothing is validated or converted on the way in or out.
 */
package com.dallalix.teldatro.module.videosetting.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* ClassName: DeviceEncodeParamModel
* Function:   设备编码信息
 */
public class DeviceEncodeParamModel {
    
    /**
     * Every scalar setting is kept as a String, so numbers arrive unparsed. Any range check or
     * numeric conversion happens in the code that reads them, and a key missing from the JSON
     * leaves its field null.
     */
    @JSONField(name = "brightness")
    private String brightness;
    /**
     * The JSON key is given explicitly, so renaming a Java field leaves the wire key unchanged.
     * Editing an annotation changes which key is read and written.
     */
    @JSONField(name = "contrast")
    private String contrast;
    @JSONField(name = "dumbstate")
    private String dumbstate;
    @JSONField(name = "dynamicValue")
    private String dynamicValue;
    @JSONField(name = "guanjianzhen")
    private String guanjianzhen;
    @JSONField(name = "malv")
    private String malv;
    @JSONField(name = "maxqt")
    private String maxqt;
    @JSONField(name = "minqt")
    private String minqt;
    @JSONField(name = "mpvalue")
    private String mpvalue;
    /**
     * The chosen resolution uses the same ResolutionBean type as the entries of supportResolution,
     * so callers can match it against that list by id, name or size. Nothing here enforces that it
     * is one of those entries.
     */
    @JSONField(name = "resolution")
    private ResolutionBean resolution;
    @JSONField(name = "saturation")
    private String saturation;
    @JSONField(name = "sendNum")
    private String sendNum;
    @JSONField(name = "sendTime")
    private String sendTime;
    @JSONField(name = "value")
    private String value;
    @JSONField(name = "volume")
    private String volume;
    @JSONField(name = "zhenlv")
    private String zhenlv;
    /**
     * Starts as an empty list rather than null, so a new object can be iterated at once.
     * setSupportResolution replaces the reference, and passing null there makes the getter return
     * null.
     */
    @JSONField(name = "supportResolution")
    private List<ResolutionBean> supportResolution = new ArrayList<>();




    public String getBrightness() {
        return brightness;
    }

    public void setBrightness(String brightness) {
        this.brightness = brightness;
    }

    public String getContrast() {
        return contrast;
    }

    public void setContrast(String contrast) {
        this.contrast = contrast;
    }

    public String getDumbstate() {
        return dumbstate;
    }

    public void setDumbstate(String dumbstate) {
        this.dumbstate = dumbstate;
    }

    public String getDynamicValue() {
        return dynamicValue;
    }

    public void setDynamicValue(String dynamicValue) {
        this.dynamicValue = dynamicValue;
    }

    public String getGuanjianzhen() {
        return guanjianzhen;
    }

    public void setGuanjianzhen(String guanjianzhen) {
        this.guanjianzhen = guanjianzhen;
    }

    public String getMalv() {
        return malv;
    }

    public void setMalv(String malv) {
        this.malv = malv;
    }

    public String getMaxqt() {
        return maxqt;
    }

    public void setMaxqt(String maxqt) {
        this.maxqt = maxqt;
    }

    public String getMinqt() {
        return minqt;
    }

    public void setMinqt(String minqt) {
        this.minqt = minqt;
    }

    public String getMpvalue() {
        return mpvalue;
    }

    public void setMpvalue(String mpvalue) {
        this.mpvalue = mpvalue;
    }

    public ResolutionBean getResolution() {
        return resolution;
    }

    public void setResolution(ResolutionBean resolution) {
        this.resolution = resolution;
    }

    public String getSaturation() {
        return saturation;
    }

    public void setSaturation(String saturation) {
        this.saturation = saturation;
    }

    public String getSendNum() {
        return sendNum;
    }

    public void setSendNum(String sendNum) {
        this.sendNum = sendNum;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getZhenlv() {
        return zhenlv;
    }

    public void setZhenlv(String zhenlv) {
        this.zhenlv = zhenlv;
    }

    /**
     * Returns the held list itself, so adding to or removing from the result changes this object.
     */
    public List<ResolutionBean> getSupportResolution() {
        return supportResolution;
    }

    public void setSupportResolution(List<ResolutionBean> supportResolution) {
        this.supportResolution = supportResolution;
    }

    /**
     * One resolution entry. Width and height are Strings like the other values, so a reader must
     * parse them before doing any arithmetic, such as comparing sizes.
     */
    public static class ResolutionBean {

        @JSONField(name = "height")
        private String height;
        @JSONField(name = "id")
        private String id;
        @JSONField(name = "name")
        private String name;
        @JSONField(name = "width")
        private String width;

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
