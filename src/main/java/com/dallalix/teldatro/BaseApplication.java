/*
 * Sets up the whole app process. It keeps the single application instance and its context,
 * initializes the analytics, HTTP, push, database, image, crash-report, browser-core and speech
 * libraries, and holds process-wide state such as the float menu, the current device and picture
 * folder, and playback flags. attachBaseContext applies the saved language before onCreate runs.
 * onCreate then calls the init steps in a fixed order, and work meant to happen once is limited to
 * the main process. Login, logout and push unregistering send requests with the stored user's
 * token and close screens through ActivityStack.
 */
package com.dallalix.teldatro;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.myspeech.util.SpeechUtil;
import com.oblaria.okhttplib.okhttp.HttpClientManager;
import com.oblaria.okhttplib.okhttp.HttpConfig;
import com.oblaria.okhttplib.okhttp.HttpRequest;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.dallalix.teldatro.cache.HandoverCache;
import com.dallalix.teldatro.event.BDMessageHolder;
import com.dallalix.teldatro.helper.DeviceInfoHelper;
import com.dallalix.teldatro.module.common.config.WebSocketUrlProvider;
import com.dallalix.teldatro.util.AppInitializer;
import com.dallalix.teldatro.util.ForegroundMonitor;
import com.dallalix.teldatro.util.LocaleHelper;
import com.dallalix.teldatro.util.LocationHelper;
import com.dallalix.teldatro.util.PackageConfig;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.BDMessage;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.Pictures;
import com.dallalix.teldatro.model.Poster;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.UserAction;
import com.dallalix.teldatro.networkApi.AuthHelper;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.OnErrorManager;
import com.dallalix.teldatro.oss.OssDecoder;
import com.dallalix.teldatro.oss.OssUploader;
import com.dallalix.teldatro.oss.StsCredentialProvider;
import com.dallalix.teldatro.glide.GalleryHelper;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.storage.LocalStorage;
import com.dallalix.teldatro.services.BackgroundPlayService;
import com.dallalix.teldatro.services.WebSocketService;
import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.LiveRoomActivity;
import com.dallalix.teldatro.widgets.FloatMenu;
import com.dallalix.teldatro.widgets.VideoPlayView;
import com.teldatro.dblib.DBApplication;
import com.teldatro.framework.cache.PreferenceCache;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.xutils.DbManager;
import com.teldatro.framework.xutils.x;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.IMCoreWrapper;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.socialize.UMShareAPI;
import com.xiaomi.mipush.sdk.MiPushClient;

import okhttp3.OkHttpClient;

import io.reactivex.Observer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;


/**
 * 全局的application
 */
public class BaseApplication extends DBApplication {
    /**
     * Set first thing in onCreate; until then getInstance returns null and getAppContext cannot
     * work.
     */
    private static BaseApplication instance;
    public static final String TAG = BaseApplication.class.getSimpleName();
    private static final boolean DEBUG_MODE = false;
    public static DbManager.DaoConfig dbConfig;

    public static Map<String, UserAction> userActionMap = new HashMap<>();
    public static List<UserAction> userActionList = new ArrayList<>();

    /**
     * unregisterPush sets this to false just before it sends the unregister request.
     */
    public static boolean pushRegistered = false;

    /**
     * How the store chooser handles a picked shop (ShopSelectHelper): 1 remote check video, 2 post
     * it back, 3 open its home page.
     */
    public static int shopSelectMode = 3;

    /**
     * logout reads this to decide whether BackgroundPlayService must be stopped.
     */
    public static boolean isBackgroundPlaying = false;
    /**
     * onFirstInstall sets this to 1, and each onUserLoggedIn adds one.
     */
    public static int launchCount;
    public static int pageCount;
    private Device device;
    public static OssUploader ossClient;
    public static Handler mainHandler;
    /**
     * Filled lazily from the application context; changeLanguage replaces it with a context that
     * carries the chosen locale.
     */
    private static Context appContext;
    /************************* 多语言 *************************/
    private static final String ENGLISH_LANGUAGE = "English";
    private static final String CHINESE_LANGUAGE = "简体中文";

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Needs onCreate to have run, because the first call reads from instance.
     */
    public static Context getAppContext() {
        if (appContext == null) {
            appContext = instance.getApplicationContext();
        }
        return appContext;
    }

    public static String getString2(int resId) {
        return getAppContext().getResources().getString(resId);
    }


