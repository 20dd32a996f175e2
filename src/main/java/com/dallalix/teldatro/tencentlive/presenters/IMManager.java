/*
 * Static entry point for the chat SDK. init sets up the SDK and the app's message services at
 * startup, and logout2 signs out and wipes the user's local chat state. The context passed to init
 * is kept in a static field. The private reLogin signs in again with a given identifier and
 * signature and only logs the outcome.
 */
package com.dallalix.teldatro.tencentlive.presenters;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.im.listener.GroupEventNotifier;
import com.dallalix.teldatro.im.listener.MessageStatusObservable;
import com.dallalix.teldatro.im.listener.NewMessageNotifier;
import com.dallalix.teldatro.model.conversation.FriendshipInfo;
import com.dallalix.teldatro.model.conversation.GroupInfo;
import com.dallalix.teldatro.services.conversation.ConversationService;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.util.ImSdkInitializer;
import com.dallalix.teldatro.util.UserCacheManager;
import com.teldatro.framework.utils.Logger;
import com.tencent.TIMCallBack;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMUser;

public class IMManager {

    private static String TAG = "b";
    private static Context context;
    private static String VERSION = "1.0";

    private IMManager(){

    }

    public static void init(Context context) {
        IMManager.context = context;
        MySelfInfo.getInstance().getCache(context);
        SharedPreferences pref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // The log level is read from the "data" preferences under "loglvl" as a TIMLogLevel
        // ordinal, defaulting to DEBUG. The cached self info is loaded before the SDK starts, and
        // services are set up before SDK log printing and beacon reporting are switched off.
        int lvl = pref.getInt("loglvl", TIMLogLevel.DEBUG.ordinal());
        ImSdkInitializer.initWithLogLevel(BaseApplication.getAppContext(),lvl);
        initServices();
        TIMManager.getInstance().setLogPrintEnable(false);//屏蔽imsdk日志
        TIMManager.getInstance().disableBeaconReport();
    }

    private static void initServices() {
        ConversationService.init(BaseApplication.getAppContext());
        MessageStatusObservable.getInstance().init();
        GroupEventNotifier.getInstance().init();
    }

    private static void reLogin(String identifier,String userSig){
        TIMUser user = new TIMUser();
        // The account type and the third-party app ID are both the string "0", and the login call
        // passes app ID 0 as well.
        user.setAccountType(String.valueOf(0));
        user.setAppIdAt3rd(String.valueOf(0));
        user.setIdentifier(identifier);
        TIMManager.getInstance().login(0, user, userSig, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Logger.error(TAG, "重新登录失败 错误码："+i+"错误信息"+s);
            }

            @Override
            public void onSuccess() {
                Logger.debug(TAG, "重新登录成功!");
            }
        });
    }

    public static void logout2(TIMCallBack callBack) {
        // Local state is cleared right after the logout request is issued, not in its callback. So
        // the caches, session flag and friend and group data are wiped even if the SDK logout
        // later reports an error.
        TIMManager.getInstance().logout(callBack);
        ConversationService.clear(MySelfInfo.getInstance().getId());
        UserCacheManager.getInstance().clear();
        SessionHelper.setImState(false);
        MySelfInfo.getInstance().clearCache(BaseApplication.getAppContext());
        NewMessageNotifier.getInstance().reset();
        FriendshipInfo.getInstance().clear();
        GroupInfo.getInstance().clear();
    }

}
