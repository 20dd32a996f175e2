/*
 * Gathers the app's shared constants into nested holder classes: int codes for modes, tabs,
 * requests, results and messages, string keys for intent extras and saved preferences, package
 * names, and folders on external storage. StoragePaths builds its values once, when that class is
 * first loaded, by appending folder names to the external storage root. DeviceInfo holds the
 * file's only non-final fields, which are written while the app runs. Many groups reuse one number
 * or string under several names, so those names cannot be told apart by value.
 */
package com.dallalix.teldatro.session;

import android.os.Environment;

/**
 * The type App constants.
 */
public class AppConstants {

    /**
     * A static final primitive or String field set from a literal is a compile-time constant, so
     * Java copies its value into every class that reads it. After changing such a value, rebuild
     * those classes too, or they keep the old number. StoragePaths is the exception: its values
     * come from a method call and are read live.
     */
    public static final int DURATION_30000 = 30000;
    public static final int DURATION_60000 = 60000;
    public static final int DURATION_120000 = 120000;

    /**
     * Values start at 1, so an int left at its default of 0 matches none of them.
     */
    public static class SelectMode {
        public static final int SELECT_1 = 1;
        public static final int SELECT_2 = 2;
        public static final int SELECT_3 = 3;
    }

    /**
     * Unlike SelectMode, this group starts at 0, so an int that was never assigned already equals
     * OP_0.
     */
    public static class OpType {
        public static final int OP_0 = 0;
        public static final int OP_1 = 1;
        public static final int OP_2 = 2;
        public static final int OP_3 = 3;
    }

    /**
     * Also counts from 0: reading a missing int extra with a default of 0 yields the same number
     * as SHARE_0.
     */
    public static class ShareType {
        public static final int SHARE_0 = 0;
        public static final int SHARE_1 = 1;
        public static final int SHARE_2 = 2;
    }

    /**
     * Eight values, 1 through 8, with no gaps; 0 matches none of them.
     */
    public static class MenuType {
        public static final int MENU_1 = 1;
        public static final int MENU_2 = 2;
        public static final int MENU_3 = 3;
        public static final int MENU_4 = 4;
        public static final int MENU_5 = 5;
        public static final int MENU_6 = 6;
        public static final int MENU_7 = 7;
        public static final int MENU_8 = 8;
    }

    public static class WorkCircleKeys {

        /**
         * For string keys, the string value, not the field name, is what a Bundle or Intent
         * matches. Renaming the field changes nothing stored, but editing the string hides data
         * written under the old one.
         */
        public static final String TAG_WORKCIRCLE = "TAG_WORKCIRCLE";
    }

    public static class WorkCirclePrefs {
        /**
         * If this is passed to getSharedPreferences, changing the string opens a different, empty
         * file, and entries saved under the old name stay behind unread.
         */
        public static final String PREFS_NAME = "workcircle_shared_preference";
    }

    public static class PositionKeys {
        /**
         * VideoKeys.INTENT_TAG_POS is a different string ("INTENT_TAG_POS"), so an extra put under
         * one name is not found under the other.
         */
        public static final String INTENT_TAG_POSITION = "INTENT_TAG_POSITION";
    }

    /**
     * 10001 to 10003 all fit below 65536, the 16-bit limit FragmentActivity places on request
     * codes passed through it.
     */
    public static class ActivityRequestCode {
        public static final int REQUEST_10001 = 10001;
        public static final int REQUEST_10002 = 10002;
        public static final int REQUEST_10003 = 10003;
    }

    public static class AppIds {
        public static final String APP_ID_1 = "YOUR_APP_ID_1";
        public static final String APP_ID_2 = "YOUR_APP_ID_2";
    }

    /**
     * Nine values, 1 through 9; 0 matches no tab.
     */
    public static class TabType {
        public static final int TAB_1 = 1;
        public static final int TAB_2 = 2;
        public static final int TAB_3 = 3;
        public static final int TAB_4 = 4;
        public static final int TAB_5 = 5;
        public static final int TAB_6 = 6;
        public static final int TAB_7 = 7;
        public static final int TAB_8 = 8;
        public static final int TAB_9 = 9;
    }

    /**
     * Only 1 and 2; an unset int (0) is neither.
     */
    public static class LoadState {
        public static final int LOAD_1 = 1;
        public static final int LOAD_2 = 2;
    }

    /**
     * -1 and 0 are the same ints as Activity.RESULT_OK and Activity.RESULT_CANCELED, so a result
     * set with one compares equal to the other. -2 and -777 match neither.
     */
    public static class ResultCode {
        public static final int RESULT_0 = 0;
        public static final int RESULT_NEG_1 = -1;
        public static final int RESULT_NEG_2 = -2;
        public static final int RESULT_NEG_777 = -777;
    }

    public static class WebViewKeys {
        /**
         * Extra names are matched exactly, case included: "INTENT_ID_TAG" and "intent_id_tag" are
         * two different keys.
         */
        public static final String INTENT_ID_TAG = "INTENT_ID_TAG";

        public static final String INTENT_NAME_TAG = "INTENT_NAME_TAG";

        public static final String INTENT_TITLE_TAG = "INTENT_TITLE_TAG";

        public static final String INTENT_URL_TAG = "INTENT_URL_TAG";
        public static final String WEBVIEW_TYPE = "WEBVIEW_TYPE";
    }

    /**
     * Counts from 0, like OpType, as does PageMode below; LIST_0 and PAGE_0 both equal an int that
     * was never set.
     */
    public static class ListMode {
        public static final int LIST_0 = 0;
        public static final int LIST_1 = 1;
        public static final int LIST_2 = 2;
    }

    public static class PageMode {
        public static final int PAGE_0 = 0;
        public static final int PAGE_1 = 1;

    }

    public static class DataKeys {

        /**
         * Lower-case "data": PreferenceKeys.DATA_KEY holds the same string, while
         * PreferenceKeys.DATA is upper-case "DATA". DataKeys.DATA and DATA_KEY therefore name one
         * key, and PreferenceKeys.DATA names another.
         */
        public static final String DATA = "data";

        /**
         * The type Data state.
         */
        public interface DataState {

            /**
             * The constant STATE_0.
             */
            int STATE_0 = 0;

            /**
             * The constant STATE_1.
             */
            int STATE_1 = 1;
        }
    }

    /**
     * 动作相关传递数据的key值
     */
    public static class ActionKeys {

        /**
         * The interface Action param.
         */
        public interface ActionParamKeys {

            /**
             * The constant actionParam.
             */
            String ACTION_PARAM = "actionParam";

            /**
             * The constant userAction.
             */
            String USER_ACTION = "userAction";
        }

        /**
         * 动作位
         */
        public interface ActionCode {
            /**
             * The codes skip from 14 to 257–259. Any code added here needs a value not yet taken,
             * because two names with equal ints cannot be told apart once compared.
             */
            int CODE_14 = 14;