    /**
     * Delegates to WebSocketUrlProvider with the same argument 2 that createOssClient passes.
     */
    public static String getServerUrl() {
        return WebSocketUrlProvider.getServerUrl(getAppContext(), 2);
    }


    @Override
    public void onCreate() {
        // instance and mainHandler are set before onPreCreate and the superclass setup, so a
        // subclass hook and code run from super.onCreate can already reach them.
        instance = this;
        // The no-argument Handler binds to the looper of the thread that runs onCreate, which is
        // the main thread.
        mainHandler = new Handler();
        onPreCreate();
        super.onCreate();

        // Preload AsyncTask on the main thread
        try {
            // Loading the class here runs its static initializer on the main thread before any
            // background code touches it.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        initNetworkAndSdks();
        initLocalStorage();
        initPosSaveMode();

        LocationHelper.loadProvinces(this);

        CrashReport.initCrashReport(getApplicationContext(), PackageConfig.getFlagToken(),
                DEBUG_MODE);
        CrashReport.setIsDevelopmentDevice(getApplicationContext(), DEBUG_MODE);

        Fresco.initialize(this,
                ImagePipelineConfig.newBuilder(this)
                        .setDownsampleEnabled(true)
                        .build());

        // The /proc name equals the package name only in the main process, so the repeating IM
        // check starts there and not in helper processes such as the downloader's.
        String packageName = getApplicationContext().getPackageName();
        String processName = readProcessName(android.os.Process.myPid());
        if (!TextUtils.isEmpty(processName) && packageName.equals(processName)) {
            runDelayed(3000);
        }


        //腾讯 X5初始化
        initX5();
        //初始化语音sdk
        initSpeech();
    }


    private FloatMenu floatMenu;

    public void showFloatMenu(String pkg) {

        // An unrecognized pkg keeps these defaults, which are the same logo and link type as
        // "LyfMip"; a null pkg makes the String switch throw NullPointerException.
        int type = 0;
        int logo = R.drawable.laiyifen_mip;
        switch (pkg) {
            case "LyfMip":
                logo = R.drawable.laiyifen_mip;
                type = 0;
                break;

            case "DMB":
                logo = R.drawable.dmb;
                type = 1;
                break;
        }

        // The menu is built only once. A later call with another pkg shows the existing menu with
        // its first logo and type until destroyFloat clears it.
        if (floatMenu == null) {
            floatMenu = new FloatMenu.Builder(getApplicationContext())
                    .floatLogo(logo)
                    .setLinkType(type)
                    .build();
        }
        floatMenu.show();
    }

    /**
     * The app that opened this one (intent extra "from"); after login its float menu links back.
     */
    private String fromSource;

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void onUserLoggedIn() {
        launchCount++;
        // The float menu is shown only when setFromSource recorded an opening app, which also
        // keeps a null value away from the switch in showFloatMenu.
        if (!TextUtils.isEmpty(fromSource)) {
            showFloatMenu(fromSource);
        }
    }

    public void onFirstInstall() {
        launchCount = 1;
    }

    public void initNetworkAndSdks() {
        //友盟 (its share setup repoints ApiEndpoints for some flavors: the saved server address comes after it)
        initAnalytics();

        String url = PreferenceCache.get(this, "TeldatroCache").getAsString("BaseUrlKey");
        if (!TextUtils.isEmpty(url)) {
            ApiEndpoints.getInstance().setBaseUrl("http://" + url + "/");
        }

        AppInitializer.init();

        DeviceInfoHelper.init();
        DeviceInfoHelper.init(this);
        // every process: FileDownloader's service (process :filedownloader) needs it before its onCreate
        com.liulishuo.filedownloader.FileDownloader.init(this);

        // HTTP, login reporting, the download client, push and database setup run only in the main
        // process; the steps above run in every process.
        if (isMainProcess()) {
            initHttpClient();
            reportLoginOrLogout(this, "login");

            initOkGo();
            initPushAndChannels();
            initDbConfig();
            Logger.setEnabled(false);
        }
    }

    public void initOss() {
        String endpoint = PreferenceCache.get(this, "TeldatroCache").getAsString("OssEndpointKey");
        // A saved endpoint is used and the method returns; otherwise a fixed default endpoint is
        // used and an upload server is set as well.
        if (!TextUtils.isEmpty(endpoint)) {
            ossClient = createOssClient("http://" + endpoint, "teldatro", null);
            return;
        }
        ossClient = createOssClient("http://oss-cn-hangzhou.aliyuncs.com", "teldatro", null);
        ossClient.setUploadServer("http://oss-demo.aliyuncs.com:23450");
    }

    public OssUploader createOssClient(String endpoint, String bucket, OssDecoder ossDecoder) {
        // The STS policy URL is the server URL plus "common/getStsPolicy"; when the server URL is
        // empty, a fixed fallback address is used.
        String url = WebSocketUrlProvider.getServerUrl(this, 2);
        String stsUrl;
        if (StringUtils.isEmpty(url)) {
            stsUrl = "http://203.0.113.10:8089/shopweb-support/common/getStsPolicy";
        } else {
            stsUrl = url + "common/getStsPolicy";
        }

        StsCredentialProvider stsCredentialProvider = new StsCredentialProvider(stsUrl);

        // OSS client configuration
        com.alibaba.sdk.android.oss.ClientConfiguration configuration = new com.alibaba.sdk.android.oss.ClientConfiguration();
        // Connection and socket timeouts are in milliseconds, so 15000 is 15 seconds; up to 20
        // requests run at once, and a failed one is retried at most twice.
        configuration.setConnectionTimeout(15000);
        configuration.setSocketTimeout(15000);
        configuration.setMaxConcurrentRequest(20);
        configuration.setMaxErrorRetry(2);

        com.alibaba.sdk.android.oss.OSSClient ossService = new com.alibaba.sdk.android.oss.OSSClient(this, endpoint, stsCredentialProvider, configuration);
        com.alibaba.sdk.android.oss.common.OSSLog.enableLog();
        return new OssUploader(ossService, bucket);
    }

    private void initOkGo() {
        // OkGo gets a default OkHttpClient, and the download pool keeps 3 core threads.
        com.lzy.okgo.OkGo.getInstance().init(this).setOkHttpClient(new OkHttpClient());
        com.lzy.okserver.OkDownload.getInstance().getThreadPool().setCorePoolSize(3);
    }


    private void initPosSaveMode() {
        // Reads the stored mode with -1 as the default and writes -1 back when that is the value
        // read, so an unset key ends up stored as -1 while any other mode is kept.
        int posMode = (Integer) PrefsHelper.getInstance("PREF_POS_SAVE_MODE").get(this, "POS_SAVE_MODE", -1);
        if (posMode == -1) {
            PrefsHelper.getInstance("PREF_POS_SAVE_MODE").put(this, "POS_SAVE_MODE", -1);
        }
    }

    private void initLocalStorage() {
        LocalStorage.getInstance().init();
    }


    static {
        // The static block runs once, when the class loads and before any instance exists, so
        // every SmartRefreshLayout made afterwards gets this header and footer by default.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.white, android.R.color.white);//设置主题颜色
                return new MaterialHeader(context).setShowBezierWave(true);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreater(new com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Like the header, the footer sets white as the layout's primary colors; its
                // spinner moves along with the content.
                layout.setPrimaryColorsId(R.color.white, android.R.color.white);//设置主题颜色
                return new ClassicsFooter(context).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate);
            }
        });
    }

    private void initDbConfig() {
        x.Ext.init(this);

        // dbConfig is static and built only on the first call, so later calls keep the first
        // settings.
        if (dbConfig == null) {

            dbConfig = new DbManager.DaoConfig()
                    .setDbName("Teldatro.db")
                    .setDbVersion(3503)
                    .setDbOpenListener(new DbManager.DbOpenListener() {
                        @Override
                        public void onDbOpened(DbManager db) {
                            // Write-ahead logging is switched on each time the database is opened.
                            db.getDatabase().enableWriteAheadLogging();
                        }
                    })
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                        }

                    });
        }
    }

    private void initHttpClient() {
        /**
         * httpclient 公用参数
         */
        HttpConfig.Builder configBuilder = new HttpConfig.Builder();
        configBuilder.setDebug(false);
        configBuilder.setRetryOnFailure(false);

        /**
         * 初始化okhttp
         */
        HttpClientManager.getInstance().init(configBuilder.build());

        // Passes the base URL that ApiEndpoints holds at this moment, which already includes any
        // saved server address.
        HttpClientManager.getInstance().setBaseUrl(ApiEndpoints.getInstance().getBaseUrl());

        HttpClientManager.getInstance().setApiUrl("http://api.storeplatform.example/m.api");

        HttpClientManager.getInstance().setDebug(false);

        HttpClientManager.getInstance().setOnErrorManager(new OnErrorManager(this));

        AuthHelper.setAuthHeaders(getApplicationContext(), null);

        Logger.setEnabled(false);

        GalleryHelper.initGallery(this);
    }


    private void initAnalytics() {
        com.umeng.analytics.MobclickAgent.setScenarioType(this, com.umeng.analytics.MobclickAgent.EScenarioType.E_UM_NORMAL);

        com.umeng.analytics.MobclickAgent.setCatchUncaughtExceptions(false);

        com.umeng.analytics.MobclickAgent.setDebugMode(true);

        // A return to the app within 30000 ms (30 seconds) counts as the same analytics session.
        com.umeng.analytics.MobclickAgent.setSessionContinueMillis(30000L);

        com.umeng.commonsdk.UMConfigure.init(this, 1, "");

        PackageConfig.setupSocialPlatforms();
        UMShareAPI.get(this);

    }


    private void initPushAndChannels() {
        ForegroundMonitor.register(this);

        // The offline-push listener is registered only in the IM SDK's main process.
        if (MsfSdkUtils.isMainProcess(this)) {
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification timOfflinePushNotification) {
                    // A notification is shown only for groups set to ReceiveAndNotify; every other
                    // option produces none.
                    if (timOfflinePushNotification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                        timOfflinePushNotification.doNotify(getApplicationContext(), R.drawable.ic_log);
                        //离线消息回调
                    }
                }
            });
        }


        String packageName = "com.dallalix.teldatro.taiji";

        // The category comes from the fixed package name: 0 picks the push service by device
        // maker, 1 always uses JPush, and any other value registers no push client.
        switch (PackageConfig.getPackageCategory(packageName)) {
            case 0: {
                String manufacturer = Build.MANUFACTURER;
                Logger.log(TAG, manufacturer);
                // The match on Build.MANUFACTURER is exact and case-sensitive, so only "Xiaomi"
                // selects MiPush.
                switch (manufacturer) {
                    case "Xiaomi":
                        initMiPush();
                        break;
                    default:
                        initJPush();
                        break;
                }

                break;
            }

            case 1: {
                initJPush();
                break;
            }
        }
    }


    public void initJPush() {
        JPushInterface.setDebugMode(false);    // 设置开启日志,发布时请关闭日志

        JPushInterface.requestPermission(this);

        JPushInterface.init(this);     		// 初始化 JPush
    }

    public void initMiPush() {
        String packageName = "com.dallalix.teldatro.taiji";
        // The app id and key are looked up for the same fixed package name that
        // initPushAndChannels uses.
        MiPushClient.registerPush(getApplicationContext(), PackageConfig.getXiaomiAppId(packageName), PackageConfig.getPushAppKey(packageName));
    }

    public void changeLanguage(String languageToLoad) {
        Locale locale = LocaleHelper.toLocale(languageToLoad);
        // The app's context takes the localized context updateResources returns: the process goes
        // on (restartApp starts the screens anew), so texts read through it follow the choice.
        appContext = com.dallalix.teldatro.helper.LocaleHelper.updateResources(getApplicationContext(), locale);
        // attachBaseContext reads this "language" value the next time the process starts.
        PrefsHelper.getInstance("TELDATRO_APP.prefs").put(this, "language", languageToLoad);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        System.gc();
        // Finishes and removes every tracked activity, then tears down the float menu.
        ActivityStack.getInstance().clear();
        destroyFloat();
    }

    public void logout() {
        // The web-socket service is stopped first, then background playback if it is marked as
        // running.
        ServiceUtils.stopSubService(getAppContext(), "WebSocketService", WebSocketService.class);

        if (isBackgroundPlaying) {
            BackgroundPlayService.stop();
        }

        // The logout report reads the stored user's token, so it must run while the user is still
        // saved; logout itself does not clear that user.
        reportLoginOrLogout(this, "logout");

        System.gc();
        // Every tracked activity is finished, which leaves the stack empty.
        ActivityStack.getInstance().clear();
    }


    /**
     * Clears the local user and unregisters the push info on the server.
     */
    public void unregisterPush() {

        try {
            HandoverCache.getInstance().reset();
            // The user is read before clearUser so its token and id can still be sent to the
            // server.
            User user = UserCookieStore.getInstance(this).getUser(this);
            UserCookieStore.getInstance(this).clearUser(this);
            HttpClientManager.getInstance().resetHeaders();


            // Marks push info as not uploaded; reportLoginOrLogout checks this flag before it
            // posts a token-expired message.
            PrefsHelper.getInstance("TELDATRO_APP.prefs").put(getApplicationContext(), "PUSH_INFO_UPLOAD", false);


            // With no network, the local state above is still cleared, but nothing is sent and
            // pushRegistered keeps its value.
            if (NetworkResponse.isNetworkAvailable(this)) {

                RequestParams params = new RequestParams();

                // With no stored user, only the push alias is sent.
                if (user != null) {
                    params.put("token", user.getToken());
                    params.put("userId", user.getId());
                }

                // The alias defaults to an empty string when none was saved.
                String aliasId = (String) PrefsHelper.getInstance("TELDATRO_APP.prefs").get(this, "PUSH_INFO_USER_ID", "");
                params.put("pushAlias", aliasId);
                pushRegistered = false;

                new HttpRequest.Builder()
                        .setShowDialog(false)
                        .setParams(params)
                        .setUrl("service/unregisterPushInfo.action")
                        .setCallback(new CancelableDialogCallback() {
                            @Override
                            public void onFailure(int errorCode, String msg) {
                                super.onFailure(errorCode, msg);
                                Logger.d(TAG, "Push Info unRegister to Server Failure.");
                            }

                            @Override
                            protected void onSuccess(Object t) {
                                super.onSuccess(t);
                                Logger.d(TAG, "Push Info unRegister to Server Success.");
                            }

                            @Override
                            protected void onSuccessError(String code, String msg) {
                                super.onSuccessError(code, msg);
                                Logger.d(TAG, "Push Info unRegister to Server Failure.");
                            }
                        })
                        .build()
                        .execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Device getCurrentDevice() {
        return device;
    }

    public void setCurrentDevice(Device device) {
        this.device = device;
    }

    private Pictures pictures;

    public Pictures getCurrentFolder() {
        return pictures;
    }

    public void setCurrentFolder(Pictures pictures) {
        this.pictures = pictures;
    }

    public static void reportLoginOrLogout(final Context context, final String inOutMark) {
        // Nothing is sent when the device is offline or when no user is stored.
        if (NetworkResponse.isNetworkAvailable(context)) {
            RequestParams params = new RequestParams();
            User user = UserCookieStore.getInstance(context).getUser(context);
            if (user == null) {
                return;
            }
            params.put("token", user.getToken());
            params.put("inOutMark", inOutMark);

            // Only a login report carries the push alias, and only when one was saved.
            if (TextUtils.equals(inOutMark, "login")) {
                String aliasId = (String) PrefsHelper.getInstance("TELDATRO_APP.prefs").get(context, "PUSH_INFO_USER_ID", "");
                if (!TextUtils.isEmpty(aliasId)) {
                    params.put("alias", aliasId);
                    Logger.log(TAG, "*****LoginorOut_alias");
                }
            }

            HttpRequestHelper.request(false, "service/logInOrOut.action", params, new HttpResponseCallback() {

                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    Logger.log("tester", "Push Info unRegister Failure.");
                }

                @Override
                public void onSuccess(Object t) {
                    parseLogInResponse((String) t);
                }


                public void parseLogInResponse(String t) {
                    Logger.log("tester", t + " " + inOutMark);
                    ApiResponse apiResponse = ResponseParser.getInstance().parsePoster(context, t);
                    // Only a token-expired reply goes further; every other code is ignored.
                    if (apiResponse.getCode() == ApiResponse.CODE_TOKEN_EXPIRED) {

                        Activity activity = ActivityStack.getInstance().getTopActivity();

                        if (activity == null) {
                            return;
                        }

                        // No message is posted while the live room screen is on top.
                        String className = LiveRoomActivity.class.getSimpleName();//类名
                        if (activity.getClass().getSimpleName().equals(className)) {
                            return;
                        }

                        Poster poster = (Poster) apiResponse.getData().getResult();
                        // The event is posted only when the reply carries a poster and push info
                        // is marked as uploaded.
                        boolean pushable = (Boolean) PrefsHelper.getInstance("TELDATRO_APP.prefs").get(context, "PUSH_INFO_UPLOAD", false);
                        if (poster != null && pushable) {
                            BDMessage bdMessage = new BDMessage();
                            bdMessage.setDescription(poster.getDescription());
                            // The poster's description goes out on the default EventBus, wrapped
                            // in a BDMessageHolder.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new BDMessageHolder(bdMessage));
                        }
                    }
                }
            });
        }
    }


    /**
     * Backs isNonWifiPlayAllowed and setNonWifiPlayAllowed; it stays false until set.
     */
    private boolean initialized = false;

    public boolean isNonWifiPlayAllowed() {
        return initialized;
    }

    public void setNonWifiPlayAllowed(boolean initialized) {
        this.initialized = initialized;
    }

    public void showFloat() {
        // Does nothing until showFloatMenu has built the menu.
        if (floatMenu != null) {
            floatMenu.show();
        }
    }


    /**
     * 隐藏悬浮菜单
     */
    public void hideFloat() {
        if (floatMenu != null) {
            floatMenu.hide();
        }
    }


    public void destroyFloat() {
        hideFloat();
        if (floatMenu != null) {
            floatMenu.destroy();
        }
        // Cleared so that the next showFloatMenu builds a new menu with the logo for its pkg.
        floatMenu = null;
    }


    private boolean isMainProcess() {
        // Returns true only when a running process has this pid and exactly the package name; with
        // no application context it returns false.
        if(getApplicationContext() == null) return false;

        ActivityManager am = ((ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }

        return false;
    }

    private void initSpeech(){
        try {
            // Any exception from speech setup is dropped, so startup goes on without it.
            SpeechUtil.getInstance(this).init();
        } catch (Exception e) { }
    }



    private void initX5(){
        final QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                //x5內核初始化完成的 b 为 true，否则为 false
                Logger.d("app", " onViewInitFinished is "+b);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        QbSdk.initX5Environment(getApplicationContext(), cb);
    }


    private void exitIMIpc() {
        // Until the IM core reports ready, each tick returns here and the interval keeps running.
        if(!IMCoreWrapper.get().isReady()){
            return ;
        }

        VideoPlayView.sendIMIpcExitMsg();
        // After the exit message is sent, the interval is disposed, so each started interval sends
        // it at most once.
        cancelDelayTask();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so the preference is read through the base context; with no saved
        // choice, the Chinese setting applies.
        String lang = (String) PrefsHelper.getInstance("TELDATRO_APP.prefs").get(base, "language", CHINESE_LANGUAGE);
        Locale locale = LocaleHelper.toLocale(lang);
        super.attachBaseContext(com.dallalix.teldatro.helper.LocaleHelper.setLocale(base, locale));
    }

    /**
     * Empty hook for subclasses, called after instance and mainHandler are set and before
     * super.onCreate.
     */
    protected void onPreCreate() {
    }

    private io.reactivex.disposables.Disposable delayDisposable;

    private void runDelayed(long delay) {
        // interval emits 0, 1, 2 and so on every delay ms after an initial delay. With 3000, the
        // first tick comes at 3 seconds and then every 3 seconds, handled on a
        // Schedulers.newThread() thread, until cancelDelayTask disposes it.
        io.reactivex.Observable.interval(delay, TimeUnit.MILLISECONDS)
                .serialize()
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .subscribe(new Observer() {
                    // Not an Observer method; onNext casts each emitted value to Long and passes
                    // it here.
                    public void onTick(@NonNull Long tick) {
                        //执行任务  exitIMIpc
                        exitIMIpc();
                    }

                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                        // Kept so that cancelDelayTask can stop the interval.
                        delayDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        onTick((Long) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void cancelDelayTask() {
        // A repeat call does nothing, because the disposable is already disposed.
        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            delayDisposable.dispose();
        }
    }


    private static String readProcessName(int pid) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = in.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Returns null when the file cannot be read; onCreate then treats the process as not the
        // main one.
        return null;
    }

    /** Forgets the signed-in user: the saved session and the user's data in the local database. */
    public void clearUserData() {
        // Unlike unregisterPush, this leaves the HTTP headers, the push flags and the server
        // untouched.
        com.dallalix.teldatro.session.UserCookieStore.getInstance(this).clearUser(this);
        com.teldatro.dblib.DbManager.getInstance(this).clearUserData();
    }
}
