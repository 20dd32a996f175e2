/*
 * Shows a live video stream with TXLivePlayer inside an inflated layout, with close, zoom,
 * reconnect and "closed" overlays. startPlay keeps the URL and identity, so reconnect can replay
 * them and an EventBus TextHolderEvent with the same identity can stop playback. onPlayEvent adds
 * each event message to a scrolling log and switches the loading and reconnect overlays. Clicks go
 * to dealClickAction, which tells a DoActionListener about close and zoom. The static
 * sendIMIpcExitMsg sends the end-of-call message. initialize registers with EventBus, so onDestory
 * must run to unregister.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.TextHolderEvent;
import com.dallalix.teldatro.model.IpcCustomMsgEntity;
import com.dallalix.teldatro.model.IpcEntity;
import com.dallalix.teldatro.model.conversation.CustomIpcMsg;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.presenter.ChatPresenter;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.util.GroupDialogApi;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.utils.ToastUtils;
import com.tencent.TIMConversationType;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * IPC视频播放View
 *
 */
public class VideoPlayView extends BaseCustomView implements ITXLivePlayListener {

    private static final String TAG = "PLVideoPlayView";

    /**
     * Created in initialize and bound to txvvPlayView. stopPlay checks it for null anyway.
     */
    private TXLivePlayer mTxlpPlayer = null;

    @Bind(R.id.txvv_play_view)
    TXCloudVideoView txvvPlayView;

    @Bind(R.id.tv_log)
    TextView tvLog;

    @Bind(R.id.video_play_loading_layout)
    LinearLayout mVideoPlayLoading;

    @Bind(R.id.iv_close)
    ImageView ivClose;

    @Bind(R.id.iv_zoom)
    ImageView ivZoom;

    @Bind(R.id.ll_re_connect)
    LinearLayout llReconnect;

    @Bind(R.id.tv_video_closed)
    TextView tvVideoClosed;

    /**
     * Log text built up by addLog. An event of -2301 clears it.
     */
    private String mStrLog = "";

    private DoActionListener doActionListener;

    /**
     * Flipped on each tap of the root view, and drives whether the close and zoom buttons show.
     */
    private boolean isShowActionBtn = false;

    /**
     * Saved by a successful startPlay and matched against TextHolderEvent text.
     */
    private String identity = "";

    /**
     * Saved by a successful startPlay, so the reconnect button can replay the same stream.
     */
    private String playUrl = "";

    public VideoPlayView(Context context) {
        super(context);
        initialize();
    }

    @Override
    protected void initialize() {
        // The bound views are used straight away here, so they must already be set when initialize
        // runs.
        EventBus.getDefault().register(this);
        tvVideoClosed.setVisibility(View.GONE);
        mTxlpPlayer = new TXLivePlayer(mContext);
        mTxlpPlayer.setPlayerView(txvvPlayView);
        mTxlpPlayer.setConfig(new TXLivePlayConfig());
        mTxlpPlayer.setPlayListener(this);
        // dealClickAction compares the clicked view against each of these five views.
        setSomeOnClickListeners(ivClose, ivZoom, getRoot(), llReconnect, tvVideoClosed);

    }

