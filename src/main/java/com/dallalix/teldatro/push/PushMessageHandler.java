/*
 * Routes push notifications from two channels, JPush (read from intent extras) and Xiaomi MiPush
 * (read from the message body), to screens, preference flags and EventBus events. Both entry
 * points first pull a JSON string, parse it into a BDMessage and switch on the numeric type in its
 * PushCallBackData. handleNotificationClick opens the matching screen when a logged-in user taps a
 * push while the app runs; if the app is not running it parks the JSON in the TeldatroCache
 * preference cache under PUSH_CONTENT_KEY, and routeStoredPush later replays it through the same
 * click path. handleNotificationReceived reacts on arrival: it posts refresh events to the screen
 * on top, sets approval flags, vibrates or speaks for type 39, and for type 6 hands off to a
 * delayed home launch or stores the push. The class is a process-wide singleton that keeps no
 * per-call state in fields.
 */
package com.dallalix.teldatro.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.myspeech.util.SpeechUtil;
import com.dallalix.teldatro.ActivityStack;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.event.HandCaptureRefreshEvent;
import com.dallalix.teldatro.event.HandCaptureTaskRefreshEvent;
import com.dallalix.teldatro.event.MessageRefreshEvent;
import com.dallalix.teldatro.event.ProblemRefreshEvent;
import com.dallalix.teldatro.event.BDMessageHolder;
import com.dallalix.teldatro.event.BDMessageCarrier;
import com.dallalix.teldatro.membership.MembershipUtils;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.util.AppStateUtils;
import com.dallalix.teldatro.util.NotificationRouter;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.WebNavigator;
import com.dallalix.teldatro.membership.activity.MemberShipCustomerActivity;
import com.dallalix.teldatro.membership.activity.MemberShipCustomerDetailsActivity;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.model.BDMessage;
import com.dallalix.teldatro.model.MemberShipRemindModel;
import com.dallalix.teldatro.model.PushCallBackData;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.module.calendar.activity.TaskDetailActivity;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.module.cruiseshop.activity.CruisePresentationWebViewActivity;
import com.dallalix.teldatro.module.problem.activity.ProblemChangeActivity;
import com.dallalix.teldatro.module.problem.activity.ProblemDetailActivity;
import com.dallalix.teldatro.tencentlive.activity.TrainActivity;
import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.LiveRoomActivity;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.SplashActivity;
import com.dallalix.teldatro.ui.activity.AlarmInforActivity;
import com.dallalix.teldatro.ui.activity.HandCaptureActivity;
import com.dallalix.teldatro.ui.activity.HandCaptureTaskActivity;
import com.dallalix.teldatro.ui.activity.HandOverActivity;
import com.dallalix.teldatro.ui.activity.MyApplicationsActivity;
import com.dallalix.teldatro.ui.activity.PrivilegeManageActivity;
import com.dallalix.teldatro.ui.activity.SenceActivity;
import com.dallalix.teldatro.ui.activity.UnReadMessageActivity;
import com.dallalix.teldatro.ui.activity.WorkCircleDetailActivity;
import com.dallalix.teldatro.ui.activity.WebViewWithToolbarActivity;
import com.teldatro.framework.cache.PreferenceCache;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.OptionFormatter;
import com.teldatro.framework.utils.PrefsHelper;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.greenrobot.eventbus.EventBus;

public class PushMessageHandler {

    /**
     * Created on the first getInstance call and reused for the life of the process.
     */
    private static volatile PushMessageHandler instance;
    /**
     * Extra key under which type 17 passes the handover book id to WorkCircleDetailActivity.
     */
    private final static String HANDOVER_BOOK_ID_KEY = "HANDOVER_BOOK_ID";
    /**
     * Log tag taken from the MiPush receiver class's simple name, so log lines from here appear
     * under that receiver's name.
     */
    private String TAG = PushMessageReceiver.class.getSimpleName();
    /**
     * Channel names passed as type to both handlers; as compile-time constants they can serve as
     * switch labels there. Any other string makes a handler return without acting.
     */
    static final String JPUSH_TYPE = "JPUSH";
    static final String MIPUSH_TYPE = "MIPUSH";

