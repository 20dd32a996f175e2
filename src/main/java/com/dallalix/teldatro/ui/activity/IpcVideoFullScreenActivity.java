/*
 * Plays one stream full screen, using a url and identity put into the launching Intent by
 * putPlayArgs. initView builds a VideoPlayView, adds its root to llRoot and starts playback. The
 * view's close action just finishes, while zoom finishes and passes the same url and identity to
 * BackgroundPlayService. Playback is stopped and the view released on destroy, and Back also sends
 * an exit message through VideoPlayView.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.services.BackgroundPlayService;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.base.mvp.presenter.SimplePresenter;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;
import com.dallalix.teldatro.widgets.VideoPlayView;
import com.teldatro.framework.network.NetworkResponse;

public class IpcVideoFullScreenActivity extends BaseMvpActivity implements BaseView {

    private String url = "";
    private String identity = "";
    @Bind(R.id.ll_root)
    LinearLayout llRoot;

    private VideoPlayView playView;


    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ipc_video_fullscreen;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Writes the "url" and "identity" extras under the keys readArguments reads; call it on the
     * Intent before starting this activity.
     */
    public static void putPlayArgs(Intent intent, String url, String identity) {
        intent.putExtra("url", url);
        intent.putExtra("identity", identity);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void readArguments(Bundle arguments) {
        url = arguments.getString("url");
        identity = arguments.getString("identity");
    }

    @Override
    public void onEvent(NetworkResponse.NetworkError networkError) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void initView() {
        playView = new VideoPlayView(getApplicationContext());
        playView.setIvZoom(false);
        playView.setDoActionListener(new VideoPlayView.DoActionListener() {
            @Override
            public void close() {
                finish();
            }

            @Override
            public void zoom() {
                // Finishes this screen first, then continues the same stream in
                // BackgroundPlayService with the url and identity read at launch.
                finish();
                BackgroundPlayService.start(url, identity);
            }
        });
        llRoot.addView(playView.getRoot());
        if (playView != null) {
            playView.startPlay(url, identity, 1);
        }
    }

    @Override
    protected void initListener() {

    }

    public SimplePresenter newPresenter() {
        return new SimplePresenter();
    }

    @Override
    protected void onDestroy() {
        // Stops playback before releasing the player view.
        if (playView != null) {
            playView.stopPlay();
            playView.onDestory();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Lets the base class handle Back first, then stops playback, sends the exit message and
        // releases the player.
        super.onBackPressed();
        if (playView != null) {
            playView.stopPlay();
            VideoPlayView.sendIMIpcExitMsg();
            playView.onDestory();
        }
    }

    @Override
    protected void handleClick(View m) {

    }
}
