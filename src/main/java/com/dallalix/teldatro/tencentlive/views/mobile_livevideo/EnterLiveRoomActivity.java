/*
 * Runs the viewer side of a live room: it asks for microphone permission, joins the room, shows
 * chat, likes and members, and lets the viewer join the host's stream when invited. loadData
 * prepares the chat list and the dialogs and starts the permission request. On a grant,
 * onPermissionResult installs liveRoomListener, loads the room list, enters the room and
 * broadcasts enterRoomMsgType. Chat lines are encoded by postChatMessage into handler messages
 * that dispatchMessage appends to chatEntities. Plain room text also carries control words for
 * enter, exit and join that the listener turns into count and member-list updates, while custom
 * messages carry likes, removal and join invitations.
 */
package com.dallalix.teldatro.tencentlive.views.mobile_livevideo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.oblaria.gallery.widget.HorizontalListView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.networkApi.training.TrainingApi;
import com.dallalix.teldatro.networkApi.training.TrainingParams;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.tencentlive.adapters.RuleListAdapter;
import com.dallalix.teldatro.tencentlive.model.ChatEntity;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;
import com.dallalix.teldatro.tencentlive.model.ExamModel;
import com.dallalix.teldatro.tencentlive.model.LiveUserBean;
import com.dallalix.teldatro.tencentlive.model.MemberInfo;
import com.dallalix.teldatro.tencentlive.model.RefreshTrainBean;
import com.dallalix.teldatro.tencentlive.model.live.PusherInfo;
import com.dallalix.teldatro.tencentlive.model.live.RoomInfo;
import com.dallalix.teldatro.tencentlive.views.customviews.HeartLayout;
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
import com.dallalix.teldatro.util.WebNavigator;
import com.dallalix.teldatro.widgets.ProgressTypeLayout;
import com.dallalix.teldatro.ui.activity.WebViewWithToolbarActivity;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.utils.FastClickUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lorletia.bussiness.statistic.StatisticManager;

