/*
 * Logs the current session user into the live room service and, on success, sets up notifications
 * and chat settings. logout undoes this in the room, in the chat SDK and in offline push. login
 * hands a LoginInfo to the room from LiveRoomManager and reports back through the optional
 * LoginCallback. refresh drops the context and presenter references.
 */
package com.dallalix.teldatro.tencentlive.presenters;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.im.listener.NewMessageNotifier;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.tencentlive.model.live.LoginInfo;
import com.dallalix.teldatro.tencentlive.presenters.callbacks.PlayStateView;
import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.manager.LiveRoomManager;
import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.liteav.liveroom.LiveRoom;
import com.dallalix.teldatro.util.MessageNotifier;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendAllowType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushSettings;

import java.util.List;

public class LoginHelper extends LivePresenterBase {

    @Override
    public void refresh() {
        // Only the references are cleared; no login in progress is stopped here.
        presenter = null;
        context = null;
    }

    public interface LoginCallback{
        void onSuccess();
        void onFailure();
    }

    public LoginHelper(Context context){
        this.context = context;
    }
    public void login(String identifier,String userSig, LoginCallback callback) {
        // With a null argument the method returns before any callback fires, so callers get
        // neither onSuccess nor onFailure.
        if(identifier==null || userSig ==null) {
            return ;
        }
        // Past the null check the arguments go unused. The user ID, name and avatar come from the
        // session user and the signature from MySelfInfo, with app ID 0 and account type "0". The
        // user ID is built by string concatenation, so a null user name becomes the text "null".
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.sdkAppID = Long.parseLong("0");
        User mUser = SessionHelper.getCurrentUser();
        loginInfo.userID = "" + mUser.getUserName();
        loginInfo.userSig = MySelfInfo.getInstance().getUserSig();
        loginInfo.accType = "0";
        loginInfo.userName = mUser.getShowName();
        loginInfo.userAvatar = mUser.getThumbUrl();
        LiveRoomManager.getInstance().getRoom(context).login("http://live.example:8088/roomservice/weapp/live_room", loginInfo, new LiveRoom.ImLoginListener() {
            @Override
            public void onError(int i, String s) {
                Logger.debug(TAG, new Object[]{"获取IM登陆状态" + i + s});
                // Error code 1108 also logs the room manager out before the failure callback;
                // other codes only report the failure.
                if (i == 1108) {
                    LiveRoomManager.getInstance().logout();
                }
                if(callback!=null){
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(String s) {
                Logger.debug(TAG, new Object[]{"获取IM登陆状态" + true});
                MessageNotifier.getInstance();//初始化通知栏
                NewMessageNotifier.getInstance();//初始化铃声
                String currentDeviceName = Build.MANUFACTURER;
                // Friend requests are opened to anyone, with the result only logged, and offline
                // push is enabled before the caller's onSuccess runs.
                setFriendAllowAny();
                setOfflinePushEnabled(true);
                if(callback!=null){
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout() {
        // The room logs out first. Then IMManager logs out of the chat SDK with no callback and
        // wipes local state, and last of all offline push is switched off.
        LiveRoomManager.getInstance().getRoom(context).logout();
        IMManager.logout2(null);
        setOfflinePushEnabled(false);
    }

    public void setFriendAllowAny(){
        TIMFriendshipManager.getInstance().setAllowType(TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.error(TAG, "setFriendAllowANY onError !");
            }

            @Override
            public void onSuccess() {
                Logger.debug(TAG, new Object[]{"setFriendAllowANY succ !"});
            }
        });
    }


    /**
     * 下线推送
     *
     * @param enabled  是否启用
     */
    public void setOfflinePushEnabled(boolean enabled) {
        TIMOfflinePushSettings offPushSet=new TIMOfflinePushSettings();
        offPushSet.setEnabled(enabled);
        TIMManager.getInstance().configOfflinePushSettings(offPushSet);
    }

    /**
     * Returns true only when a running process has this process ID and carries the package name,
     * which is the default main process. No match gives false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = BaseApplication.getAppContext().getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private Context context;
    private PlayStateView presenter;
    private static final String TAG = LoginHelper.class.getSimpleName();
}
