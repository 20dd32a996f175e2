package com.dallalix.maclt.player;

import android.content.Context;
import android.os.Handler;

import com.dallalix.maclt.sdk.struct.TMvAudInfo;
import com.dallalix.maclt.sdk.struct.TMvFrameInfo;
import com.dallalix.maclt.sdk.struct.TMvServerInfo;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * 描述:UI层调用播放和关闭播放对象
 */
public interface PlayControl {
	
	/**
	 * 开始播放
	 * @param mHandler
	 * @param context
	 * @param videoPath
	 * @param lWndID
	 * @param nCallTp  2：浏览
	 */
	void startPlay(Handler mHandler, Context context, String videoPath, int lWndID, int nCallTp);
	/**
	 * 开启或关闭语音线程
	 * @param isCreate
	 */
	void updateAudioThread(boolean isCreate, int lWndId, int nCallTp);
	/**
	 * 停止播放
	 * @param mHandler
	 * @param lWndID
	 * @param iStop
	 */
	void stopPlay(Handler mHandler, int lWndID, int iStop, int iPlayId, int nPlayTp);

    /**
     * 云台控制
     *
     * @param GuId
     * @param value
     * @param value2
     */
    void ptzControl(int GuId, int value, String value2);

    /**
     * 调节音量
     * @param mContext
     * @param mPlayer
     */
    void adjustVolume(Context mContext, PLVideoTextureView mPlayer, boolean is);

    // 声音对讲
    boolean startAudioCall(int index, byte[] channel, TMvServerInfo svrInfo, TMvAudInfo audInfo, TMvFrameInfo frameInfo);
    /**
     * Ends the talk session opened by startAudioCall; the boolean is whether the stop was
     * accepted.
     */
    boolean	stopAudioCall();

    /*********************** 本地抓拍 *********************/
    int snapShot(String path, int lBrwsWndId);

    /********************** 下载过程中调用 ********************/
    int confirmAudioFinish(String flvPath);
    /**
     * Like confirmAudioFinish, but for the video track of the same FLV file; both are used while a
     * download is in progress.
     */
    int confirmVideoFinish(String flvPath);

}
