/*
 * A LinearLayout that shows the download progress for one video clip and starts that download.
 * setVideoInfo, or one of its two shorthands, builds a VideoInfoCache record. startDownload then
 * asks the server for a download URL and hands that URL and the record to DownloadVideoService.
 * Progress comes back through applySettings or setProgressBar, which switch between the
 * in-progress state (cancel shown) and the done state (play shown). Clicks are forwarded to a
 * VideoDownloadView callback that may be null. register and unregister manage the default EventBus
 * subscription, and release unbinds the child views.
 */
package com.dallalix.teldatro.module.video.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.video.contract.VideoDownloadView;
import com.dallalix.teldatro.module.video.state.ToggleState;
import com.dallalix.teldatro.module.video.state.PlaybackSettings;
import com.dallalix.teldatro.module.video.api.VideoApi;
import com.dallalix.teldatro.module.video.api.VideoRequestBuilder;
import com.dallalix.teldatro.module.video.cache.VideoFileUtils;
import com.dallalix.teldatro.module.video.model.VideoDownLoadResult;
import com.dallalix.teldatro.module.video.service.DownloadVideoService;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.NumberProgressBar;
import com.teldatro.dblib.database.model.VideoInfoCache;

public class VideoDownloadProgressView extends LinearLayout {

    /**
     * Optional listener. Every use below checks it for null, so the view still works without one.
     */
    private VideoDownloadView callback;

    /**
     * The bound views are filled by ButterKnife.bind in initView and cleared to null by release.
     */
    @Bind(R.id.layout_video_progress_background)
    AppCompatTextView mProgressBackground;
    @Bind(R.id.layout_video_progress_download_info)
    AppCompatTextView mProgressDownloadInfo;
    @Bind(R.id.layout_video_progress_bar)
    NumberProgressBar mProgressBar;
    @Bind(R.id.layout_video_progress_play)
    AppCompatTextView mProgressPlay;
    @Bind(R.id.layout_video_progress_cancel)
    AppCompatTextView mProgressCancel;
    @Bind(R.id.layout_video_progress_start_time)
    AppCompatTextView mProgressStartTime;
    @Bind(R.id.layout_video_progress_time)
    AppCompatTextView mProgressTime;
    @Bind(R.id.layout_video_download_layout)
    LinearLayout mDownloadLayout;

    /**
     * The clip record. It is null until setVideoInfo runs and again after release. startDownload
     * refuses to run while it is null.
     */
    private VideoInfoCache videoInfo;

    /**
     * When showType equals DOWNLOAD_TAG, the background button stays visible while the download
     * runs. Any other value, including DOWNLOAD_BACK_TAG, hides it.
     */
    public final static String DOWNLOAD_TAG = "VIDEO_DOWNLOAD";
    public final static String DOWNLOAD_BACK_TAG = "VIDEO_DOWNLOAD_BACK";
    private String showType = DOWNLOAD_TAG;

    public VideoDownloadProgressView(Context context) {
        super(context);
        initView(context, null);
    }

    public VideoDownloadProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VideoDownloadProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setCallback(VideoDownloadView callback){
        this.callback = callback;
    }

