/*
 * Connects a WorkCircleGridView of pictures and videos to the hosting activity. bindGridView fills
 * the grid from the builder's pictures and wires taps to a preview or an editable detail screen.
 * It registers this object as the grid's HandoverImageListener when editing is allowed. The grid
 * then reports added or removed pictures through OnImageSizeChange, which keeps imageCount. It
 * asks for the camera through onCameraRequest, which checks that count, requests permissions and
 * launches capture. The captured photo or video goes to the main grid or to a sub-module grid
 * chosen by moduleIndex and subIndex.
 */
package com.dallalix.teldatro.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.oblaria.cameraview.CameraLauncher;
import com.oblaria.cameraview.callback.ResultCallback;
import com.oblaria.cameraview.event.model.RecordEvent2;
import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.activityresult.RxActivityResult;
import com.dallalix.teldatro.callback.HandoverImageListener;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.ui.activity.ImageDetailViewActivity;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleImageView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleModuleView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleSubModuleView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import cn.oblaria.gallery.model.MediaItem;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageGridHelper implements HandoverImageListener {
    private final String TAG = ImageGridHelper.class.getSimpleName();

    private List<PicBo> images;
    private Activity activity;
    private int gridColumns;
    private boolean readOnly;
    private boolean showAddButton;
    private boolean enableVideoSelect;
    private int spacing;
    /**
     * Changed only by OnImageSizeChange; onCameraRequest compares it with maxImages.
     */
    private int imageCount = 0;
    private int maxImages;
    /**
     * Index into moduleViews; -1 sends captured media to gridView itself.
     */
    private int moduleIndex = -1;
    private List<WorkCircleModuleView> moduleViews = new ArrayList<>();
    /**
     * Sub-module index inside the selected module. It is set per camera request and reset to -1
     * once its result is placed.
     */
    private int subIndex = -1;

    private WorkCircleGridView gridView;

    private ImageGridHelper(ImageGridHelper.Builder builder) {
        this.images = builder.images;
        this.activity = builder.activity;
        this.gridColumns = builder.columns;
        this.maxImages = builder.maxImages;
        this.readOnly = builder.readOnly;
        this.spacing = builder.spacing;
        this.showAddButton = builder.enableVideo;
        this.enableVideoSelect = builder.showAddButton;
    }

    public void bindGridView(@NonNull WorkCircleGridView gridView) {

        this.gridView = gridView;

        ArrayList<WorkCircleImageView> views = new ArrayList<>();

        this.gridView.initGridView(this.activity, gridColumns, views, null, maxImages, spacing, readOnly, 0, showAddButton);

        if (!CollectionUtils.isEmpty(images)) {
            // Only the first maxImages pictures are shown, so 15 pictures with the default 12 show
            // positions 0 to 11. subList is a view of the builder's list, not a copy.
            List<PicBo> picBos = images.size() > maxImages ? images.subList(0, maxImages) : images;
            this.gridView.initImages(picBos);
        }

        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Read-only grids, and items the grid reports as resources, open the plain image
                // viewer. Other items open the detail screen, whose result can change the grid.
                if (readOnly || gridView.isResource(position)) {
                    IntentLauncher.showImages(activity, view, gridView.getImages(), true, position);
                } else {
                    // Scale-up transition that grows from the tapped cell's full bounds.
                    ActivityOptionsCompat compat =
                            ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("IMAGE_DETAIL_VIEWS", (Serializable) gridView.getImages());
                    bundle.putBoolean("LOCAL_IMAGE", true);
                    bundle.putInt("CURRENT_INDEX", position);
                    // 24 is passed as the request code, and the subscriber receives the result
                    // intent.
                    new RxActivityResult(activity).startForResult(bundle, ImageDetailViewActivity.class, 24, compat)
                            .subscribe(new Consumer<Intent>() {
                                @Override
                                public void accept(Intent intent) throws Exception {
                                    handleResult(intent);
                                }

                                public void handleResult(Intent intent) throws Exception {
                                    Log.v(TAG, "accept");
                                    if (intent.getExtras() != null) {
                                        List model = (List) intent.getExtras().getSerializable("IMAGE_DETAIL_VIEWS");
                                        // Missing extras, or a null or empty list, leave the grid
                                        // as it was.
                                        if (model != null && model.size() > 0) {
                                            gridView.updateImageView(model);
                                        }
                                    }
                                }
                            });
                }
            }
        });

        this.gridView.setEnableVideoSelect(enableVideoSelect);

        // Only editable grids get this object as their listener, so onCameraRequest and
        // OnImageSizeChange are reached through this binding only when readOnly is false.
        if(!readOnly){
            this.gridView.setClickListener(this);
        }
    }

    public List<PicBo> getImages() {
        // Null until bindGridView has run; afterwards this is the grid's current list, not the
        // builder's.
        if (gridView == null) {
            return null;
        }

        return gridView.getImages();
    }


    @Override
    public void onImageClicked(List<PicBo> list, int index, final View v, int locationY, int parentHeight) {

    }

    @Override
    public void onCameraRequest(int index) {
        // At the limit only a toast is shown: with maxImages 12 and imageCount 12 the camera is
        // not opened.
        if (imageCount < maxImages) {
            // The index is kept only when a module is selected; otherwise subIndex is -1 and the
            // result goes to the main grid.
            subIndex = moduleIndex != -1 ? index : -1;
            // RxPermissions emits true only when all four permissions are granted, so refusing any
            // one of them shows the no-permission toast.
            new RxPermissions(activity)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            handlePermission(aBoolean);
                        }

                        public void handlePermission(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                startCapture();
                            } else {
                                ToastUtils2.showActivityToastRes(activity, R.string.no_permission_r_w);
                            }

                        }

                    });
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.handover_pictures_limit));
        }
    }

    @Override
    public void OnImageSizeChange(boolean isAdd) {
        // The count moves by one per call with no floor or ceiling. Each new total is pushed to
        // the grid, which needs bindGridView to have run.
        if (isAdd) {
            imageCount += 1;
        } else {
            imageCount -= 1;
        }

        gridView.setTotalImageSize(imageCount);
    }

    private void startCapture() {
        // Recordings are capped at 1000 * 60 * 3 = 180000 ms, three minutes, and written under
        // RECORD_PATH. Cutting and editing are turned off.
        com.oblaria.cameraview.CameraLauncher.create(activity)
                .setOutputPath(AppConstants.StoragePaths.RECORD_PATH)
                .setMaxDuration(1000L * 60 * 3)
                .disableCutting()
                .disableEdit()
                .setCallback(new ResultCallback() {
                    @Override
                    protected void onResult(Object o) throws Exception {
                        handleEvent((RecordEvent2) o);
                    }

                    protected void handleEvent(RecordEvent2 data) throws Exception {
                        try {
                            // The 1001 branch reads the image path and adds a sized MediaItem; the
                            // 1002 branch reads the video path. Any other type is ignored.
                            switch (data.getType()) {
                                case 1001:
                                    Logger.log("main", "videopath = " + data.getImagePath());
                                    // A sub-module result goes into that sub-module's grid.
                                    // subIndex is then cleared so the next capture defaults back
                                    // to the main grid.
                                    if (subIndex != -1) {
                                        moduleViews.get(moduleIndex).getModuleViews().get(subIndex).getmGridView()
                                                .initImage(buildMediaItem(data.getImagePath()));
                                        subIndex = -1;
                                    } else {
                                        gridView.initImage(buildMediaItem(data.getImagePath()));
                                    }

                                    break;
                                case 1002:
                                    Logger.log("main", "videopath = " + data.getVideoPath());
                                    if (subIndex != -1) {
                                        moduleViews.get(moduleIndex).getModuleViews().get(subIndex).getmGridView().initVideo(data.getVideoPath());
                                        subIndex = -1;
                                    } else {
                                        gridView.initVideo(data.getVideoPath());
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            // Failures while placing the media, such as an index out of range in
                            // moduleViews, are printed and not passed on to the camera callback.
                            e.printStackTrace();
                        }
                    }
                })
                .launch();
    }


    /**
     * 根据图片解析器构建图片
     */
    private MediaItem buildMediaItem(String path) {
        MediaItem mediaItem = new MediaItem();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: no bitmap is allocated, only outWidth and outHeight are filled, and
        // both are -1 if the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(path).getAbsolutePath(), options);
        mediaItem.setHeight(options.outHeight);
        mediaItem.setWidth(options.outWidth);
        mediaItem.setPath(path);
        return mediaItem;
    }

    public static final class Builder {
        private List<PicBo> images;
        private Activity activity;
        private int columns;
        /**
         * Builder defaults: at most 12 pictures, editable, add button on and video off.
         */
        private int maxImages = 12;
        private int spacing;
        private boolean readOnly = false;
        private boolean enableVideo = false;
        private boolean showAddButton = true;

        public Builder(@NonNull Activity activity) {
            this.activity = activity;
        }

        public ImageGridHelper.Builder setPictures(List<PicBo> images) {
            this.images = images;
            return this;
        }

        /**
         * The value stored here is passed to initGridView as the column count.
         */
        public ImageGridHelper.Builder setItemWidth(int columns) {
            this.columns = columns;
            return this;
        }

        public ImageGridHelper.Builder setMaxCount(int maxImages) {
            this.maxImages = maxImages;
            return this;
        }

        /**
         * true makes the grid read-only: taps only preview, and this object is not registered as
         * the grid's listener.
         */
        public ImageGridHelper.Builder setPreviewEnabled(boolean readOnly) {
            this.readOnly = readOnly;
            return this;
        }

        /**
         * The value stored here is passed to initGridView as the spacing.
         */
        public ImageGridHelper.Builder setColumnCount(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public ImageGridHelper.Builder setEnableVideo(boolean enableVideo) {
            this.enableVideo = enableVideo;
            return this;
        }

        public ImageGridHelper.Builder setShowAddButton(boolean showAddButton) {
            this.showAddButton = showAddButton;
            return this;
        }

        public ImageGridHelper build() {
            return new ImageGridHelper(this);
        }
    }
}
