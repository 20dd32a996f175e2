/*
 * Wraps a Tencent IM video message. One constructor adopts a received message; the other builds an
 * outgoing one from a local file, with a generated thumbnail and a duration. showMessage draws the
 * first element into the chat bubble: the local snapshot while sending, a cached or downloaded
 * snapshot once sent. On tap, it downloads the video into the cache if it is not there, then opens
 * it in ReplayActivity.
 */
package com.dallalix.teldatro.model.conversation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.FileDirectory;
import com.dallalix.teldatro.tencentlive.views.ReplayActivity;
import com.dallalix.teldatro.ui.adapter.ChatMessageAdapter;
import com.teldatro.framework.utils.AudioPlayer;
import com.tencent.TIMCallBack;
import com.tencent.TIMMessage;
import com.tencent.TIMSnapshot;
import com.tencent.TIMVideo;
import com.tencent.TIMVideoElem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VideoMessage extends Message {

    private static final String TAG = "VideoMessage";

    public VideoMessage(TIMMessage message) {
        this.message = message;
    }


    /**
     * Builds an outgoing message from a local video file, adding one video element that carries a
     * snapshot and a duration.
     */
    public VideoMessage(String videoPath) {
        message = new TIMMessage();

        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(videoPath);

        //构造一个视频消息
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        //设置快照参数
        String snapshotPath = FileDirectory.saveBitmap(bitmap, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
        // showMessage decodes the thumbnail from this saved path while the message is still
        // Sending.
        elem.setSnapshotPath(snapshotPath);
        TIMSnapshot snapshot = new TIMSnapshot();
        // The snapshot's size comes from the generated thumbnail bitmap.
        snapshot.setType("PNG");
        snapshot.setHeight(bitmap.getHeight());
        snapshot.setWidth(bitmap.getWidth());


        TIMVideo video = new TIMVideo();

        video.setType("MP4");

        long videoDuration = AudioPlayer.getInstance().prepareAndGetDuration(BaseApplication.getAppContext(), videoPath);

        // Integer division truncates; showSnapshot reads this value as seconds, so 65400 becomes
        // 65 and shows as 01:05.
        video.setDuaration(videoDuration/1000);
        //将快照和视频参数传到视频消息Element中
        elem.setSnapshot(snapshot);
        elem.setVideo(video);

        // The single element is what showMessage reads through getElement(0).
        message.addElement(elem);
    }

    /**
     * Only Sending and SendSucc draw a thumbnail; other statuses draw nothing but the status.
     */
    @Override
    public void showMessage(final ChatMessageAdapter.MessageViewHolder viewHolder, final Context context) {
        clearView(viewHolder);
        //从Element中获取视频消息
        final TIMVideoElem videoElem = (TIMVideoElem) message.getElement(0);
        switch (message.status()){
            case Sending:

                //获取视频快照
                String snapshotPath = videoElem.getSnapshotPath();
                // While sending, the snapshot exists only at the local path set by the outgoing
                // constructor.
                final Bitmap imageBitmap = BitmapFactory.decodeFile(snapshotPath, new BitmapFactory.Options());

                showSnapshot(viewHolder,imageBitmap,videoElem.getVideoInfo().getDuaration());

                break;
            case SendSucc:
                //获取视频快照
                final TIMSnapshot snapshot = videoElem.getSnapshotInfo();
                // Sent snapshots are cached under their uuid. If the file is missing, it is
                // downloaded there and drawn in onSuccess; on error it is only logged and no
                // thumbnail is added.
                if(FileDirectory.isCacheFileExist(snapshot.getUuid())){//如果文件存在
                    //获取视频快照
                    String snapshotPath1 = FileDirectory.getCacheFilePath(snapshot.getUuid());
                    final Bitmap imageBitmap1 = BitmapFactory.decodeFile(snapshotPath1, new BitmapFactory.Options());
                    showSnapshot(viewHolder,imageBitmap1,videoElem.getVideoInfo().getDuaration());
                }else{ //获取快照
                    snapshot.getImage(FileDirectory.getCacheFilePath(snapshot.getUuid()), new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e(TAG, "get snapshot failed. code: " + i + " errmsg: " + s);
                        }

                        @Override
                        public void onSuccess() {

                            String snapshotPath = FileDirectory.getCacheFilePath(snapshot.getUuid());
                            Bitmap imageBitmap = BitmapFactory.decodeFile(snapshotPath, new BitmapFactory.Options());
                            showSnapshot(viewHolder,imageBitmap,videoElem.getVideoInfo().getDuaration());
                        }
                    });
                }

                // Bubble setup happens before the listener is attached to the bubble view.
                initBubbleView(viewHolder);

                getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final String fileName = videoElem.getVideoInfo().getUuid();

                        // The video is cached under its uuid, so a later tap finds the file and
                        // opens it directly.
                        if(!FileDirectory.isCacheFileExist(fileName)){

                            // The progress wheel replaces the play icon during the download, and
                            // both callbacks restore the icon.
                            getBubbleView(viewHolder).findViewById(R.id.progress_wheel).setVisibility(View.VISIBLE);
                            getBubbleView(viewHolder).findViewById(R.id.iv_play).setVisibility(View.GONE);

                            videoElem.getVideoInfo().getVideo(FileDirectory.getCacheFilePath(fileName), new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {
                                    getBubbleView(viewHolder).findViewById(R.id.progress_wheel).setVisibility(View.GONE);
                                    getBubbleView(viewHolder).findViewById(R.id.iv_play).setVisibility(View.VISIBLE);
                                    Log.e(TAG, "get video failed. code: " + i + " errmsg: " + s);
                                }

                                @Override
                                public void onSuccess() {
                                    getBubbleView(viewHolder).findViewById(R.id.progress_wheel).setVisibility(View.GONE);
                                    getBubbleView(viewHolder).findViewById(R.id.iv_play).setVisibility(View.VISIBLE);
                                    // A finished download does not open the video; it swaps the
                                    // bubble's listener so the next tap plays the cached file.
                                    setVideoJumpActivity(viewHolder, fileName, context);
                                }
                            });
                        }else{
                            showVideo(FileDirectory.getCacheFilePath(fileName), context);
                        }
                    }
                });
                break;
            default:
                break;
        }
        // Runs for every status, including those that drew no thumbnail.
        showStatus(viewHolder);
    }

    @Override
    public void copy() {

    }

    @Override
    public void save() {

    }

    //显示消息摘要
    @Override
    public String getSummary(){
        // The sender name followed by the localized video summary text.
        return getSenderName() + BaseApplication.getAppContext().getString(R.string.summary_video);
    }

    /**
     * Inflates a fresh thumbnail view on each call and appends it to the bubble; a null bitmap
     * leaves the image empty but still shows the duration.
     */
    private void showSnapshot(final ChatMessageAdapter.MessageViewHolder viewHolder, Bitmap imageBitmap, long duaration){
        View displayView = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.view_item_im_video, null);
        ImageView imageView = (ImageView) displayView.findViewById(R.id.iv_thumb);
        if (imageBitmap != null){
            imageView.setImageBitmap(imageBitmap);
        }

        TextView textView = (TextView) displayView.findViewById(R.id.tv_time);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        // Starting from epoch zero, the lenient calendar rolls extra seconds into minutes, so 75
        // gives 01:15. Because "mm:ss" has no hour field, 3725 shows as 02:05.
        cal.set(Calendar.SECOND, (int)duaration);
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.format(cal.getTime());
        textView.setText(formatter.format(cal.getTime()));

        initBubbleView(viewHolder);
        getBubbleView(viewHolder).addView(displayView);
    }

    private void showVideo(String path, Context context) {
        //显示视频

        if(context == null){
            // With no context, nothing is opened.
            return;
        }

        ReplayActivity.start(context,path);

    }

    /**
     * Replaces the bubble's click listener with one that opens the already cached file by name,
     * without checking or downloading again.
     */
    private void setVideoJumpActivity(final ChatMessageAdapter.MessageViewHolder viewHolder, final String fileName, final Context context) {
        initBubbleView(viewHolder);

        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideo(FileDirectory.getCacheFilePath(fileName),context);
            }
        });
    }


}