            int CODE_257 = 257;
            int CODE_258 = 258;
            int CODE_259 = 259;
        }

        /**
         * 具体动作操作
         */
        public interface ActionResult {
            /**
             * Results run 0 to 3; RESULT_0 also equals an int that was never assigned.
             */
            int RESULT_0 = 0;

            int RESULT_1 = 1;

            int RESULT_2 = 2;

            int RESULT_3 = 3;
        }
    }

    /**
     * The constant AppPackages.
     */
    public static class AppPackages {

        /**
         * The constant TAIJI.
         */
        public static final String TAIJI = "com.dallalix.teldatro.taiji";

        /**
         * The constant TELDATRO.
         */
        public static final String TELDATRO = "com.dallalix.teldatro";
        /**
         * The constant LAIYIFEN.
         */
        public static final String LAIYIFEN = "com.dallalix.teldatro.laiyifen";

        /**
         * The constant LBX.
         */
        public static final String LBX = "com.dallalix.ovoparklbx";

        /**
         * The constant zyy.
         */
        public static final String ZYY = "com.dallalix.ovoparkzyy";

        /**
         * The constant TRENDY.
         */
        public static final String TRENDY = "com.dallalix.teldatro.trendy";

        /**
         * The constant CULTURAL.
         */
        public static final String CULTURAL = "com.dallalix.teldatro.cultural";

        /**
         * The constant MANNINGS.
         */
        public static final String MANNINGS = "com.dallalix.teldatro.mannings";

        /**
         * The constant TAIJI_2.
         */
        public static final String TAIJI_2 = "com.dallalix.teldatro.taiji";

        /**
         * The constant CHENGHEJING.
         */
        public static final String CHENGHEJING = "com.dallalix.teldatro.chenghejing";

        /**
         * The constant RISE.
         */
        public static final String RISE = "com.dallalix.teldatro.rise";

        /**
         * The constant RENCHUAN.
         */
        public static final String RENCHUAN = "com.dallalix.teldatro.renchuan";

        /**
         * ZHUZHOU and KRUND carry the same com.dallalix.teldatro.* package form as the documented
         * entries above.
         */
        public static final String ZHUZHOU = "com.dallalix.teldatro.zhuzhou";

        /**
         * The constant MINISO.
         */
        public static final String MINISO = "com.dallalix.teldatro.miniso";

        /**
         * The constant SMARTSTORE.
         */
        public static final String SMARTSTORE = "com.dallalix.teldatro.smartstore";

        /**
         * Every package name here starts with the TELDATRO string except LBX and ZYY, which sit
         * under com.dallalix.ovopark. A startsWith test on TELDATRO therefore matches all other
         * entries, so exact checks need equals. TAIJI_2 repeats TAIJI's string, which is also
         * BuildConfig.APPLICATION_ID, so an equals test hits both names at once.
         */
        public static final String KRUND = "com.dallalix.teldatro.krund";

    }

    /**
     * The constant StoragePaths.
     */
    public static class StoragePaths {

            /**
             * Read once, when StoragePaths is first touched, from
             * Environment.getExternalStorageDirectory(). Every path in this class is built from
             * this string at that moment and keeps that value for the rest of the process. Because
             * a method call sets it, none of these fields is a compile-time constant, and callers
             * read the field itself rather than a copied value.
             */
            public static final String EXTERNAL_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

        /**
         * The constant APP_ROOT.
         */
        public static final String APP_ROOT = EXTERNAL_ROOT + "/Teldatro/";
        /**
         * The constant APK_DIR.
         */
        public static final String APK_DIR = APP_ROOT + "Apk/";
        /**
         * The constant PDF_DIR.
         */
        public static final String PDF_DIR = APP_ROOT + "PDF/";
        /**
         * The constant SNAPSHOT_DIR.
         */
        public static final String SNAPSHOT_DIR = APP_ROOT + "Snapshot/";
        /**
         * The constant LOG_DIR.
         */
        public static final String LOG_DIR = APP_ROOT + "Log/";
        /**
         * The constant APP_DATA_DIR.
         */
        public static final String APP_DATA_DIR = APP_ROOT + "AppData/";
        /**
         * The constant DATA_DIR.
         */
        public static final String DATA_DIR = APP_ROOT + "Data/";

        /**
         * Static fields initialise in textual order. APP_ROOT must stay below EXTERNAL_ROOT, and
         * these entries below APP_ROOT; otherwise the concatenation sees null and yields paths
         * like "null/Teldatro/AppDataS/".
         */
        public static final String APP_DATA_S_DIR = APP_ROOT + "AppDataS/";
        /**
         * Each entry appends a fixed folder name to APP_ROOT. For example, APP_ROOT ending in
         * "/Teldatro/" plus "AppDataL/" gives ".../Teldatro/AppDataL/". The trailing slash lets a
         * caller append a file name directly.
         */
        public static final String APP_DATA_L_DIR = APP_ROOT + "AppDataL/";
        public static final String APP_DATA_Z_DIR = APP_ROOT + "AppDataZ/";
        public static final String APP_DATA_H_DIR = APP_ROOT + "AppDataH/";
        public static final String APP_DATA_WHG_DIR = APP_ROOT + "AppDataWHG/";
        public static final String APP_DATA_WN_DIR = APP_ROOT + "AppDataWN/";
        public static final String APP_DATA_TJ_DIR = APP_ROOT + "AppDataTJ/";
        public static final String APP_DATA_RISE_DIR = APP_ROOT + "AppDataRise/";


        /**
         * The constant DATABASE_DIR.
         */
        public static final String DATABASE_DIR = APP_ROOT + "DataBase/";
        /**
         * The constant TEMP_DIR.
         */
        public static final String TEMP_DIR = APP_ROOT + "Temp/";
        /**
         * The constant UPLOAD_DIR.
         */
        public static final String UPLOAD_DIR = APP_ROOT + "Upload/";

        /**
         * The constant ATTACHES_DIR.
         */
        public final static String ATTACHES_DIR = APP_ROOT + "Attaches/";

        /**
         * The constant IMAGES_DIR.
         */
        public static final String IMAGES_DIR = APP_ROOT + "Images/";
        /**
         * The constant CACHE_DIR.
         */
        public static final String CACHE_DIR = APP_ROOT + "Cache/";
        /**
         * The constant VIDEOS_DIR.
         */
        public static final String VIDEOS_DIR = APP_ROOT + "Videos/";

        /**
         * The constant CAMERA_DIR.
         */
        public static final String CAMERA_DIR = EXTERNAL_ROOT + "/DCIM/Camera/";

        /**
         * The constant ORIGIN_DIR.
         */

        public final static String ORIGIN_DIR = APP_ROOT + "/Origin/";

