/*
 * Shows a course screen with a video player above four tabs: the video or chapter list, details,
 * comments with a live count, and the exam. Recorded videos are chosen elsewhere and started
 * through EventBus events. loadData reads the intent and the shared CurLiveInfo state, builds the
 * fragments and tab indicator, creates one TXLivePlayer bound to the cloud video view, and records
 * the course in history on the server; the first onResume then loads the collect state. Playback
 * state lives in isPlaying, playEnded, lastFileId and lastProgress: onReplay starts a new video
 * and reports the previous one, onPlayEvent updates these fields from player callbacks, and
 * onDestroy uploads the last file's progress. Fullscreen is driven by requested orientation, and
 * onConfigurationChanged resizes the player container and hides or shows the toolbar.
 */
package com.dallalix.teldatro.tencentlive.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.CommentCountEvent;
import com.dallalix.teldatro.event.CourseInfoEvent;
import com.dallalix.teldatro.event.EnabledHolderEvent;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.util.AudioSessionManager;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ShareHelper;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.WebNavigator;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.networkApi.training.TrainingApi;
import com.dallalix.teldatro.networkApi.training.TrainingParams;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.tencentlive.fragment.ExaminationFragment;
import com.dallalix.teldatro.tencentlive.fragment.FragmentChapter;
import com.dallalix.teldatro.tencentlive.fragment.FragmentCourseDetails;
import com.dallalix.teldatro.tencentlive.fragment.FragmentCourseVideoList;
import com.dallalix.teldatro.tencentlive.fragment.FragmentLiveComment;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;
import com.dallalix.teldatro.tencentlive.model.CurrentPagerBean;
import com.dallalix.teldatro.tencentlive.model.LearnProgressBean;
import com.dallalix.teldatro.tencentlive.model.RecordInfo;
import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.EnterLiveRoomActivity;
import com.dallalix.teldatro.ui.adapter.TextViewPagerAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.ShareModeBar;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.InputMethodLinearLayout;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.lorletia.bussiness.statistic.StatisticManager;

