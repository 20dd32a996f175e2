/*
 * Holds the id, type, name and cover of the currently chosen album in a single process-wide
 * instance, which is created on the first getInstance call.
 */
package com.dallalix.teldatro.module.picturecenter.constant;

public class SelectedAlbumHolder {
    private volatile static SelectedAlbumHolder INSTANCE = null;
    public String albumId;
    public String albumType;
    public String albumName;
    public String albumCover;

    private SelectedAlbumHolder() {
    }

    public static SelectedAlbumHolder getInstance() {
        // Every call takes the class lock, so only one instance is created even when several
        // threads make the first call at the same time.
        synchronized (SelectedAlbumHolder.class) {
            if (INSTANCE == null) {
                INSTANCE = new SelectedAlbumHolder();
            }
        }
        return INSTANCE;
    }

    /**
     * Replaces all four fields at once; the parameter order puts the name before the type.
     */
    public void setAlbumInfo(String albumId, String albumName, String albumType, String albumCover){
        this.albumId = albumId;
        this.albumName = albumName;
        this.albumType = albumType;
        this.albumCover = albumCover;
    }


}
