/*
 * Shows an image chat message from element 0 of its TIM message, read as a TIMImageElem.
 * setMsgData stores the message and the adapter and calls initialize, which branches on send
 * status. While sending, the local file is sized to fit a fixed box and loaded from its path. Once
 * sent, the thumbnail is sized from its own dimensions and taken from the disk cache or downloaded
 * into it. Tapping a sent image collects the original-image URLs of the adapter's image messages
 * and opens the image viewer at this image's position, downloading the original first when it is
 * not cached.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.conversation.ImageMessage;
import com.dallalix.teldatro.model.conversation.Message;
import com.dallalix.teldatro.ui.adapter.MessageAdapter;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.util.FileDirectory;
import com.dallalix.teldatro.util.IntentLauncher;
import com.tencent.TIMCallBack;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class IMItemPhotoView extends BaseCustomView {
    @Bind(R.id.iv_pic)
    ImageView ivPic;

    private TIMMessage timMessage;
    private Message msg;
    /**
     * True while the original is downloading for the viewer. A second tap in that time only shows
     * a toast, and both the error and the success callback reset the flag.
     */
    private boolean isDownloading;

    /**
     * Rebuilt from the adapter before each viewer launch; the viewer's start index is the position
     * of this image's URL in it.
     */
    private List<String> conversationAllImgList = new ArrayList<>();
    private MessageAdapter adapter;
    /**
     * Upper bounds for the shown size of an image that is still sending, passed straight into
     * FrameLayout.LayoutParams as pixel sizes.
     */
    private final int MAX_SEND_PIC_WIDTH = 198;
    private final int MAX_SEND_PIC_HEIGHT = 352;

    public IMItemPhotoView(Context context) {
        super(context);
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_item_im_image;
    }

    @Override
    protected void initialize() {
        TIMImageElem timImageElem = (TIMImageElem) timMessage.getElement(0);
        switch (timMessage.status()) {
            case Sending:
                // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without
                // allocating a bitmap, so the local file's size is read cheaply.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(timImageElem.getPath(), options);
                int realPicWidth = options.outWidth;
                int realPicheight = options.outHeight;
                int showPicWidth;
                int showPicheight;
                if (realPicWidth > MAX_SEND_PIC_WIDTH || realPicheight > MAX_SEND_PIC_HEIGHT) {
                    // The side further past its limit sets the scale, so both sides end within them.
                    if (realPicWidth * MAX_SEND_PIC_HEIGHT >= realPicheight * MAX_SEND_PIC_WIDTH) {
                        // Example: for a 400x300 image, 400*352=140800 >= 300*198=59400, so the
                        // width becomes 198 and the height 300*198/400=148 after integer division.
                        showPicheight = realPicheight * MAX_SEND_PIC_WIDTH / realPicWidth;
                        showPicWidth = MAX_SEND_PIC_WIDTH;
                    } else {
                        // Example: for a 100x700 image, 35200 < 138600, so the height becomes 352
                        // and the width 100*352/700=50.
                        showPicWidth = realPicWidth * MAX_SEND_PIC_HEIGHT / realPicheight;
                        showPicheight = MAX_SEND_PIC_HEIGHT;
                    }
                } else {
                    // An image within both limits is shown at its own size.
                    showPicWidth = realPicWidth;
                    showPicheight = realPicheight;
                }
                ivPic.setLayoutParams(new FrameLayout.LayoutParams(showPicWidth, showPicheight));
                // While sending, the picture is loaded from the local file path held in the
                // element.
                ImageLoader.loadImage(mContext, timImageElem.getPath(), R.drawable.bg_im_others, ivPic, 10);
                break;
            case SendSucc:
                // In the image list, only the Thumb entry sets the size and content, and only the
                // Original entry gets the click listener; other types are ignored.
                for (final TIMImage image : timImageElem.getImageList()) {
                    if (image.getType() == TIMImageType.Thumb) {
                        ivPic.setLayoutParams(new FrameLayout.LayoutParams((int) image.getWidth(), (int) image.getHeight()));
                        final String uuid = image.getUuid();
                        // The uuid keys the disk cache. A cached thumb is shown at once; otherwise
                        // the bytes are fetched, saved under the uuid and then shown from the
                        // cache path.
                        if (FileDirectory.isCacheFile(uuid)) {
                            // 如果指定的文件为缓存文件，使用磁盘上缓存的文件。
                            showThumb(uuid);
                        } else {
                            // 下载缩略图
                            image.getImage(new TIMValueCallBack<byte[]>() {
                                @Override
                                public void onError(int i, String s) {
                                    Logger.error("getImage failed. code: " + i + " errmsg: " + s);
                                }

                                @Override
                                public void onSuccess(byte[] bytes) {
                                    FileDirectory.saveCacheFile(bytes, uuid);
                                    // 显示图片
                                    showThumb(uuid);
                                }
                            });
                        }
                    }
                    if (image.getType() == TIMImageType.Original) {
                        // Tap handling for the image lives in this listener rather than in
                        // dealClickAction.
                        ivPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                navToImageview(image, mContext);
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    public void setMsgData(Message msg, MessageAdapter adapter) {
        this.msg = msg;
        this.timMessage = msg.getMessage();
        this.adapter = adapter;
        initialize();
    }


    private void showThumb(String uuid) {
        String thumbPath = FileDirectory.getCacheFilePath(uuid);
        ImageLoader.loadImage(mContext, thumbPath, R.drawable.bg_im_others, ivPic, 10);

    }

    /**
     * With no adapter the list keeps its previous contents. Otherwise it is cleared and refilled
     * in adapter order, skipping messages with no TIM message and adding every Original URL found
     * in the image messages.
     */
    private void getConversationAllImgList() {
        if (adapter != null) {
            List<Message> allMessages = adapter.getData();
            conversationAllImgList.clear();
            for (Message messageInfo : allMessages) {
                if (messageInfo instanceof ImageMessage) {
                    Message message = messageInfo;
                    if (message.getMessage() == null) {
                        continue;
                    }
                    // Element 0 is read as a TIMImageElem, the same layout that initialize
                    // expects.
                    TIMImageElem imageElem = (TIMImageElem) message.getMessage().getElement(0);
                    //获取图片列表
                    List<TIMImage> timImages = imageElem.getImageList();
                    for (TIMImage image : timImages) {
                        if (image.getType() == TIMImageType.Original) {
                            conversationAllImgList.add(image.getUrl());
                        }
                    }
                }
            }
        }
    }

    /**
     * context is cast to Activity for the viewer, so this view must have been built with an
     * Activity context.
     */
    private void navToImageview(final TIMImage timImage, final Context context) {
        // 先取会话中的所有图片信息，用于imageview中展示
        getConversationAllImgList();
        // 判断指定的图片文件是否在本地已经存在，决定是直接读取还是去后台下载
        if (FileDirectory.isCacheFile(timImage.getUuid())) {
            // 如果指定的文件为缓存文件，直接展示图片。
            IntentLauncher.showImages((Activity) context, null, conversationAllImgList, conversationAllImgList.indexOf(timImage.getUrl()), true, false, -1);
        } else {
            if (!isDownloading) {
                isDownloading = true;
                // 如果指定的文件并不是一个缓存文件，先从后台下载这个文件。
                timImage.getImage(FileDirectory.getCacheFilePath(timImage.getUuid()), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Logger.error("getImage failed. code: " + code + " errmsg: " + desc);
                        Toast.makeText(context, BaseApplication.getAppContext().getString(R.string.download_fail), Toast.LENGTH_SHORT).show();
                        isDownloading = false;
                    }

                    @Override
                    public void onSuccess() {
                        isDownloading = false;
                        IntentLauncher.showImages((Activity) context, null, conversationAllImgList, conversationAllImgList.indexOf(timImage.getUrl()), true, false, -1);
                    }
                });
            } else {
                Toast.makeText(context, BaseApplication.getAppContext().getString(R.string.downloading), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestory() {

    }
}
