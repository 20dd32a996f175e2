/*
 * Describes one picture or video attachment and builds it from several sources: a bare URL, a
 * local path, a URL with a type, a PictureInfo, a ShakeCheckEntity, a TaskAttach, or a picked
 * local picture with its size. Each constructor fills only what its source supplies and leaves the
 * rest null or zero, so readers must check which of url and path is set. Type 99 marks a video and
 * is set by the TaskAttach constructor for video attachments, which also store the duration in
 * tTime.
 */
package com.dallalix.teldatro.model.handover;

import com.dallalix.teldatro.model.PictureInfo;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.module.calendar.model.TaskAttach;
import java.io.Serializable;

public class PicBo implements Serializable {
    private String tag;
    private Integer type;
    private String path;
    private String url;
    private String thumbUrl;
    private Integer height;
    private Integer width;
    private Integer isOrigin;
    private int pictureId;
    /**
     * The video duration, a primitive long, so it reads 0 whenever no source supplies one.
     */
    private long tTime;
    private String thumbUrl1;
    private String fileName;
    /**
     * A string id, separate from the int pictureId; only the ShakeCheckEntity constructor fills
     * it.
     */
    private String id;

    /**
     * Leaves every field unset, for callers that fill the object through setters.
     */
    public PicBo() {
    }

    public PicBo(String url) {
        this.url = url;
    }

    /** A local file (isLocal) is kept as its path, anything else as its URL. */
    public PicBo(String url, boolean isLocal) {
        if (isLocal) {
            this.path = url;
        } else {
            this.url = url;
        }
    }

    /** type 99 marks a video. */
    public PicBo(String url, int type) {
        this.url = url;
        this.type = type;
    }

    /**
     * Copies the picture URL, thumbnail, id and video time; type stays null, so an object built
     * here is not marked as a video even when it has a video time.
     */
    public PicBo(PictureInfo info) {
        this.url = info.getPicUrl();
        this.thumbUrl = info.getThumbUrl();
        this.pictureId = info.getId();
        this.tTime = info.getVideoTime();
    }

    public PicBo(ShakeCheckEntity entity) {
        // The entity's id is stored as a string in id, while pictureId stays 0.
        this.id = String.valueOf(entity.getId());
        // The URL falls back to getUrl only when getPicUrl is null, not when it is an empty
        // string.
        this.url = entity.getPicUrl() != null ? entity.getPicUrl() : entity.getUrl();
    }

    /** A task attachment: a video (isVideo 1) gets type 99, its surface plot as thumbnail and its duration. */
    public PicBo(TaskAttach attach) {
        this.url = attach.getUrl();
        if (attach.getIsVideo() == 1) {
            this.type = 99;
            // For a video the URL is copied into path as well, so code that reads path finds it
            // too.
            this.path = attach.getUrl();
            this.thumbUrl = attach.getSurfacePlot();
            // The duration can be null, so it is checked before unboxing into the primitive tTime,
            // which otherwise stays 0.
            if (attach.getDuration() != null) {
                this.tTime = attach.getDuration();
            }
        }
    }

    /** A picked local picture: no URL yet, its size, whether the original is kept (1/0), a tag and the local path. */
    public PicBo(String url, Integer width, Integer height, Integer isOrigin, String tag, String path) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.isOrigin = isOrigin;
        this.tag = tag;
        this.path = path;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getIsOrigin() {
        return isOrigin;
    }

    public void setIsOrigin(Integer isOrigin) {
        this.isOrigin = isOrigin;
    }

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public long gettTime() {
        return tTime;
    }

    public void settTime(long tTime) {
        this.tTime = tTime;
    }

    public String getThumbUrl1() {
        return thumbUrl1;
    }

    public void setThumbUrl1(String thumbUrl1) {
        this.thumbUrl1 = thumbUrl1;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