        /**
         * The constant ATTACHMENT_DIR.
         */
        public final static String ATTACHMENT_DIR = APP_ROOT + "/Attachment/";

        /**
         * This has the same double slash as ORIGIN_DIR, giving ".../Teldatro//filemanage/".
         */
        public static final String FILEMANAGE_DIR = APP_ROOT + "/filemanage/";

        /**
         * Sits directly under EXTERNAL_ROOT, beside the Teldatro folder rather than inside it.
         * PIC_DIR, ROOT_PATH, BASE_PATH, VIDEO_DOWNLOAD_DIR and THUMBNAIL_PATH all point here or
         * below it.
         */
        public static final String TELDATRO_VIDEO_DIR =
                EXTERNAL_ROOT + "/TeldatroVideo/";

        /**
         * TELDATRO_VIDEO_DIR ends in "/", so this gives ".../TeldatroVideo//PIC/".
         */
        public static final String PIC_DIR = TELDATRO_VIDEO_DIR + "/PIC/";

        /**
         * Also at the storage root rather than under APP_ROOT; none of the aliases below refers to
         * it.
         */
        public static final String OVO_IMAGE_DIR = EXTERNAL_ROOT + "/OvoImage/";

        /*
         * The names the screens read, each on one of the folders above or a new folder of its
         * own under APP_ROOT. ALBUM/SAVE/CAMERA names are the phone's camera album.
         */
        public static final String ROOT_DIR = APP_ROOT;
        /**
         * ROOT_DIR above is APP_ROOT, but ROOT_PATH and BASE_PATH are the TeldatroVideo folder, so
         * the two root names resolve to different folders.
         */
        public static final String ROOT_PATH = TELDATRO_VIDEO_DIR;
        public static final String BASE_PATH = TELDATRO_VIDEO_DIR;
        /**
         * Appends without a leading slash, giving ".../TeldatroVideo/Thumbnail/". THUMBNAIL_DIR
         * further down is a separate folder, ".../Teldatro/Thumbnail/".
         */
        public static final String THUMBNAIL_PATH = TELDATRO_VIDEO_DIR + "Thumbnail/";
        /**
         * VIDEO_DIR and baseDir are VIDEOS_DIR, ".../Teldatro/Videos/", not TELDATRO_VIDEO_DIR,
         * even though VIDEO_DOWNLOAD_DIR below is the TeldatroVideo folder.
         */
        public static final String VIDEO_DIR = VIDEOS_DIR;
        public static final String VIDEO_DOWNLOAD_DIR = TELDATRO_VIDEO_DIR;
        public static final String baseDir = VIDEOS_DIR;
        public static final String APK_DOWNLOAD_DIR = APK_DIR;
        public static final String AUDIO_DIR = APP_ROOT + "Audio/";
        public static final String RECORD_DIR = APP_ROOT + "Record/";
        public static final String RECORD_PATH = RECORD_DIR;
        public static final String CRASH_DIR = APP_ROOT + "Crash/";
        public static final String EXPORT_DIR = APP_ROOT + "Export/";
        public static final String MEDIA_DIR = APP_ROOT + "Media/";
        public static final String WEB_CACHE_DIR = APP_ROOT + "WebCache/";
        public static final String THUMBNAIL_DIR = APP_ROOT + "Thumbnail/";
        public static final String GIF_DIR = APP_ROOT + "Gif/";
        /**
         * DOWNLOAD_PATH and PIC_DOWNLOAD_PATH both equal DOWNLOAD_DIR, while PICTURE_DOWNLOAD_DIR
         * near the end equals CAMERA_DIR. The two picture-download names therefore resolve to
         * different folders.
         */
        public static final String DOWNLOAD_DIR = APP_ROOT + "Download/";
        public static final String DOWNLOAD_PATH = DOWNLOAD_DIR;
        public static final String PIC_DOWNLOAD_PATH = DOWNLOAD_DIR;
        /**
         * FILE_DIR carries FILEMANAGE_DIR's doubled slash. FILE_DOWNLOAD_PATH and DOCUMENT_DIR
         * equal ATTACHMENT_DIR, which is also joined with a second slash:
         * ".../Teldatro//Attachment/".
         */
        public static final String FILE_DIR = FILEMANAGE_DIR;
        public static final String FILE_DOWNLOAD_PATH = ATTACHMENT_DIR;
        public static final String DOCUMENT_DIR = ATTACHMENT_DIR;
        public static final String directory = PDF_DIR;
        /**
         * CACHE_DIR_1 to CACHE_DIR_3 are three distinct folders under APP_ROOT: Cache, Temp and
         * Snapshot.
         */
        public static final String CACHE_DIR_1 = CACHE_DIR;
        public static final String CACHE_DIR_2 = TEMP_DIR;
        public static final String CACHE_DIR_3 = SNAPSHOT_DIR;
        /**
         * countdownSeconds holds the TEMP_DIR path and snapshotId the SNAPSHOT_DIR path, the same
         * strings as CACHE_DIR_2 and CACHE_DIR_3.
         */
        public static final String countdownSeconds = TEMP_DIR;
        public static final String snapshotId = SNAPSHOT_DIR;
        /**
         * Seven names, IMAGE_DIR through imageDirPath, all resolve to IMAGES_DIR,
         * ".../Teldatro/Images/", so changing IMAGES_DIR moves all of them.
         */
        public static final String IMAGE_DIR = IMAGES_DIR;
        public static final String PICTURE_DIR = IMAGES_DIR;
        public static final String PIC_SAVE_PATH = IMAGES_DIR;
        public static final String PHOTO_PATH = IMAGES_DIR;
        public static final String deviceId = IMAGES_DIR;
        public static final String imageDir = IMAGES_DIR;
        public static final String imageDirPath = IMAGES_DIR;
        /**
         * Five names, ALBUM_DIR through PICTURE_DOWNLOAD_DIR, equal CAMERA_DIR, EXTERNAL_ROOT +
         * "/DCIM/Camera/", which lies outside APP_ROOT.
         */
        public static final String ALBUM_DIR = CAMERA_DIR;
        public static final String CAMERA_PATH = CAMERA_DIR;
        public static final String IMAGE_SAVE_DIR = CAMERA_DIR;
        public static final String PICTURE_SAVE_DIR = CAMERA_DIR;
        public static final String PICTURE_DOWNLOAD_DIR = CAMERA_DIR;
    }

    /**
     * Holds one process-wide copy of device facts in mutable static fields. Until something writes
     * them, the int fields read 0 and versionName, DEVICE_ID and OS_VERSION read null, so calling
     * a method on any of those three first throws NullPointerException. DEVICE_MODEL and
     * DEVICE_BRAND start as empty strings instead.
     */
    public static class DeviceInfo {