import org.greenrobot.eventbus.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class EnterLiveRoomActivity extends ToolbarActivity {

    /**
     * Command string for custom like messages; sent from onClick and matched in
     * onRecvRoomCustomMsg.
     */
    private final String praiseMsgType = "KDNLiveRoomTypeParise";
    /**
     * enterRoom, exitRoom and inverLive are sent as plain room text and compared with exact equals
     * in onRecvRoomTextMsg, so a typed chat line equal to one of them is handled as that event.
     * inverLive and deleteUser are also matched as custom-message commands.
     */
    private final String enterRoomMsgType = "enterRoom";
    private final String exitRoomMsgType = "exitRoom";
    private final String invertLiveMsgType = "inverLive";
    private final String deleteUserMsgType = "deleteUser";

    @Bind(R.id.tx_main_sub_view)
    TXMainAndSubView txMainAndSubView;
    @Bind(R.id.heart_layout)
    HeartLayout heartLayout;
    @Bind(R.id.im_msg_listview)
    ListView mListViewMsgItems;
    @Bind(R.id.iv_enterroom_back)
    ImageView backIv;
    @Bind(R.id.iv_live_zan)
    ImageView zanIv;
    @Bind(R.id.iv_live_sendmsg)
    ImageView sendMsgIv;
    @Bind(R.id.iv_live_closelianmai1)
    ImageView closeView1;
    @Bind(R.id.clean_screen)
    ImageView cleanScreen;
    @Bind(R.id.recovery_screen)
    ImageView recoveryScreen;
    @Bind(R.id.rl_live_full)
    RelativeLayout liveFullRl;
    @Bind(R.id.broadcasting_time)
    TextView anchorNameTv;
    @Bind(R.id.uncommitted_member_counts)
    TextView memberCountsTv;
    @Bind(R.id.activity_live_memberlist_hlv)
    HorizontalListView horizontalListView;
    @Bind(R.id.head_icon)
    CircularImageView headIconIv;
    @Bind(R.id.iv_camera_change)
    ImageView cameraChangeIv;
    @Bind(R.id.tv_live_net_speed)
    TextView netSpeedTv;

    /**
     * what code that marks chat messages; postChatMessage sets it, and dispatchMessage ignores any
     * other code.
     */
    private final int chatMsgWhat = 111;
    /**
     * Backing list of the chat ListView, created in loadData and appended to by dispatchMessage.
     */
    private ArrayList<ChatEntity> chatEntities;
    private RuleListAdapter chatAdapter;
    private ChatEntity currentChat=null;
    //底部聊天框
    private InputDialog inputDialog;
    //所有成员
    ArrayList<MemberInfo> memberList = new ArrayList<>();
    //房间成员
    private LiveMemberAdapter memberAdapter;
    //头部成员
    private int memberCount=0;
    //全部成员列表
    private Dialog memberDialog;
    /**
     * These views live inside memberDialog and are looked up in initMemberDialog, not bound like
     * the fields above.
     */
    private TextView onlineCountTv, notOnlineCountTv;
    private Button addMemberBtn;
    private ProgressTypeLayout memberProgressLayout;
    /**
     * Adapter for the all-members dialog, fed from audienceList by refreshMemberDialog.
     */
    private MemberListAdapter allMemberAdapter;
    //全部成员
    ArrayList<MemberInfo> audienceList = new ArrayList<>();

    @Override
    protected void dispatchMessage(Message msg) {
        // Decodes the type`sender`content text built by postChatMessage.
        try {
            if (msg.what == chatMsgWhat) {
                // 类型`发送人`内容，内容里可能含有分隔符
                String[] data = msg.obj.toString().split("`", 3);
                currentChat=new ChatEntity();
                currentChat.setType(Integer.parseInt(data[0]));
                currentChat.setSenderName(data[1]);
                currentChat.setContext(data[2]);
                chatEntities.add(currentChat);
                chatAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        // Only sub views 2 and 3 stop taking clicks; sub view 1 is where this viewer's own stream
        // renders after joining the host.
        txMainAndSubView.getSub2TXCloudVideoView().setClickable(false);
        txMainAndSubView.getSub3TXCloudVideoView().setClickable(false);
        // 禁止锁屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The close-connect and camera-switch controls stay hidden until joinPusher succeeds, and
        // the stop and kick-out paths hide them again.
        closeView1.setVisibility(View.INVISIBLE);
        cameraChangeIv.setVisibility(View.INVISIBLE);
        // requestImSign only builds the input dialog and its send handler; it makes no network
        // call.
        requestImSign();
        initMemberDialog();
        // The chat list and adapter are created before the first postChatMessage below, because
        // dispatchMessage appends to chatEntities.
        chatEntities=new ArrayList<>();
        chatAdapter=new RuleListAdapter(this,mListViewMsgItems,chatEntities);
        mListViewMsgItems.setAdapter(chatAdapter);
        // When SessionHelper reports no IM login, the room is not joined and only a notice is
        // posted; otherwise the flow continues in onPermissionResult.
        if (SessionHelper.isImState()) {
            postChatMessage(getCurrentUser().getShowName(), getString(R.string.live_im_has_login), 0);
            postChatMessage(getCurrentUser().getShowName(), getString(R.string.live_enter_room_wait), 0);
            RxPermissions permissionRequester = new RxPermissions(this);
            // The RxPermissions request emits true only if RECORD_AUDIO is granted, and the result
            // goes to onPermissionResult.
            permissionRequester.request("android.permission.RECORD_AUDIO")
                    .subscribe(this::onPermissionResult);
        } else {
            postChatMessage(getCurrentUser().getShowName(), ""+getString(R.string.live_im_not_has_login), 0);
        }
    }

    @Override
    public void initViews() {

    }

    /**
     * Every control uses this activity as its listener, and onClick dispatches by view id.
     */
    @Override
    protected void initEvents() {
        //返回
        backIv.setOnClickListener(this);
        // 底部聊天框
        sendMsgIv.setOnClickListener(this);
        //点赞
        zanIv.setOnClickListener(this);
        // 关闭连麦
        closeView1.setOnClickListener(this);
        //清屏
        cleanScreen.setOnClickListener(this);
        recoveryScreen.setOnClickListener(this);
        //人的头像
        headIconIv.setOnClickListener(this);
        //切换摄像头
        cameraChangeIv.setOnClickListener(this);
    }

    private void requestImSign() {
        // 底部聊天框
        inputDialog = new InputDialog(this, R.style.InputDialog);
        // 设置发送消息回掉
        inputDialog.setOnSendListener(new InputDialog.OnSendListener() {
            @Override
            public void onSend(String msg, boolean tanmuOpen) {
                // 发房间消息
                LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).sendRoomTextMsg(msg, new LiveRoom.ResultCallback() {
                    @Override
                    public void onSuccess() {
                        postChatMessage(getCurrentUser().getShowName(), msg, 2);
                    }

                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        ToastUtils2.showToast(EnterLiveRoomActivity.this,getString(R.string.live_send_message_error));
                    }
                });
            }

        });
    }


    private void onPermissionResult(boolean success) {
        // On a grant, the steps run as a chain of callbacks: set the listener, load the room list,
        // enter the room, then load the audience and announce entry. The listener is set first so
        // that room events during entry already reach liveRoomListener.
        if (success) {
            //设置直播间事件监听
            LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).setRoomListener(liveRoomListener);
            // Asks for up to 50 rooms starting at index 0. The result only feeds a status line,
            // and entry is attempted whether or not the current room is listed.
            LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).getRoomList(0, 50, new LiveRoom.RoomListCallback() {
                @Override
                public void onError(int errorCode, String errorInfo) {
                    postChatMessage(getCurrentUser().getShowName(), getString(R.string.live_get_room_list_fail) + errorCode + errorInfo, 0);
                }

                @Override
                public void onRoomListLoaded(ArrayList<RoomInfo> roomInfos) {
                    if (roomInfos != null) {
                        boolean hasExit = false;
                        if (!CollectionUtils.isEmpty(roomInfos)) {
                            for (int i = 0; i < roomInfos.size(); i++) {
                                // Room ids are strings, so the numeric room number is turned into
                                // a string before comparing.
                                if (roomInfos.get(i).roomID.equals("" + CurLiveInfo.getRoomNum())) {
                                    hasExit = true;
                                }
                            }
                        }
                        // The count and the found flag are appended as plain text; for example, 3
                        // rooms with a match end in "3true".
                        postChatMessage(getCurrentUser().getShowName(), getString(R.string.live_get_room_list_success) + roomInfos.size() + hasExit, 0);
                    }
                    // Enters the room by its number as a string and renders the host's stream in
                    // the main video view.
                    LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).enterRoom("" + CurLiveInfo.getRoomNum(), txMainAndSubView.getMainTXCloudVideoView(), new LiveRoom.EnterRoomCallback() {
                        @Override
                        public void onSuccess() {
                            anchorNameTv.setText(CurLiveInfo.getHostName() + "");
                            // The host avatar is loaded only when its URL is non-empty and
                            // contains "http"; otherwise headIconIv is left untouched.
                            if (!StringUtils.isEmpty(CurLiveInfo.getHostAvator()) && CurLiveInfo.getHostAvator().contains("http")) {
                                Glide.with(EnterLiveRoomActivity.this).load(CurLiveInfo.getHostAvator()).into(headIconIv);
                            }
                            // A new strip adapter is made on each entry. The audience loaded below
                            // seeds memberList, and later enter and exit texts keep it current.
                            memberAdapter = new LiveMemberAdapter(EnterLiveRoomActivity.this);
                            horizontalListView.setAdapter(memberAdapter);
                            LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).getAudienceList("" + CurLiveInfo.getRoomNum(), new LiveRoom.AudienceListCallback() {
                                @Override
                                public void onSuccess(ArrayList<RoomInfo.Audience> audienceList) {
                                    if (!CollectionUtils.isEmpty(audienceList)) {
                                        // memberCount starts from the audience size. If the list
                                        // is empty, the count keeps its value and the label is not
                                        // set.
                                        memberCount = audienceList.size();
                                        memberCountsTv.setText(memberCount + "");
                                        for (int i = 0; i < audienceList.size(); i++) {
                                            MemberInfo memberInfo = new MemberInfo();
                                            memberInfo.setId(audienceList.get(i).userID);
                                            memberInfo.setUserName(audienceList.get(i).userName);
                                            memberInfo.setAvatar(audienceList.get(i).userAvatar);
                                            memberList.add(memberInfo);
                                        }
                                    }
                                    // setList runs even for an empty result, so the strip shows
                                    // whatever memberList already holds.
                                    memberAdapter.setList(memberList);
                                    memberAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(int errorCode, String errorInfo) {

                                }
                            });
                            postChatMessage(getCurrentUser().getShowName(), getString(R.string.live_enter_room_success), 0);
                            // Announces entry as plain text. Other viewers match enterRoomMsgType,
                            // raise their count and add this user to their strip. Send errors are
                            // ignored.
                            LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).sendRoomTextMsg(enterRoomMsgType, new LiveRoom.ResultCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(int errorCode, String errorInfo) {

                                }
                            });
                        }

                        @Override
                        public void onError(int errorCode, String errorInfo) {
                            postChatMessage(getCurrentUser().getShowName(), getString(R.string.live_enter_room_fail) + errorCode + errorInfo, 0);
                        }

                    });
                }
            });
        } else {
            // Without the microphone permission, a toast is shown and the activity finishes after
            // 5000 ms.
            ToastUtils2.showToast(this, getString(R.string.live_no_micro_phone_permessin));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 5000);
        }
    }

    private void initMemberDialog() {
        // Builds the all-members dialog once, pinned to the top. Its height is 70% of the display
        // height, so a 1920-pixel-tall display gives 1344 pixels, and the 80 dp y offset moves it
        // down from the top edge.
        memberDialog = new Dialog(this, R.style.memberdialog);
        memberDialog.setContentView(R.layout.dialog_allmember);
        Window window = memberDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        window.setGravity(Gravity.TOP);
        lp.height = (int) (defaultDisplay.getHeight() * 0.7);
        lp.y = DensityUtils.dip2px(this, 80);
        window.setAttributes(lp);
        ListView listView = (ListView) memberDialog.findViewById(R.id.dialog_allmember_list);
        onlineCountTv = (TextView) memberDialog.findViewById(R.id.dialog_allmember_online);
        notOnlineCountTv = (TextView) memberDialog.findViewById(R.id.dialog_allmember_notnoline);
        onlineCountTv.setText(MessageFormat.format(getString(R.string.online), String.valueOf(0)));
        notOnlineCountTv.setText(MessageFormat.format(getString(R.string.not_attended), String.valueOf(0)));
        onlineCountTv.setTextColor(getResources().getColor(R.color.index_normal_color));
        // Only the online count is shown; the not-attended count and the add-member button are
        // hidden, and the adapter starts with a null list.
        notOnlineCountTv.setVisibility(View.GONE);
        addMemberBtn = (Button) memberDialog.findViewById(R.id.dialog_allmember_addmember);
        addMemberBtn.setVisibility(View.GONE);
        memberProgressLayout = (ProgressTypeLayout) memberDialog.findViewById(R.id.type_page_progress);
        allMemberAdapter = new MemberListAdapter(this, null);
        listView.setAdapter(allMemberAdapter);
    }

    /**
     * 刷新全部人员弹窗
     */
    private void refreshMemberDialog() {
        // Shows the dialog if it is hidden, then fills it from audienceList.
        onlineCountTv.setTextColor(getResources().getColor(R.color.index_normal_color));
        notOnlineCountTv.setTextColor(getResources().getColor(R.color.shop_list_normal_color));
        if (!memberDialog.isShowing()) {
            memberDialog.show();
        }
        // With no audience, it shows zero and an empty state and returns before the adapter is
        // touched.
        if (audienceList == null || allMemberAdapter == null || audienceList.size() == 0) {
            onlineCountTv.setText(MessageFormat.format(getString(R.string.online), String.valueOf(0)));
            memberProgressLayout.showEmpty(getResources().getDrawable(R.drawable.error_no_file), null,getString( R.string.not_attend_audience));
            return;
        }
        onlineCountTv.setText(MessageFormat.format(getString(R.string.online), String.valueOf(audienceList.size())));
        memberProgressLayout.showContent();
        // The alarm and kick buttons are turned off for viewers, and the adapter's list is cleared
        // and replaced.
        allMemberAdapter.setShowAlarmButton(false);
        allMemberAdapter.setShowKickButton(false);
        allMemberAdapter.clearList();
        allMemberAdapter.setList(audienceList);
        allMemberAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter_liveroom;
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_enterroom_back:
                finish();
                break;
            case R.id.iv_camera_change:
                //切换前后摄像头
                LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).switchCamera();
                break;
            // Leaves the co-stream: it stops pushing, registers a stop callback whose success and
            // error paths both hide the close and camera controls, and tells the room in a text
            // message.
            case R.id.iv_live_closelianmai1:
                //关闭连麦
                LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).stopPusher();
                LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).setStopCallback(new LiveRoom.StopCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        closeView1.setVisibility(View.INVISIBLE);
                        cameraChangeIv.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onSuccess() {
                        closeView1.setVisibility(View.INVISIBLE);
                        cameraChangeIv.setVisibility(View.INVISIBLE);
                    }
                });
                LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).sendRoomTextMsg(""+getString(R.string.live_quit_connect), new LiveRoom.ResultCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int errorCode, String errorInfo) {

                    }
                });
                break;
            case R.id.iv_live_zan:
                // A tap is ignored while FastClickUtils.isFastClick(5000) returns true. Otherwise
                // the heart animates, a type 1 line is posted locally, and a custom message with
                // praiseMsgType lets other viewers post the same line.
                if (!FastClickUtils.isFastClick(5000)){
                    heartLayout.addHeart();
                    postChatMessage(getCurrentUser().getShowName(), getString(R.string.live_do_fabulous), 1);
                    //发送点赞消息
                    LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).sendRoomCustomMsg(praiseMsgType, getString(R.string.live_do_fabulous), new LiveRoom.CustomMsgCallback() {
                        @Override
                        public void onError(int errorCode, String errorInfo) {
                            Logger.log("tavo", "tavo sendRoomCustomMsg" + errorCode + "**" + errorInfo);
                        }

                        @Override
                        public void onSuccess() {
                            Logger.log("tavo", "tavo sendRoomCustomMsg onSuccess");
                        }
                    });
                }
                break;
            // Clean-screen hides the overlay layout with INVISIBLE and swaps in the restore
            // button; recovery reverses both steps.
            case R.id.clean_screen:
                cleanScreen.setVisibility(View.GONE);
                recoveryScreen.setVisibility(View.VISIBLE);
                liveFullRl.setVisibility(View.INVISIBLE);

                break;
            case R.id.recovery_screen:
                recoveryScreen.setVisibility(View.GONE);
                cleanScreen.setVisibility(View.VISIBLE);
                liveFullRl.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_live_sendmsg:
                // The input dialog is stretched to the full display width and opens with the soft
                // keyboard visible.
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = inputDialog.getWindow().getAttributes();
                lp.width = display.getWidth();
                inputDialog.getWindow().setAttributes(lp);
                inputDialog.setCancelable(true);
                inputDialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                inputDialog.show();
                break;
            case R.id.head_icon:
                // Reloads the audience on each tap. A non-empty result replaces audienceList and
                // opens the dialog through refreshMemberDialog; an empty result changes nothing,
                // and no dialog appears. Entries here set the user id field, while the strip's
                // entries set the id field.
                LiveRoomManager.getInstance().getRoom(this).getAudienceList("" + CurLiveInfo.getRoomNum(), new LiveRoom.AudienceListCallback() {
                    @Override
                    public void onSuccess(ArrayList<RoomInfo.Audience> audienceList) {
                        if (!CollectionUtils.isEmpty(audienceList)) {
                            onlineCountTv.setText(MessageFormat.format(getString(R.string.online), String.valueOf(audienceList.size())));
                            EnterLiveRoomActivity.this.audienceList.clear();
                            allMemberAdapter.clearList();
                            for (int i = 0; i < audienceList.size(); i++) {
                                MemberInfo memberInfo = new MemberInfo();
                                memberInfo.setUserId(audienceList.get(i).userID);
                                memberInfo.setAvatar(audienceList.get(i).userAvatar);
                                memberInfo.setUserName(audienceList.get(i).userName);
                                EnterLiveRoomActivity.this.audienceList.add(memberInfo);
                            }
                            refreshMemberDialog();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        ToastUtils2.showToast(EnterLiveRoomActivity.this,getString(R.string.live_get_audience_list_error));
                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the room and starts a statistics record; onPause ends the record under the same
        // key, so the two calls stay paired.
        LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).resume();
        StatisticManager.getInstance().recordStart("0401", 14, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).pause();
        StatisticManager.getInstance().recordEnd("0401", 0);
    }

    @Override
    protected void onDestroy() {
        // Stops the heart animation, then registers an exit callback that sends exitRoomMsgType
        // once the room reports onExit, so other viewers lower their count. Errors are caught so
        // that super.onDestroy still runs.
        try {
            if (heartLayout != null) {
                heartLayout.stopAnimation();
                heartLayout.release();
            }
            LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).setExitCallback(new LiveRoom.ExitCallback() {
                @Override
                public void onError(int errorCode, String errorInfo) {

                }

                @Override
                public void onExit() {
                    LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).sendRoomTextMsg(exitRoomMsgType, new LiveRoom.ResultCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int errorCode, String errorInfo) {

                        }
                    });
                }
            });

            // Posts RefreshTrainBean on the default EventBus for any subscriber.
            EventBus.getDefault().post(new RefreshTrainBean());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    /**
     * Receives room events once it is set in onPermissionResult. The callbacks other than
     * onKickOut, onRecvRoomTextMsg, onRecvRoomCustomMsg, onRoomClosed and onNetSpeed only log or
     * do nothing.
     */
    private LiveRoomListener liveRoomListener = new LiveRoomListener() {
        @Override
        public void onError(int errorCode, String errorInfo) {
            Logger.log("tavo", "tavo onError" + errorCode + errorInfo);
        }

        @Override
        public void onDebugLog(String msg) {
            Logger.log("tavo", "tavo onDebugLog" + msg);
        }

        @Override
        public void onGetPusherList(List<PusherInfo> pusherList) {
            Logger.log("tavo", "tavo onGetPusherList");
        }

        @Override
        public void onPusherJoin(PusherInfo pusherInfo) {
            Logger.log("tavo", "tavo onPusherJoin");
        }

        @Override
        public void onRecvJoinPusherRequest(String userId, String userName, String userAvatar) {
            Logger.log("tavo", "tavo onRecvJoinPusherRequest");
        }

        @Override
        public void onKickOut() {
            // The kick-out path repeats the close-connect steps from onClick: stop pushing, hide
            // the controls on either stop outcome, and send the quit text.
            Logger.log("tavo", "tavo onKickOut");
            //被踢下线 Toast提示
            ToastUtils2.showToast(EnterLiveRoomActivity.this,getString(R.string.live_connect_break_off));
            //连麦被断开
            LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).stopPusher();
            LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).setStopCallback(new LiveRoom.StopCallback() {
                @Override
                public void onError(int errorCode, String errorInfo) {
                    closeView1.setVisibility(View.INVISIBLE);
                    cameraChangeIv.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onSuccess() {
                    closeView1.setVisibility(View.INVISIBLE);
                    cameraChangeIv.setVisibility(View.INVISIBLE);
                }
            });
            LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).sendRoomTextMsg(""+getString(R.string.live_quit_connect), new LiveRoom.ResultCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int errorCode, String errorInfo) {

                }
            });

        }

        @Override
        public void onPusherQuit(PusherInfo pusherInfo) {
            Logger.log("tavo", "tavo onPusherQuit");
        }

        @Override
        public void onRoomEvent(String type) {

        }

        @Override
        public void onRecvEvent(String roomId, String userId, String userName, String msg) {

        }

        @Override
        public void onRecvRoomTextMsg(String roomId, String userId, String userName, String userAvatar, String msg) {
            try {
                // Entry raises the count by one for every enterRoom text, even for a user already
                // listed, while the strip adds only names not yet in memberList. For example, a
                // count of 3 and an entry from a listed name gives 4, with the list unchanged.
                if (enterRoomMsgType.equals(msg)) {
                    memberCount++;
                    // The label is updated only for non-negative counts.
                    if (memberCount >= 0){
                        memberCountsTv.setText(memberCount + "");
                    }

                    boolean hasmem = false;
                    if (!CollectionUtils.isEmpty(memberList)) {
                        for (int i = 0; i < memberList.size(); i++) {
                            if (memberList.get(i).getUserName().equals(userName)) {
                                hasmem = true;
                            }
                        }
                    }
                    if (!hasmem) {
                        MemberInfo memberInfo = new MemberInfo();
                        memberInfo.setId(userId);
                        memberInfo.setUserName(userName);
                        memberInfo.setAvatar(userAvatar);
                        memberList.add(memberInfo);
                    }
                    // The adapter's list is cleared and reset from memberList, so the strip
                    // mirrors it.
                    memberAdapter.clearList();
                    memberAdapter.setList(memberList);
                    memberAdapter.notifyDataSetChanged();

                    postChatMessage(userName, getString(R.string.live_enter_room), 0);
                } else if (exitRoomMsgType.equals(msg)) {
                    // Exit lowers the count by one. From 0 it becomes -1, and the label then keeps
                    // its last shown value. Members are matched by user name.
                    memberCount--;
                    if (memberCount >= 0){
                        memberCountsTv.setText(memberCount + "");
                    }
                    postChatMessage(userName, getString(R.string.live_leave_room), 0);
                    if (!CollectionUtils.isEmpty(memberList)) {
                        for (int i = 0; i < memberList.size(); i++) {
                            if (memberList.get(i).getUserName().equals(userName)) {
                                memberList.remove(i);
                            }

                        }

                        memberAdapter.clearList();
                        memberAdapter.setList(memberList);
                        memberAdapter.notifyDataSetChanged();
                    }
                } else if (invertLiveMsgType.equals(msg)) {

                    postChatMessage(userName, getString(R.string.live_join_connect), 0);

                } else {
                    // Any other text, including normal chat, is shown as type 0 under the sender's
                    // name.
                    postChatMessage(userName, msg, 0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRecvRoomCustomMsg(String roomId, String userId, String userName, String userAvatar, final String cmd, String message) {
            // The message body is parsed into a LiveUserBean; if parsing fails, liveUserBean stays
            // null.
            LiveUserBean liveUserBean = null;
            try {
                liveUserBean = JSON.parseObject(message,LiveUserBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The like check needs only the command, so it runs before the targeted checks
                // that read liveUserBean.
                if (praiseMsgType.equals(cmd)) {
                    postChatMessage(userName, getString(R.string.live_do_fabulous) , 1);
                }
                // Removal and join invitations act only when the body's userID equals the current
                // user's user name. Removal shows a toast and closes the activity.
                if (deleteUserMsgType.equals(cmd)  && liveUserBean.userID.equals(getCurrentUser().getUserName())) {
                    //被踢下线 Toast提示
                    ToastUtils2.showToast(EnterLiveRoomActivity.this,getString(R.string.live_kick_out_room));
                    //结束直播
                    finish();
                } else if (invertLiveMsgType.equals(cmd) &&  liveUserBean.userID.equals(getCurrentUser().getUserName())) {

                    // Invitation dialog: accepting asks the host to let this viewer join the
                    // stream, and declining sends a refusal text to the room.
                    AlertDialog.Builder builder = new AlertDialog.Builder(EnterLiveRoomActivity.this);
                    builder.setTitle(getString(R.string.live_connect_request));
                    builder.setMessage(getString(R.string.live_invite_connect));
                    builder.setPositiveButton(getString(R.string.live_connect_accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // requestJoinPusher gets 10000 as its first argument; the host's
                            // answer arrives as onAccept, onReject, onTimeOut or onError.
                            LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).requestJoinPusher(10000, new LiveRoom.JoinRequestCallback() {
                                @Override
                                public void onAccept() {
                                    Logger.log("tavo", "tavo requestJoinPusher onAccept");
                                    ToastUtils2.showToast(EnterLiveRoomActivity.this,getString(R.string.live_accept_connect));
                                    // Before joining, this viewer's own stream is set to render in
                                    // sub view 1, with live_bg as the background bitmap.
                                    LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).setSubView(txMainAndSubView.getSub1TXCloudVideoView());
                                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                                            R.drawable.live_bg);
                                    LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).setBackground(bitmap);
                                    LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).joinPusher(new LiveRoom.JoinPusherCallback() {
                                        @Override
                                        public void onError(int errorCode, String errorInfo) {
                                            // A failed join stops pushing, and the close and
                                            // camera controls stay hidden.
                                            Logger.log("tavo", "tavo joinPusher onError " + errorCode + errorInfo);
                                            LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).stopPusher();

                                        }

                                        @Override
                                        public void onSuccess() {
                                            // Success switches to the UI thread before changing
                                            // visibility. The controls appear, and the inverLive
                                            // text makes other viewers post a joined line.
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    closeView1.setVisibility(View.VISIBLE);
                                                    cameraChangeIv.setVisibility(View.VISIBLE);
                                                    Logger.log("tavo", "tavo joinPusher onSuccess");

                                                    LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).sendRoomTextMsg(invertLiveMsgType, new LiveRoom.ResultCallback() {
                                                        @Override
                                                        public void onSuccess() {

                                                        }

                                                        @Override
                                                        public void onError(int errorCode, String errorInfo) {

                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void onReject(String reason) {
                                    Logger.log("tavo", "tavo  requestJoinPusher onReject主播拒绝连麦" + reason);
                                    ToastUtils2.showToast(EnterLiveRoomActivity.this,getString(R.string.live_refuse_connect)+ reason);
                                }

                                @Override
                                public void onTimeOut() {
                                    Logger.log("tavo", "tavo requestJoinPusher onTimeOut");
                                    ToastUtils2.showToast(EnterLiveRoomActivity.this,getString(R.string.live_connect_timeout));
                                }

                                @Override
                                public void onError(int errorCode, String errorInfo) {
                                    Logger.log("tavo ", "tavo requestJoinPusher onError" + errorCode + errorInfo);
                                    ToastUtils2.showToast(EnterLiveRoomActivity.this,errorCode + getString(R.string.live_connect_exception)+ errorInfo);
                                }
                            });
                        }
                    });
                    builder.setNegativeButton(getString(R.string.live_connect_not_accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LiveRoomManager.getInstance().getRoom(EnterLiveRoomActivity.this).sendRoomTextMsg(""+getString(R.string.live_audience_refuse_connect), new LiveRoom.ResultCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(int errorCode, String errorInfo) {

                                }
                            });
                        }
                    });
                    builder.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRoomClosed(String roomId) {
            Logger.log("tavo", "tavo onRoomClosed");
            // When the room closes, the viewer chooses between the exam and leaving, and both
            // choices finish the activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(EnterLiveRoomActivity.this);
            builder.setTitle(getString(R.string.live_room_info));
            builder.setMessage(getString(R.string.live_room_info_close));
            //点击考试按钮
            builder.setNegativeButton(getString(R.string.examination), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Requests page 1, with 20 entries, of exam papers for the current course id.
                    TrainingApi.getInstance().getPaperByTrainingIdByPage(TrainingParams.pagedTrainingParams(EnterLiveRoomActivity.this, 1, 20, CurLiveInfo.getCourseId() + ""), new LoadingCallback<ExamModel>(EnterLiveRoomActivity.this) {
                        @Override
                        protected void onSuccess(ExamModel examModel) {
                            handleExam(examModel);
                        }

                        protected void handleExam(ExamModel examModel) {
                            // handleExam calls the base onSuccess itself, because the overriding
                            // onSuccess only forwards to it.
                            super.onSuccess(examModel);
                            if (!CollectionUtils.isEmpty(examModel.getContent())) {
                                //考试
                                WebNavigator.startWebView(EnterLiveRoomActivity.this, WebViewWithToolbarActivity.TYPE_COLLEGE, "3".equals(examModel.getContent().get(0).getStatus())?"3":"", examModel.getContent().get(0).getId());
                                finish();
                            } else {
                                //这里说明该培训没有配置考试
                                ToastUtils2.showToast(EnterLiveRoomActivity.this, getString(R.string.train_exam_not_config));
                                finish();

                            }
                        }

                        @Override
                        protected void onSuccessError(String errCode, String desc) {
                            // A server error and a network failure show the same toast and close
                            // the activity.
                            super.onSuccessError(errCode, desc);
                            ToastUtils2.showToast(EnterLiveRoomActivity.this, getString(R.string.train_exam_get_exception));
                            finish();
                        }

                        @Override
                        public void onFailure(int statusCode, String responseContent) {
                            super.onFailure(statusCode, responseContent);
                            ToastUtils2.showToast(EnterLiveRoomActivity.this, getString(R.string.train_exam_get_exception));
                            finish();
                        }
                    });
                }
            });
            //点击确定按钮
            builder.setPositiveButton(getString(R.string.live_leave_room), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.show();
        }

        @Override
        public void onNetSpeed(String speed) {
            Logger.log("tavo", "tavo net speed" + speed);
            // The reported speed is shown as given, with "Kb/s" appended.
            netSpeedTv.setText(speed+"Kb/s");
        }

    };

    private void postChatMessage(String sendusername, String content, int type) {
        // Encodes a line as type`sender`content and queues it on handler with chatMsgWhat, so the
        // chat list changes from the message queue rather than inside the calling callback. Type 0
        // marks status and room events, 1 marks likes, and 2 marks text this user sent.
        android.os.Message msg = handler.obtainMessage();
        msg.what = chatMsgWhat;
        msg.obj = type + "`" + sendusername + "`" + content;
        handler.sendMessage(msg);
    }

}
