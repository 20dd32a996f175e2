/*
 * Download progress report that also fills its ItemInfoHolderEvent base, so code that reads only
 * the base type still gets the values.
 */
package com.dallalix.teldatro.event;

public class DownloadProgressEvent extends ItemInfoHolderEvent {
    private final int progress;
    private final String fileName;
    private final String filePath;
    private final int type;
    private final boolean complete;

    public DownloadProgressEvent(int progress, String fileName, String filePath, int type, boolean complete) {
        this.progress = progress;
        this.fileName = fileName;
        this.filePath = filePath;
        this.type = type;
        this.complete = complete;
        // Copies the values into the base fields: type becomes priority, fileName the title,
        // progress the id, complete the enabled flag and filePath the subtitle; for example,
        // progress 40 gives getId() 40.
        setPriority(type);
        setTitle(fileName);
        setId(progress);
        setEnabled(complete);
        setSubtitle(filePath);
    }

    public int getProgress() {
        return progress;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getType() {
        return type;
    }

    public boolean isComplete() {
        return complete;
    }
}