import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseInfoChangeActivity extends ToolbarActivity implements ITXLivePlayListener {
    @Bind(R.id.rl_play_container)
    RelativeLayout mReplayContainer;
    @Bind(R.id.course_info_pic)
    RelativeLayout mPicRootView;
    @Bind(R.id.courseinfo_live)
    TextView mLiveIv;
    @Bind(R.id.courseinfo_cover)
    ImageView mCourseCover;

    @Bind(R.id.courseinfo_moretab_viewPager)
    ViewPager viewPager;
    @Bind(R.id.courseinfo_moretab_indicator)
    ScrollIndicatorView scrollIndicatorView;
    /**
     * Kept in its own field because the edit menu action reads the loaded CourseInfor from this
     * fragment.
     */
    private FragmentCourseDetails courseDetailsFragment;

    @Bind(R.id.course_info_root_view)
    InputMethodLinearLayout mRootViewLayout;
    @Bind(R.id.replay_back)
    ImageButton mZoomButton;
    @Bind(R.id.tv_log)
    TextView tvLog;
    @Bind(R.id.tv_play_cur)
    TextView tvCur;
    @Bind(R.id.tv_play_total)
    TextView tvTotal;
    @Bind(R.id.sb_progress)
    SeekBar sbProgress;
    @Bind(R.id.video_play_loading_layout)
    LinearLayout mVideoPlayLoading;
    @Bind(R.id.replay_push_play)
    Button btPaush;
    @Bind(R.id.textture_mb_play)
    ImageButton mPlayBtn;  //浮动的视频控制按钮
    @Bind(R.id.textture_rl_play)
    RelativeLayout rlBigPlay; //容纳浮动按钮的容器
    private TXCloudVideoView videoView;
    /**
     * normalLayoutParams is saved when landscape is entered, and exitLandscape restores it.
     * exitLandscape does nothing while it is still null.
     */
    private LinearLayout.LayoutParams zoomedLayoutParams = null;
    private ViewGroup.LayoutParams normalLayoutParams = null;

    private static final String logTag = "courseinfo";

    /**
     * Embedded in the third tab title. It starts at 0, so the first title shows 0 until a
     * CommentCountEvent arrives.
     */
    private int commentCount = 0;
    /**
     * The order must match the fragments list: video or chapter, details, comment, exam.
     */
    private String[] tabTitles;
    /**
     * The tab index that the comment-count handler returns to after replacing the adapter.
     */
    private int currentTab = 0;
    //视频播放相关的变量
    private TXLivePlayer livePlayer;
    private AudioSessionManager audioSessionManager;
    private boolean isPlaying = true;    //是否正在播放
    private boolean playEnded = false;   //是否播放结束

    private String logText = "";

    private boolean isFullscreen = false;
    /**
     * Only cleared by onReplay when the course is live, so for a live course the first replay
     * event is skipped.
     */
    private boolean firstLoad = true; //是否第一次收到重播事件
    private boolean playStarted = false;  //是否播放已开始
    /**
     * The last nonzero duration from progress events. The mm:ss formatting treats it as seconds,
     * and it is the value reported when a video ends.
     */
    private int videoDuration = 0;
    private TextViewPagerAdapter adapter;
    private List<Fragment> fragments;
    private IndicatorViewPager indicatorHelper;
    private MenuItem collectItem;
    /**
     * Set from the server reply in loadCollectState.
     */
    private boolean isCollected = false;
    private boolean firstResume = true; //用于判断是否是第一次执行onResume
    private String courseId; //课程ID
    /**
     * An empty string means no video has played yet; onReplay checks this before reporting a
     * previous file.
     */
    private String lastFileId = "";  //当前播放视频的文件ID
    /**
     * Reset to 0 whenever a new file starts; zero progress events never overwrite it.
     */
    private int lastProgress = 0; //当前播放视频的播放进度


    /**
     * 评论数变化时刷新标签标题
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentCountEvent valueHolder) {
        // Rebuilds only when the count really changes. A fresh adapter with new titles is set over
        // the same fragment list, the indicator is redrawn, and the selection is moved back to
        // currentTab without animation.
        if (commentCount != valueHolder.getValue()) {
            commentCount = valueHolder.getValue();
            // MessageFormat puts the count into the comment title's placeholder, so a count of 12
            // shows as 12 in the third tab.
            tabTitles = new String[]{getString(R.string.course_video), getString(R.string.course_details), MessageFormat.format(getString(R.string.comment), String.valueOf(commentCount)), getString(R.string.examination)};
            adapter = new TextViewPagerAdapter(this, getSupportFragmentManager(), fragments,
                    tabTitles);
            indicatorHelper.setAdapter(adapter);
            indicatorHelper.getAdapter().getIndicatorAdapter().notifyDataSetChanged();
            indicatorHelper.setCurrentItem(currentTab, false);
        }
    }

    /**
     * 重播前置条件判断
     *
     * @param valueHolder 回播bean
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplay(EnabledHolderEvent valueHolder) {
        // For a live course the first EnabledHolderEvent is dropped once, so the live picture
        // stays on screen; later events are handled normally.
        if (firstLoad && isLive()) {
            firstLoad = false;
            return;
        }
        if (valueHolder.isEnabled()) {// 回播
            // Nothing has played yet, so there is no previous video to report, and the current
            // record simply becomes the tracked file.
            if ("".equals(lastFileId)) {
                lastFileId = CurLiveInfo.getRecordInfo().getStrFileId();
                lastProgress = 0;
            } else {
                //上报上一个视频的观看进度
                EventBus.getDefault().post(new LearnProgressBean(1, lastFileId, 100, lastProgress));
                // After the previous file's progress has been posted, the record now in
                // CurLiveInfo becomes the current file. Progress restarts at 0, so the next report
                // covers only this video.
                lastFileId = CurLiveInfo.getRecordInfo().getStrFileId();
                lastProgress = 0;
            }
            // Setting isPlaying before starting means the begin and loading player events keep the
            // video running instead of pausing it.
            isPlaying = true;
            rlBigPlay.setVisibility(View.GONE);
            // Without a play URL, only a toast is shown and the spinner is hidden; the cover and
            // player state are left as they are.
            if (!TextUtils.isEmpty(CurLiveInfo.getRecordInfo().getPlayUrl())) {
                //此处需隐藏掉所有的封面
                mPicRootView.setVisibility(View.GONE);
                mCourseCover.setVisibility(View.GONE);
                mReplayContainer.setVisibility(View.VISIBLE);
                mVideoPlayLoading.setVisibility(View.VISIBLE);
                // Any previous stream is stopped and the view's resources released before the new
                // URL is started on the same player.
                if (livePlayer != null) {
                    livePlayer.stopPlay(true);
                }
                if (videoView != null) {
                    videoView.onDestroy();
                }
                playStarted = true;
                String playUrl = "";
                try {
                    // The record's URL is URL-decoded as UTF-8. If decoding throws, playUrl stays
                    // empty and that empty value is what reaches startPlay.
                    playUrl = URLDecoder.decode(CurLiveInfo.getRecordInfo().getPlayUrl(), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                livePlayer.startPlay(playUrl, 4);
                livePlayer.setRenderMode(1);
                // Portrait videos (height at least width) stop the audio session manager and force
                // portrait orientation, while wider videos start it with this activity. Both
                // branches do nothing when the manager is null.
                if (isPortraitVideo()) {
                    if (audioSessionManager != null) {
                        audioSessionManager.stop();
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } else {
                    if (audioSessionManager != null) {
                        audioSessionManager.start(this);
                    }
                }
            } else {
                ToastUtils.showToast(this, getString(R.string.not_have_play_url));
                mVideoPlayLoading.setVisibility(View.GONE);
            }
        } else {
            // A disabled event means no replay: the spinner and play overlay are hidden and the
            // plain cover is shown, loaded from CurLiveInfo's cover URL when one is set.
            rlBigPlay.setVisibility(View.GONE);
            mVideoPlayLoading.setVisibility(View.GONE);
            mCourseCover.setVisibility(View.VISIBLE);
            mPicRootView.setVisibility(View.GONE);
            if (CurLiveInfo.getCoverurl() != null) {
                ImageLoader.load(this, CurLiveInfo.getCoverurl(), mCourseCover);
            }
        }
    }


    /**
     * 接收Courseinfo相关的事件
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CourseInfoEvent event) {
        // The title always follows the event; the cover is reloaded only for a non-null, non-empty
        // URL, so an event without a cover keeps the current image.
        if (event != null) {
            setTitle(event.getTitle());
            if (null != event.getCoverUrl() && !StringUtils.isEmpty(event.getCoverUrl())) {
                ImageLoader.load(this, event.getCoverUrl(), mCourseCover);
            }
        }
    }

    /**
     * The base-class hooks for network errors, messages and clicks have empty bodies here; clicks
     * are wired through listeners in initEvents.
     */
    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 切换到考试标签页
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrentPagerBean currentPager) {
        // Index 3 is the exam fragment, the fourth one added in loadData. indicatorHelper stays
        // null until loadData has run.
        if (indicatorHelper != null) {
            indicatorHelper.setCurrentItem(3, false);
        }

    }


    @Override
    protected void initEvents() {
        // Opens the live room and finishes this screen, so pressing back there does not return
        // here.
        mLiveIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity2(EnterLiveRoomActivity.class);
                finish();
            }
        });
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Shows progress as minutes:seconds, for example 125 becomes 02:05. Minutes are
                // not capped at 59, so 3725 becomes 62:05.
                tvCur.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek happens only when the finger lifts, to the bar's value, which
                // onPlayEvent keeps in the player's progress units. resume is then called so
                // playback continues from there.
                if (livePlayer != null) {
                    livePlayer.seek(seekBar.getProgress());
                    livePlayer.resume();
                }
            }
        });
        // The control-bar button and the floating play button share togglePlayback, so both flip
        // the same isPlaying flag.
        btPaush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });
        mPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });

        // The zoom button only requests an orientation. The layout change itself happens in
        // onConfigurationChanged once the new orientation is applied.
        mZoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFullscreen) {
                    isFullscreen = true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    isFullscreen = false;
                }

            }
        });
    }

    /**
     * Flips isPlaying and applies it. Resuming shows the pause icon and hides the floating
     * overlay; pausing shows the play icon, hides the spinner and shows the overlay. Does nothing
     * before loadData has created the player.
     */
    private void togglePlayback() {
        if (livePlayer == null) {
            return;
        }
        isPlaying = !isPlaying;
        if (isPlaying) {
            btPaush.setBackgroundResource(R.drawable.pause_pressed);
            livePlayer.resume();
            rlBigPlay.setVisibility(View.GONE);
        } else {
            btPaush.setBackgroundResource(R.drawable.play_pressed);
            livePlayer.pause();
            mVideoPlayLoading.setVisibility(View.GONE);
            rlBigPlay.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initViews() {


    }

    @Override
    protected void loadData() {
        // courseId comes from the intent extra "id", while the server calls below use
        // CurLiveInfo.getCourseId().
        courseId = getIntent().getStringExtra("id");
        String ids = getIntent().getStringExtra("ids");
        // Message IDs passed in the "ids" extra are sent to delMessage. Every callback method
        // defers to the base callback, with onSuccess routing through handleSuccess.
        if (!StringUtils.isEmpty(ids)) {
            TrainingApi.getInstance().delMessage(TrainingParams.msgIdParams(this, ids), new CancelableDialogCallback() {
                @Override
                protected void onSuccess(final Object o) {
                    this.handleSuccess((String) o);
                }

                protected void handleSuccess(final String result) {
                    super.onSuccess(result);
                }

                @Override
                protected void onSuccessError(final String code, final String message) {
                    super.onSuccessError(code, message);
                }

                @Override
                public void onFailure(final int code, final String message) {
                    super.onFailure(code, message);
                }
            });
        }
        setTitle(CurLiveInfo.getTitle());
        audioSessionManager = AudioSessionManager.getInstance((Context) this);

        // Titles are built while commentCount is still 0; the CommentCountEvent handler rebuilds
        // them later.
        tabTitles = new String[]{getString(R.string.course_video), getString(R.string.course_details), MessageFormat.format(getString(R.string.comment), String.valueOf(commentCount)), getString(R.string.examination)};
        fragments = new ArrayList<>();
        courseDetailsFragment = new FragmentCourseDetails();
        // The first tab depends on whether the course has chapters (getIsChapter() equals 1). The
        // other three are fixed, giving four fragments whose order matches tabTitles and the index
        // 3 used for the exam tab.
        if (CurLiveInfo.getIsChapter() == 1) {
            fragments.add(new FragmentChapter());

        } else {
            fragments.add(new FragmentCourseVideoList());
        }
        fragments.add(courseDetailsFragment);

        fragments.add(new FragmentLiveComment());
        fragments.add(ExaminationFragment.newInstance(String.valueOf(CurLiveInfo.getCourseId())));

        scrollIndicatorView.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(getResources().getColor(R.color.circle_button_pressed), getResources().getColor(R.color.colorTextG4)));
        scrollIndicatorView.setScrollBar(new com.shizhefei.view.indicator.slidebar.ColorBar(this, getResources().getColor(R.color.circle_button_pressed), 4));
        // With four pages, an off-screen limit of 3 keeps every fragment alive while switching
        // tabs, so none is recreated.
        viewPager.setOffscreenPageLimit(3);
        indicatorHelper = new IndicatorViewPager(scrollIndicatorView, viewPager);
        adapter = new TextViewPagerAdapter(this, getSupportFragmentManager(), fragments,
                tabTitles);
        indicatorHelper.setAdapter(adapter);
        // currentTab receives prePosition, the page being left, and that is the tab the
        // comment-count handler selects again.
        indicatorHelper.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int position, int prePosition) {
                currentTab = prePosition;
            }
        });

        // The player view is looked up directly because it is not among the bound fields.
        videoView = (TXCloudVideoView) findViewById(R.id.txvv_play_view);

        // Created once, with a default config and this activity as listener. onReplay reuses it
        // for every video, and onDestroy stops it.
        livePlayer = new TXLivePlayer(this);
        livePlayer.setPlayerView(videoView);
        livePlayer.setConfig(new TXLivePlayConfig());
        livePlayer.setPlayListener(this);
        // The log view starts hidden; the scrolling movement method lets its text scroll if it is
        // ever shown.
        tvLog.setVisibility(View.GONE);
        tvLog.setMovementMethod(ScrollingMovementMethod.getInstance());
        mVideoPlayLoading.setBackgroundResource(R.color.transparent);
        //当前为直播的话，直接把封面图片设置为gone
        if (isLive()) {
            mCourseCover.setVisibility(View.GONE);
            mPicRootView.setVisibility(View.VISIBLE);
        } else {
            mPicRootView.setVisibility(View.GONE);
            mCourseCover.setVisibility(View.VISIBLE);
        }

        // Records the course in the server-side viewing history each time the screen loads.
        TrainingApi.getInstance().updateHistory(TrainingParams.trainingIdParams(this, "" + CurLiveInfo.getCourseId()), new CancelableDialogCallback() {
            @Override
            protected void onSuccess(final Object o) {
                this.handleSuccess((String) o);
            }

            protected void handleSuccess(final String result) {
                super.onSuccess(result);
            }

            @Override
            protected void onSuccessError(final String code, final String message) {
                super.onSuccessError(code, message);
            }

            @Override
            public void onFailure(final int code, final String message) {
                super.onFailure(code, message);
            }
        });

        // Starts in portrait; landscape is requested only by the zoom button.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_courseinfo_change;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The collect state is queried without a toast on the first resume only; later changes
        // come through toggleCollect.
        if (firstResume) {
            loadCollectState(false);
            firstResume = false;
        }

        // A statistics session opens on every resume and is closed in onPause with the same key.
        StatisticManager.getInstance().recordStart("0403", 14, 0);
    }

    @Override
    protected void onDestroy() {
        // The audio session and player are released first, and then lastFileId and lastProgress
        // are uploaded. If no video ever played, these are the empty ID and 0.
        audioSessionManager.release();
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
        }
        if (videoView != null) {
            videoView.onDestroy();
        }

        //提交当前的观看进度到服务器上
        TrainingApi.getInstance().updateProgress(TrainingParams.videoProgressParams(this, lastFileId, lastProgress, CurLiveInfo.getCourseId()), new CancelableDialogCallback() {
            @Override
            protected void onSuccess(final Object o) {
                this.handleSuccess((String) o);
            }

            protected void handleSuccess(final String result) {
                super.onSuccess(result);
            }

            @Override
            protected void onSuccessError(final String code, final String message) {
                super.onSuccessError(code, message);
            }

            @Override
            public void onFailure(final int code, final String message) {
                super.onFailure(code, message);
            }
        });

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        audioSessionManager.stop();
        // Pausing through togglePlayback keeps isPlaying and the buttons in step, so on return the
        // screen shows the paused state with the play overlay.
        if (isPlaying) togglePlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player directly without touching isPlaying; onStop later does the full
        // toggle.
        if (livePlayer != null) {
            livePlayer.pause();
        }
        StatisticManager.getInstance().recordEnd("0403", 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_train_course, menu);
        // Kept so that loadCollectState can change its icon. A reply that arrives before the menu
        // exists only updates isCollected.
        collectItem = menu.findItem(R.id.action_collect);

        MenuItem shareItem = menu.findItem(R.id.action_share);
        MenuItem editItem = menu.findItem(R.id.action_edit);

        shareItem.setVisible(true);
        editItem.setVisible(false);

        // Edit replaces share and collect only when the host ID equals the current user's name and
        // the course is marked as the user's own; otherwise share and collect stay visible.
        if (CurLiveInfo.getHostID() != null && CurLiveInfo.getHostID().equals(getCurrentUser().getUserName())) {
            //如果是自己创建的课程，那么显示编辑按钮
            if (CurLiveInfo.isIsMine()) {
                editItem.setVisible(true);
                shareItem.setVisible(false);
                collectItem.setVisible(false);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_collect) {
            // After toggling, collect falls through to the super call, while edit returns true
            // directly.
            toggleCollect();
        } else if (id == R.id.action_edit) {

            // Edit needs the course loaded by the details fragment; until then the user is told to
            // wait.
            CourseInfor courseInfor = courseDetailsFragment.getCourseInfor();

            if (courseInfor != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("CURSEINFO", courseInfor);
                bundle.putString("CREATEOREDIT", "EDIT");
                startActivityWithBundle(CreateCourseActivity.class, bundle);
            } else {
                ToastUtils.showToast(CourseInfoChangeActivity.this, getString(R.string.please_wait));
            }

            return true;
        } else if (id == R.id.action_share) {
            // The map switches on four share targets in the share bar. Each share callback sends
            // the same app name, text and course web page, built from the base URL plus the course
            // ID.
            HashMap<String, Boolean> showList = new HashMap<>();
            showList.put("QQ", true);
            showList.put("WeChat", true);
            showList.put("WeChatFriend", true);
            showList.put("WorkCircle", true);
            ShareModeBar.showShareMode(this, showList, new ShareModeBar.OnShareModeBarClickListener() {
                @Override
                public void onWeiboClick() {
                    ShareHelper.shareWithDefaultImage(CourseInfoChangeActivity.this, com.umeng.socialize.bean.SHARE_MEDIA.SINA, getString(R.string.app_name), getString(R.string.btn_manage_live), WebNavigator.getBaseUrlHttp() + "webview/college-mobile/index.html#/course/" + CurLiveInfo.getCourseId());
                }

                @Override
                public void onWeChatFirendClick() {
                    ShareHelper.shareWithDefaultImage(CourseInfoChangeActivity.this, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE, getString(R.string.app_name), getString(R.string.btn_manage_live), WebNavigator.getBaseUrlHttp() + "webview/college-mobile/index.html#/course/" + CurLiveInfo.getCourseId());
                }


                @Override
                public void onWeChatClick() {

                    ShareHelper.shareWithDefaultImage(CourseInfoChangeActivity.this, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, getString(R.string.app_name), getString(R.string.btn_manage_live), WebNavigator.getBaseUrlHttp() + "webview/college-mobile/index.html#/course/" + CurLiveInfo.getCourseId());
                }

                @Override
                public void onQQClick() {
                    ShareHelper.shareWithDefaultImage(CourseInfoChangeActivity.this, com.umeng.socialize.bean.SHARE_MEDIA.QQ, getString(R.string.app_name), getString(R.string.btn_manage_live), WebNavigator.getBaseUrlHttp() + "webview/college-mobile/index.html#/course/" + CurLiveInfo.getCourseId());
                }

                @Override
                public void onWorkCircleClick() {
                    // This target goes through IntentLauncher with an empty second text instead of
                    // ShareHelper.
                    IntentLauncher.shareToWorkCircle(CourseInfoChangeActivity.this, getString(R.string.btn_manage_live), "", WebNavigator.getBaseUrlHttp() + "webview/college-mobile/index.html#/course/" + CurLiveInfo.getCourseId());

                }

                @Override
                public void onCancelClick() {

                }
            }, null);
        }

        // The collect and share actions both end here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        try {
            // The progress event updates the labels and seek bar, then returns early, so it never
            // reaches the error and state handling below. Zero values are not stored, but the
            // labels and bar still take the raw numbers. For example, progress 30 with duration
            // 185 shows 03:05 total and a bar of max 185 at 30.
            if (2005 == event)   //当前的播放进度，设置给seekBar
            {
                mVideoPlayLoading.setVisibility(View.GONE);
                int progress = param.getInt("EVT_PLAY_PROGRESS");
                int duration = param.getInt("EVT_PLAY_DURATION"); // 总长度
                if (duration != 0) {
                    videoDuration = duration;
                }

                if (progress != 0) {
                    lastProgress = progress;
                }


                if (tvTotal != null) {
                    tvTotal.setText(String.format("%02d:%02d", duration / 60, duration % 60));
                }
                if (sbProgress != null) {
                    sbProgress.setMax(duration);
                    sbProgress.setProgress(progress);
                }
                return;
            }
            // Any negative event shows the player's own message as a toast, and -2301 additionally
            // shows the app's warning.
            if (event < 0) {
                Toast.makeText(getApplicationContext(), param.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
                tvLog.setVisibility(View.GONE);

            }

            if (event == -2301) { //网络断开
                ToastUtils.showToast(this, getString(R.string.phonecollege_watch_video_exception));

            } else if (2004 == event) {//视频播放开始，如果有转菊花什么的这个时候该停了  2004
                // If the user had paused, a begin event pauses the player again so the video does
                // not start on its own.
                if (isPlaying) {
                    playEnded = false;
                    isPlaying = true;
                    btPaush.setBackgroundResource(R.drawable.pause_pressed);
                    tvLog.setVisibility(View.GONE);
                    mVideoPlayLoading.setVisibility(View.GONE);
                } else {
                    livePlayer.pause();
                }

            } else if (2007 == event) { //视频播放loading，如果能够恢复，之后会有BEGIN事件 2007
                // The same rule applies while loading: when the user is playing, the spinner is
                // shown, and otherwise the player is kept paused.
                if (isPlaying) {
                    playEnded = false;
                    isPlaying = true;
                    btPaush.setBackgroundResource(R.drawable.pause_pressed);
                    tvLog.setVisibility(View.GONE);
                    mVideoPlayLoading.setVisibility(View.VISIBLE);
                } else {
                    livePlayer.pause();
                }

            } else if (2006 == event)//视频播放结束 2006
            {
                // At the end isPlaying becomes false, so the next toggle resumes. The time label
                // copies the total, and the full duration is reported for lastFileId.
                playEnded = true;
                isPlaying = false;
                tvCur.setText(tvTotal.getText());
                btPaush.setBackgroundResource(R.drawable.play_pressed);
                tvLog.setVisibility(View.GONE);
                mVideoPlayLoading.setVisibility(View.GONE);
                //通知当前的观看已经结束
                EventBus.getDefault().post(new LearnProgressBean(1, lastFileId, 100, videoDuration));
            }
        } catch (Exception e) {
            // Any exception from a callback is printed and that event is dropped.
            e.printStackTrace();
        }
    }

    /**
     * Appends a line and keeps the newest text visible. When the line count times the line height
     * exceeds the view height, the log scrolls by the excess; for example, 12 lines of 40 px in a
     * 300 px view scroll to 180.
     */
    private void appendLog(String line) {
        logText += (line + "\r\n");
        tvLog.setText(logText);
        int offset = tvLog.getLineCount() * tvLog.getLineHeight();
        if (offset > tvLog.getHeight()) {
            tvLog.scrollTo(0, offset - tvLog.getHeight());
        }

    }

    /**
     * A state of 1 counts as live. This check picks the cover style in loadData and skips the
     * first replay event.
     */
    private boolean isLive() {
        return CurLiveInfo.getState() == 1;
    }

    //视频高度不小于宽度时视为竖屏视频，没有录像信息时也按竖屏处理
    private boolean isPortraitVideo() {
        RecordInfo recordInfo = CurLiveInfo.getRecordInfo();
        if (recordInfo == null) {
            return true;
        }
        // Missing sizes count as 0. So width 1280 with height 720 is landscape, 720 by 1280 is
        // portrait, and with no width any height counts as portrait.
        int vHeight = 0;
        int vWidth = 0;
        if (recordInfo.getVheight() != null) {
            vHeight = Integer.valueOf(recordInfo.getVheight());
        }
        if (recordInfo.getVwidth() != null) {
            vWidth = Integer.valueOf(recordInfo.getVwidth());
        }
        return (vHeight >= vWidth);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // The new orientation is copied into the current resources' configuration, which onKeyDown
        // reads to decide how back behaves.
        getResources().getConfiguration().orientation =
                newConfig.orientation;
        // Only landscape and portrait change the layout; any other value leaves it alone.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                Log.v(logTag, "landscape");
                enterLandscape();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                Log.v(logTag, "portarit");
                exitLandscape();
                break;
            default:
                break;
        }

    }

    private void enterLandscape() {
        mZoomButton.setImageResource(R.drawable.videoplaying_zoomout);
        // The normal params are saved before they are replaced, so exitLandscape can restore them.
        normalLayoutParams = mReplayContainer.getLayoutParams();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Sets the fullscreen window flag so the status bar is hidden while in landscape.
        attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attributes);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The container is sized to the display's pixel size, for example 1920 by 1080, and the
        // toolbar is hidden.
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Log.v(logTag, "width:" + width + ",height:" + height);
        zoomedLayoutParams =
                new LinearLayout.LayoutParams(width, height);
        mReplayContainer.setLayoutParams(zoomedLayoutParams);
        toolbar.setVisibility(View.GONE);
    }

    private void exitLandscape() {
        // Returns early if landscape was never entered, since there are no saved params to
        // restore.
        if (normalLayoutParams == null) {
            return;
        }
        mZoomButton.setImageResource(R.drawable.videoplaying_zoomin);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Clears only the fullscreen bit and leaves the other window flags untouched.
        attributes.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attributes);
        mReplayContainer.setLayoutParams(normalLayoutParams);
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed here. In landscape it only requests portrait and clears
        // isFullscreen. In portrait it restores the layout if isFullscreen is still set, and
        // otherwise leaves through onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    //直接切换为竖屏
                    this.isFullscreen = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    if (isFullscreen) {
                        isFullscreen = false;
                        this.exitLandscape();
                        break;
                    } else {
                        onBackPressed();
                    }
                default:
                    break;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 查询课程收藏状态并更新收藏图标
     *
     * @param showToast 是否提示收藏结果
     */
    private void loadCollectState(final boolean showToast) {
        // onSuccess hands the reply string to handleSuccess, which first passes it to the base
        // callback and then parses it.
        TrainingApi.getInstance().getTrainingCollectState(TrainingParams.trainingIdOnlyParams(this, "" + CurLiveInfo.getCourseId()), new CancelableDialogCallback<String>() {
            @Override
            protected void onSuccessError(final String code, final String message) {
                super.onSuccessError(code, message);
            }

            @Override
            public void onFailure(final int code, final String message) {
                super.onFailure(code, message);
            }

            protected void handleSuccess(final String result) {
                super.onSuccess(result);
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    // Only a "result" of "ok" is used, with the flag read from data.data. Any
                    // other result leaves isCollected and the icon unchanged, and malformed JSON
                    // is only printed.
                    if (jsonObject.optString("result").equals("ok")) {
                        final boolean orOfflineVersion = jsonObject.getJSONObject("data").getBoolean("data");
                        CourseInfoChangeActivity.this.isCollected = orOfflineVersion;
                        if (CourseInfoChangeActivity.this.isCollected) {
                            // collectItem is null until the options menu has been created, so the
                            // icon is set only when it exists.
                            if (CourseInfoChangeActivity.this.collectItem != null) {
                                CourseInfoChangeActivity.this.collectItem.setIcon(R.drawable.train_course_collect);
                            }
                            if (showToast) {
                                ToastUtils.showToast(CourseInfoChangeActivity.this, CourseInfoChangeActivity.this.getString(R.string.train_mine_course_collect));
                            }
                        } else {
                            if (CourseInfoChangeActivity.this.collectItem != null) {
                                CourseInfoChangeActivity.this.collectItem.setIcon(R.drawable.train_course_uncollect);
                            }
                            if (showToast) {
                                ToastUtils.showToast(CourseInfoChangeActivity.this, CourseInfoChangeActivity.this.getString(R.string.train_mine_course_uncollect));
                            }
                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccess(final String o) {
                this.handleSuccess(o);
            }
        });
    }

    /**
     * 切换收藏状态，完成后重新查询收藏状态
     */
    private void toggleCollect() {
        TrainingApi.getInstance().updateCollect(TrainingParams.trainingIdAltParams(this, "" + CurLiveInfo.getCourseId()), new CancelableDialogCallback<String>() {
            @Override
            protected void onSuccessError(final String code, final String message) {
                super.onSuccessError(code, message);
            }

            @Override
            public void onFailure(final int code, final String message) {
                super.onFailure(code, message);
            }

            protected void handleSuccess(final String result) {
                super.onSuccess(result);
                // The update reply is not parsed. The state is queried again with a toast, so the
                // icon and message follow the server's state after the change.
                CourseInfoChangeActivity.this.loadCollectState(true);
            }

            @Override
            protected void onSuccess(final String o) {
                this.handleSuccess(o);
            }
        });
    }

    /**
     * Network status callbacks from the player are ignored.
     */
    @Override
    public void onNetStatus(Bundle status) {

    }
}