    /**
     * 设置放大缩小
     */
    public void setIvZoom(boolean isZoom) {
        if (null != ivZoom) {
            ivZoom.setImageResource(isZoom ? R.drawable.im_icon_ipc_maximize : R.drawable.im_icon_ipc_minimize);
        }
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_video_play;
    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void dealClickAction(View v) {
        // The exit message is sent before playback stops. The listener is told last, after the
        // stream is already down.
        if (v == ivClose || v == tvVideoClosed) {
            sendIMIpcExitMsg();
            stopPlay();
            if (null != doActionListener) {
                doActionListener.close();
            }
        } else if (v == ivZoom) {
            // Playback stops before the listener handles the zoom.
            stopPlay();
            if (null != doActionListener) {
                doActionListener.zoom();
            }
        } else if (v == llReconnect) {
            stopPlay();
            // Replays the saved URL and identity with play type 1. If startPlay never succeeded,
            // playUrl is still empty, and startPlay shows the missing-URL toast.
            startPlay(playUrl,identity,1);
        } else if (v == getRoot()) {
            // Example: the first tap makes both buttons visible, and the second hides them again.
            isShowActionBtn = !isShowActionBtn;
            ivClose.setVisibility(isShowActionBtn? View.VISIBLE : View.GONE);
            ivZoom.setVisibility(isShowActionBtn? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Every event with a message is logged, even 2005, before the early return below.
        String msg = param.getString("EVT_MSG");
        if (!TextUtils.isEmpty(msg)) {
            addLog(msg);
        }
        // Event 2005 stops here and skips the Logger call and all overlay changes.
        if (2005 == event) {
            return;
        }
        Logger.log(TAG, "onPlayEvent->event: " + event + "|" + param.getString("EVT_MSG"));

        // Any negative event shows its message as a toast and hides the log.
        if (event < 0) {
            Toast.makeText(mContext, param.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
            tvLog.setVisibility(View.GONE);
        }

        // The reconnect button is hidden for every event that gets this far, and only -2301 shows
        // it again.
        llReconnect.setVisibility(View.GONE);

        // The log was hidden just above for this negative code. Here it is emptied and shown again
        // next to the reconnect button.
        if (event == -2301) {
            llReconnect.setVisibility(View.VISIBLE);
            mStrLog = "";
            //清空日志
            tvLog.setText(mStrLog);
            tvLog.setVisibility(View.VISIBLE);
            mVideoPlayLoading.setVisibility(View.GONE);
        } else if (2004 == event) {//视频播放开始，播放loading去掉
            tvLog.setVisibility(View.GONE);
            mVideoPlayLoading.setVisibility(View.GONE);
        } else if (2007 == event) {//视频播放loading
            tvLog.setVisibility(View.GONE);
            mVideoPlayLoading.setVisibility(View.VISIBLE);
        } else if (2006 == event) {
            tvLog.setVisibility(View.GONE);
            mVideoPlayLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * 开始播放
     *
     * @param identity 播放的identity，用作当呼入时如果是同一个设备，那么挂断之前通话
     */
    public void startPlay(String playUrl, String identity, int type) {
        // With an empty URL, the saved URL and identity stay as they were and only a toast is
        // shown.
        if (!StringUtils.isEmpty(playUrl)) {
            this.playUrl = playUrl;
            this.identity = identity;
            mTxlpPlayer.startPlay(playUrl, type);
        } else {
            ToastUtils.show(mContext, mContext.getResources().getString(R.string.not_have_play_url));
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        if (mTxlpPlayer != null) {
            mTxlpPlayer.stopPlay(true);
        }
    }

    /**
     * Example: if the log is "a\r\n", adding "b" gives "a\r\nb\r\n". With 10 lines of height 20 in
     * a 120-pixel view, scrollAmount is 200, so it scrolls to 80 and the last line stays visible.
     * Any exception is printed and ignored.
     */
    private void addLog(String s) {
        try {
            mStrLog = mStrLog + s + "\r\n";
            tvLog.setText(mStrLog);
            final int scrollAmount = tvLog.getLineCount() * tvLog.getLineHeight();
            if (scrollAmount > tvLog.getHeight()) {
                tvLog.scrollTo(0, scrollAmount - tvLog.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and synchronized, so calls from every instance share the class lock and one prefs
     * entry.
     */
    public static synchronized void sendIMIpcExitMsg() {

        String ipcMsg = (String) PrefsHelper.getInstance("TELDATRO_APP.prefs").get(BaseApplication.getAppContext(), "IPC_VIDEO_SETTING_DATA", "");

        //获取正在通话的人，修改通话状态给对方
        if (!StringUtils.isEmpty(ipcMsg)) {
            // The saved entry is cleared before it is parsed, so a second call finds it empty and
            // sends nothing, even if parsing fails.
            PrefsHelper.getInstance("TELDATRO_APP.prefs").put(BaseApplication.getAppContext(), "IPC_VIDEO_SETTING_DATA", "");
            IpcCustomMsgEntity ipcCustomMsgEntity = IpcCustomMsgEntity.stringToBean(ipcMsg);

            if (null != ipcCustomMsgEntity) {
                IpcEntity ipcEntity = IpcEntity.stringToBean(ipcCustomMsgEntity.actionParam);
                // The end message is sent only when the current user is the call's sender.
                if (null != ipcEntity && ipcEntity.sender.accountId.equals(SessionHelper.getCurrentUser().getUserName())) {

                    // Reuses the saved entity with its userAction set to 258, then wraps it as the
                    // outgoing message.
                    ipcCustomMsgEntity.userAction = 258;
                    CustomIpcMsg videoEndIpcMsg = new CustomIpcMsg(ipcCustomMsgEntity);

                    // A non-empty c2c identity wins, and otherwise the message goes to the group
                    // conversation.
                    if (!StringUtils.isEmpty(ipcEntity.c2cIdentity)) {
                        new ChatPresenter(ipcEntity.c2cIdentity, TIMConversationType.C2C).sendMessage(videoEndIpcMsg.getMessage());
                    } else {
                        new ChatPresenter(ipcEntity.groupIdentity, TIMConversationType.Group).sendMessage(videoEndIpcMsg.getMessage());
                    }
                    // Saves the meeting under the stored IPC_MEETING_ID, with the other three
                    // arguments left empty.
                    GroupDialogApi.saveMeeting("","","",(String) PrefsHelper.getInstance("TELDATRO_APP.prefs").get(BaseApplication.getAppContext(), "IPC_MEETING_ID", ""));
                }
            }
        }
    }

    /**
     * close is called after the exit message is sent and playback stops. zoom is called after
     * playback stops.
     */
    public interface DoActionListener {
        void close();
        void zoom();
    }

    public void setDoActionListener(DoActionListener doActionListener) {
        this.doActionListener = doActionListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextHolderEvent event) {
        // Only an event whose text equals the saved identity stops playback. Tapping the "closed"
        // overlay then follows the same path as the close button.
        if (null != event && event.text.equals(identity)) {
            stopPlay();
            tvVideoClosed.setVisibility(View.VISIBLE);
        }
    }
}
