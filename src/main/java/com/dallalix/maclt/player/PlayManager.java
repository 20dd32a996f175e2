/*
 * Drives live-view playback and its sound for the UI through the native MacSdk bridge, using one
 * eagerly built singleton. startPlay registers the application context and, when the call type is
 * 2, opens a browse session with CsBrowseStart. It then asks updateAudioThread to spawn one
 * AudioThread, and stopPlay mirrors this with CsBrowseStop and a stop request to that thread. The
 * audio thread polls the SDK for frames and streams them into an AudioTrack until its stop flag is
 * set. Volume, pan-tilt commands over HTTP, talkback, snapshots and FLV completion checks use none
 * of the playback fields.
 */
package com.dallalix.maclt.player;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.maclt.sdk.ntv.MacSdk;
import com.dallalix.maclt.sdk.struct.TMvAudInfo;
import com.dallalix.maclt.sdk.struct.TMvFrameInfo;
import com.dallalix.maclt.sdk.struct.TMvPlayReq;
import com.dallalix.maclt.sdk.struct.TMvServerInfo;
import com.dallalix.maclt.sdk.struct.TMvStopReq;
import com.dallalix.maclt.sdk.struct.TMvcAudFmtEx;
import com.teldatro.framework.utils.Logger;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class PlayManager implements PlayControl {
    private static PlayManager instance = new PlayManager();
    /**
     * Holds the last value returned by CsBrowseStart; stopPlay puts it back to 1 after each browse
     * stop.
     */
    public int browseStartResult = 1;// 默认未浏览状态
    public int browseStopResult = 1;
    public long startTime;
    /**
     * Read by the audio thread whenever its mode is not 2, and passed to confirmAudioFinish when
     * the mode is 1.
     */
    private String flvPath = null;

    private PlayManager() {
    }

    public static PlayManager getInstance() {
        return instance;
    }

    public void startPlayDirect(Handler mHandler, Context context, String videoPath, int lWndID, int nCallTp){
        startPlay(mHandler, context, videoPath, lWndID, nCallTp);
    }

    @Override
    public void startPlay(Handler mHandler, final Context context,
                          final String videoPath, int lWndID, int nCallTp) {
        // 设置ActivityContext
        MacSdk.SetMainCtx(context.getApplicationContext());
        Logger.log(tag, "*****CsGetstartPlay " + nCallTp);
        // Only call type 2 opens a native browse session. Any other type only sets the SDK context
        // and logs, because updateAudioThread ignores it too.
        if (nCallTp == 2) {  // 启动浏览
            // 视频浏览
            TMvPlayReq param = new TMvPlayReq();
            param.setAchMoUrl(videoPath);
            param.setnMprWinId(lWndID);
            // The request carries the media URL and window id, and the SDK also gets its app path;
            // the return code is kept in browseStartResult.
            browseStartResult = MacSdk.CsBrowseStart(param,
                    MacSdk.getM_strAppPath());
            Logger.log("PlayManager", "*****BrosPlay start  returnSstartBrowse " + browseStartResult);
        }

        // Runs after the browse request whatever CsBrowseStart returned; with type 2 it creates
        // the audio thread unless one already exists.
        updateAudioThread(true, lWndID, nCallTp);
    }

    @Override
    public void stopPlay(Handler mHandler, int lWndID, int nStopRetn,
                         int iPlayId, int nPlayTp) {
        Logger.log(tag, "*****CsGetstopPlay " + nPlayTp);
        // Mirrors startPlay: only type 2 closes a native session, with the window id and the
        // caller's return code in the stop request and iPlayId passed alongside.
        if (nPlayTp == 2) {
            // 1.关闭浏览线程
            TMvStopReq tMvMprStopRespCb = new TMvStopReq();
            tMvMprStopRespCb.setnMsrWinId(lWndID);
            tMvMprStopRespCb.setnMsrRetn(nStopRetn);
            browseStopResult = MacSdk.CsBrowseStop(tMvMprStopRespCb, iPlayId);
            // 2.停止浏览后重置浏览状态
            browseStartResult = 1;
            Logger.log("PlayManager", "*****BrosPlay stop  returnStopBrowse:" + browseStopResult + ";returnSstartBrowse" +
                    browseStartResult);
        }
        // Comes after the native stop and does not wait for the audio thread to finish.
        updateAudioThread(false, lWndID, nPlayTp);
    }

    /**
     * 云台控制
     */
    @Override
    public void ptzControl(int target, int direction, String strU) {
        // Builds form parameters for the pan-tilt endpoint: the device id, a pair of values chosen
        // by direction, the direction itself as commandValue and a fixed time of 1.
        RequestParams params = new RequestParams();
        params.put("id", strU);
        // Directions 1 and 2 put target only in param2, 3 and 4 only in param1, and any other
        // direction in both; target 5 with direction 3 sends param1=5, param2=0, commandValue=3.
        switch (direction) {
            case 1:
            case 2:
                params.put("param1", 0);
                params.put("param2", target);
                break;
            case 3:
            case 4:
                params.put("param1", target);
                params.put("param2", 0);
                break;
            default:
                params.put("param1", target);
                params.put("param2", target);
                break;
        }
        params.put("commandValue", direction);
        params.put("time", 1);
        // No result is read here, so a failed request goes unnoticed by this method.
        HttpRequestHelper.request(false, "service/ptzCtrlAllApp.action", params);
    }

    @Override
    public void updateAudioThread(boolean isCreate, int lWndId, int nCallTp) {
        // Only call type 2 has an audio thread, and other types leave audioThread untouched. At
        // most one thread is kept, so a second create request does nothing. The thread gets the
        // window id as its channel and the call type as its mode.
        if (nCallTp == 2) {
            if (isCreate) {
                if (null == audioThread) {
                    audioThread = new AudioThread(lWndId, nCallTp);
                    audioThread.start();
                }
            } else {
                if (null != audioThread) {
                    // This only sets the thread's stop flag, and the reference is dropped at once.
                    // The old thread may still be finishing its last read and releasing its track
                    // when a new one is created.
                    audioThread.requestStop();
                    audioThread = null;
                }
            }
        }
    }

    @Override
    public void adjustVolume(Context mContext, PLVideoTextureView mPlayer, boolean is) {
        try {
            int vol, maxVolume;
            AudioManager am = ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE));
            maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            vol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mPlayer != null) {
                // When raising, the left channel gets the current music-stream volume and the
                // right channel gets one more, capped at the maximum. With vol 5 and max 15 the
                // player gets 5.0 and 6.0, and with vol 15 it gets 15.0 and 15.0. Lowering mutes
                // both channels.
                if (is) {
                    // 判断音量是否达到最大值
                    float raisedVolume = vol < maxVolume ? vol + 1.0f : maxVolume * 1.0f;
                    mPlayer.setVolume(vol * 1.0f ,  raisedVolume);
                } else {
                    mPlayer.setVolume(0.0f, 0.0f);
                }
            }
        }catch (Exception e){
            // Any exception is printed and swallowed, leaving the player volume as it was.
            e.printStackTrace();
        }
    }

    /**
     * 直播音频播放线程 在调用startPlay的时候 才去开启
     */
    private AudioThread audioThread = null;

    private String tag = PlayManager.class.getSimpleName();

    /**
     * One polling loop per live session. It waits for a first frame to learn the format and builds
     * an AudioTrack from it. It then fetches a frame, writes it and sleeps, over and over, until
     * requestStop, and finally releases the track.
     */
    private class AudioThread extends Thread {
        private final int defaultInterval = 20;
        /**
         * 状态标识
         */
        private final int modeNone = 0;// 错误状态
        private final int modeIdle = 1;// 空闲状态
        private final int modeBrowse = 2;// 浏览状态
        /**
         * Named only by number; computeInterval maps these rate states to sleep intervals.
         */
        private final int modeThree = 3;
        private final int modeFour = 4;
        private final int modeFive = 5;
        private final int modeSix = 6;
        private final int modeSeven = 7;
        private final int modeEight = 8;
        private final int modeNine = 9;
        private final int modeTen = 10;
        private final String tag = AudioThread.class.getSimpleName();

        private boolean stopped = false;
        /**
         * This and the other one-element arrays (frameLength, codecType, flvLength, flvRate) are
         * out-parameters: the native calls write element 0. rateState is set only by
         * initAudioTrack.
         */
        private int[] rateState = new int[1];
        private int[] frameSizes = new int[7];

        private int[] frameLength = new int[1];
        /**
         * Filled in by readFirstFrame and used only to build the AudioTrack.
         */
        private TMvcAudFmtEx audioFormat = new TMvcAudFmtEx();
        private int[] codecType = new int[1];
        private AudioTrack audioTrack;
        private byte[] pcmBuffer;
        //文件播放所用
        private int[] flvLength = new int[1];
        private int[] flvRate = new int[1];

        private byte[] readBuffer = new byte[4096];

        private int mode;// 2->浏览 1->下载
        private int channel;// 通道ID

        public AudioThread(int channel, int mode) {
            this.channel = channel;
            this.mode = mode;
        }

        @Override
        public synchronized void run() {
            // 初始化音频播放器
            if (!initAudioTrack()) {
                // A stop request before the first frame ends the thread here, before any
                // AudioTrack exists, so there is nothing to release.
                return;
            }
            audioTrack.flush();
            audioTrack.play();
            // The interval is fixed for the thread's life; initAudioTrack sets rateState to 2,
            // which gives 20 ms.
            int interval = computeInterval();
            // 循环等待数据
            while (!isStopped()) {
                // 先检查是否停止,再从原生层获得数据
                boolean ret;
                // Each pass reads one frame into pcmBuffer, from the live channel in mode 2 and
                // otherwise from the FLV file at flvPath. Only frameLength[0] bytes are written,
                // and a failed read just goes on to the sleep.
                if (mode == 2) {// 2->浏览 1->下载
                    ret = MacSdk.CsGetAudFrame((byte) channel, pcmBuffer, frameLength,
                            codecType);// 然后是接收到数据
                } else {
                    ret = MacSdk.CsGetFlvAudio(flvPath, pcmBuffer, frameLength, flvLength, flvRate);
                }
                if (ret) {
                    audioTrack.write(pcmBuffer, 0, frameLength[0]);
                }
                try {
                    // An interrupt is printed and the loop goes on, so only requestStop ends it.
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // In mode 1 the SDK is told the FLV audio is done before the track is torn down.
            if (mode == 1) {// 下载的情况
                confirmAudioFinish(flvPath);
            }
            audioTrack.flush();
            audioTrack.stop();
            audioTrack.release();
        }

        /**
         * Returns false only when a stop arrives before any frame. Otherwise the track is sized
         * with the platform minimum buffer for the detected sample rate, channel mask and
         * encoding.
         */
        private boolean initAudioTrack() {
            // 先读一帧数据
            if (!this.readFirstFrame()) {
                return false;
            }
            rateState[0] = modeBrowse;// 得到了第一帧 就设置浏览状态
            int mBufferSize = AudioTrack.getMinBufferSize(audioFormat.nSamplesPerSec, audioFormat.nChannels, audioFormat.nAvgBytesPerSec);
            pcmBuffer = new byte[10 * 1024];
            // Streaming mode lets run push frames with write as they come. nAvgBytesPerSec sits in
            // the encoding position, so its value 2 selects AudioFormat.ENCODING_PCM_16BIT.
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, audioFormat.nSamplesPerSec,
                    audioFormat.nChannels, audioFormat.nAvgBytesPerSec,
                    mBufferSize, AudioTrack.MODE_STREAM);
            return true;
        }

        /**
         * Polls every 3 ms until the SDK returns a frame or the thread is stopped. The format is
         * set on every pass, even a failed one, so the successful call decides it.
         */
        private boolean readFirstFrame() {
            //声明一个10k的缓冲区 实时读写音频
            pcmBuffer = new byte[10 * 1024];// byte 8位
            while (!isStopped()) {
                boolean ret;
                if (mode == modeBrowse) {
                    ret = MacSdk.CsGetAudFrame((byte) channel, pcmBuffer,
                            frameLength, codecType);
                    // Codec type 2 gives 16000 Hz stereo and any other value gives 8000 Hz mono;
                    // codecType[0] is read after the call that wrote it.
                    if (codecType[0] == 2) {//如果是2 就设置 采样率为16000 双声道
                        audioFormat.nSamplesPerSec = 16000;
                        audioFormat.nChannels = AudioFormat.CHANNEL_OUT_STEREO;
                    } else {
                        audioFormat.nSamplesPerSec = 8000;
                        audioFormat.nChannels = AudioFormat.CHANNEL_OUT_MONO;
                    }

                    audioFormat.nAvgBytesPerSec = 2;
                } else {
                    ret = MacSdk.CsGetFlvAudio(flvPath, pcmBuffer, frameLength,
                            flvLength, flvRate);
                    // FLV sources take their sample rate from flvRate as the SDK reports it and
                    // are always treated as stereo.
                    audioFormat.nSamplesPerSec = flvRate[0];
                    audioFormat.nChannels = AudioFormat.CHANNEL_OUT_STEREO;
                    audioFormat.nAvgBytesPerSec = 2;
                }
                if (ret) {
                    return true;// 读取到数据 返回true 声音播放准备就绪
                }
                // 没有读取到数据 线程等待3毫秒 循环再读
                try {
                    Thread.sleep(3);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        /**
         * Maps rateState[0] to a sleep in milliseconds. States 2, 3, 4, 7 and 10 give 20 and state
         * 5 gives 40. Every other state, including 0, 1, 6, 8 and 9, gives -1.
         */
        private int computeInterval() {
            int interval = -1;// 获得间隔
            switch (rateState[0]) {
                case modeBrowse:
                case modeThree:
                case modeFour:
                    interval = defaultInterval;
                    break;
                case modeSeven:
                case modeTen:
                    interval = defaultInterval;
                    break;
                case modeFive:
                    interval = defaultInterval * 2;
                    break;
                default:
                    interval = -1;
                    break;
            }
            return interval;
        }

        /**
         * Called from another thread, it sets the flag that both polling loops check, so the
         * thread ends after its current read and sleep.
         */
        public void requestStop() {
            stopped = true;
        }

        private boolean isStopped() {
            return stopped;
        }
    }


    @Override
    public boolean startAudioCall(int logId, byte[] srcId, TMvServerInfo svrInfo, TMvAudInfo audInfo, TMvFrameInfo frameInfo) {
        // Talkback, snapshots and FLV completion checks pass their arguments straight to MacSdk
        // and return its result unchanged.
        return MacSdk.CsStartAudioCall(logId, srcId, svrInfo, audInfo, frameInfo);
    }

    @Override
    public boolean stopAudioCall() {
        return MacSdk.CsStopAudioCall();
    }

    @Override
    public int snapShot(String path, int mode) {
        return MacSdk.CsSnapShot(path, mode);
    }

    @Override
    public int confirmAudioFinish(String flvPath) {
        return MacSdk.CsConfirmFlvGetAudioFinish(flvPath);
    }

    @Override
    public int confirmVideoFinish(String flvPath) {
       return MacSdk.CsConfirmFlvGetVideoFinish(flvPath);
    }
}