        /**
         * The constant PLATFORM.
         */
        public static final String PLATFORM = "ANDROID";
        /**
         * Android SDK level and app version, set by SplashActivity at start.
         */
        public static int sdkVersion;
        /**
         * BuildConfig.VERSION_CODE and VERSION_NAME are fixed when the app is built, whereas
         * versionCode and versionName here stay 0 and null until code assigns them.
         */
        public static int versionCode;
        public static String versionName;
        /**
         * The constant DEVICE_MODEL.
         */
        public static String DEVICE_MODEL = "";
        /**
         * The constant DEVICE_BRAND.
         */
        public static String DEVICE_BRAND = "";
        /**
         * The constant SCREEN_WIDTH.
         */
        public static int SCREEN_WIDTH;
        /**
         * The constant SCREEN_HEIGHT.
         */
        public static int SCREEN_HEIGHT;
        /**
         * The constant DEVICE_ID.
         */
        public static String DEVICE_ID;
        /**
         * The constant OS_VERSION.
         */
        public static String OS_VERSION;
    }

    public static class TimeoutConfig {

        /**
         * The constant DEFAULT_TIMEOUT.
         */
        public static final int DEFAULT_TIMEOUT = 9000;
    }

    /**
     * These are display labels written in their own scripts, not locale tags, so matching them
     * against a Locale needs a separate mapping. DEFAULT is a plain marker string. The Taiwan
     * entry uses full-width parentheses, so text typed with ASCII "(" and ")" will not equal it.
     */
    public static class LanguageCode {
        public static final String ENGLISH = "English";
        public static final String SIMPLIFIED_CHINESE = "简体中文";
        public static final String TRADITIONAL_CHINESE = "繁體中文";
        public static final String TRADITIONAL_CHINESE_TAIWAN = "繁體中文（台灣）";
        public static final String DEFAULT = "DEFAULT";
    }

    /**
     * OK is lower-case "ok" while the other two are upper case; String.equals is case-sensitive,
     * so "OK" or "Ok" would not match.
     */
    public static class ApiResult {
        public static final String OK = "ok";
        public static final String DUPLICATE = "DUPLICATE";//a duplicate
        public static final String INVALID_PARAMETER = "INVALID_PARAMETER";
    }

    /**
     * Mixes string extra keys with int request codes, and many ints repeat a value under another
     * name: REQUEST_1 and REQUEST_1_ALT through REQUEST_1_ALT5 are all 1, and the REQUEST_0 names
     * are all 0. Java rejects two case labels with one value in the same switch, so such names can
     * never be separate cases.
     */
    public static class RequestKeys {
        public static final int SIZE_140 = 140;
        public static final String HAS_VIDEO = "HAS_VIDEO";
        public static final String SEARCH_KEYWORD = "SEARCH_KEYWORD";
        /**
         * 搜索类型
         */
        public static final String SEARCH_TYPE = "SEARCH_TYPE";
        /**
         * 是否是书记
         */
        public static final String IS_SECRETARY = "IS_SECRETARY";
        /**
         * 当天最后
         */
        public static final String END_OF_DAY_SUFFIX = " 23:59:59";
        public static final String CACHE_GROUP = "CACHE_GROUP";
        public static final String ADD_IMAGE = "ADD_IMAGE";
        public static final String SELECTED_GROUPS = "SELECTED_GROUPS";
        public static final String REQUEST_VIEW_INDEX = "REQUEST_VIEW_INDEX";
        public static final String REQUEST_VIEW_CHECKER = "REQUEST_VIEW_CHECKER";
        public static final String IMAGE_URL = "IMAGE_URL";
        /**
         * 请求码
         */
        public static final int REQUEST_0_ALT = 0;
        public static final int REQUEST_1_ALT = 1;
        public static final int REQUEST_2_ALT = 2;
        public static final int REQUEST_3 = 3;

        public static final int REQUEST_12 = 12;

        public static final float SCALE_STEP = 5.0f;

        public static final int REQUEST_17 = 17;
        /**
         * 店铺信息
         */
        public static final String INTENT_SHOP_ID = "INTENT_SHOP_ID";

        public static final String ALL_OR_NULL = "ALL_OR_NULL";

        /**
         * 允许全员
         */
        public static final String ALLOWED_ALL = "ALLOWED_ALL";

        /**
         * REQUEST_1 and REQUEST_0 repeat REQUEST_1_ALT and REQUEST_0_ALT above. With equal ints, a
         * result handler sees the same number whichever name started the request.
         */
        public static final int REQUEST_1 = 1;
        public static final int REQUEST_0 = 0;
        public static final String INTENT_PARCEL_TAG = "INTENT_PARCEL_TAG";


        /**
         * 工作圈分享需要
         */
        public static final String INTENT_SOURCE_TYPE = "INTENT_SOURCE_TYPE";
        public static final String INTENT_FROM_TYPE = "INTENT_FROM_TYPE";
        public static final String WORK_CIRCLE_SHARE_URL = "WORK_CIRCLE_SHARE_URL";
        public static final String WORK_CIRCLE_SHARE_PHOTO = "WORK_CIRCLE_SHARE_PHOTO";
        public static final String WORK_CIRCLE_SHARE_URL_URL = "WORK_CIRCLE_SHARE_URL_URL";
        public static final String WORK_CIRCLE_SHARE_URL_TITLE = "WORK_CIRCLE_SHARE_URL_TITLE";
        public static final String NEEDLESS_SHARE_LIST = "NEEDLESS_SHARE_LIST";

        private static final int DELAY_1500 = 1500;
        private static final int PRIVATE_1001 = 1001;
        private static final int PRIVATE_1002 = 1002;

        /**
         * 是否是创建者
         */
        public static final String IS_CREATE = "IS_CREATE";

        public static final String HAS_LONG_CLICK_EVENT = "HAS_LONG_CLICK_EVENT";

        public static final String ORIGIN_IMAGES = "ORIGIN_IMAGES";

        public static final String USER_TOKEN = "USER_TOKEN";

        public static final String HANDBOOK_MODEL = "HANDBOOK_MODEL";

        public static final String REPLY_USER_NAME = "REPLY_USER_NAME";

        public static final String REPLY_USER_ID = "REPLY_USER_ID";

        /**
         * 新建交接班的Content
         */
        public static final String HANDOVER_CONTENT = "HANDOVER_CONTENT";

        /**
         * 交接班ID
         */
        public static final String HANDOVER_BOOK_ID = "HANDOVER_BOOK_ID";

        /**
         * 需要确认已读接班班
         */
        public static final String NEED_CONFIRM_READ_HANDOVER_BOOK = "NEED_CONFIRM_READ_HANDOVER_BOOK";

        public static final String RESULT_HANDOVER_LIST = "RESULT_HANDOVER_LIST";

        public static final String MODULE_SELECT = "MODULE_SELECT";