    /**
     * Private so the only instance comes from getInstance.
     */
    private PushMessageHandler(){

    }

    /**
     * Takes the class lock on every call before checking, so concurrent first calls still produce
     * a single instance.
     */
    public static PushMessageHandler getInstance(){
        synchronized (PushMessageHandler.class) {
            if (instance == null) {
                instance = new PushMessageHandler();
            }
            return instance;
        }
    }

    /**
     * Handles a tap on a push. After extracting JSON per channel, the running-app case parses and
     * routes by type, while the not-running case stores the raw JSON and starts the app. Every
     * launch sets FLAG_ACTIVITY_NEW_TASK, as Android requires when context is not an Activity.
     */
    void handleNotificationClick(Context context, MiPushMessage message, Intent intent, @NonNull String type){

        try {
            Logger.debug(TAG, "[onNotificationMessageClicked] \u7528\u6237\u70b9\u51fb\u6253\u5f00\u4e86\u901a\u77e5");
            // Read before the channel check; a null user later sends the tap to LoginActivity
            // instead of routing it.
            User baseUser = UserCookieStore.getInstance(context).getUser(context);
            String jsonStr = "";
            switch (type) {
                case JPUSH_TYPE:
                    // A missing intent or extras bundle ends the call silently; a bundle without
                    // the key leaves jsonStr null, which the emptiness check below treats as
                    // nothing to route.
                    if (intent != null) {
                        if(intent.getExtras() != null) {
                            jsonStr = intent.getExtras().getString("cn.jpush.android.EXTRA");
                            Logger.debug(TAG, "JSON_______" + jsonStr);
                        } else
                            return;
                    } else
                        return;
                    break;
                case MIPUSH_TYPE:
                    if (message != null) {
                        if (message.getContent() != null) {
                            jsonStr = message.getContent();
                            Logger.debug(TAG, "JSON_______" + jsonStr);
                        } else
                            return;
                    } else
                        return;
                    break;
                default:
                    return;
            }
            // Chooses between routing now and storing for later. When running, only a logged-in
            // user gets routed; otherwise LoginActivity opens.
            if (AppStateUtils.isAppRunning(context)) {
                Logger.e(TAG, "App is Running");
                if (baseUser != null) {
                    if (!TextUtils.isEmpty(jsonStr)) {
                        // A null parse result ends the call; a parse exception goes to the outer
                        // catch and is only printed.
                        BDMessage msg = JSONObject.parseObject(jsonStr, BDMessage.class);
                        if (msg == null) {
                            return;
                        }
                        PushCallBackData data = msg.getContent();
                        // A message with no content object, or a type that matches no case below,
                        // opens nothing.
                        if (data != null) {
                            int msgType = data.getType();
                            Bundle bundle = new Bundle();
                            // Simple class name of the foreground screen; several cases compare it
                            // with their target so they can finish the open copy before starting a
                            // new one with this push's id.
                            String topActivityName = ActivityStack.getInstance().getTopActivityName();
                            switch (msgType) {
                                /** 7 : 意外报警 **/
                                case 7:
                                    // If the alarm screen is already on top it is finished first,
                                    // then reopened with this push's alarmId.
                                    if (topActivityName.equalsIgnoreCase(AlarmInforActivity.class.getSimpleName())) {
                                        ActivityStack.getInstance().finishActivity(AlarmInforActivity.class.getSimpleName());
                                    }
                                    Intent alarmIntent = new Intent(context, AlarmInforActivity.class);
                                    alarmIntent.putExtra("alarmId", data.getId());
                                    alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(alarmIntent);
                                    break;

                                /** 4: 巡店推送，5 : 工单 8 : 联络单，接收到跳转到问题页面 13 : 工作下达 12 未完成的工作的工单提醒**/
                                case 4:
                                case 5:
                                case 8:
                                case 13:
                                case 12:
                                    if (topActivityName.equalsIgnoreCase(ProblemDetailActivity.class.getSimpleName())) {
                                        ActivityStack.getInstance().finishActivity(ProblemDetailActivity.class.getSimpleName());
                                    }
                                    // The problem id travels as a String extra here, whereas type
                                    // 2 stores its id as an int.
                                    bundle.putString("INTENT_ROOT_ID_TAG", String.valueOf(data.getId()));
                                    Intent problemIntent = new Intent(context, ProblemDetailActivity.class);
                                    problemIntent.putExtras(bundle);
                                    problemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(problemIntent);
                                    break;

                                /**  29, 32   跳转到H5页面 **/
                                case 29:
                                case 32:
                                    // The message type and id are passed to the console as strings.
                                    WebNavigator.startWebView(context, WebViewWithToolbarActivity.TYPE_CONSOLE, String.valueOf(msgType), String.valueOf(data.getId()));
                                    break;

                                case 22:
                                case 23:
                                case 24:
                                    // Types 22 to 24 use mode 10 with no record id (-1), while 25
                                    // and 30 below use mode 11 and pass the push id; msgType
                                    // itself is forwarded in both.
                                    WebNavigator.startUploadWeb(context, 10, msgType, -1);
                                    break;
                                case 25:
                                case 30:
                                    WebNavigator.startUploadWeb(context, 11, msgType, data.getId());
                                    break;

                                case 20:
                                    Intent main = new Intent(context, PrivilegeManageActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(main);
                                    break;
                                case 26:
                                    Intent applyIntent = new Intent(context, MyApplicationsActivity.class);
                                    // Types 26, 27 and 28 open the same list screen and differ
                                    // only in the state stored: -777, -1 and -2 respectively.
                                    MyApplicationsActivity.putApplicationState(applyIntent, -777);
                                    applyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(applyIntent);
                                    break;
                                case 27:
                                    Intent passedIntent = new Intent(context, MyApplicationsActivity.class);
                                    MyApplicationsActivity.putApplicationState(passedIntent, -1);
                                    passedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(passedIntent);
                                    break;
                                case 28:
                                    Intent refusedIntent = new Intent(context, MyApplicationsActivity.class);
                                    MyApplicationsActivity.putApplicationState(refusedIntent, -2);
                                    refusedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(refusedIntent);
                                    break;

                                /** 2  签到**/
                                case 2:
                                    // Type 2 finishes an open SenceActivity and reopens it for the
                                    // task id, always with task status "0".
                                    if (topActivityName.equalsIgnoreCase(SenceActivity.class.getSimpleName())) {
                                        ActivityStack.getInstance().finishActivity(SenceActivity.class.getSimpleName());
                                    }
                                    bundle.putInt("INTENT_TASK_ID_TAG", data.getId());
                                    bundle.putString("INTENT_TASK_STATUS_TAG", "0");
                                    context.startActivity(new Intent(context, SenceActivity.class).putExtras(bundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    break;

                                /** 17 : 交接班**/
                                case 17:
                                    // Unlike types 2, 4 and 7, type 17 does not finish an open
                                    // copy of its target first.
                                    Intent handoverIntent = new Intent(context, WorkCircleDetailActivity.class);
                                    handoverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    handoverIntent.putExtra(HANDOVER_BOOK_ID_KEY, data.getId());
                                    handoverIntent.putExtra("NEED_CONFIRM_READ_HANDOVER_BOOK", true);
                                    context.startActivity(handoverIntent);
                                    break;

                                /** 18 : 直播课堂  **/
                                case 18:
                                    // Type 18 opens TrainActivity with no extras.
                                    Intent trainIntent = new Intent(context, TrainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    trainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(trainIntent);
                                    break;

                                /** 10 : 点点抓拍  **/
                                case 10:
                                    // When one of the two capture screens is on top it is started
                                    // again and its matching refresh event is posted; otherwise
                                    // HandCaptureActivity opens with no event.
                                    if (topActivityName.equalsIgnoreCase(HandCaptureActivity.class.getSimpleName())) {
                                        Intent main2 = new Intent(context, HandCaptureActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(main2);
                                        EventBus.getDefault().post(new HandCaptureRefreshEvent());
                                    } else if (topActivityName.equalsIgnoreCase(HandCaptureTaskActivity.class.getSimpleName())) {
                                        Intent main2 = new Intent(context, HandCaptureTaskActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(main2);
                                        EventBus.getDefault().post(new HandCaptureTaskRefreshEvent());
                                    } else {
                                        Intent main2 = new Intent(context, HandCaptureActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(main2);
                                    }
                                    break;

                                /**  34 35 36 38 推送定点巡航PPT  **/
                                case 34: {
                                    // Types 34, 35, 36 and 38 map to presentation modes 0, 1, 2
                                    // and 4; a push without ids opens nothing.
                                    String ids = data.getIds();
                                    if (ids != null) {
                                        CruisePresentationWebViewActivity.startPresentation(context, 0, ids);
                                    }
                                }
                                break;
                                case 35: {
                                    String ids = data.getIds();
                                    if (ids != null) {
                                        CruisePresentationWebViewActivity.startPresentation(context, 1, ids);
                                    }
                                }
                                break;
                                case 36: {
                                    String ids = data.getIds();
                                    if (ids != null) {
                                        CruisePresentationWebViewActivity.startPresentation(context, 2, ids);
                                    }
                                }
                                break;
                                case 38: {
                                    String ids = data.getIds();
                                    if (ids != null) {
                                        CruisePresentationWebViewActivity.startPresentation(context, 4, ids);
                                    }
                                }
                                break;

                                /** 37 跳转循环任务详情页面**/
                                case 37: {
                                    // Unlike type 41, the whole taskJson is turned into a TaskVo
                                    // and handed to the detail screen as the data extra.
                                    TaskVo vo = JSON.parseObject(msg.getContent().getTaskJson(), TaskVo.class);
                                    Intent taskIntent = new Intent(context, TaskDetailActivity.class);
                                    taskIntent.putExtra("data", vo);
                                    taskIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(taskIntent);
                                }
                                break;

                                /** 41 跳转日历任务详情 **/
                                case 41: {
                                    // Only startTime, endTime and id are copied from taskJson into
                                    // a fresh TaskVo, which NotificationRouter opens with a null
                                    // third argument; the JSON is parsed once per field.
                                    TaskVo vo = new TaskVo();
                                    vo.setStartTime(JSONObject.parseObject(msg.getContent().getTaskJson()).getString("startTime"));
                                    vo.setEndTime(JSONObject.parseObject(msg.getContent().getTaskJson()).getString("endTime"));
                                    vo.setId(JSONObject.parseObject(msg.getContent().getTaskJson()).getInteger("id"));
                                    NotificationRouter.startTaskDetail(context, vo, null);
                                }
                                break;

                                /** 39 会员推送 **/
                                case 39: {
                                    // A jsonStr that parses to null makes getRegType throw, so the
                                    // outer catch ends the call with nothing opened.
                                    VipBo vipBo = JSON.parseObject(msg.getContent().getJsonStr(), VipBo.class);
                                    // regType 1 opens the details screen, which is started with
                                    // FLAG_ACTIVITY_NEW_TASK. Any
                                    // other regType opens the customer list, with a level worked
                                    // out from the VipBo.
                                    if (vipBo.getRegType() == 1) {
                                        Intent memberDetailIntent = new Intent(context, MemberShipCustomerDetailsActivity.class);
                                        memberDetailIntent.putExtra("SELECTED_MEMBER", vipBo);
                                        memberDetailIntent.putExtra("MEMBER_SHIP_CUSTOMER_DETAILS_TYPE", vipBo.getRegType());
                                        memberDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(memberDetailIntent);
                                    } else {
                                        Intent memberIntent = new Intent(context, MemberShipCustomerActivity.class);
                                        memberIntent.putExtra("SELECTED_MEMBER", vipBo);

                                        int memberLevel = MembershipUtils.getMemberLevel(vipBo);
                                        memberIntent.putExtra("DETAIL_TYPE", memberLevel);
                                        memberIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(memberIntent);
                                    }
                                }
                                break;

                                /** 6 视频开始直播 **/
                                case 6:
                                    // Type 6 is not opened directly: launchHomeAndPostEvent starts
                                    // HomeActivity after a delay and posts the whole message as a
                                    // BDMessageHolder.
                                    launchHomeAndPostEvent(context, msg);
                                    break;

                            }
                        }
                    }
                } else {
                    // Running app with no logged-in user: the tap only opens the login screen and
                    // the push is not stored.
                    Intent main = new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(main);
                }
            } else {
                Logger.e(TAG, "App is Not Running");
                // The raw JSON is saved before launching, whether or not a user is logged in;
                // routeStoredPush consumes it later.
                PreferenceCache.getCache(context, "TeldatroCache").put("PUSH_CONTENT_KEY", jsonStr);
                if (baseUser != null) {
                    Intent main = new Intent(context, SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(main);
                } else {
                    Intent main = new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(main);
                }
            }
        }catch (Exception e){
            // Any exception in parsing or launching is printed and the tap is otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * A push tapped while the app was closed, kept under PUSH_CONTENT_KEY: once the start has
     * reached home it is routed as a tap is.
     */
    public void routeStoredPush(Context context) {
        // Same cache name and key that handleNotificationClick and the type-6 arrival path write
        // to.
        PreferenceCache cache = PreferenceCache.getCache(context, "TeldatroCache");
        String jsonStr = cache.getAsString("PUSH_CONTENT_KEY");
        if (!TextUtils.isEmpty(jsonStr)) {
            // Removed before the replay, so a stored push is routed once from here; if the replay
            // finds the app not running it writes the JSON back.
            cache.remove("PUSH_CONTENT_KEY");
            // Wrapped as a JPUSH intent extra with a null MiPushMessage, so the JPUSH branch reads
            // it; JSON stored from a MiPush tap takes this same path.
            handleNotificationClick(context, null, new Intent().putExtra("cn.jpush.android.EXTRA", jsonStr), JPUSH_TYPE);
        }
    }

    /**
     * Handles a push when it arrives, before any tap. type chooses where the JSON comes from:
     * intent extras for JPUSH, message.getContent() for MIPUSH, and any other type returns. Exceptions are
     * caught and only printed.
     */
    void handleNotificationReceived(final Context context, MiPushMessage message, Intent intent, @NonNull String type) {

        try {
            // Unlike the click path, a missing user opens LoginActivity at once for every channel
            // and type, before any JSON is read.
            User baseUser = UserCookieStore.getInstance(context).getUser(context);
            if (baseUser == null) {
                Intent main = new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(main);
                return;
            }
            String title = null;
            String jsonStr = "";
            // -1 matches no case below, though each branch either returns or sets the type from
            // the message.
            int msgType = -1;
            BDMessage bdMessage;
            switch (type) {
                case JPUSH_TYPE:
                    if (intent == null) {
                        return;
                    }
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        jsonStr = bundle.getString("cn.jpush.android.EXTRA");
                        // The alert text becomes the title; it is set only on the JPush path, so
                        // title stays null for MiPush pushes, which matters for the type 39
                        // announcement below.
                        title = bundle.getString("cn.jpush.android.ALERT");
                        // Read only for the log line below.
                        int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                        Logger.debug(TAG, "[MyReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5\u7684ID: " + notifactionId);
                    }
                    if (TextUtils.isEmpty(jsonStr)) {
                        return;
                    }
                    BDMessage receivedMessage = JSONObject.parseObject(jsonStr, BDMessage.class);
                    if (receivedMessage == null) return;
                    PushCallBackData callBackData = receivedMessage.getContent();
                    // A BDMessage with no content object throws here and is caught by the outer
                    // catch.
                    msgType = callBackData.getType();
                    // The JSON is rebuilt as a new BDMessage holding the alert title as
                    // description plus the parsed content, so the jsonStr stored for type 6
                    // carries the title.
                    bdMessage = new BDMessage();
                    bdMessage.setDescription(title);
                    bdMessage.setContent(callBackData);
                    jsonStr = JSON.toJSONString(bdMessage);
                    break;
                case MIPUSH_TYPE:
                    if (message != null) {
                        if (message.getContent() != null) {
                            jsonStr = message.getContent();
                            Logger.debug(TAG, "[MyReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5" + jsonStr);
                            bdMessage = JSONObject.parseObject(jsonStr, BDMessage.class);
                            if (bdMessage == null) return;
                            // The MiPush body is kept as is; no title is attached.
                            msgType = bdMessage.getContent().getType();
                        } else
                            return;
                    } else
                        return;
                    break;
                default:
                    return;
            }
            // Read once for the refresh cases below; each posts its event only if its screen is on
            // top.
            String topActivityName = ActivityStack.getInstance().getTopActivityName();
            switch (msgType) {
                case 32:        // 留言
                case 29:
                    // The empty branch makes these cases do nothing when the app is not running;
                    // when running, only an UnReadMessageActivity on top gets a
                    // MessageRefreshEvent.
                    if (!AppStateUtils.isAppRunning(context)) {
                    } else if (topActivityName.equalsIgnoreCase(UnReadMessageActivity.class.getSimpleName())) {
                        EventBus.getDefault().post(new MessageRefreshEvent());
                    }
                    break;
                case 4:             //  巡店推送
                case 5:             //  工单
                case 13:            //  工作下达
                case 8:             //  联络单
                    // Same pattern with ProblemChangeActivity and ProblemRefreshEvent. Type 12,
                    // routed with these on tap, has no case here.
                    if (!AppStateUtils.isAppRunning(context)) {
                    } else if (topActivityName.equalsIgnoreCase(ProblemChangeActivity.class.getSimpleName())) {
                        EventBus.getDefault().post(new ProblemRefreshEvent());
                    }
                    break;
                case 10:        //  点点抓拍
                    if (!AppStateUtils.isAppRunning(context)) {
                    } else if (topActivityName.equalsIgnoreCase(HandCaptureActivity.class.getSimpleName())) {
                        // Only HandCaptureActivity is checked here, whereas the tap path also
                        // handles HandCaptureTaskActivity.
                        EventBus.getDefault().post(new HandCaptureRefreshEvent());
                    }
                    break;
                case 17:        //  交接班
                    if (!AppStateUtils.isAppRunning(context)) {
                    } else if (topActivityName.equalsIgnoreCase(HandOverActivity.class.getSimpleName())) {
                        // A HandOverActivity on top receives a MessageRefreshEvent, the same event
                        // type used for messages.
                        EventBus.getDefault().post(new MessageRefreshEvent());
                    }
                    break;
                case 26:
                    // Type 26 only sets a boolean flag in TELDATRO_APP.prefs; the same happens for
                    // 27 and 28 with their own keys. These flags are written whether or not the
                    // app is running.
                    PrefsHelper.getPrefs("TELDATRO_APP.prefs").put(BaseApplication.getAppContext(), "RECEIVE_PUSH_NEED_I_APPORVE_MSG", Boolean.valueOf(true));
                    break;
                case 27:
                    PrefsHelper.getPrefs("TELDATRO_APP.prefs").put(BaseApplication.getAppContext(), "RECEIVE_PUSH_PASSED_MSG", Boolean.valueOf(true));
                    break;
                case 28:
                    PrefsHelper.getPrefs("TELDATRO_APP.prefs").put(BaseApplication.getAppContext(), "RECEIVE_PUSH_REFUSED_MSG", Boolean.valueOf(true));
                    break;

                /**  39 会员推送   **/
                case 39: {
                    int openVoice;
                    try {
                        // Reminder settings are stored as a JSON string in the SERVER_ADDR prefs;
                        // an empty value returns from the whole method, so neither vibration nor
                        // speech happens.
                        String content = String.valueOf(PrefsHelper.getPrefs("SERVER_ADDR").get(context, "MEMBER_SHIP_REMIND_SAVE", ""));
                        if (StringUtils.isEmpty(content)) {
                            return;
                        }
                        MemberShipRemindModel remindModel = OptionFormatter.parseJson(content, MemberShipRemindModel.class);
                        if (remindModel != null) {
                            // Worked cases: isOpen 1 and openVibrate 1 vibrate 500 ms; isOpen 1
                            // with openVibrate 0 skips vibration but still reads openVoice; isOpen
                            // 0 returns with neither.
                            if (remindModel.getIsOpen() == 1 && remindModel.getOpenVibrate() == 1) {
                                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                if (vibrator != null) {
                                    vibrator.vibrate((long) 500);
                                }
                            }
                            if (remindModel.getIsOpen() == 1) {
                                // openVoice is assigned only on this path; every other path
                                // returns, which is what lets the speech block read it.
                                openVoice = remindModel.getOpenVoice();
                            } else
                                return;
                        } else
                            return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // a failed announcement releases the speech engine
                    try {
                        // Speech runs only when openVoice is 1 and the title is not empty.
                        if (openVoice == 1) {
                            if (!StringUtils.isEmpty(title)) {
                                SpeechUtil.getInstance(context).speak(title);
                            }
                        }
                    } catch (Exception e) {
                        SpeechUtil.getInstance(context).release();
                    }
                }
                break;

                /**  6 视频开始直播   **/
				case 6: {
					// Running with the live room on top: it is started again and the message is
					// posted directly as a BDMessageCarrier. Running elsewhere: the delayed home
					// launch is used. Not running: the JSON, in its rebuilt form for JPush, is
					// stored for routeStoredPush, which later sends it through the click path's
					// type 6 case.
					if(AppStateUtils.isAppRunning(context)) {
						if (topActivityName.equals(LiveRoomActivity.class.getSimpleName())) {
							context.startActivity(new Intent(context, LiveRoomActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
							EventBus.getDefault().post(new BDMessageCarrier(bdMessage));
							Logger.debug(TAG, "IMLog ");
						} else {
							launchHomeAndPostEvent(context, bdMessage);
						}
					} else {
						Logger.e(TAG, "App is Not Running");
						PreferenceCache.getCache(context, "TeldatroCache").put("PUSH_CONTENT_KEY", jsonStr);
					}
				}
				break;
            }
        } catch (Exception e){
            // Any exception from parsing, preferences or launching is printed and the push is
            // otherwise ignored.
            e.printStackTrace();
        }
	}

    /** 首页启动后发送事件 */
    private void launchHomeAndPostEvent(final Context context, final BDMessage message) {
        // A plain background thread per call; the 2000 ms sleep delays both the HomeActivity
        // launch and the event post.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    // An interrupt cuts the wait short and the launch still happens.
                    e.printStackTrace();
                }
                context.startActivity(new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // Posted after startActivity on this background thread; EventBus delivers a
                // non-sticky post only to subscribers registered at that moment, and those in its
                // default posting mode run on this thread.
                EventBus.getDefault().post(new BDMessageHolder(message));
            }
        }).start();
    }
}