    /**
     * The layout is inflated into this view before binding, because bind looks up the ids among
     * the inflated children. attrs is not read.
     */
    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.layout_video_download_progress, this);
        ButterKnife.bind(this);
    }

    /**
     * The isRegistered check makes repeated calls harmless. EventBus throws if the same subscriber
     * is registered twice.
     */
    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Once unbound, the child fields are null, so no update method should be called afterwards.
     */
    public void release(){
        if (null != videoInfo) {
            videoInfo = null;
        }
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.layout_video_progress_background, R.id.layout_video_progress_cancel, R.id.layout_video_progress_play})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.layout_video_progress_background:
                if (null != callback) {
                    callback.hideLoading();
                }
                break;
            case R.id.layout_video_progress_cancel:
                if (null != callback) {
                    callback.showLoading();
                }
                break;
            case R.id.layout_video_progress_play:
                if (null != callback) {
                    callback.showError(videoInfo.getPath());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only posts a ToggleState(true, false) event on the default bus. This view's state is left
     * unchanged.
     */
    public void cancelDownload(){
        EventBus.getDefault().post(new ToggleState(true, false));
    }

    /**
     * The texts are set exactly as given, with no label prefix, and a null text keeps the current
     * one. It always resets to the in-progress state: cancel shown, play hidden, and the
     * background depending on the new showType.
     */
    public void updateDownloadInfo(String startTime, String alongTime, String showType){
        if (null != mProgressStartTime && null != startTime) {
            mProgressStartTime.setText(startTime);
        }
        if (null != mProgressTime && null != alongTime) {
            mProgressTime.setText(alongTime);
        }
        this.showType = showType;
        mProgressCancel.setVisibility(VISIBLE);
        mProgressPlay.setVisibility(GONE);
        mProgressBackground.setVisibility(DOWNLOAD_TAG.equals(showType) ? VISIBLE : GONE);
    }

    public void setStartTime(String startTime) {
        if (null != mProgressStartTime && null != startTime) {
            // A localized label and a full-width colon are placed before the time.
            mProgressStartTime.setText(getContext().getString(R.string.video_start_time) + "：" + startTime);
        }
    }

    public void setAlongTime(long alongTime) {
        // A duration of zero or less is ignored, so the previous text stays.
        if (null != mProgressTime && alongTime > 0) {
            mProgressTime.setText(getContext().getString(R.string.video_download_along_time,
                    DateUtils.formatDuration(getContext(), alongTime)));
        }
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * Values 0 to 99 show the in-progress state and 100 shows the done state. Anything else, such
     * as -1 or 101, changes nothing. For example, 42 sets the bar to 42, shows cancel and hides
     * play. 100 sets the text to downloadsucc, shows play and hides cancel and background.
     */
    public void setProgressBar(int channel) {
        if (channel >= 0 && channel < 100) {
            if (null != mProgressBar) {
                mProgressBar.setProgress(channel);
            }
            mProgressCancel.setVisibility(View.VISIBLE);
            mProgressPlay.setVisibility(View.GONE);
            mProgressBackground.setVisibility(DOWNLOAD_TAG.equals(showType) ? VISIBLE : GONE);
        } else if (channel == 100) {
            if (null != mProgressBar) {
                mProgressBar.setProgress(channel);
            }
            mProgressDownloadInfo.setText(R.string.downloadsucc);
            mProgressCancel.setVisibility(View.GONE);
            mProgressPlay.setVisibility(View.VISIBLE);
            mProgressBackground.setVisibility(View.GONE);
        }
    }

    /**
     * The last argument becomes the record's state. The file size is passed as null, so args1 is
     * not set.
     */
    public void setDownloadParams(String type, String depId, String depName, String deviceId, String deviceName, String startTime, int duration, long date){
        setVideoInfo(null, null, type, depId, depName, deviceId, deviceName, startTime, duration, date, null);
    }

    public void setupDownload(String type, String depId, String depName, String deviceId, String deviceName, String startTime, int duration, long date, String fileSize){
        setVideoInfo(null, null, type, depId, depName, deviceId, deviceName, startTime, duration, date, fileSize);
    }

    // A missing name is generated and a missing path falls back to the default storage folder
    // state: 0 a device's clip (VideoDownloadListFragment), 1/2 a POS receipt's/work order's (TicketCacheManager)
    public void setVideoInfo(String name, String path, String type, String depId, String depName, String deviceId, String deviceName, String startTime, int duration, long state, String fileSize){
        if (StringUtils.isBlank(name)) {
            // The generated name uses the current time in milliseconds, the type and the device
            // id.
            name = VideoFileUtils.buildFlvFileName(System.currentTimeMillis(), type, deviceId);
        }
        if (StringUtils.isBlank(path)) {
            // Simple concatenation, so BASE_PATH must already end with a separator for the name to
            // land inside it.
            path = AppConstants.StoragePaths.BASE_PATH + name;
        }
        videoInfo = new VideoInfoCache();
        videoInfo.setName(name);
        videoInfo.setPath(path);
        videoInfo.setStartTime(startTime);
        videoInfo.setAlongTime(duration);
        // Needs a logged-in user, because the id is read straight from the session.
        videoInfo.setUserId(SessionHelper.getCurrentUser().getId() + "");
        videoInfo.setDepId(depId);
        videoInfo.setDepName(depName);
        videoInfo.setDeviceId(deviceId);
        videoInfo.setDeviceName(deviceName);
        // The long is cast to int, so any value outside the int range is truncated.
        videoInfo.setState((int) state);
        // args1 is written only for a non-blank size. Otherwise it keeps the new record's default.
        if (!StringUtils.isBlank(fileSize)) {
            videoInfo.setArgs1(fileSize);
        }
    }

    public void startDownload(final Activity mActivity, RequestContext requestContext, String url, String oldName, String tag){
        if(videoInfo == null){
            ToastUtils2.showActivityToastRes(mActivity,R.string.video_download_error_invalid);
            return;
        }
        // The request URL is the API base URL followed by ajax/startRecReqPlay.action.
        String base = ApiEndpoints.getInstance().getBaseUrl();
        String baseUrl = base+ "ajax/startRecReqPlay.action";
        VideoApi.getInstance().requestUrl(baseUrl, VideoRequestBuilder.buildDownloadParams(requestContext, url, oldName, tag),
                new CancelableDialogCallback(mActivity, baseUrl, R.string.loading_tips) {
                    @Override
                    protected void onSuccess(Object response) {
                        // The response is cast to VideoDownLoadResult, so any other type throws
                        // here.
                        handleResult((VideoDownLoadResult) response);
                    }

                    protected void handleResult(VideoDownLoadResult result) {
                        super.onSuccess(result);
                        if (null != result) {
                            if (null != callback) {
                                callback.showDownloadResult(result);
                            }

                            // The service gets the returned URL under "tab_message" and the record
                            // under "data". The record is read when the response arrives, so a
                            // setVideoInfo call made after the request changes what is sent.
                            Bundle extras = new Bundle();
                            extras.putString("tab_message", result.getUrl());
                            extras.putParcelable("data", videoInfo);
                            ServiceUtils.startServiceWithExtras(VideoDownloadProgressView.this.getContext(),
                                    DownloadVideoService.class, extras);
                        } else {
                            // A null result is reported as file info with a null code and a null
                            // message.
                            if (null != callback) {
                                callback.showFileInfo(null, null);
                            }
                        }
                    }

                    @Override
                    protected void onSuccessError(String code, String msg) {
                        // Server-side error codes and messages are passed through unchanged.
                        super.onSuccessError(code, msg);
                        if (null != callback) {
                            callback.showFileInfo(code, msg);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content) {
                        super.onFailure(statusCode, content);
                        if (null != callback) {
                            // The HTTP status code is turned into a string so it fits the same
                            // callback as the server error codes.
                            callback.showFileInfo(statusCode+"", content);
                        }
                    }
                });
    }

    /**
     * A null settings object is ignored, and any exception is printed and swallowed. Values from 0
     * to 99 show the in-progress state. In that state a paused download shows the transcoding text
     * and hides cancel. 100 stores the settings URL as the record's path, which the play button
     * then reports, and shows the done state. Values above 100 only update the bar and the
     * callback. A negative value sends -1 to the callback.
     */
    public void applySettings(PlaybackSettings settings) {
        if (null == settings)return;

        try {
            if (settings.getChannel() >= 0) {
                if (null != mProgressBar) {
                    mProgressBar.setProgress(settings.getChannel());
                }
                if (null != callback) {
                    callback.showProgress(settings.getChannel());
                }
                if (settings.getChannel() < 100) {
                    if (settings.isPaused()) {
                        mProgressDownloadInfo.setText(R.string.video_download_transcoding);
                        mProgressCancel.setVisibility(View.GONE);
                    } else {
                        mProgressCancel.setVisibility(View.VISIBLE);
                    }
                    mProgressPlay.setVisibility(View.GONE);
                    mProgressBackground.setVisibility(DOWNLOAD_TAG.equals(showType) ? VISIBLE : GONE);
                } else if (settings.getChannel() == 100) {
                    // If videoInfo is null, this throws before the done-state texts change. The
                    // catch below only logs it.
                    videoInfo.setPath(settings.getUrl());
                    mProgressDownloadInfo.setText(R.string.downloadsucc);
                    mProgressCancel.setVisibility(View.GONE);
                    mProgressPlay.setVisibility(View.VISIBLE);
                    mProgressBackground.setVisibility(View.GONE);
                }
            } else {
                if (null != callback) {
                    callback.showProgress(-1);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
