/*
 * Serializable record for one task attachment, marked as either picture or video through 0/1 int
 * flags. Two constructors build it from a PicBo or an OssFileModel. Each sets only the flag for
 * the chosen kind, leaving the other at 0, copies the URL, and stores a thumbnail URL in
 * surfacePlot only for videos.
 */
package com.dallalix.teldatro.module.calendar.model;

import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.oss.model.OssFileModel;

import java.io.Serializable;
import java.util.Date;

public class TaskAttach implements Serializable {

    /**
     * PICTURE and VIDEO are both 1: each is the 'set' value of its own flag field, not a kind
     * code.
     */
    public static final int PICTURE = 1;
    public static final int VIDEO = 1;

    private Integer id;
    private Integer outerId;
    private String url;
    /**
     * Primitive ints, so both default to 0; the constructors set exactly one to 1.
     */
    private int isPicture;
    private int isVideo;
    private Date createTime;
    private Integer outerIdType;
    private Integer isDelete;
    private Integer duration; //时长
    public TaskAttach() {
    }

    /**
     * Only a non-null type of 99 takes the video branch; a null or any other type makes a picture
     * with no thumbnail.
     */
    public TaskAttach(PicBo picBo) {
        if (picBo.getType() != null && picBo.getType() == 99) {
            //视频
            surfacePlot = picBo.getThumbUrl();
            isVideo = VIDEO;
        } else {
            //图片
            isPicture = PICTURE;
        }
        url = picBo.getUrl();
    }

    public TaskAttach(OssFileModel fileModel) {
        // Here type 3 selects the video branch, and every other type is stored as a picture.
        if (fileModel.getType() == 3) {
            //视频
            isVideo = VIDEO;
            surfacePlot = fileModel.getThumbUrl();
        } else {
            isPicture = PICTURE;
        }
        url = fileModel.getUrl();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOuterId() {
        return outerId;
    }

    public void setOuterId(Integer outerId) {
        this.outerId = outerId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsPicture() {
        return isPicture;
    }

    public void setIsPicture(int isPicture) {
        this.isPicture = isPicture;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getOuterIdType() {
        return outerIdType;
    }

    public void setOuterIdType(Integer outerIdType) {
        this.outerIdType = outerIdType;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    private String gifUrl;
    /**
     * Set by the constructors only for videos; a picture keeps null unless setSurfacePlot is
     * called.
     */
    private String surfacePlot;

    public String getSurfacePlot() {
        return surfacePlot;
    }

    public void setSurfacePlot(String surfacePlot) {
        this.surfacePlot = surfacePlot;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }
}