        /**
         * Codes 18 to 25 and 32 to 39 form two runs with 26 to 31 unused; 33 and 34 are taken
         * again below by the _ALT names.
         */
        public static final int REQUEST_18 = 18;

        public static final int REQUEST_19 = 19;

        public static final int REQUEST_20 = 20;

        public static final int REQUEST_21 = 21;

        public static final int REQUEST_22 = 22;

        public static final int REQUEST_23 = 23;

        public static final int REQUEST_24 = 24;

        public static final int REQUEST_25 = 25;

        public static final int REQUEST_32 = 32;

        public static final int REQUEST_33 = 33;

        public static final int REQUEST_34 = 34;

        public static final int REQUEST_35 = 35;

        public static final int REQUEST_36 = 36;

        public static final int REQUEST_37 = 37;

        public static final int REQUEST_38 = 38;

        public static final int REQUEST_39 = 39;

        public static final String IMAGE_DETAIL_VIEWS = "IMAGE_DETAIL_VIEWS";

        public static final String CURRENT_INDEX = "CURRENT_INDEX";

        /**
         * 当前 权限
         */
        public static final String OPER_ROLE = "OPER_ROLE";

        /**
         * 当前 状态
         */
        public static final String CURRENT_STATE = "CURRENT_STATE";

        /**
         * 焦点Id
         */
        public static final String SPOT_LIGHT_ID = "SPOT_LIGHT_ID";

        /**
         * 阅读模式
         */
        public static final String READ_MODE = "READ_MODE";

        /**
         * 附件Url
         */
        public static final String ATTACHMENT_URL = "ATTACHMENT_URL";

        /**
         * 文件名字
         */
        public static final String FILE_NAME = "FILE_NAME";

        /**
         * Same value as REQUEST_33, and REQUEST_34_ALT and REQUEST_34_ALT2 below both repeat
         * REQUEST_34. Listing REQUEST_33 and REQUEST_33_ALT as two cases of one switch fails to
         * compile.
         */
        public static final int REQUEST_33_ALT = 33;

        public static final int REQUEST_5000 = 5000;

        public static final int REQUEST_34_ALT = 34;

        public static final String IS_PASS = "IS_PASS";

        public static final String USER_ID = "USER_ID";

        public static final int REQUEST_34_ALT2 = 34;

        /**
         * This 500 and PreferenceKeys.REQUEST_500 are equal ints in different classes, so the
         * class name alone does not keep them apart when both reach one handler.
         */
        public static final int REQUEST_500 = 500;

        public static final int REQUEST_300 = 300;

        public static final String ABLE_ENTER_PERSONAL = "ABLE_ENTER_PERSONAL"; // 是否允许进入个人信息设定页面


        public static final String ALLOWED_USERS = "ALLOWED_USERS";
        public static final String FIXED_ALLOWED_USERS = "FIXED_ALLOWED_USERS";

        /**
         * Repeats REQUEST_300 above.
         */
        public static final int REQUEST_300_ALT = 300;

        public static final int REQUEST_1_ALT2 = 1;
        public static final int REQUEST_0_ALT2 = 0;


        /**
         * Repeats REQUEST_12 above, as REQUEST_2 further down repeats REQUEST_2_ALT.
         */
        public static final int REQUEST_12_ALT = 12;

        public static final int REQUEST_1_ALT3 = 1;

        public static final int REQUEST_1_ALT4 = 1;

        public static final int REQUEST_0_ALT3 = 0;

        public static final int REQUEST_2 = 2;

        public static final int REQUEST_1_ALT5 = 1;
    }

    /**
     * Thirteen consecutive codes, 1 to 13. RequestCode.REQUEST_1, REQUEST_2, REQUEST_3 and
     * REQUEST_12 equal the same-named codes in RequestKeys, so a handler that mixes the two
     * classes sees those pairs as one case.
     */
    public static class RequestCode {
        public static final int REQUEST_1 = 1;
        public static final int REQUEST_2 = 2;
        public static final int REQUEST_3 = 3;
        public static final int REQUEST_4 = 4;
        public static final int REQUEST_5 = 5;
        public static final int REQUEST_6 = 6;
        public static final int REQUEST_7 = 7;
        public static final int REQUEST_8 = 8;
        public static final int REQUEST_9 = 9;
        public static final int REQUEST_10 = 10;
        public static final int REQUEST_11 = 11;
        public static final int REQUEST_12 = 12;
        public static final int REQUEST_13 = 13;
    }

    public static class SceneKeys {

        /**
         * The constant SCENE.
         */
        public static final String SCENE = "SCENE";
        /**
         * The constant ORGANIZATION.
         */
        public static final String ORGANIZATION = "ORGANIZATION";
    }

    /**
     * The constant EventCode.
     */
    public static class EventCode {

        /**
         * The constant NONE.
         */
        public static final int NONE = -1;
        /**
         * The constant EVENT_66.
         */
        public static final int EVENT_66 = 66;
        /**
         * The constant EVENT_68.
         */
        public static final int EVENT_68 = 68;
        /**
         * The constant EVENT_70.
         */
        public static final int EVENT_70 = 70;
        /**
         * The constant EVENT_69.
         */
        public static final int EVENT_69 = 69;
        /**
         * The constant EVENT_67.
         */
        public static final int EVENT_67 = 67;
        /**
         * The constant EVENT_71.
         */
        public static final int EVENT_71 = 71;
    }

    public static class ScanType {
        public static final int SCAN_1 = 1;
        public static final int SCAN_2 = 2;
    }

    /**
     * The constant PreferenceKeys.
     */
    public static class PreferenceKeys {

