/*
 * Starts a new BackendStub for each Robolectric Application, clears the static state the last test
 * left, and writes the stub's addresses into the preference cache before the base class starts.
 * The order in onCreate matters. Statics are cleared first, so nothing the base class is about to
 * build gets wiped. The stub then starts, so its address exists. Next the two keys are written,
 * and only then does super.onCreate read them. Tests reach the running stub through the static
 * field or backend(), and stop it themselves after each test.
 */
package com.dallalix.teldatro.ui;

import com.dallalix.teldatro.BaseApplication;
import com.teldatro.framework.cache.PreferenceCache;

import java.io.IOException;

import backendstub.BackendStub;

/**
 * The app as it starts, pointed at a fresh backend stand-in through its own base-url setting
 * (TeldatroCache/BaseUrlKey), which BaseApplication reads in onCreate, and at the OSS stand-in
 * through OssEndpointKey, which initOss reads.
 */
public class BackendApp extends BaseApplication {

    /**
     * Public and static so test classes can reach the stub without a handle on the Application;
     * onCreate replaces it each time, so a reference kept across tests points at the last test's
     * stub.
     */
    public static BackendStub backend;

    @Override
    public void onCreate() {
        // Runs before the stub starts and before super.onCreate, so the base class builds its
        // singletons afresh and none of them is cleared after it made them.
        resetStaticState();
        try {
            // start() returns the stub itself, so the started instance is what gets stored; an
            // IOException is rethrown unchecked because onCreate cannot declare it.
            backend = new BackendStub().start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Both keys must be written before super.onCreate, since BaseApplication and initOss read
        // them there; each value is what getHostAndPort returns.
        PreferenceCache.get(this, "TeldatroCache").put("BaseUrlKey", backend.getHostAndPort());
        PreferenceCache.get(this, "TeldatroCache").put("OssEndpointKey", backend.oss().getHostAndPort());
        super.onCreate();
    }

    /**
     * Robolectric runs the tests of one JVM in one class loader: what the app keeps in statics
     * outlives its Application. Dropped here so each test starts as a fresh install: the user
     * kept in the external folder (its path is fixed at the first test's storage), the request
     * headers of the last login, the EventBus subscribers of the last test's screens, and the
     * application context and preferences cached from the last test's Application, and the time
     * of the last tap (ToastUtils' fast-click guard drops a tap within 600 ms of it), the OSS
     * client made for the last test's OSS stand-in, the cache database of the last Application and
     * the location manager, which asks the last test's screen for the location permission, the
     * FileProvider roots worked out from the last test's storage folders, and the IM stand-in's
     * login, conversations, groups and friends with the app's IM listeners and caches over them,
     * and the training course the last test opened (CurLiveInfo: a live one's state swallowed the
     * next course's first replay when its file list came before its details), and the groups' pending
     * mentions (StringCache).
     * The last test's work still pending on RxJava's threads goes first: a logout's cache cleanup
     * (ToolbarActivity, 500 ms later on the io scheduler) ran in the next test, bound the cache
     * database to the last Application and emptied the contacts that test had just fetched.
     */
    private static void resetStaticState() {
        // Shutting down drops the work the last test left queued on RxJava's schedulers; start()
        // brings them back, so this test's own work still gets threads.
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        // Deleting the app's root folder removes the user kept there, so login starts from no
        // saved user.
        com.teldatro.framework.utils.FileUtils.deleteDir(com.dallalix.teldatro.session.AppConstants.StoragePaths.APP_ROOT);
        com.oblaria.okhttplib.okhttp.HttpClientManager.getInstance().resetHeaders();
        // The static OSS client reachable from BaseApplication is dropped, so initOss has to build
        // one for this test's OSS endpoint.
        ossClient = null;
        com.dallalix.teldatro.tencentlive.model.CurLiveInfo.setState(0);
        com.dallalix.teldatro.tencentlive.model.CurLiveInfo.setRecordInfo(null);
        com.dallalix.teldatro.util.StringCache.getInstance();
        com.dallalix.teldatro.util.StringCache.release();
        try {
            // The fields below are private statics, so they are reached by reflection; a null
            // singleton field lets a lazily made singleton be built again on its next use.
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field context = BaseApplication.class.getDeclaredField("appContext");
            context.setAccessible(true);
            context.set(null, null);
            java.lang.reflect.Field preferences = com.lorletia.core.utilscode.util.SpUtils.class.getDeclaredField("instances");
            preferences.setAccessible(true);
            ((java.util.Map<?, ?>) preferences.get(null)).clear();
            java.lang.reflect.Field cache = com.teldatro.dblib.DbManager.class.getDeclaredField("instance");
            cache.setAccessible(true);
            cache.set(null, null);
            java.lang.reflect.Field lastTap = com.teldatro.framework.utils.ToastUtils.class.getDeclaredField("lastClickTime");
            lastTap.setAccessible(true);
            // A last-tap time of 0 lies far more than 600 ms back, so this test's first tap always
            // passes the fast-click guard.
            lastTap.set(null, 0L);
            java.lang.reflect.Field locator = com.dallalix.teldatro.module.cruiseshop.CruiseLocationManager.class.getDeclaredField("instance");
            locator.setAccessible(true);
            locator.set(null, null);
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            // Each IM manager gets a new object from its no-argument constructor instead of null,
            // so code that reads INSTANCE directly finds an empty manager.
            for (Class<?> im : new Class<?>[]{com.tencent.TIMManager.class, com.tencent.TIMGroupManager.class, com.tencent.TIMFriendshipManager.class}) {
                java.lang.reflect.Field instance = im.getDeclaredField("INSTANCE");
                instance.setAccessible(true);
                instance.set(null, im.getDeclaredConstructor().newInstance());
            }
            for (Class<?> listener : new Class<?>[]{com.dallalix.teldatro.im.listener.NewMessageNotifier.class,
                    com.dallalix.teldatro.im.listener.ConversationRefreshNotifier.class, com.dallalix.teldatro.im.listener.MessageStatusObservable.class,
                    com.dallalix.teldatro.im.listener.GroupEventNotifier.class, com.dallalix.teldatro.model.conversation.GroupInfo.class,
                    com.dallalix.teldatro.model.conversation.FriendshipInfo.class}) {
                java.lang.reflect.Field instance = listener.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field or constructor fails the Application's start at once,
            // instead of letting the test run on the last test's state.
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in of the running app, for the tests of other packages. */
    public static BackendStub backend() {
        return backend;
    }
}
