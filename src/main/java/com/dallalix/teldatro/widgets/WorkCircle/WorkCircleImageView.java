/*
 * Shows one attachment thumbnail, image or video, in a frame with a delete button, a play overlay
 * and a duration label. Both constructors store the listener, attachment and flags, then run a
 * fixed sequence: inflate and bind the children, choose the square or free-size image view, attach
 * click handlers, and load the attachment. setPicBo decides what to show from the PicBo fields and
 * passes a URL to setImage, which loads it with Glide into whichever image view needSquare
 * selects. Taps on delete and on the image are reported to the WorkCircleImageListener with this
 * view, the PicBo or the index.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.WorkCircleImageListener;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.AppUtils;
import com.dallalix.teldatro.model.handover.PicBo;

public class WorkCircleImageView extends FrameLayout {

    @Bind(R.id.handover_square_image)
    SquareImageView mSquareImage;
    @Bind(R.id.handover_normal_image)
    ImageView       mImage;
    @Bind(R.id.handover_comment_image_delete)
    ImageView mDelete;
    @Bind(R.id.handover_comment_image_play)
    ImageView mPlay;
    @Bind(R.id.handover_video_time)
    TextView videoTime;

    /**
     * When true the view stands for a resource entry rather than an attachment: setPicBo loads
     * nothing and hides delete, and addEvent wires the image tap to OnClicked.
     */
    private boolean isResource = false;

    private Context                     context;
    private WorkCircleImageListener     onWorkCircleCommentImageClickedListener;
    private PicBo                       picBo;
    private boolean                     readMode       = false;
    /**
     * Selects mSquareImage (true) or mImage (false) as the visible image target; the first
     * constructor keeps the default true.
     */
    private boolean                     needSquare     = true;
    private int                         index;
    /**
     * Set to SystemClock.elapsedRealtime() each time delete is tapped, stored as a float.
     */
    private float                       deleteLastTime = 0;


    /**
     * A URL containing either marker gets AppUtils.LOW_QUALITY_PARAM appended in setPicBo instead
     * of an underscore.
     */
    private static final String OSS_SIGN = "oss-cn-hangzhou";
    private static final String OSS_SIGN_TWO = "aliyuncs";

    /**
     * Requested pixel size; a zero in either one means no fixed layout size and no Glide override.
     */
    private int width = 0;
    private int height = 0;


    public WorkCircleImageView(@NonNull Context context, WorkCircleImageListener onWorkCircleCommentImageClickedListener, PicBo picBo, int index, boolean isResource, boolean readMode) {
        super(context);
        this.context = context;
        this.index = index;
        this.readMode = readMode;
        this.onWorkCircleCommentImageClickedListener = onWorkCircleCommentImageClickedListener;
        this.isResource = isResource;
        this.picBo = picBo;
        // Order matters: initView must inflate before any child is touched, and setNeedSquare runs
        // before addEvent because addEvent picks the image view to listen on from needSquare.
        initView();
        setNeedSquare(needSquare);
        addEvent();
        setPicBo(picBo);
    }

    public WorkCircleImageView(@NonNull Context context, WorkCircleImageListener onWorkCircleCommentImageClickedListener, PicBo picBo, int index, boolean isResource, boolean readMode,boolean square,int w,int h) {
        super(context);
        this.context = context;
        this.index = index;
        this.readMode = readMode;
        this.onWorkCircleCommentImageClickedListener = onWorkCircleCommentImageClickedListener;
        this.isResource = isResource;
        this.picBo = picBo;
        // Stored before initView, which reads them to set fixed LinearLayout params.
        this.width = w;
        this.height = h;
        initView();
        setNeedSquare(square);
        addEvent();
        setPicBo(picBo);

    }


    /**
     * Only toggles visibility; handlers already attached by addEvent stay on the view that was
     * chosen then, and setClickListener attaches the tap handler to whichever view is visible when
     * it is called.
     */
    public void setNeedSquare(boolean need) {
        this.needSquare = need;
        if(need){
            mImage.setVisibility(GONE);
            mSquareImage.setVisibility(VISIBLE);
        }else{
            mImage.setVisibility(VISIBLE);
            mSquareImage.setVisibility(GONE);
        }
    }

    public boolean isNeedSquare() {
        return needSquare;
    }


    public void setImageSize(int size) {
        //同时调整图片以及删除按钮大小
        int deleteSize = size / 4;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(deleteSize,deleteSize);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        mDelete.setLayoutParams(params);

        // AbsListView params suit a view placed directly in a list or grid; initView instead uses
        // LinearLayout params when width and height are set.
        this.setLayoutParams(new AbsListView.LayoutParams(size,size));
    }


    public void setScaleType(ImageView.ScaleType scaleType) {
        if (needSquare) {
            mSquareImage.setScaleType(scaleType);
        } else {
            mImage.setScaleType(scaleType);
        }
    }

    /**
     * Sets the drawable as the background, not the image source, so a later Glide load into the
     * same view draws over it.
     */
    public void setImageByResource(int resId) {
        if (needSquare) {
            mSquareImage.setBackgroundResource(resId);
            mSquareImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else{
            mImage.setBackgroundResource(resId);
            mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    private void initView() {
        View.inflate(context, R.layout.item_handover_image, this);
        ButterKnife.bind(this);

        // Both dimensions must be non-zero; a single zero leaves the layout params untouched.
        if(width !=0 && height !=0){
            this.setLayoutParams(new LinearLayout.LayoutParams(width,height));
        }

        //判断当前状态是否是完成页
        if (readMode) {
            mDelete.setVisibility(View.GONE);
        }
    }

    public void setImage(String url) {
        if (needSquare) {
            // Read mode first shows a 10% size thumbnail and caches the source data on disk; edit
            // mode uses Glide's default caching. Both show nopicture until the load finishes.
            if (readMode) {
                Glide.with(context).load(url).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.nopicture).into(mSquareImage);
            } else {
                Glide.with(context).load(url).centerCrop().placeholder(R.drawable.nopicture).into(mSquareImage);
            }
        }else{
            DrawableRequestBuilder<String> request = Glide.with(context).load(url).centerCrop();
            // override applies only to the free-size view, sizing the decoded image to the
            // configured width and height.
            if (width != 0 && height != 0) {
                request = request.override(width,height);
            }
            if (readMode) {
                request.thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.nopicture).into(mImage);
            } else {
                request.placeholder(R.drawable.nopicture).into(mImage);
            }
        }
    }

    private void addEvent() {
        mDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tap time before notifying the listener, which receives this view and
                // the current PicBo.
                deleteLastTime = SystemClock.elapsedRealtime();
                // getView() returns the enclosing WorkCircleImageView, since this inside the
                // anonymous listener is the listener itself.
                onWorkCircleCommentImageClickedListener.OnDelete(getView(),picBo);
            }
        });
        // Only resource entries get an image tap handler here; other views get one through
        // setClickListener.
        if (isResource) {
            if (needSquare) {
                mSquareImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onWorkCircleCommentImageClickedListener.OnClicked(WorkCircleImageView.this, index);
                    }
                });
            } else {
                mImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onWorkCircleCommentImageClickedListener.OnClicked(WorkCircleImageView.this, index);
                    }
                });
            }
        }
    }

    /**
     * Attaches OnClicked(this, index) to the image view selected by the current needSquare,
     * replacing any handler set on that view earlier.
     */
    public void setClickListener(){
        if (needSquare) {
            mSquareImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onWorkCircleCommentImageClickedListener.OnClicked(WorkCircleImageView.this, index);
                }
            });
        } else {
            mImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onWorkCircleCommentImageClickedListener.OnClicked(WorkCircleImageView.this, index);
                }
            });
        }
    }
    public PicBo getPicBo() {
        return picBo;
    }

    public void setPicBo(PicBo picBo) {
        //重置Video显示
        videoTime.setVisibility(GONE);
        this.picBo = picBo;

        if (!isResource) {
            //不是新添加的路径
            if (picBo.getType() != null && picBo.getType() == 99) {
                //这是一个视频,需要做两层判断,一层判断是否加载过后的,加载过后不需要显示播放按钮
                if (StringUtils.isBlank(picBo.getThumbUrl1())) {
                    // Without a second thumbnail, a positive duration shows the time label and
                    // otherwise the play icon; the first thumbnail is loaded in both cases.
                    if(picBo.gettTime()>0){
                        mPlay.setVisibility(GONE);
                        videoTime.setVisibility(VISIBLE);
                        videoTime.setText(""+ formatTime(picBo.gettTime()));
                    }else{
                        mPlay.setVisibility(VISIBLE);
                        videoTime.setVisibility(GONE);
                    }
                    setImage(picBo.getThumbUrl());
                } else {
                    // A second thumbnail is always the one loaded and always shows the duration
                    // label, even when tTime is 0, which formatTime renders as 00:00.
                    mPlay.setVisibility(GONE);
                    videoTime.setVisibility(VISIBLE);
                    videoTime.setText(""+ formatTime(picBo.gettTime()));
                    setImage(picBo.getThumbUrl1());
                }
            } else {
                //普通的Image
                mPlay.setVisibility(GONE);
                videoTime.setVisibility(GONE);
                // A non-empty local path is used as is; otherwise the remote URL gets the
                // low-quality parameter if it contains an OSS marker, or an underscore suffix if
                // not. Example: an empty path and a URL containing aliyuncs loads url +
                // LOW_QUALITY_PARAM.
                String url = StringUtils.isEmpty((CharSequence) picBo.getPath()) ? (
                        (picBo.getUrl().contains(OSS_SIGN)||picBo.getUrl().contains(OSS_SIGN_TWO))?
                                (picBo.getUrl() +  AppUtils.LOW_QUALITY_PARAM) :
                                (picBo.getUrl() + "_")
                        ) : picBo.getPath();
                setImage(url);
            }
        } else {
            // Resource entries only lose the delete button; no image is loaded here.
            mDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Renders seconds as minutes:seconds, with seconds padded to two digits and minutes unpadded:
     * 125 gives 2:05, 600 gives 10:00, and 0 returns the fixed 00:00.
     */
    private String formatTime(long times){
        if(times == 0){
            return "00:00";
        }else{
            return times/60 +":"+ (times%60>=10?times%60:"0"+times%60);
        }
    }

    public boolean isResourceImage() {
        return isResource;
    }

    private WorkCircleImageView getView(){
        return this;
    }

}
