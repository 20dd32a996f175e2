/*
 * Stacks a PLDroid PLVideoTextureView and a GLTextureView in one FrameLayout and picks one of two
 * playback paths for each stream. When the flag is 2 and the channel is "0", startPlayer shows the
 * GL view, starts its decoding and has PlayManager feed it; otherwise the PLDroid view plays the
 * URL itself. channelId, videoFlag and videoPlayStatus are shared state. startPlayer first stops a
 * running stream using the previous flag and channel, stopPlay records the channel before it
 * branches, and getTextureView, getBitmap and releasePlayer read both values to reach the active
 * surface.
 */
package com.dallalix.teldatro.module.video.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.dallalix.maclt.gestures.GLTextureView;
import com.dallalix.maclt.player.PlayManager;
import com.dallalix.teldatro.module.common.video.MediaPlayerControlAdapter;
import com.dallalix.teldatro.util.StringUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoPlayTextureView extends FrameLayout {

    /** 视频显示分辨率 */
    private int videoFlag=2;
    /**
     * "0" selects the default channel, which together with videoFlag 2 routes playback to the GL
     * view and PlayManager; any other value uses the PLDroid player.
     */
    private String channelId = "0";
    /**
     * startPlayer sets 1 and stopPlay sets 5; callers may set other values through the setter, and
     * 1 or 2 counts as running when stopping or releasing.
     */
    private int videoPlayStatus = 0;
    private GLTextureView glTextureView;
    private PLVideoTextureView videoView;
    private MediaPlayerControlAdapter mediaController;
    /**
     * Handler passed to startPlayer, kept so that releasePlayer can pass it to
     * PlayManager.stopPlay; release sets it back to null.
     */
    private Handler playHandler;

    public VideoPlayTextureView(Context context) {
        super(context);
        initPlayer(context,null);
    }

    public VideoPlayTextureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPlayer(context,attrs);
    }

    public VideoPlayTextureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer(context,attrs);
    }

    /**
     * Both views share match-parent, centered layout params, and the GL view is added second so it
     * draws above the player. The player gets the default options and a control adapter, which
     * getMediaDuration and getMediaCurrentPosition read from.
     */
    private void initPlayer(Context context, @Nullable AttributeSet attrs){
        videoView=new PLVideoTextureView(context);
        videoView.setAVOptions(createAVOptions());
        mediaController=new MediaPlayerControlAdapter();
        videoView.setMediaController(mediaController);
        LayoutParams lp= new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, Gravity.CENTER);
        videoView.setLayoutParams(lp);
        glTextureView=new GLTextureView(context);
        glTextureView.setLayoutParams(lp);
        this.addView(videoView);
        this.addView(glTextureView);
    }

    /**
     * A null option is ignored, so the options from createAVOptions stay in effect.
     */
    public void setAVOptions(AVOptions option){
        if (videoView!=null){
            if (option!=null){
                videoView.setAVOptions(option);
            }
        }
    }

    public void setVideoPath(String url){
        if (videoView!=null){
            // A blank URL is ignored and the current source is kept.
            if (!StringUtils.isBlank(url)){
                videoView.setVideoPath(url);
            }
        }
    }

    public void start(){
        if (videoView!=null){
            videoView.start();
        }
    }

    public void pause(){
        if (videoView!=null){
            videoView.pause();
        }
    }

    public void stopPlayback(){
        if (videoView!=null){
            videoView.stopPlayback();
        }
    }

    @Override
    public void destroyDrawingCache(){
        if (videoView!=null){
            videoView.destroyDrawingCache();
        }
    }

    public void seekTo(long ms){
        if (videoView!=null){
            videoView.seekTo(ms);
        }
    }

    public void setDisplayAspectRatio(int ratio){
        if (videoView!=null){
            videoView.setDisplayAspectRatio(ratio);
        }
    }

    public PlayerState getPlayerState(){
        if (videoView!=null){
            return videoView.getPlayerState();
        }else {
            return null;
        }
    }

    public void setDisplayOrientation(int angle){
        if (videoView!=null){
            videoView.setDisplayOrientation(angle);
        }
    }

    public void setVolume(float left,float right){
        if (videoView!=null){
            videoView.setVolume(left,right);
        }
    }

    public void setBufferingIndicator(View view){
        if (videoView!=null){
            videoView.setBufferingIndicator(view);
        }
    }

    public void setOnInfoListener(PLOnInfoListener listener){
        if (videoView!=null){
            videoView.setOnInfoListener(listener);
        }
    }

    public void setOnErrorListener(PLOnErrorListener listener){
        if (videoView!=null){
            videoView.setOnErrorListener(listener);
        }
    }

    public void setOnPreparedListener(PLOnPreparedListener listener){
        if (videoView!=null){
            videoView.setOnPreparedListener(listener);
        }
    }

    public void setOnCompletionListener(PLOnCompletionListener listener){
        if (videoView!=null){
            videoView.setOnCompletionListener(listener);
        }
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener){
        if (videoView!=null){
            videoView.setOnBufferingUpdateListener(listener);
        }
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener){
        if (videoView!=null){
            videoView.setOnSeekCompleteListener(listener);
        }
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener){
        if (videoView!=null){
            videoView.setOnVideoSizeChangedListener(listener);
        }
    }

    public void setOnVideoFrameListener(PLOnVideoFrameListener listener){
        if (videoView!=null){
            videoView.setOnVideoFrameListener(listener);
        }
    }

    public void setOnAudioFrameListener(PLOnAudioFrameListener listener){
        if (videoView!=null){
            videoView.setOnAudioFrameListener(listener);
        }
    }

    public void setOnImageCapturedListener(PLOnImageCapturedListener listener){
        if (videoView!=null){
            videoView.setOnImageCapturedListener(listener);
        }
    }

    public PLVideoTextureView getVideoView(){
        return videoView;
    }

    public MediaPlayerControlAdapter getMediaController() { return mediaController; }

    public long getMediaDuration() {
        if (mediaController != null){
            return mediaController.getDuration();}
        else{
            return 0;
        }
    }

    public long getMediaCurrentPosition() {
        if (mediaController != null){
            return mediaController.getCurrentPosition();
        }else {
            return 0;
        }

    }

    //配置播放参数
    private AVOptions createAVOptions() {
        // These defaults are applied once in initPlayer; setAVOptions can later replace them with
        // any non-null set.
        AVOptions options = new AVOptions();
        // 解码方式:
        // codec＝AVOptions.MEDIA_CODEC_HW_DECODE, 硬解
        // codec=AVOptions.MEDIA_CODEC_SW_DECODE, 软解
        // codec=AVOptions.MEDIA_CODEC_AUTO, 硬解优先，失败后自动切换到软解
        options.setInteger(AVOptions.KEY_MEDIACODEC, AVOptions.MEDIA_CODEC_SW_DECODE);
        // 是否开启快速打开
        options.setInteger(AVOptions.KEY_FAST_OPEN, 1);
        // 重试的次数
        options.setInteger(AVOptions.KEY_OPEN_RETRY_TIMES, 5);
        //设置日志级别
        options.setInteger(AVOptions.KEY_LOG_LEVEL, 4);
        //设置超时时间
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10000);
        //设置初始缓存时长
        options.setInteger(AVOptions.KEY_CACHE_BUFFER_DURATION, 1000);
        //设置最大缓存
        options.setInteger(AVOptions.KEY_MAX_CACHE_BUFFER_DURATION, 4*1000);
        // 是否为直播流
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        return options;
    }

    public void clearTexture(){
        try {
            // Clears the player surface to transparent so the last frame does not stay on screen
            // after a full stop; if no canvas can be locked, the resulting exception is printed
            // and ignored.
            Canvas canvas = videoView.getTextureView().lockCanvas();
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            videoView.getTextureView().unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getVideoPlayStatus() {
        return videoPlayStatus;
    }
    public void setVideoPlayStatus(int videoPlayStatus) {
        this.videoPlayStatus = videoPlayStatus;
    }
    public int getVideoFlag() {
        return videoFlag;
    }
    public void setVideoFlag(int videoFlag) {
        this.videoFlag = videoFlag;
    }

    public TextureView getTextureView(){
        // Example: flag 2 with channel "0" returns the GL view; flag 2 with channel "3", or flag 1
        // with any channel, returns the player's texture view. setTransform relies on this choice.
        if (videoFlag==2&&isDefaultChannel()){
            return glTextureView;
        }else {
            return videoView.getTextureView();
        }
    }

    public Bitmap getBitmap(){
        try {
            // Uses the same selection as getTextureView; any failure while grabbing the frame
            // returns null instead of throwing.
            if (videoFlag==2&&isDefaultChannel()){
                return glTextureView.getBitmap();
            }else {
                return videoView.getTextureView().getBitmap();
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public void setTransform(Matrix matrix){
        // A null matrix leaves the current transform alone; otherwise the matrix goes to the
        // active surface and that surface's alpha is forced to fully opaque.
        if (matrix!=null){
            getTextureView().setTransform(matrix);
            getTextureView().setAlpha(1.0f);
        }
    }

    public boolean isDefaultChannel(){
        return "0".equals(channelId);
    }

    public boolean isNoSource(String url){
        // True for a blank URL, and also for channel "0" whatever the URL.
        return StringUtils.isBlank(url) || "0".equals(channelId);
    }

    /**
     * The device's third-party type picks the channel: type 0 is the built-in (MacSdk) device.
     */
    public boolean isBuiltInType(int thirdpartType){
        return thirdpartType == 0;
    }

    public void resumePlayer(){
        start();
    }

    public void releasePlayer(){
        // Both views are stopped in every case, but PlayManager is stopped only while a stream is
        // marked running on the GL path; videoPlayStatus is not changed here.
        stopPlayback();
        glTextureView.stopAndClear();
        if ((videoPlayStatus==2||videoPlayStatus==1)&&videoFlag==2&&isDefaultChannel()){
            PlayManager.getInstance().stopPlay(playHandler,0,0,0,videoFlag);
        }
        playHandler=null;
    }

    public void startPlayer(Handler handler, Context context, int videoFlag, String url, int thirdpartType){
        // The third-party type becomes the channel id as text, so type 0 maps to channel "0".
        String channelId = String.valueOf(thirdpartType);
        // Stops the running pipeline using the previous flag and the previous channel.
        if (videoPlayStatus==2||videoPlayStatus==1){
            stopPlay(handler,false,this.videoFlag,this.channelId);
        }
        // The status becomes 1 before the path is chosen, so a later startPlayer or releasePlayer
        // treats this stream as running.
        videoPlayStatus=1;
        playHandler=handler;
        if (!StringUtils.isBlank(channelId)){
            this.channelId=channelId;
        }
        // The channel was just updated but this.videoFlag still holds the old value, so the test
        // uses the parameter. Example: with flag 2 on channel "0" running, a call with flag 1 and
        // type 5 first stops the GL pipeline and PlayManager using flag 2, then hides the GL view
        // and plays the URL in the player view.
        if (videoFlag==2&&isDefaultChannel()){
            glTextureView.setVisibility(VISIBLE);
            videoView.setVisibility(GONE);
            glTextureView.startDecoding(0,videoFlag,url);
            PlayManager.getInstance().startPlay(handler,context,url,0,videoFlag);
        }else {
            glTextureView.setVisibility(GONE);
            videoView.setVisibility(VISIBLE);
            setVideoPath(url);
            start();
        }
        // The flag is stored last so that the stop at the start of the next startPlayer uses the
        // flag this stream was started with.
        this.videoFlag=videoFlag;
    }

    public void stopPlayer(Handler handler, boolean needClearScreen, int otherVideoFlag, int thirdpartType){
        // needClearScreen is inverted into isPause: true does a full stop that clears the surface,
        // and false only pauses.
        stopPlay(handler, !needClearScreen, otherVideoFlag, String.valueOf(thirdpartType));
    }

    public void stopPlay(Handler handler, boolean isPause, int otherVideoFlag,String channelId){
        // The channel is recorded before the branch so that isDefaultChannel judges the channel
        // being stopped.
        if (!StringUtils.isBlank(channelId)){
            this.channelId=channelId;
        }
        // Flag 1 or a non-default channel means the PLDroid path: pausing keeps the stream, while
        // a full stop clears the surface before stopPlayback. Otherwise it is the GL path:
        // stopDecoding pauses, stopAndClear also wipes the view, and in both cases PlayManager is
        // stopped with the given flag.
        if (otherVideoFlag==1||!isDefaultChannel()){
            if (isPause){
                pause();
            }else {
                clearTexture();
                stopPlayback();
            }
        }else {
            if (isPause){
                glTextureView.stopDecoding();
            }else {
                glTextureView.stopAndClear();
            }
            PlayManager.getInstance().stopPlay(handler,0,0,0,otherVideoFlag);
        }
        // Status 5 is set in every branch, so the next startPlayer does not stop the stream again.
        videoPlayStatus=5;
    }
}
