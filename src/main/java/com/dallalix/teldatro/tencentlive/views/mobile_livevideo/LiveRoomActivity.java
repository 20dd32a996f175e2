/*
 * Runs the host side of a live room. loadData() sets up three remote-view slots, the on-air clock,
 * the recording state, the chat list and the dialogs. It then asks for microphone permission,
 * registers liveRoomListener and creates the room, and on success starts a 3 s heartbeat. Room
 * callbacks keep joinedMembers, onlineAudiences, notAttendedMembers and the counters in step.
 * Every visible chat line goes through sendChatMessage(), which encodes it as "type`name`text"
 * into a handler message that dispatchMessage() parses into chatEntities. onDestroy() releases and
 * exits the room, reports the training status twice and posts RefreshTrainBean.
 */
package com.dallalix.teldatro.tencentlive.views.mobile_livevideo;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import cn.oblaria.gallery.widget.HorizontalListView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.helper.ContactLauncher;
import com.dallalix.teldatro.helper.UserListCallback;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.model.LiveMember;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.training.TrainingApi;
import com.dallalix.teldatro.networkApi.training.TrainingParams;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.tencentlive.adapters.RuleListAdapter;
import com.dallalix.teldatro.tencentlive.model.ChatEntity;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;
import com.dallalix.teldatro.tencentlive.model.LiveUserBean;
import com.dallalix.teldatro.tencentlive.model.MemberInfo;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.tencentlive.model.RefreshTrainBean;
import com.dallalix.teldatro.tencentlive.model.RoomBean;
import com.dallalix.teldatro.tencentlive.model.live.PusherInfo;
import com.dallalix.teldatro.tencentlive.model.live.RoomInfo;
import com.dallalix.teldatro.tencentlive.presenters.TrainingApiClient;
import com.dallalix.teldatro.tencentlive.views.customviews.HeartLayout;
import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.adapter.OnlineMemberAdapter;
import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.manager.LiveRoomManager;
import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.liteav.liveroom.LiveRoom;
import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.liteav.liveroom.LiveRoomListener;
import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.widgets.InputDialog;
import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.widgets.TXMainAndSubView;
import com.dallalix.teldatro.ui.adapter.LiveMemberAdapter;
import com.dallalix.teldatro.ui.adapter.MemberListAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.ProgressTypeLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lorletia.bussiness.statistic.StatisticManager;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Views are injected by the generated LiveRoomActivity$$ViewBinder; dialogs and adapters are built
 * in loadData() and the init methods, all of which must run before room callbacks use them.
 */
public class LiveRoomActivity extends ToolbarActivity {

    @Bind(R.id.tx_main_sub_view)
    TXMainAndSubView txMainAndSubView;
    @Bind(R.id.broadcasting_time)
    TextView timeTv;//直播时长
    //主播头像
    @Bind(R.id.head_icon)
    CircularImageView circularImageView;
    @Bind(R.id.uncommitted_member_counts)
    TextView allAudienceCounts;//当前在线观众人数
    //底部按钮
    @Bind(R.id.iv_camera_change)//切换摄像头
            ImageView cameraChangeIv;
    @Bind(R.id.iv_live_sendmsg)//发送聊天信息
            ImageView sendMsgIv;
    @Bind(R.id.iv_live_nice)//美颜
            ImageView niceIv;
    @Bind(R.id.tv_live_nice_change_sure)//美颜调节确定
            TextView niceChangeSureTv;
    @Bind(R.id.iv_live_back_close_close)//退出按钮
            ImageView backIv;
    //聊天消息展示
    @Bind(R.id.im_msg_listview)
    ListView mListViewMsgItems;
    //布局层
    @Bind(R.id.activity_live_memberlist_hlv)
    HorizontalListView horizontalListView;//房间成员
    @Bind(R.id.rl_live_nice_rootview)
    RelativeLayout niceRootViewRl;//美颜调节布局
    @Bind(R.id.clean_screen)
    ImageView cleanScreen;//清屏
    @Bind(R.id.recovery_screen)
    ImageView recoveryScreen;//恢复主界面
    @Bind(R.id.rl_live_full)
    RelativeLayout liveFullRl;
    @Bind(R.id.video_interact)
    TextView videoInteract;//视频连麦成员
    //成员对话框
    private Dialog allMemberDialog;
    /**
     * Adapter of the connect-mic picker dialog, filled from onlineAudiences each time the connect
     * button's audience query returns.
     */
    private OnlineMemberAdapter memberAdapter;
    //底部成员连麦
    private LiveMemberAdapter audienceAdapter;
    /**
     * Shared by both tabs of the all-member dialog; showOnlineMembers() and
     * showNotAttendedMembers() swap its list and buttons, and isOnlineTab records which list it
     * holds.
     */
    private MemberListAdapter allMemberAdapter;
    private ListView memberListView;
    private TextView memberNoDataTv;
    //结束直播对话框
    private Dialog endLiveDialog;
    //直播详情对话框
    private Dialog liveDetailDialog;
    private TextView detailTimeTv; //时间
    private TextView detailAdmiresTv; //点赞
    private TextView detailMembersTv; //人数
    //连麦成员选择对话框
    private Dialog memberDialog;
    //美颜调节滑动条
    @Bind(R.id.sb_live_nice_change)
    SeekBar niceChangeSb;
    //输入信息类
    private InputDialog inputDialog;
    //录制
    @Bind(R.id.record_btn)
    LinearLayout recordRl;
    @Bind(R.id.record_start)
    TextView recordStartTv;
    @Bind(R.id.iv_record)
    ImageView recordIv;
    @Bind(R.id.tv_live_record_rec)
    TextView recordRecTv;
    //网速
    @Bind(R.id.tv_live_net_speed)
    TextView netSpeedTv;
    //点赞动画view
    @Bind(R.id.heart_layout)
    HeartLayout mHeartLayout;
    //启动一个Timer用来发送直播心跳
    private Timer timer;
    /**
     * Scheduled by timer only after createRoom succeeds, so it stays null when room creation fails
     * or permission is denied; onDestroy() checks for that.
     */
    private HostHeartbeatTask timerTask;
    //消息类型
    private final String praiseType = "KDNLiveRoomTypeParise";//点赞信息
    /**
     * These strings are compared with the whole text of a room message in onRecvRoomMsg, so a chat
     * text exactly equal to one of them is handled as that event rather than shown as chat.
     */
    private final String enterRoomType = "enterRoom";//观众进入房间
    private final String exitRoomType = "exitRoom";//观众离开房间
    // 主播开始邀请视频连麦
    private final String inviteLiveType = "inverLive";
    //把用户踢出视频连麦
    private final String deleteUserType = "deleteUser";
    //接收到聊天信息后，通过handler通知主线程在ListView中添加聊天内容
    private final int chatMessageWhat = 111;
    /**
     * Seconds on air in milliseconds, advanced by timeRunnable in steps of 1000 rather than read
     * from a clock, and shown again in the end-of-live summary.
     */
    private long elapsedMillis = 0;
    //当前聊天信息类
    private ChatEntity currentChat = null;
    //聊天信息列表
    private ArrayList<ChatEntity> chatEntities;
    private RuleListAdapter chatAdapter;
    //当前在线观众数和累计进入人数
    private int audienceCount = 0;
    /**
     * audienceCount goes up on enter and down on exit, while totalMemberCount only goes up; the
     * end summary shows totalMemberCount.
     */
    private int totalMemberCount = 0;
    /**
     * Fixed pool of three remote-view slots for connected audience members; a slot keeps its
     * PusherInfo after the user quits and only its isUse flag is cleared.
     */
    List<RoomBean> roomBeans = new ArrayList<>();//用来显示视频连麦的baen
    /**
     * Filled from the contact picker, keyed by user id, with trimmed user names.
     */
    private Hashtable<Integer, String> audienceNames = new Hashtable<>();//观众
    //累计点赞数
    private int praiseCount = 0;
    /**
     * Toggled by the record button; its start value comes from CurLiveInfo.isRecord() in
     * loadData().
     */
    private boolean isRecording = false;
    private String rtmpPushUrl = "";
    //所有成员
    ArrayList<MemberInfo> joinedMembers = new ArrayList<>();
    /**
     * joinedMembers feeds the horizontal strip and is kept up to date by enter/exit messages,
     * while onlineAudiences is rebuilt from the room's audience list each time a dialog asks for
     * it.
     */
    ArrayList<MemberInfo> onlineAudiences = new ArrayList<>();
    /**
     * courseMembers holds the raw course roster from getTraining; notAttendedMembers is built from
     * it and shrinks as those users enter the room.
     */
    private List<LiveMember> courseMembers = new ArrayList<>();
    /**
     * Removal on enter matches on MemberInfo.getUserId(), which toMemberInfo() fills from
     * LiveMember.getUserName().
     */
    private List<MemberInfo> notAttendedMembers = new ArrayList<>();
    //当前展示的成员Tab :在线成员和未参与
    private boolean isOnlineTab = true;