        /**
         * The constant PREFS_FILE.
         */
        public static final String PREFS_FILE = "TELDATRO_APP.prefs";
        /**
         * The constant APP_KEY.
         */
        public static final String APP_KEY = "TELDATRO9";
        /**
         * The constant CACHE_NAME.
         */
        public static final String CACHE_NAME = "TeldatroCache";
        /**
         * The constant INPUT_CACHE_ID_KEY.
         */
        public static final String INPUT_CACHE_ID_KEY = "InputCacheIdKey";
        /**
         * The constant INPUT_CACHE_CONTENT_KEY.
         */
        public static final String INPUT_CACHE_CONTENT_KEY = "InputCacheContentKey";
        /**
         * The constant COOKIES_KEY.
         */
        public static final String COOKIES_KEY = "CookiesKey";
        /**
         * The constant BASE_URL_KEY.
         */
        public static final String BASE_URL_KEY = "BaseUrlKey";
        /**
         * The constant BASE_URL_HISTORY_KEY.
         */
        public static final String BASE_URL_HISTORY_KEY = "BaseUrlHistoryKey";
        /**
         * The constant PUSH_KEY.
         */
        public static final String PUSH_KEY = "PushKey";
        /**
         * The constant PUSH_CONTENT_KEY.
         */
        public static final String PUSH_CONTENT_KEY = "PUSH_CONTENT_KEY";
        /**
         * The constant WIFI_KEY.
         */
        public static final String WIFI_KEY = "WifiKey";
        /**
         * The constant MSG_DISTURB.
         */
        public static final String MSG_DISTURB = "MsgDisturb";
        /**
         * 语言key.
         */
        public static final String LANGUAGE = "language";
        /**
         * The constant TELDATRO_APP_DB.
         */
        public static final String TELDATRO_APP_DB = "TeldatroApp.db";
        /**
         * The constant TELDATRO_DB.
         */
        public static final String TELDATRO_DB = "Teldatro.db";
        /**
         * The constant DB_VERSION.
         */
        public static final int DB_VERSION = 3503;
        /**
         * The constant FIRST_INSTALL.
         */
        public static final String FIRST_INSTALL = "First_Install";
        /**
         * The constant INSTALL_VERSION_CODE.
         */
        public static final String INSTALL_VERSION_CODE = "Install_Version_Code";
        /**
         * The constant VIBRATOR_KEY.
         */
        public static final String VIBRATOR_KEY = "VibratorKey";
        /**
         * The constant SHOW_VIBRATOR_KEY.
         */
        public static final String SHOW_VIBRATOR_KEY = "ShowVibratorKey";
        /**
         * The constant HARDWARE_DECODING.
         * 硬解标识
         */
        public static final String HARDWARE_DECODING = "hardware_decoding";
        /**
         * The constant PUSH_INFO_UPLOAD.
         */
        public static final String PUSH_INFO_UPLOAD = "PUSH_INFO_UPLOAD";
        /**
         * The constant PUSH_INFO_USER_ID.
         */
        public static final String PUSH_INFO_USER_ID = "PUSH_INFO_USER_ID";
        /**
         * The constant PUSH_INFO_CHANNEL_ID.
         */
        public static final String PUSH_INFO_CHANNEL_ID = "PUSH_INFO_CHANNEL_ID";
        /**
         * The constant PUSH_KICKED.
         * 设备被挤掉key
         */
        public static final String PUSH_KICKED = "push_kicked";
        /**
         * The constant TAB_MESSAGE.
         */
        public static final String TAB_MESSAGE = "tab_message";

        /**
         * The constant PUSH_TITLE.
         */
        public static final String PUSH_TITLE = "push_title";
        /**
         * The constant HTTPS_TAG.
         */
        public static final String HTTPS_TAG = "https_tag";


        /**
         * The constant PUSH_REGID.
         */
        public static final String PUSH_REGID = "push_regid";
        /**
         * The constant PUSH_REQUEST_CODE.
         */
        public static final int PUSH_REQUEST_CODE = 0x90;


        /**
         * The constant DATA.
         */
        public static final String DATA = "DATA";
        /**
         * The constant DATA_KEY.
         */
        public static final String DATA_KEY = "data";
        /**
         * The constant USER_NAME.
         */
        public static final String USER_NAME = "USER_NAME";
        /**
         * The constant FROM.
         */
        public static final String FROM = "FROM";
        /**
         * The constant USER_PASSWORD.
         */
        public static final String USER_PASSWORD = "USER_PASSWORD";
        /**
         * The constant ID.
         */
        public static final String ID = "id";
        /**
         * The constant EXTRA_ID.
         */
        public static final String EXTRA_ID = "extra_id";
        /**
         * The constant PICTURE.
         */
        public static final String PICTURE = "picture";
        /**
         * The constant BOOLEAN.
         */
        public static final String BOOLEAN = "boolean";
        /**
         * The constant LIST.
         */
        public static final String LIST = "list";
        /**
         * The constant SHOP_LIST.
         */
        public static final String SHOP_LIST = "shop_list";
        /**
         * The constant PIC_LIST.
         */
        public static final String PIC_LIST = "picList";
        /**
         * The constant PROGRESS.
         */
        public static final String PROGRESS = "progress";
        /**
         * The constant TYPE.
         */
        public static final String TYPE = "type";
        /**
         * The constant CLIENT_CODE.
         */
        public static final String CLIENT_CODE = "83";
        /**
         * The constant ENTERPRISE_CONFIG.
         */
        public static final String ENTERPRISE_CONFIG = "ENTERPRISE_CONFIG";
        /**
         * The constant MANAGER_ITEM_ORDER.
         */
        public static final String MANAGER_ITEM_ORDER = "MANAGER_ITEM_ORDER";
        /**
         * The constant WEBVIEW_VERSION.
         */
        public static final String WEBVIEW_VERSION = "WEBVIEW_VERSION";
        /**
         * The constant TYPE_1.
         */
        public static final int TYPE_1 = 1;
        /**
         * The constant TYPE_2.
         */
        public static final int TYPE_2 = 2;
        /**
         * The constant TYPE_3.
         */
        public static final int TYPE_3 = 3;
        /**
         * The constant TYPE_4.
         */
        public static final int TYPE_4 = 4;
        /**
         * The constant TYPE_5.
         */
        public static final int TYPE_5 = 5;
        /**
         * The constant TYPE_6.
         */
        public static final int TYPE_6 = 6;
        /**
         * The constant MODE_1.
         */
        public static final int MODE_1 = 1;
        /**
         * The constant MODE_2.
         */
        public static final int MODE_2 = 2;
        /**
         * The constant CODE_99.
         */
        public static final int CODE_99 = 99;
        /**
         * The constant CODE_100.
         */
        public static final int CODE_100 = 100;
        /**
         * The constant CLASS_NAME.
         */
        public static final String CLASS_NAME = "CLASS_NAME";
        /**
         * The constant FAVOR_LIST.
         */
        public static final String FAVOR_LIST = "FAVOR_LIST";
        /**
         * The constant SUPER_MANAGER_USER.
         */
        public static final String SUPER_MANAGER_USER = "SUPER_MANAGER_USER";
        /**
         * The constant WARNING_SIGN_SHOW.
         */
        public static final String WARNING_SIGN_SHOW = "WARNING_SIGN_SHOW";
        /**
         * The constant SELECT_ALL_SHOP.
         */
        public static final String SELECT_ALL_SHOP = "SELECT_ALL_SHOP";
        /**
         * The constant SELECTED_STORES.
         */
        public static final String SELECTED_STORES = "SELECTED_STORES";
        /**
         * The constant SCENE_REQUEST_RETURN_DATA.
         */
        public static final String SCENE_REQUEST_RETURN_DATA = "SCENE_REQUEST_RETURN_DATA";
        /**
         * The constant RECEIVE_PUSH_PASSED_MSG.
         */
        public static final String RECEIVE_PUSH_PASSED_MSG = "RECEIVE_PUSH_PASSED_MSG";
        /**
         * The constant RECEIVE_PUSH_REFUSED_MSG.
         */
        public static final String RECEIVE_PUSH_REFUSED_MSG = "RECEIVE_PUSH_REFUSED_MSG";
        /**
         * The constant RECEIVE_PUSH_NEED_I_APPORVE_MSG.
         */
        public static final String RECEIVE_PUSH_NEED_I_APPORVE_MSG = "RECEIVE_PUSH_NEED_I_APPORVE_MSG";
        /**
         * The constant IPC_VIDEO_SETTING_DATA.
         */
        public static final String IPC_VIDEO_SETTING_DATA = "IPC_VIDEO_SETTING_DATA";
        /**
         * The constant IPC_MEETING_ID.
         */
        public static final String IPC_MEETING_ID = "IPC_MEETING_ID";

