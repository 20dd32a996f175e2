/*
 * Event carrying an upload task's result code in position and the files it handled. Both are fixed
 * at construction and read through plain getters.
 */
package com.dallalix.teldatro.oss.callback;

import com.dallalix.teldatro.oss.model.OssFileModel;
import com.oblaria.cameraview.event.model.RecordEvent;

import java.util.List;

/**
 * Outcome of an UploadTask: position is the result code (3 done, 4 failed, 6 no OSS client) and
 * files the list with their uploaded urls.
 */
public class FileListHolder extends RecordEvent {

    private final int position;
    /**
     * Stored as given, so it is the caller's list, not a copy.
     */
    private final List<OssFileModel> files;

    public FileListHolder(int position, List<OssFileModel> files) {
        this.position = position;
        this.files = files;
    }

    public int getPosition() {
        return position;
    }

    public List<OssFileModel> getFiles() {
        return files;
    }
}