    /**
     * Only chatMessageWhat is handled; every chat line, including those from room callbacks,
     * reaches the list through here after sendChatMessage() queues it.
     */
    @Override
    protected void dispatchMessage(Message msg) {
        try {
            switch (msg.what) {
                //消息类型:
                // 0、观众进入房间、退出房间、发文字聊天信息
                // 1、点赞
                // 2、主播发送聊天信息
                case chatMessageWhat:
                    String mesage = msg.obj.toString();
                    // Example: "2`Ann`hello" gives type 2, sender "Ann", text "hello". A backtick
                    // inside the name or text moves the fields, and anything after the third field
                    // is dropped. Too few fields throws, which is caught below.
                    String[] array = mesage.split("`");
                    currentChat = new ChatEntity();
                    currentChat.setType(Integer.parseInt(array[0]));
                    currentChat.setSenderName(array[1]);
                    currentChat.setContext(array[2]);
                    chatEntities.add(currentChat);
                    chatAdapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Started once from loadData() after one second, then re-posts itself every second. Each tick
     * adds 1000 ms and renders it, so after 125 ticks the label reads "02:05".
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (timeTv == null) {
                return;
            }
            if (handler == null) {
                return;
            }
            // The runnable stops quietly once timeTv or handler is null, so after unbind it stops
            // re-posting itself.
            elapsedMillis = elapsedMillis + 1000;
            timeTv.setText(formatElapsed(elapsedMillis) + "");
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * 直播房间事件回调：推流成员加入与退出、连麦请求、房间消息、网速等
     */
    LiveRoomListener liveRoomListener = new LiveRoomListener() {
        @Override
        public void onGetPusherList(List<PusherInfo> pusherInfoList) {
            Logger.log("nole", "nole onGetPusherList");
        }

        @Override
        public void onPusherJoin(PusherInfo pusherInfo) {
            Logger.log("nole", "nole onPusherJoin");
            // Takes the first free slot of the three; when all are in use the new pusher gets no
            // remote view.
            for (int i = 0; i < roomBeans.size(); i++) {
                if (!roomBeans.get(i).isUse()) {
                    roomBeans.get(i).setUse(true);
                    roomBeans.get(i).setPusherInfo(pusherInfo);
                    // The slot is marked used before playback starts, so a pusher whose playback
                    // later fails still holds its slot until it quits.
                    LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).startRemoteView(roomBeans.get(i).getTxView(), pusherInfo, new LiveRoom.PlayCallback() {
                        @Override
                        public void onBegin() {
                            Logger.log("nole", "nole addRemoteView onPlayBegin");
                        }

                        @Override
                        public void onError() {

                        }
                    });
                    break;
                }
            }
        }

        @Override
        public void onPusherQuit(PusherInfo pusherInfo) {
            Logger.log("nole", "nole onPusherQuit");
            // Matches on userID and frees only the first matching slot; the stale PusherInfo
            // stays, which is why isUserConnected() also checks isUse().
            for (int i = 0; i < roomBeans.size(); i++) {
                // A slot that has never been used has a null PusherInfo and is skipped.
                if (roomBeans.get(i).getPusherInfo() != null && roomBeans.get(i).getPusherInfo().userID.equals(pusherInfo.userID)) {
                    roomBeans.get(i).setUse(false);
                    LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).stopRemoteView(pusherInfo);
                    break;
                }
            }
        }

        //用户收到视频连麦请求
        @Override
        public void onRecvJoinPusherRequest(String userID, String userName, String userAvatar) {
            Logger.log("nole", "nole onRecvJoinPusherRequest");
            // Every join request is accepted without asking the host; a failure is shown as a
            // toast with the error code and text.
            LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).acceptJoinRequest(userID, new LiveRoom.JoinRequestCallback() {
                @Override
                public void onError(int errorCode, String errorInfo) {
                    ToastUtils2.showToast(LiveRoomActivity.this, errorCode + " " + errorInfo);
                }

                @Override
                public void onSuccess() {

                }
            });
        }


        @Override
        public void onKickOut() {
            Logger.log("nole", "nole onKickOut");
        }

        @Override
        public void onRecvPKRequest(String userID, String userName, String userAvatar, String streamID) {
            Logger.log("nole", "nole onRecvPKRequest");
        }

        @Override
        public void onRecvPKFinishRequest(String toPeer) {
            Logger.log("nole", "nole onRecvPKFinishRequest");
        }

        /**
         * 1、观众进入房间
         * 2、观众离开房间
         * 3、主播邀请连麦
         * 4、聊天信息
         * @param roomID
         * @param userId
         * @param userName
         * @param userAvatar
         * @param msg
         */
        @Override
        public void onRecvRoomMsg(String roomID, String userId, String userName, String userAvatar, String msg) {
            try {
                // Room messages reuse the msg text as their kind: the three type strings mark
                // enter, exit and invite, and anything else is plain chat.
                if (enterRoomType.equals(msg)) {
                    // joinedMembers is de-duplicated by user name, so a user entering twice shows
                    // once in the strip while the counters below still go up each time.
                    boolean isHavePeople = false;
                    //观众进入房间接口，刷新观众列表。
                    if (!CollectionUtils.isEmpty(joinedMembers)) {
                        for (int i = 0; i < joinedMembers.size(); i++) {
                            if (joinedMembers.get(i).getUserName().equals(userName)) {
                                isHavePeople = true;
                            }
                        }
                    }
                    if (!isHavePeople) {
                        MemberInfo info = new MemberInfo();
                        info.setUserName(userName);
                        info.setAvatar(userAvatar);
                        joinedMembers.add(info);
                    }
                    audienceAdapter.clearList();
                    audienceAdapter.setList(joinedMembers);
                    audienceAdapter.notifyDataSetChanged();
                    // Both counters change on every enter message, even for a duplicate name.
                    audienceCount += 1;
                    totalMemberCount += 1;
                    if (audienceCount >= 0) {
                        allAudienceCounts.setText(audienceCount + "");
                    }
                    sendChatMessage(userName, getString(R.string.live_enter_room), 0);
                    //移除指定在未参与列表中的
                    if (!CollectionUtils.isEmpty(notAttendedMembers)) {
                        // Removes entries whose userId equals the room user id, then refreshes the
                        // dialog list and its not-attended label.
                        for (int i = 0; i < notAttendedMembers.size(); i++) {
                            if (notAttendedMembers.get(i).getUserId().equals(userId)) {
                                notAttendedMembers.remove(i);
                            }
                        }
                        allMemberAdapter.clearList();
                        allMemberAdapter.setList(notAttendedMembers);
                        allMemberAdapter.notifyDataSetChanged();
                        notAttendedCountTv.setText(MessageFormat.format(getString(R.string.not_attended), String.valueOf(notAttendedMembers.size())));
                    }
                } else if (exitRoomType.equals(msg)) {
                    //观众退出房间接口，刷新观众列表。
                    if (!CollectionUtils.isEmpty(joinedMembers)) {
                        for (int i = 0; i < joinedMembers.size(); i++) {
                            if (joinedMembers.get(i).getUserName().equals(userName)) {
                                joinedMembers.remove(i);
                            }
                        }
                        audienceAdapter.clearList();
                        audienceAdapter.setList(joinedMembers);
                        audienceAdapter.notifyDataSetChanged();
                    }
                    // The counter may go below zero when exits outnumber enters, but the label is
                    // only updated while it is zero or more.
                    audienceCount -= 1;
                    if (audienceCount >= 0 && allAudienceCounts != null) {
                        allAudienceCounts.setText(audienceCount + "");
                    }
                    sendChatMessage(userName, getString(R.string.live_leave_room), 0);
                } else if (inviteLiveType.equals(msg)) {//邀请连麦接口
                    sendChatMessage(userName, getString(R.string.live_join_connect), 0);
                } else {
                    // Type 0 is used for audience chat and system lines, 1 for praise and 2 for
                    // the host's own messages.
                    sendChatMessage(userName, msg, 0);//聊天接口
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRecvRoomCustomMsg(String roomID, String userId, String userName, String userAvatar, String cmd, String msg) {
            Logger.log("nole", "nole onRecvRoomCustomMsg" + userId + cmd + msg);
            try {
                //用户点赞接口，1、展示点赞动画 2、刷新点赞数字
                if (praiseType.equals(cmd)) {
                    praiseCount += 1;
                    sendChatMessage(userName, getString(R.string.live_do_fabulous), 1);//观众点赞接口
                    mHeartLayout.addHeart();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onRoomClosed(String roomID) {
            Logger.log("nole", "nole onRoomClosed");
        }

        @Override
        public void onDebugLog(String log) {
            Logger.log("nole", "nole onDebugLog" + log);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            Logger.log("nole", "nole onError" + errorCode + errorMsg);
        }

        @Override
        public void onNetSpeed(String netSpeed) {
            Logger.log("nole", "nole net speed" + netSpeed);
            // The value is shown as delivered with "Kb/s" appended; no conversion is done here.
            netSpeedTv.setText(netSpeed + "Kb/s");
        }
    };

    @Override
    protected void loadData() {
        // Keeps the screen on for the life of this window while streaming.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Push address handed in by the launching intent under "rtmpPush"; it is passed unchanged
        // to createRoom().
        rtmpPushUrl = getIntent().getStringExtra("rtmpPush");
        //初始化连麦布局的数据,最多3个view
        roomBeans.add(new RoomBean(1, false, null, txMainAndSubView.getSub1TXCloudVideoView()));
        // Together with the add above, three slots with ids 1 to 3 wrap the three sub views of
        // txMainAndSubView, all starting unused with no pusher.
        roomBeans.add(new RoomBean(2, false, null, txMainAndSubView.getSub2TXCloudVideoView()));
        roomBeans.add(new RoomBean(3, false, null, txMainAndSubView.getSub3TXCloudVideoView()));
        //直播时长
        handler.postDelayed(timeRunnable, 1000);
        //录制类
        if (CurLiveInfo.isRecord()) {
            // Recording state follows CurLiveInfo at start, and the record button toggles it
            // afterwards.
            isRecording = true;
            showRecordingState();
        } else {
            showRecordStoppedState();
        }
        // The REC label blinks between full and 40% opacity every 300 ms, reversing forever;
        // showRecordStoppedState() hides it instead of stopping the animation.
        Animation animation = new AlphaAnimation(1, 0.4F);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        recordRecTv.startAnimation(animation);

        //聊天信息
        chatEntities = new ArrayList<ChatEntity>();
        // chatEntities is the adapter's backing list, so dispatchMessage() only appends to it and
        // calls notifyDataSetChanged().
        chatAdapter = new RuleListAdapter(this, mListViewMsgItems, chatEntities);
        mListViewMsgItems.setAdapter(chatAdapter);
        //发布聊天信息
        initInputDialog();
        //人员选择对话框
        initMemberDialog();
        //全部成员对话框
        requestImSign();
        //点赞、时长、人数 数据对话框
        initLiveDetailDialog();
        //关闭直播界面相关
        initEndLiveDialog();
        //美颜
        niceChangeSb.setMax(9);
        // With max 9 the slider has ten steps; 0 turns beauty off, as set up in initEvents().
        niceChangeSb.setProgress(0);

        //成员列表
        audienceAdapter = new LiveMemberAdapter(this);
        // audienceAdapter must exist before the room listener is set, since enter and exit
        // messages refresh it.
        horizontalListView.setAdapter(audienceAdapter);
        // The host is added first, so joinedMembers always starts with one entry.
        MemberInfo selfInfo = new MemberInfo();
        selfInfo.setId(getCurrentUser().getId() + "");
        selfInfo.setUserName(getCurrentUser().getShowName());
        selfInfo.setAvatar(getCurrentUser().getThumbUrl());
        joinedMembers.add(selfInfo);
        audienceAdapter.setList(joinedMembers);
        audienceAdapter.notifyDataSetChanged();


        //判断IM登录状态，提示用户
        if (!SessionHelper.isImState()) {
            // When IM is not logged in only this line is posted, and no permission request or room
            // creation follows.
            sendChatMessage(getCurrentUser().getShowName(), getString(R.string.live_im_not_has_login), 0);
        } else {
            // These lines go into the chat list through the handler, so they show after loadData()
            // returns.
            sendChatMessage(getCurrentUser().getShowName(), getString(R.string.live_im_has_login), 0);
            sendChatMessage(getCurrentUser().getShowName(), getString(R.string.live_create_room_wait), 0);
            // The host avatar is loaded only when CurLiveInfo has a non-empty URL; otherwise the
            // layout's own image stays.
            if (!StringUtils.isEmpty(CurLiveInfo.getHostAvator())) {
                Glide.with(this).load(CurLiveInfo.getHostAvator()).into(circularImageView);
            }
            //获取麦克风权限,并设置各类参数
            RxPermissions rxPermissions = new RxPermissions(LiveRoomActivity.this);
            // The room is set up only inside this callback, so everything below waits for the
            // user's answer to the microphone request.
            rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted) {
                        // The listener is registered before createRoom(), so no room event is
                        // missed, and after all dialogs and adapters it uses exist.
                        LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).setRoomListener(liveRoomListener);
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.live_bg);
                        //设置主画面和背景图
                        LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).setMainView(txMainAndSubView.getMainTXCloudVideoView());
                        LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).setBackground(bmp);
                        // The room id is the room number as a string and the title comes from
                        // CurLiveInfo; the push URL is the one read from the intent.
                        LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).createRoom(CurLiveInfo.getRoomNum() + "", CurLiveInfo.getTitle(), rtmpPushUrl, new LiveRoom.CreateRoomCallback() {
                            @Override
                            public void onError(int errorCode, String errorInfo) {
                                Logger.log("nole", "nole createRoom onError" + errorCode + errorInfo);
                                sendChatMessage(getCurrentUser().getShowName(), getString(R.string.live_create_room_fail) + errorCode + errorInfo, 0);
                                // On failure the error code and text are shown in chat and the
                                // activity closes five seconds later.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 5000);
                            }

                            @Override
                            public void onSuccess(String roomID) {
                                Logger.log("nole", "nole createRoom onSuccess");
                                sendChatMessage(getCurrentUser().getShowName(), getString(R.string.live_create_room_success), 0);
                                // A daemon Timer, so it does not keep the process alive; the first
                                // heartbeat fires one second after success, then every three
                                // seconds.
                                timer = new Timer(true);
                                timerTask = new HostHeartbeatTask();
                                //创建直播房间成功后启动直播心跳计时器，3s一次
                                timer.schedule(timerTask, 1000, 3 * 1000);
                            }
                        });
                    } else {
                        // Without microphone permission a toast is shown and the activity closes
                        // after five seconds, with no room created.
                        ToastUtils2.showToast(LiveRoomActivity.this, getString(R.string.live_no_micro_phone_permessin));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 5000);
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        // All buttons route to onClick() below, which dispatches on view id.
        backIv.setOnClickListener(this);
        cameraChangeIv.setOnClickListener(this);
        sendMsgIv.setOnClickListener(this);
        circularImageView.setOnClickListener(this);
        cleanScreen.setOnClickListener(this);
        recoveryScreen.setOnClickListener(this);
        videoInteract.setOnClickListener(this);
        recordStartTv.setOnClickListener(this);
        niceIv.setOnClickListener(this);
        niceChangeSureTv.setOnClickListener(this);
        // The slider drives beauty directly on every change, including programmatic ones from
        // setProgress().
        niceChangeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 turns all four beauty values off; any other value passes 1 and the
                // progress three times, so progress 5 gives setBeautyParams(1, 5, 5, 5).
                if (progress == 0) {
                    LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).setBeautyParams(0, 0, 0, 0);
                } else {
                    LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).setBeautyParams(1, progress, progress, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the screen hides the whole overlay layer and swaps the clean and restore
            // buttons; recovery_screen undoes exactly this.
            case R.id.clean_screen:
                cleanScreen.setVisibility(View.GONE);
                recoveryScreen.setVisibility(View.VISIBLE);
                liveFullRl.setVisibility(View.INVISIBLE);
                break;
            case R.id.head_icon:
                // Tapping the host avatar queries the room's audience list afresh and opens the
                // all-member dialog on its online tab.
                LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).getAudienceList(CurLiveInfo.getRoomNum() + "", new LiveRoom.AudienceListCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        ToastUtils2.showToast(LiveRoomActivity.this, getString(R.string.live_get_audience_list_error));
                    }

                    @Override
                    public void onSuccess(ArrayList<RoomInfo.Audience> audiences) {
                        // The label first shows the counter from enter and exit messages;
                        // showOnlineMembers() then replaces it with the size of the fetched list.
                        onlineCountTv.setText(MessageFormat.format(getString(R.string.online), String.valueOf(audienceCount)));
                        onlineAudiences.clear();
                        allMemberAdapter.clearList();
                        for (int i = 0; i < audiences.size(); i++) {
                            MemberInfo memberInfo = new MemberInfo();
                            memberInfo.setUserId(audiences.get(i).userID);
                            memberInfo.setAvatar(audiences.get(i).userAvatar);
                            memberInfo.setUserName(audiences.get(i).userName);
                            onlineAudiences.add(memberInfo);
                        }
                        // showOnlineMembers() also shows the dialog if it is hidden and switches
                        // the shared adapter to onlineAudiences.
                        showOnlineMembers();
                    }
                });
                break;
            case R.id.iv_camera_change://切换摄像头
                LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).switchCamera();
                break;
            case R.id.video_interact://请求连麦
                // The connect-mic picker also starts from a fresh audience query; its rows are
                // marked by whether the user already holds a slot.
                LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).getAudienceList(CurLiveInfo.getRoomNum() + "", new LiveRoom.AudienceListCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        // On error onlineAudiences is emptied first, so the empty-state branch is
                        // the one taken whenever memberAdapter exists.
                        ToastUtils2.showToast(LiveRoomActivity.this, errorCode + getString(R.string.live_get_audience_list_error) + errorInfo);
                        onlineAudiences.clear();
                        if (onlineAudiences.size() == 0 && memberAdapter != null) {
                            memberNoDataTv.setVisibility(View.VISIBLE);
                            memberListView.setVisibility(View.GONE);
                            memberAdapter.notifyDataSetChanged();
                            return;
                        }
                        memberNoDataTv.setVisibility(View.GONE);
                        memberListView.setVisibility(View.VISIBLE);

                        for (int i = 0; i < onlineAudiences.size(); i++) {
                            memberAdapter.insert(onlineAudiences.get(i), i);
                        }
                        memberAdapter.notifyDataSetChanged();
                        memberDialog.show();
                    }

                    @Override
                    public void onSuccess(ArrayList<RoomInfo.Audience> audiences) {
                        onlineAudiences.clear();
                        for (int i = 0; i < audiences.size(); i++) {
                            MemberInfo memberInfo = new MemberInfo();
                            memberInfo.setUserId(audiences.get(i).userID);
                            memberInfo.setAvatar(audiences.get(i).userAvatar);
                            memberInfo.setUserName(audiences.get(i).userName);
                            // Each row starts as not connected and is flagged only when
                            // isUserConnected() finds a used slot with that user id.
                            memberInfo.setOnVideoChat(false);
                            //如果该观众已经在视频连麦，则标记为正在连麦
                            if (isUserConnected(audiences.get(i).userID)) {
                                memberInfo.setOnVideoChat(true);
                            }
                            onlineAudiences.add(memberInfo);
                        }
                        // This branch does not return, so the lines after it set the list visible
                        // again and the dialog still opens even when no audience is online.
                        if (onlineAudiences.size() == 0 && memberAdapter != null) {
                            memberNoDataTv.setVisibility(View.VISIBLE);
                            memberListView.setVisibility(View.GONE);
                            memberAdapter.notifyDataSetChanged();
                        }
                        memberNoDataTv.setVisibility(View.GONE);
                        memberListView.setVisibility(View.VISIBLE);
                        // The adapter is cleared and refilled in the same order as
                        // onlineAudiences, so a clicked position indexes that list directly.
                        memberAdapter.clear();
                        for (int i = 0; i < onlineAudiences.size(); i++) {
                            memberAdapter.insert(onlineAudiences.get(i), i);
                        }
                        memberAdapter.notifyDataSetChanged();
                        memberDialog.show();
                        // Set on every successful query; it reads onlineAudiences at click time,
                        // which the latest query has rebuilt.
                        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                //准备进行视频连麦或者下麦的人
                                String userId = onlineAudiences.get(position).getUserId();
                                // Tapping a connected user removes them from the mic, while
                                // tapping anyone else sends them an invite.
                                final String userName = onlineAudiences.get(position).getUserName();
                                //该人已经进入了连麦，准备下麦，踢出用户
                                if (isUserConnected(userId)) {
                                    // A connected user's slot is found by user id; their remote
                                    // view is stopped, they are kicked, and the slot is freed
                                    // before the dialog closes.
                                    ToastUtils2.showToast(LiveRoomActivity.this, getString(R.string.live_connect_thisperson_has_connect));
                                    for (int i = 0; i < roomBeans.size(); i++) {
                                        if (userId.equals(roomBeans.get(i).getPusherInfo().userID)) {
                                            LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).stopRemoteView(roomBeans.get(i).getPusherInfo());
                                            LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).kickUser(roomBeans.get(i).getPusherInfo().userID);
                                            roomBeans.get(i).setUse(false);
                                            memberDialog.dismiss();
                                            return;
                                        }
                                    }
                                    memberDialog.dismiss();
                                } else {//添加连麦
                                    // The invite goes out as an inviteLive signal whose body is
                                    // the JSON of the user's id and name; the chat line is posted
                                    // only after the signal succeeds.
                                    final LiveUserBean liveUserBean = new LiveUserBean(userId, userName);
                                    LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).sendSignal(inviteLiveType, JSON.toJSONString(liveUserBean), new LiveRoom.SignalCallback() {
                                        @Override
                                        public void onSuccess() {
                                            memberDialog.dismiss();
                                            sendChatMessage(getCurrentUser().getShowName(),
                                                    getString(R.string.live_connect_invite) + onlineAudiences.get(position).getUserName() + getString(R.string.live_connect), 0);
                                        }

                                        @Override
                                        public void onError(int errorCode, String errorInfo) {
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
                break;
            // Closing goes through endLiveDialog, and the same dialog is shown by canFinish().
            case R.id.iv_live_back_close_close://退出按钮
                endLiveDialog.show();
                break;
            case R.id.iv_live_sendmsg://发送消息
                // The input dialog is stretched to the full display width and opens with the soft
                // keyboard shown.
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay();
                android.view.WindowManager.LayoutParams p = inputDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
                p.width = d.getWidth();
                inputDialog.getWindow().setAttributes(p); // 设置生效
                inputDialog.setCancelable(true);
                inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                inputDialog.show();
                break;
            case R.id.record_start:
                // The button flips isRecording and the label first, then tells the room to start
                // or stop recording.
                if (isRecording) {
                    isRecording = false;
                    showRecordStoppedState();
                    LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).stopRecord();
                } else {
                    isRecording = true;
                    showRecordingState();
                    LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).startRecord();
                }
                break;
            // Restores the overlay hidden by clean_screen and swaps the two buttons back.
            case R.id.recovery_screen:
                recoveryScreen.setVisibility(View.GONE);
                cleanScreen.setVisibility(View.VISIBLE);
                liveFullRl.setVisibility(View.VISIBLE);
                break;
            // The beauty panel is only hidden; the chosen level has already been applied while
            // sliding.
            case R.id.tv_live_nice_change_sure:
                niceRootViewRl.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_live_nice:
                niceRootViewRl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    //不直接关闭，弹出结束直播对话框
    @Override
    public boolean canFinish() {
        // The activity is actually finished from liveDetailDialog, by its close button or by
        // cancelling it.
        endLiveDialog.show();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Streaming pauses with onPause() and resumes here, tied to the activity's visibility.
        LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).resume();  //继续直播
        // The same key is passed to recordEnd() in onPause(), so each visible period is recorded
        // as one start/end pair.
        StatisticManager.getInstance().recordStart("0401", 14, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).pause();   //暂停直播
        StatisticManager.getInstance().recordEnd("0401", 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // All teardown is inside the try, so any step that throws is logged and super.onDestroy()
        // below still runs.
        try {
            // Release comes before exitRoom(), and the exit callbacks still run afterwards to
            // report status.
            LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).release();
            if (mHeartLayout != null) {
                mHeartLayout.stopAnimation();
                mHeartLayout.release();
            }
            // Cancelling the task stops further heartbeats; it is null when the room was never
            // created.
            if (timerTask != null) {
                timerTask.cancel();
            }
            // Status 2 is saved here and again in both exit callbacks, whereas the heartbeat saves
            // 1.
            TrainingApiClient.getInstance().saveTrainingStatus(2);
            LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).exitRoom(new LiveRoom.ExitRoomCallback() {
                @Override
                public void onError(int errorCode, String errorInfo) {
                    TrainingApiClient.getInstance().saveTrainingStatus(2);
                    // The server status update is sent whether exitRoom() reports an error or
                    // success; its results are ignored.
                    TrainingApi.getInstance().updateTrainingStatus(TrainingParams.idParams(LiveRoomActivity.this, CurLiveInfo.getRoomNum() + ""), new CancelableDialogCallback<String>() {
                        @Override
                        protected void onSuccess(String result) {

                        }

                        @Override
                        public void onFailure(int code, String message) {

                        }

                        @Override
                        protected void onSuccessError(String code, String message) {

                        }
                    });
                }

                @Override
                public void onSuccess() {
                    TrainingApiClient.getInstance().saveTrainingStatus(2);
                    TrainingApi.getInstance().updateTrainingStatus(TrainingParams.idParams(LiveRoomActivity.this, CurLiveInfo.getRoomNum() + ""), new CancelableDialogCallback<String>() {
                        @Override
                        protected void onSuccess(String result) {

                        }

                        @Override
                        public void onFailure(int code, String message) {

                        }

                        @Override
                        protected void onSuccessError(String code, String message) {

                        }
                    });
                }
            });
            //最后通知列表刷新
            EventBus.getDefault().post(new RefreshTrainBean());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called after the try block, so it runs however the teardown above ends.
        super.onDestroy();
    }

    /**
     * 用来更新直播心跳状态
     */
    private class HostHeartbeatTask extends TimerTask {
        @Override
        public void run() {
            // Every three seconds the heartbeat saves training status 1 through TrainingApiClient;
            // the host id is read but not used.
            CurLiveInfo.getHostID();
            TrainingApiClient.getInstance().saveTrainingStatus(1);
        }
    }
    //初始化全部成员对话框
    private void requestImSign(){
        //全部成员对话框
        allMemberDialog = new Dialog(this, R.style.memberdialog);
        // Builds the all-member dialog once at 70% of the display height, anchored to the top and
        // shifted down 80 dp; a 1920 px display gives a height of 1344.
        allMemberDialog.setContentView(R.layout.dialog_allmember);
        Window window = allMemberDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager manager = getWindowManager();
        Display d = manager.getDefaultDisplay();
        window.setGravity(Gravity.TOP);
        params.height = (int) (d.getHeight() * 0.7);
        params.y = DensityUtils.dp2px(this, 80);
        window.setAttributes(params);
        ListView allMemberList = (ListView) allMemberDialog.findViewById(R.id.dialog_allmember_list);
        onlineCountTv = (TextView) allMemberDialog.findViewById(R.id.dialog_allmember_online);
        notAttendedCountTv = (TextView) allMemberDialog.findViewById(R.id.dialog_allmember_notnoline);
        // Both tab labels start at 0 until showOnlineMembers(), the enter handler or
        // loadTrainingMembers() fill in real counts.
        onlineCountTv.setText(MessageFormat.format(getString(R.string.online), String.valueOf(0)));
        notAttendedCountTv.setText(MessageFormat.format(getString(R.string.not_attended), String.valueOf(0)));
        onlineCountTv.setTextColor(getResources().getColor(R.color.index_normal_color));
        // The two labels act as tabs: each switches the shared adapter to its own list.
        notAttendedCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotAttendedMembers();
            }
        });
        onlineCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnlineMembers();
            }
        });
        // Add member closes this dialog and opens the multi-select contact picker, whose result is
        // handled in showContactPicker().
        addMemberBtn = (Button)allMemberDialog.findViewById(R.id.dialog_allmember_addmember);
        progressLayout = (ProgressTypeLayout)allMemberDialog.findViewById(R.id.type_page_progress);
        // Created with a null list; the tab methods supply the data.
        allMemberAdapter = new MemberListAdapter(this,null);
        allMemberList.setAdapter(allMemberAdapter);
        addMemberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allMemberDialog.dismiss();
                showContactPicker("CONTACT_MUTI", "CONTACT_TAG_ADD", true, null);
            }
        });
        allMemberAdapter.setListener(new MemberListAdapter.MemberActionListener() {
            @Override
            public void onKickMember(final int position, final String memberId, final String name) {
                // On the not-attended tab the row is removed locally by position at once; on the
                // online tab the list stays until the next fetch.
                if (!isOnlineTab) {
                    notAttendedMembers.remove(position);
                    allMemberAdapter.clearList();
                    allMemberAdapter.setList(notAttendedMembers);
                    allMemberAdapter.notifyDataSetChanged();
                }
                // The kick is reported to the server with the session token, course id and member
                // id; the response is ignored.
                RequestParams requestParams = new RequestParams();
                requestParams.put("token", MySelfInfo.getInstance().getToken());
                requestParams.put("id", CurLiveInfo.getCourseId());
                requestParams.put("audience", memberId);
                HttpRequestHelper.postRequest(false, "service/kickTrainingUser.action", requestParams, new HttpResponseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }
                    @Override
                    public void onFailure(int code, String message) {}
                });
                LiveUserBean mLiveUserBean = new LiveUserBean(memberId, name);
                // A deleteUser signal carrying the member's id and name tells the room about the
                // kick; only this signal's result is toasted.
                LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).sendSignal(deleteUserType, JSON.toJSONString(mLiveUserBean), new LiveRoom.SignalCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        ToastUtils2.showToast(LiveRoomActivity.this, getString(R.string.live_kick_out_fail) + errorCode + errorInfo);
                    }
                    @Override
                    public void onSuccess() {
                        ToastUtils2.showToast(LiveRoomActivity.this, getString(R.string.live_kick_out_success));
                    }
                });
            }

            @Override
            public void onAlarmSent() {

            }
        });
    }

    //初始化直播详情数据对话框
    private void initLiveDetailDialog() {
        // End-of-live summary: cancelling it or pressing its button closes the activity, which
        // makes it the usual exit path.
        liveDetailDialog = new Dialog(this, R.style.dialog);
        liveDetailDialog.setContentView(R.layout.dialog_live_detail);
        detailTimeTv = (TextView) liveDetailDialog.findViewById(R.id.tv_time);
        detailAdmiresTv = (TextView) liveDetailDialog.findViewById(R.id.tv_admires);
        detailMembersTv = (TextView) liveDetailDialog.findViewById(R.id.tv_members);
        liveDetailDialog.setCancelable(true);
        // Cancelling by back or tapping outside also finishes, so the summary cannot be dismissed
        // while staying live.
        liveDetailDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                liveDetailDialog.dismiss();
                finish();
            }
        });
        TextView cancelTv = (TextView) liveDetailDialog.findViewById(R.id.btn_cancel);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveDetailDialog.dismiss();
                finish();
            }
        });

    }

    //初始化成员对话框
    private void initMemberDialog() {
        // Connect-mic picker anchored to the top at half the display height, for example 960 px on
        // a 1920 px display; tapping outside closes it.
        memberDialog = new Dialog(this,R.style.floag_dialog);
        memberDialog.setContentView(R.layout.members_layout);
        Window window = memberDialog.getWindow();
        window.setGravity(Gravity.TOP);
        memberDialog.setCanceledOnTouchOutside(true);
        memberListView = (ListView) memberDialog.findViewById(R.id.member_list);
        memberNoDataTv = (TextView) memberDialog.findViewById(R.id.member_nodata);
        memberAdapter = new OnlineMemberAdapter(this,R.layout.members_item_layout);
        memberListView.setAdapter(memberAdapter);
        android.view.WindowManager.LayoutParams p = memberDialog.getWindow().getAttributes();
        p.height = getWindowManager().getDefaultDisplay().getHeight() / 2;
        memberDialog.getWindow().setAttributes(p);
    }

    //初始化聊天
    private void initInputDialog() {
        // The dialog is built once and reused; onClick() sets its width each time before showing
        // it.
        inputDialog = new InputDialog(this, R.style.InputDialog);
        // The isWantToAsk flag is ignored; every message goes through the room the same way.
        inputDialog.setOnSendListener(new InputDialog.OnSendListener() {
            @Override
            public void onSend(final String context, boolean isWantToAsk) {
                //发送消息
                LiveRoomManager.getInstance().getRoom(LiveRoomActivity.this).sendMessage(context, new LiveRoom.MessageCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        ToastUtils2.showToast(LiveRoomActivity.this, getString(R.string.live_send_message_error) + errorCode + errorInfo);
                    }

                    @Override
                    public void onSuccess() {
                        // The host's own line is added to the chat only after the room confirms
                        // the send, as type 2.
                        sendChatMessage(getCurrentUser().getShowName(), context, 2);
                    }
                });
            }
        });
    }

    //初始化退出界面
    private void initEndLiveDialog() {
        // The confirm button leads to the summary dialog instead of finishing directly; cancel
        // just closes this dialog.
        endLiveDialog = new Dialog(this, R.style.dialog);
        endLiveDialog.setContentView(R.layout.dialog_end_live);
        TextView sureTv = (TextView) endLiveDialog.findViewById(R.id.btn_sure);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endLiveDialog.dismiss();
                // The summary is filled at confirm time from the running clock, total praises and
                // total entries.
                detailTimeTv.setText(formatElapsed(elapsedMillis) + "");
                detailAdmiresTv.setText(praiseCount + "");
                detailMembersTv.setText(totalMemberCount + "");
                liveDetailDialog.show();
            }
        });
        TextView cancelTv = (TextView) endLiveDialog.findViewById(R.id.btn_cancel);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endLiveDialog.cancel();
            }
        });
    }

    /**
     * Encodes one chat line as "type`name`text" and queues it, so list changes happen when
     * dispatchMessage() handles it; for example ("Ann", "hi", 2) becomes "2`Ann`hi".
     */
    private void sendChatMessage(final String name, final String mes, final int type) {
        Message msg = handler.obtainMessage();
        msg.what = chatMessageWhat;
        msg.obj = type + "`" + name + "`" + mes;
        handler.sendMessage(msg);
    }

    //返回有几个连麦观众
    private int getUsedRoomCount() {
        // Counts used slots among the three, so the result is between 0 and 3.
        int useRoomCount = 0;
        for (int i = 0; i < roomBeans.size(); i++) {
            if (roomBeans.get(i).isUse()) {
                useRoomCount++;
            }
        }
        return useRoomCount;
    }

    //某个用户是否处于连麦状态
    private boolean isUserConnected(String userId) {
        // Scans all slots and returns true if any used slot holds this user id; freed slots keep
        // their PusherInfo and are excluded by isUse().
        boolean isConnected = false;
        for (RoomBean item : roomBeans) {
            PusherInfo pusherInfo = item.getPusherInfo();
            if (pusherInfo != null && userId.equals(pusherInfo.userID) && item.isUse()) {
                isConnected = true;
            }
        }
        return isConnected;
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }


    //全部成员对话框控件
    private Button addMemberBtn;
    /**
     * These all-member dialog views are assigned in requestImSign(), which must run before the tab
     * methods or the room callbacks use them.
     */
    private ProgressTypeLayout progressLayout;
    private TextView onlineCountTv;
    private TextView notAttendedCountTv;
    //展示在线成员列表
    private void showOnlineMembers(){
        // Tab colours are switched first, then the dialog is shown if it is hidden.
        isOnlineTab = true;
        onlineCountTv.setTextColor(getResources().getColor(R.color.index_normal_color));
        notAttendedCountTv.setTextColor(getResources().getColor(R.color.shop_list_normal_color));
        if(!allMemberDialog.isShowing()){
            allMemberDialog.show();
        }
        // An empty or missing list sets the count to 0 and shows the empty page, without changing
        // the adapter's current list.
        if(onlineAudiences == null || allMemberAdapter == null || onlineAudiences.size() == 0){
            onlineCountTv.setText(MessageFormat.format(getString(R.string.online), String.valueOf(0)));
            progressLayout.showEmpty(getResources().getDrawable(R.drawable.error_no_file),null,getString(R.string.not_attend_audience));
            return;
        }

        // Online rows show only the kick button; the alarm button is reserved for the not-attended
        // tab.
        onlineCountTv.setText(MessageFormat.format(getString(R.string.online), String.valueOf(onlineAudiences.size())));
        progressLayout.showContent();
        allMemberAdapter.setShowAlarmButton(false);
        allMemberAdapter.setShowKickButton(true);
        allMemberAdapter.clearList();
        allMemberAdapter.setList(onlineAudiences);
        allMemberAdapter.notifyDataSetChanged();

    }
    //展示未参与成员列表
    private void showNotAttendedMembers() {
        // Tab colours switch even when the id-status check below returns early, and then the list
        // does not change.
        isOnlineTab = false;
        onlineCountTv.setTextColor(getResources().getColor(R.color.shop_list_normal_color));
        notAttendedCountTv.setTextColor(getResources().getColor(R.color.index_normal_color));
        // The not-attended list is shown only when MySelfInfo's id status is 1.
        if (MySelfInfo.getInstance().getIdStatus() != 1) {
            return;
        }
        if(!allMemberDialog.isShowing()) {
            allMemberDialog.show();
        }
        // An empty list resets the label to 0 and shows the invite-someone empty page.
        if(notAttendedMembers == null || allMemberAdapter == null || notAttendedMembers.size() == 0){
            notAttendedCountTv.setText(MessageFormat.format(getString(R.string.not_attended), String.valueOf(0)));
            progressLayout.showEmpty(getResources().getDrawable(R.drawable.error_no_file),null,getString(R.string.you_not_invited_audience));
            return;
        }

        notAttendedCountTv.setText(MessageFormat.format(getString(R.string.not_attended), String.valueOf(notAttendedMembers.size())));
        progressLayout.showContent();
        // Not-attended rows show both the alarm and kick buttons.
        allMemberAdapter.setShowAlarmButton(true);
        allMemberAdapter.setShowKickButton(true);
        allMemberAdapter.clearList();
        allMemberAdapter.setList(notAttendedMembers);
        allMemberAdapter.notifyDataSetChanged();
    }
    /**
     * Called after invitations succeed; it refetches the course and rebuilds notAttendedMembers
     * from its roster.
     */
    private void loadTrainingMembers() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", getCurrentUser().getToken());
        requestParams.put("id", CurLiveInfo.getCourseId());
        HttpRequestHelper.getRequest("service/getTraining.action", requestParams, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ApiResponse response = ResponseParser.getInstance().parseCourseInfoList(LiveRoomActivity.this, result);
                // Only a success code updates the lists; otherwise the server message from the
                // parsed data is toasted.
                if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                    List<CourseInfor> infors = response.getData().getList();
                    // The roster is replaced each time, and only the first course in the response
                    // is used.
                    courseMembers.clear();
                    if (!CollectionUtils.isEmpty(infors)) {
                        CourseInfor infor = infors.get(0);
                        List<LiveMember> attendedMembers = infor.getUserBos();
                        courseMembers.addAll(attendedMembers);
                        String totalCount = "/" + String.valueOf(courseMembers.size());
                        notAttendedCountTv.setText(MessageFormat.format(getString(R.string.not_attended), String.valueOf(courseMembers.size())));
                        // Every roster member becomes not attended again, including users already
                        // in the room, until their next enter message removes them.
                        notAttendedMembers.clear();
                        for (int i = 0; i < courseMembers.size(); i++) {
                            LiveMember courseMember = courseMembers.get(i);
                            notAttendedMembers.add(toMemberInfo(courseMember));
                        }
                    }
                } else {
                    ToastUtils.showToast(LiveRoomActivity.this, response.getData().getMessage());
                }

            }
            @Override
            public void onFailure(int code, String message) {
            }
        });
    }
    /**
     * Maps LiveMember to MemberInfo: id from userId, userId from userName, name from showName and
     * avatar from picture.
     */
    public MemberInfo toMemberInfo(LiveMember liveMember) {
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setId(liveMember.getUserId());
        memberInfo.setUserId(liveMember.getUserName());
        memberInfo.setUserName(liveMember.getShowName());
        memberInfo.setAvatar(liveMember.getPicture());
        return memberInfo;
    }
    /**
     * Converts milliseconds to "mm:ss" without an hours field; 125000 gives "02:05" and 3720000
     * gives "62:00".
     */
    public static String formatElapsed(long elapsedMillis) {
        int sec = (int) (elapsedMillis / 1000);
        int min = sec / 60;
        sec = sec % 60;
        return String.format("%02d:%02d", min, sec);
    }
    /**
     * Opens the contact picker; the chosen users are invited to the course and the roster is
     * reloaded on success.
     */
    private void showContactPicker(final String type, final String tag, final boolean stayOnTop, List<User> selectedUsers) {
        ContactLauncher.start(LiveRoomActivity.this, type, tag, null, false, false, stayOnTop, false, selectedUsers, new UserListCallback() {
            @Override
            public void onUsersLoaded(String type, List<User> users, boolean isCancel, int selectType) {
                // An empty or cancelled selection does nothing; both picker types are handled the
                // same way.
                if (!CollectionUtils.isEmpty(users)) {
                    int size = users.size();
                    switch (type) {
                        case "CONTACT_TAG_ADD":
                        case "CONTACT_MUTI":
                            // Builds an id array for CurLiveInfo, a name map and a comma list;
                            // each id is followed by a comma, so ids 7 and 9 give "7,9,".
                            int[] audiences = new int[size];
                            StringBuilder audiencesId = new StringBuilder();
                            for (int i = 0; i < size; i++) {
                                //填充观众列表
                                audiences[i] = users.get(i).getId();
                                audienceNames.put(users.get(i).getId(),users.get(i).getUserName().trim());
                                audiencesId.append(users.get(i).getId());
                                if (i <= size - 1) {
                                    audiencesId.append(",");
                                }
                            }
                            // The selected ids replace CurLiveInfo's audience ids before the
                            // server call, whether or not the invitation succeeds.
                            CurLiveInfo.setAudienceId(audiences);
                            //发起邀请
                            String selectAudiencesId = audiencesId.toString().trim();
                            RequestParams requestParams = new RequestParams();
                            requestParams.put("token", MySelfInfo.getInstance().getToken());
                            requestParams.put("id",CurLiveInfo.getCourseId());
                            requestParams.put("audience", selectAudiencesId);
                            HttpRequestHelper.getRequest("service/addTrainingUser.action",requestParams,new HttpResponseCallback<String>(){
                                @Override
                                public void onSuccess(String result) {
                                    ToastUtils2.showToast(LiveRoomActivity.this,getString(R.string.send_an_invitation_success));
                                    // After a successful invitation the roster is fetched again so
                                    // the not-attended tab picks up the new members.
                                    loadTrainingMembers();
                                }

                                @Override
                                public void onFailure(int code, String message) {
                                    ToastUtils2.showToast(LiveRoomActivity.this,getString(R.string.send_an_invitation_fail));
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }


    //录制样式
    private void showRecordingState() {
        // The recording look uses the stop icon and stop text and shows the blinking REC label
        // started in loadData().
        recordRl.setVisibility(View.VISIBLE);
        recordIv.setBackground(getDrawable(R.drawable.zsxy_tz));
        recordStartTv.setText(getString(R.string.live_record_stop));
        recordRecTv.setVisibility(View.VISIBLE);
    }
    /**
     * The stopped look uses the record icon and start text and hides the REC label; the record
     * button row stays visible in both states.
     */
    private void showRecordStoppedState() {
        recordRl.setVisibility(View.VISIBLE);
        recordIv.setBackground(getDrawable(R.drawable.zsxy_lz));
        recordStartTv.setText(getString(R.string.live_record_start));
        recordRecTv.setVisibility(View.GONE);
    }
}
