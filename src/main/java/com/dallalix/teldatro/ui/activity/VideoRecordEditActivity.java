/*
 * Previews a recorded video and lets the user accept or discard it. start launches the screen with
 * a file name, and initData joins that name to the storage base directory. loadData builds a
 * TXVodPlayer on the bound view and plays that path, falling back to the current live record's
 * play URL. The player then follows the activity lifecycle through resume, pause and stop, and
 * confirming posts the file name on EventBus before the screen closes.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.TextHolderEvent;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.base.mvp.presenter.SimplePresenter;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;

public class VideoRecordEditActivity extends BaseMvpActivity implements BaseView, ITXVodPlayListener {

    @Bind( R.id.txvv_play_view )
    TXCloudVideoView txvvPlayView;
    @Bind( R.id.iv_back )
    ImageView ivBack;
    @Bind( R.id.iv_confirm )
    ImageView ivConfirm;

    public static final String EXTRA_FILE_NAME = "FILE_NAME";

    private TXVodPlayer player;
    private String fileName;
    private String videoPath;

    @Override
    public Presenter getPresenter() {
        return createPresenter();
    }

    public SimplePresenter createPresenter() {
        return new SimplePresenter();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the screen be started from a context that is not an activity;
     * the file name travels as the EXTRA_FILE_NAME extra that initData reads back.
     */
    public static void start(Context context, String fileName){
        Intent intent = new Intent( context, VideoRecordEditActivity.class );
        intent.putExtra( EXTRA_FILE_NAME, fileName );
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        context.startActivity( intent );
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fileName = getIntent().getStringExtra( EXTRA_FILE_NAME );
        videoPath = AppConstants.StoragePaths.baseDir + fileName;
    }

    @Override
    protected void handleClick(View v) {
        // Back discards the preview. Confirm first posts a TextHolderEvent carrying fileName to
        // the default EventBus, so subscribers learn which file was accepted, and only then
        // closes.
        if(v == ivBack){
            finish();
        }else if(v == ivConfirm){
            EventBus.getDefault().post( new TextHolderEvent( fileName ) );
            finish();
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_record_edit;
    }

    @Override
    protected void loadData() {
        // The player exists only from this point on, which is why the lifecycle methods below
        // check it for null.
        player = new TXVodPlayer(this);
        player.setPlayerView( txvvPlayView );
        player.setConfig( new TXVodPlayConfig() );
        player.setVodListener( this );
        player.setRenderMode( TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION );
        // The source order is the local videoPath when it is non-empty, then the record play URL
        // from CurLiveInfo. With neither, the screen shows a toast and finishes.
        if(!StringUtils.isEmpty( videoPath )){
            player.startPlay( videoPath );
        }else{
            if(!TextUtils.isEmpty( CurLiveInfo.getRecordInfo().getPlayUrl() )){
                player.startPlay( CurLiveInfo.getRecordInfo().getPlayUrl() );
            }else{
                ToastUtils.showToast( this, getString( R.string.not_have_play_url ) );
                finish();
            }
        }
        setClickListeners( new View[] { ivBack, ivConfirm } );
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        ButterKnife.bind( this );
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        if(player != null){
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the player before destroying the view it renders into, and calls super only after
        // both are released.
        if(player != null){
            player.stopPlay( true );
        }
        if(txvvPlayView != null){
            txvvPlayView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage( msg );
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError response) {

    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        try{
            // Negative event codes are shown as a short toast of the event's message text, and
            // event 2006 starts videoPath again. The try block keeps any exception in this
            // callback from reaching the player.
            if (event < 0) {
                Toast.makeText(getApplicationContext(), param.getString(TXLiveConstants.EVT_MSG), Toast.LENGTH_SHORT).show();
            }

            if(2006 == event){
                this.player.startPlay( videoPath );
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle param) {

    }
}
