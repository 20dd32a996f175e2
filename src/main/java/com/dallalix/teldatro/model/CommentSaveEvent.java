/*
 * Gathers what saving a comment needs: an id, a description, local picture files in mListFilePic
 * and PictureInfo entries in pictureInfoList. The two lists are separate fields and nothing here
 * keeps them in step.
 */
package com.dallalix.teldatro.model;

import java.io.File;
import java.util.List;

public class CommentSaveEvent {
    private String id;
    /**
     * Both lists are stored by reference, so changes the caller makes after setting them show up
     * here.
     */
    private List<File> mListFilePic;
    private String description;
    private List<PictureInfo> pictureInfoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<File> getmListFilePic() {
        return mListFilePic;
    }

    public void setmListFilePic(List<File> mListFilePic) {
        this.mListFilePic = mListFilePic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<PictureInfo> getPictureInfoList() {
        return pictureInfoList;
    }

    public void setPictureInfoList(List<PictureInfo> pictureInfoList) {
        this.pictureInfoList = pictureInfoList;
    }
}
