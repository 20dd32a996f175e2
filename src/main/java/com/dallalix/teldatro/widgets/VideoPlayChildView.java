/*
 * Shows one Device's stream in a muted PLVideoTextureView of fixed width and height, together with
 * the device name, a buffering indicator and live bitrate and fps labels. Only the six-argument
 * constructor inflates the layout and configures the player. Playback is tied to the view
 * hierarchy: it starts from the device url when the tile is attached to a window and stops when it
 * is detached. A click anywhere on the root reports the tile's position through
 * ChildVideoPlayCallback.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaria.okhttplib.utils.StringUtils;
import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoPlayChildView extends LinearLayout {

    private FrameLayout mRoot;
    private PLVideoTextureView mVideoView;
    private Context context;
    /**
     * Index passed back on click; the parent view computes it so it is unique across pages.
     */
    private int position;
    private View view;
    private TextView mInformation;
    private TextView mBitrate;
    private TextView mLoading;
    private TextView mName;
    private View mLoadingView;

    private Device device;

    private int width;
    private int height;
    private ChildVideoPlayCallback childVideoPlayCallback;

    public VideoPlayChildView(Context context, Device device, ChildVideoPlayCallback childVideoPlayCallback, int position, int width, int height) {
        super(context);
        this.device = device;
        this.childVideoPlayCallback = childVideoPlayCallback;
        this.context = context;
        this.position = position;
        this.height = height;
        this.width = width;

        initView();
        initVideoView();
    }

    public VideoPlayChildView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayChildView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        // Inflating with this as the root attaches the layout to this view, so view is this view
        // itself.
        view = View.inflate(context, R.layout.item_video_child_play, this);
        mVideoView = (PLVideoTextureView) view.findViewById(R.id.item_video_play_view);
        mInformation = (TextView) view.findViewById(R.id.item_video_play_fps);
        mBitrate = (TextView) view.findViewById(R.id.item_video_play_bitrate);
        mName = (TextView) view.findViewById(R.id.item_video_play_name);
        mRoot = (FrameLayout) view.findViewById(R.id.item_video_root);
        mLoadingView = view.findViewById(R.id.loading_view);
        mLoading = (TextView) view.findViewById(R.id.item_video_play_loading);
    }

    private void initVideoView() {
        mRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                childVideoPlayCallback.onChildCLick(position);
            }
        });
        mName.setText(device.getName());
        // The tile size is applied to the root and also passed to the player's split mode.
        LayoutParams parms = new LayoutParams(width, height);
        mRoot.setLayoutParams(parms);
        mVideoView.setSplitMode(4567, width, height);
        mVideoView.setDisplayAspectRatio(2);
        mVideoView.setBufferingIndicator(mLoadingView);
        // Volume 0 on both channels mutes this tile.
        mVideoView.setVolume(0, 0);
        AVOptions avOptions = initOptions();
        mVideoView.setAVOptions(avOptions);
        mVideoView.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int preparedTime) {
                // Only the loading text is hidden here; mLoadingView is shown and hidden by the
                // player as the buffering indicator.
                mLoading.setVisibility(GONE);
            }
        });

        mVideoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    case 10005:
                        Logger.debug("audio frame rendering, ts = " + extra);
                        break;
                    case 10004:
                        Logger.debug("video frame rendering, ts = " + extra);
                        break;
                    case 802:
                        Logger.debug("Hardware decoding failure, switching software decoding!");
                        break;
                    case 20001:
                    case 20002:
                        // Bitrate is shown as integer kilobits, for example 2048000 / 1024 =
                        // 2000kbps.
                        mBitrate.setText((mVideoView.getVideoBitrate() / 1024) + "kbps");
                        mInformation.setText(mVideoView.getVideoFps() + "fps");
                        break;
                    case 3:
                        Logger.debug("First video render time: " + extra + "ms");
                        break;
                    case 200:
                        Logger.debug("Connected !");
                    default:
                        break;
                }
            }
        });

        mVideoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                Logger.error("error happened, errorCode = " + errorCode);
                // Every error code gets logged; the listener returns false only for -3 and true
                // for all others.
                switch (errorCode) {
                    case -3:
                        return false;
                    case -2003:
                        Logger.error("Hardware decoding failure");
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * A new AVOptions is built for each tile, so every tile gets the same settings.
     */
    private AVOptions initOptions() {
        AVOptions options = new AVOptions();

        // 解码方式
        options.setInteger("mediacodec", 0);
        options.setInteger("fast-open", 1);

        // 失败后需要重试的次数
        options.setInteger("open-retry-times", 5);

        // log 级别
        options.setInteger("log-level", 2);

        // 准备超时时间，单位为毫秒（ms）
        options.setInteger("timeout", 10 * 1000);

        // 缓冲的时间区间，单位为毫秒（ms）
        options.setInteger("cache-buffer-duration", 1 * 1000);
        options.setInteger("max-cache-buffer-duration", 4 * 1000);

        // 是否开启直播优化，1为开启，0为关闭
        options.setInteger("live-streaming", 1);
        options.setInteger("prefer-format", 3);

        return options;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach; because detach stops playback, the path is set again and playback
        // restarts each time.
        if (!StringUtils.isEmpty(device.getUrl())) {
            Log.e("JORDAN", "onAttachedToWindow " + device.getName());
            mVideoView.setVideoPath(device.getUrl());
            mVideoView.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e("JORDAN", "onDetachedFromWindow " + device.getName());
        // mVideoView stays null when the view came from an AttributeSet constructor, since those
        // skip initView.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    public interface ChildVideoPlayCallback {
        void onChildCLick(int position);
    }
}
