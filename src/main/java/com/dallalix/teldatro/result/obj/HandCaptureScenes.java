/*
 * A bean for a capture scene: its name, id and image URL, an int progress and an int isComplete.
 * It implements Serializable so an instance can be written out with Java serialization.
 */
package com.dallalix.teldatro.result.obj;

public class HandCaptureScenes implements java.io.Serializable {
    /**
     * Not range-checked, so any int is accepted.
     */
    private int progress;
    /**
     * An int rather than a boolean, so its meaning depends on the values callers store. Nothing
     * here limits it to 0 or 1.
     */
    private int isComplete;
    private String sceneName;
    private String imageUrl;
    private String sceneId;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
