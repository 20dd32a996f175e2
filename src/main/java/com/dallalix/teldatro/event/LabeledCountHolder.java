/*
 * Immutable report for one entry: its index, a progress int, a complete flag, an attachId and a
 * file name. Nothing is checked, and every value is returned exactly as it was passed.
 */
package com.dallalix.teldatro.event;

public class LabeledCountHolder {
    private final int progress;
    private final int index;
    private final boolean complete;
    private final String attachId;
    private final String fileName;

    public LabeledCountHolder(int progress, int index, boolean complete, String attachId, String fileName) {
        this.progress = progress;
        this.index = index;
        this.complete = complete;
        this.attachId = attachId;
        this.fileName = fileName;
    }

    public int getProgress() {
        return progress;
    }

    public int getIndex() {
        return index;
    }

    public boolean isComplete() {
        return complete;
    }

    public String getAttachId() {
        return attachId;
    }

    public String getFileName() {
        return fileName;
    }
}