        /**
         * The constant SERVER_ADDR.
         */
        public static final String SERVER_ADDR = "SERVER_ADDR";
        /**
         * The constant SERVER_ADDR_KEY.
         */
        public static final String SERVER_ADDR_KEY = "SERVER_ADDR_KEY";
        /**
         * The constant SERVER_NEW_ADDR_KEY.
         */
        public static final String SERVER_NEW_ADDR_KEY = "SERVER_NEW_ADDR_KEY";

        /**
         * The constant SELECTED_SHOP_NAME_AND_ID.
         */
        public static final String SELECTED_SHOP_NAME_AND_ID = "SELECTED_SHOP_NAME_AND_ID";

        public static final String MEMBER_SHIP_REMIND_SAVE = "MEMBER_SHIP_REMIND_SAVE";

        public static final String MEMBER_SHIP_FORM_DEPT_ID = "MEMBER_SHIP_FORM_DEPT_ID";

        public static final String SHOP_REPORT_CACHE = "SHOP_REPORT_CACHE";

        public static final String SHOP_MEMBER_SHIP_BEAR_SHOP = "SHOP_MEMBER_SHIP_BEAR_SHOP";
        /**
         * ID_NONE is -1, outside the 1-and-up range of ID_ONE and ID_TWO, so it differs from both;
         * 0 is not among these ids.
         */
        public static final int ID_NONE = -1;
        public static final int ID_ONE = 1;

        public static final int ID_TWO = 2;

        /****** POS机 类型存储 S  ******/

        public static final String PREF_POS_SAVE_MODE = "PREF_POS_SAVE_MODE";

        public static final String POS_SAVE_MODE = "POS_SAVE_MODE";

        /**
         * POS modes are the strings "1" to "4", not ints. Compare them with equals;
         * Integer.parseInt turns them into 1 to 4.
         */
        public static final String POS_MODE_1 = "1";

        public static final String POS_MODE_2 = "2";

        public static final String POS_MODE_3 = "3";

        public static final String POS_MODE_4 = "4";

        /****** POS机 类型存储  E   ******/

        public static final int REQUEST_1001 = 1001;
        /**
         * REQUEST_1001 to REQUEST_1004 run in a row, and 1001 and 1002 share their values with the
         * private PRIVATE_1001 and PRIVATE_1002 in RequestKeys.
         */
        public static final int REQUEST_1002 = 1002;
        public static final int REQUEST_1003 = 1003;
        public static final int REQUEST_1004 = 1004;

        public static final int REQUEST_500 = 500;

        /**
         * 用户配置信息
         */
        public static final String KEY_CONFIG = "KEY_CONFIG";

        /**
         * The constant SELECT_TYPE.
         */
        public static final String SELECT_TYPE = "SELECT_TYPE";
        /**
         * The constant SELECT_TYPE_1.
         */
        public static final int SELECT_TYPE_1 = 1;
        /**
         * The constant SELECT_TYPE_0.
         */
        public static final int SELECT_TYPE_0 = 0;

        /**
         * The SELECT_TYPE values appear in the file as 1, 0, 2; only the values matter, not their
         * order of declaration.
         */
        public static final int SELECT_TYPE_2 = 2;
        /**
         * The constant INTENT_TYPE.
         */
        public static final String INTENT_TYPE = "INTENT_TYPE";
        /**
         * The constant INTENT_KIND_0.
         */
        public static final int INTENT_KIND_0 = 0;

        public static final String MEMBER_SHIP_RECEPTION_DEP_ID = "MEMBER_SHIP_RECEPTION_DEP_ID";

        public static final String MEMBER_SHIP_STOP_LOSS_SHOP_LIST = "MEMBER_SHIP_STOP_LOSS_SHOP_LIST";

        /**
         * These are boxed Integer objects, not int, so they are not compile-time constants and
         * cannot be switch case labels. Compare them to another Integer with equals, since
         * unboxing a null Integer for an int comparison throws NullPointerException.
         */
        public static final Integer INT_0 = 0;
        public static final Integer INT_1 = 1;
        public static final Integer INT_2 = 2;
        public static final Integer INT_3 = 3;
        public static final Integer INT_4 = 4;
        /**
         * Store type id the shop tab starts with: 0, no type filter.
         */
        public static final Integer DEFAULT_TYPE_ID = 0;
    }

    public static class PageParams {
        /**
         * The dot is part of each key string, so "page.pageNumber" differs from a plain
         * "pageNumber" key.
         */
        public static final String PAGE_NUMBER = "page.pageNumber";
        public static final String PAGE_SIZE = "page.pageSize";
    }

    public static class ConfigCode {
        public static final int CONFIG_0 = 0;
        public static final int CONFIG_1 = 1;
    }


    /**
     * FROM here is lower-case "from", while PreferenceKeys.FROM is "FROM"; they are two distinct
     * keys.
     */
    public static class AuthKeys {
        /**
         * The constant TOKEN.
         */
        public static final String TOKEN = "token";
        public static final String FROM = "from";
    }

    public static class MessageCode {
        /**
         * The first ten are hex literals: 0x1000 is 4096, rising by one to 0x1009, which is 4105,
         * as the names spell out in decimal. The entries after them are plain decimal literals.
         */
        public static final int MSG_4096 = 0x1000;
        public static final int MSG_4097 = 0x1001;
        public static final int MSG_4098 = 0x1002;
        public static final int MSG_4099 = 0x1003;
        public static final int MSG_4100 = 0x1004;
        public static final int MSG_4101 = 0x1005;
        public static final int MSG_4102 = 0x1006;
        public static final int MSG_4103 = 0x1007;
        public static final int MSG_4104 = 0x1008;
        public static final int MSG_4105 = 0x1009;

        public static final int MSG_23333 = 23333;
        public static final int MSG_23332 = 23332;
        public static final int MSG_2001 = 2001;
        public static final int MSG_3001 = 3001;
        public static final int MSG_200 = 200;
        public static final int MSG_201 = 201;
        public static final int MSG_202 = 202;
        public static final int MSG_65540 = 65540;
        public static final int MSG_65541 = 65541;
    }

