/*
 * Shows a video message as a thumbnail with its duration and lets the user download and play it.
 * initialize reads element 0 as a video element and acts on the send status. While sending it
 * shows the local snapshot; once sent it shows the cached snapshot, downloading it first if
 * absent, and installs a click handler. A tap on an uncached video downloads it while the progress
 * wheel replaces the play icon, and a tap once the file is cached opens ReplayActivity with the
 * cached path. Other statuses set nothing.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.util.FileDirectory;
import com.dallalix.teldatro.model.conversation.Message;
import com.dallalix.teldatro.tencentlive.views.ReplayActivity;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.tencent.TIMCallBack;
import com.tencent.TIMMessage;
import com.tencent.TIMSnapshot;
import com.tencent.TIMVideoElem;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class IMItemVideoView extends BaseCustomView {
    
    @Bind(R.id.iv_thumb)
    ImageView ivThumb;
    @Bind(R.id.iv_play)
    ImageView ivPlay;
    @Bind(R.id.progress_wheel)
    EasyArcLoading progressWheel;
    @Bind(R.id.tv_time)
    TextView tvTime;
    
    private TIMMessage timMessage;
    private Message msg;
    
    /**
     * This flag is set when a download starts and cleared when the download succeeds or fails.
     */
    private boolean isDownloading = false;
    
    public IMItemVideoView(Context context) {
        super(context);
    }
    
    public void setMsgData(Message msg) {
        this.msg = msg;
        this.timMessage = msg.getMessage();
        initialize();
    }
    
    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_item_im_video;
    }
    
    @Override
    protected void initialize() {
        // Assumes element 0 is a TIMVideoElem; the cast fails otherwise.
        final TIMVideoElem e = (TIMVideoElem) timMessage.getElement(0);
        switch (timMessage.status()) {
            case Sending:
                // While sending, the snapshot comes from the local path and no click handler is
                // set.
                showSnapshot(e.getSnapshotPath(), e.getVideoInfo().getDuaration());
                break;
            case SendSucc:
                final TIMSnapshot snapshot = e.getSnapshotInfo();
                // Cache files are keyed by the snapshot uuid, so the download target and the later
                // lookup use the same path.
                if (FileDirectory.isCacheFileExist(snapshot.getUuid())) {
                    showSnapshot(FileDirectory.getCacheFilePath(snapshot.getUuid()), e.getVideoInfo().getDuaration());
                } else {
                    // The snapshot is shown only from onSuccess; on error it is only logged and
                    // the thumbnail stays unset.
                    snapshot.getImage(FileDirectory.getCacheFilePath(snapshot.getUuid()), new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Logger.e("get snapshot failed. code: " + i + " errmsg: " + s);
                        }
                        
                        @Override
                        public void onSuccess() {
                            showSnapshot(FileDirectory.getCacheFilePath(snapshot.getUuid()), e.getVideoInfo().getDuaration());
                        }
                    });
                }
                ivThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String uuid = e.getVideoInfo().getUuid();
                        // Checks the video cache by the video uuid; a miss starts a download
                        // instead of playing, so the user taps again once it finishes.
                        if (!FileDirectory.isCacheFileExist(uuid)) {
                            progressWheel.setVisibility(View.VISIBLE);
                            ivPlay.setVisibility(View.GONE);
                            // Set before getVideo so the play branch below stays closed until
                            // either callback clears it.
                            isDownloading = true;
                            e.getVideoInfo().getVideo(FileDirectory.getCacheFilePath(uuid), new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {
                                    isDownloading = false;
                                    progressWheel.setVisibility(View.GONE);
                                    ivPlay.setVisibility(View.VISIBLE);
                                    Logger.e("get video failed. code: " + i + " errmsg: " + s);
                                }
                                
                                @Override
                                public void onSuccess() {
                                    isDownloading = false;
                                    progressWheel.setVisibility(View.GONE);
                                    ivPlay.setVisibility(View.VISIBLE);
                                }
                            });
                        } else if (!isDownloading) {
                            // Plays only when the file is cached and no download started by this
                            // view is pending.
                            ReplayActivity.start(mContext, FileDirectory.getCacheFilePath(uuid));
                        }
                    }
                });
                break;
        }
    }
    
    private void showSnapshot(String path, long duration) {
        ImageLoader.loadImage(mContext, path, R.drawable.bg_im_others, ivThumb, 10);
        // Treats duration as seconds: the calendar starts at epoch 0 and the seconds field is set,
        // so lenient Calendar carries extra seconds into minutes. Example: 75 is formatted as
        // 01:15 under mm:ss.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(Calendar.SECOND, (int) duration);
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        String s = sdf.format(calendar.getTime());
        tvTime.setText(sdf.format(calendar.getTime()));
    }
    
    private void Jump2VideoPlay(String localPath, Context context) {
        // Returns without opening anything when context is null.
        if (context == null)
            return;
        ReplayActivity.start(context, localPath);
    }
    
    @Override
    protected Object getThisChildObject() {
        return this;
    }
    
    @Override
    public void onDestory() {
    
    }
    
    @Override
    protected void dealClickAction(View view) {
    
    }
}
