/*
 * Keys, values and codes shared across the picture center: string keys for passing album and
 * picture data, two album-type values, request codes, select modes, a grid column count and a
 * default album name. PictureBasePresenter uses PIC_IDS and ALBUM_ID as Bundle keys when it opens
 * the my-album screen.
 */
package com.dallalix.teldatro.module.picturecenter.constant;

public class PictureCenterConstants {

    /**
     * 公共KEY
     */
    public static final int GRID_COLUMNS = 4;
    public static final String ALBUM_ID = "album_id";
    public static final String PIC_IDS = "pic_ids";
    public static final String ALBUM_TYPE = "album_type";
    public static final String ALBUM_NAME = "album_name";
    public static final String IS_FROM_PICTURE_TABLE = "isFromPictureTable";

    /**
     * Album types are strings, so compare them with equals rather than ==, and convert an int
     * album type to a string first.
     */
    public static final String ALBUM_TYPE_NORMAL = "1";
    public static final String ALBUM_TYPE_SHARED = "2";

    public static class AlbumAction {
        public static final String ACTION_ADD_PIC = "ALBUM_ADDPIC";
        public static final String ACTION_MANAGE = "ALBUM_MANAGE";
    }

    public static final String INTENT_CLASS = "intent_class";
    public static final String INTENT_ADD_PIC = "intent_add_pic";
    public static final String INTENT_PIC_MANAGE = "intent_pic_manage";
    public static final String INTENT_PIC_ORG_IDS = "intent_pic_orgids";
    public static final String INTENT_PIC_SCENE_IDS = "intent_pic_sceneids";
    public static final String INTENT_PIC_START_DATE = "intent_pic_startdate";
    public static final String INTENT_PIC_END_DATE = "intent_pic_enddate";
    /**
     * The two request codes have different values, so a result handler can tell the two requests
     * apart by code alone.
     */
    public static final int REQUEST_ADD_PIC = 192;
    public static final int REQUEST_MANAGE_PIC = 190;

    public static class SelectMode {
        public static final int MODE_SINGLE = 0;
        public static final int MODE_MULTI = 1;
    }
    public static final String DEFAULT_ALBUM_NAME = "水印相册";
}