    /**
     * Interface fields are implicitly public static final, so these four behave like the class
     * constants elsewhere; values start at 1.
     */
    public interface ViewType {
        int VIEW_TYPE_1 = 1;
        int VIEW_TYPE_2 = 2;
        int VIEW_TYPE_3 = 3;
        int VIEW_TYPE_4 = 4;
    }

    public static class IntentKeys {

        public static final String INTENT_TAG_MAC = "INTENT_TAG_MAC";
        public static final String INTENT_ROOT_ID_TAG = "INTENT_ROOT_ID_TAG";

        public static final String INTENT_TAG_TYPE = "INTENT_TAG_TYPE";

        /**
         * INTENT_FROM, VideoKeys.INTENT_TAG_FROM and RequestKeys.INTENT_FROM_TYPE are three
         * different strings, and each is a separate key.
         */
        public static final String INTENT_FROM = "INTENT_FROM";

        public static final String INTENT_FROM_NORMAL = "INTENT_FROM_NORMAL";

        public static final String INTENT_FROM_OTHER = "INTENT_FROM_OTHER";

        public static final String INTENT_EXTRA_LIST = "INTENT_EXTRA_LIST";
    }

    /**
     * Declares no members, so implementing it adds only a type that instanceof can test for.
     */
    public interface MarkerInterface {
    }

    public static class SortOrder {
        public static final int ORDER_0 = 0;
        public static final int ORDER_1 = 1;
        public static final int ORDER_2 = 2;
    }

    public static class VideoKeys {
        public static final String VIDEO_TYPE = "VIDEO_TYPE";
        public static final String VIDEO_NORMAL = "VIDEO_NORMAL";
        public static final String VIDEO_AUDIO = "VIDEO_AUDIO";

        public static final String VIDEO_FLV = "VIDEO_FLV";
        public static final String VIDEO_FLV_START_TIME = "VIDEO_FLV_START_TIME";

        /**
         * Seven consecutive ints from 0 to 6; VIDEO_KIND_0 also equals an unset int.
         */
        public static final int VIDEO_KIND_0 = 0;
        public static final int VIDEO_KIND_1 = 1;
        public static final int VIDEO_KIND_2 = 2;
        public static final int VIDEO_KIND_3 = 3;
        public static final int VIDEO_KIND_4 = 4;
        public static final int VIDEO_KIND_5 = 5;
        public static final int VIDEO_KIND_6 = 6;
                /**
                 * The constant INTENT_SHOP_NAME.
                 */
                public static final String INTENT_SHOP_NAME = "INTENT_SHOP_NAME";

                /**
                 * The constant INTENT_SHOP_ID.
                 */
                public static final String INTENT_SHOP_ID = "INTENT_SHOP_ID";
        /**
         * 设备 Id
         */
        public static final String INTENT_DEVICE_ID = "INTENT_DEVICE_ID";

        /**
         * 预警 Id
         */
        public static final String INTENT_ALARM_ID = "INTENT_ALARM_ID";

        /**
         * 调用预置点标识
         */
        public static final String INTENT_PRESET_NO = "INTENT_PRESET_NO";
        /**
         * cell position
         */
        public static final String INTENT_TAG_POS = "INTENT_TAG_POS";

        /**
         * The INTENT_SHOP_ID above holds the same string as RequestKeys.INTENT_SHOP_ID, so a shop
         * id put under either name is read back under the other.
         */
        public static final String INTENT_TAG_FROM = "INTENT_TAG_FROM";

        /**
         * 是否显示设备选择
         */
        public static final String INTENT_TAG_SHOW_DEVICES = "INTENT_TAG_SHOW_DEVICES";

        /**
         * 是否来自我的摄像头
         */
        public static final String INTENT_FROM_MINE = "INTENT_FROM_MINE";
    }

    public static class LaunchMode {
        public static final int LAUNCH_0 = 0;
        public static final int LAUNCH_1 = 1;
        public static final int LAUNCH_2 = 2;
    }


    /**
     * Capitalised words, "Total", "Online" and "Offline"; equals on them is case-sensitive.
     */
    public static class DeviceStatus2 {
        public static final String TOTAL = "Total";
        public static final String ONLINE = "Online";
        public static final String OFFLINE = "Offline";
    }

    /**
     * Declared as 1, 2, then 0; FILTER_0 equals an int that was never assigned.
     */
    public static class FilterType {
        public static final int FILTER_1 = 1;
        public static final int FILTER_2 = 2;
        public static final int FILTER_0 = 0;
    }

    public static class StatusCode {
        public static final int STATUS_1 = 1;
        public static final int STATUS_2 = 2;
    }

    /**
     * MODE_0 to MODE_2 share simple names with TimeRangeMode and PreferenceKeys constants.
     * Statically importing more than one of those classes makes an unqualified MODE_1 ambiguous,
     * which fails to compile.
     */
    public static class ModeType {


        public static final int MODE_0 = 0;
        public static final int MODE_1 = 1;
        public static final int MODE_2 = 2;
    }

    public interface ItemValues {
        int ITEM_0 = 0;
        int ITEM_1 = 1;
    }


    /**
     * Five nested int groups, each counting from 0, plus two string keys. Because every group
     * starts at 0, MODE_0, SCOPE_0, STEP_0, UNIT_0 and FLAG_0 all equal one another and an unset
     * int; only the field being read tells them apart.
     */
    public static class TimeRangeKeys {

        /**
         * 时间范围 MODE
         */
        public static class TimeRangeMode {

            public static final int MODE_0 = 0;

            public static final int MODE_1 = 1;

        }

        /**
         * 时间范围scope
         */
        public static class TimeRangeScope {

            public static final int SCOPE_0 = 0;

            public static final int SCOPE_1 = 1;

            public static final int SCOPE_2 = 2;

            public static final int SCOPE_3 = 3;
        }


        /**
         * 时间偏移步长
         */
        public static class TimeRangeStep {
            public static final int STEP_0 = 0;

            public static final int STEP_1 = 1;

            public static final int STEP_2 = 2;
        }


        /**
         * 时间偏移单位
         */
        public static class TimeRangeUnit {
            public static final int UNIT_0 = 0;
            public static final int UNIT_1 = 1;
            public static final int UNIT_2 = 2;
        }


        /**
         * 时间偏移操作类型
         */
        public static class TimeRangeFlag {
            public static final int FLAG_0 = 0;
            public static final int FLAG_1 = 1;
        }


        /**
         * 时间范围起止 key
         */
        public static final String START_TIME = "START_TIME";
        /**
         * START_TIME and END_TIME are string keys whose values match their names; no other group
         * in this file uses either string.
         */
        public static final String END_TIME = "END_TIME";

    }
}
