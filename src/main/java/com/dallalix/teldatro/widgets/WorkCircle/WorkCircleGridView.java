/*
 * Keeps an editable grid of picked photos and videos, usually ending in an "add" placeholder cell,
 * and sizes the grid's height to fit its rows. initGridView must run first, since it sets up the
 * shared imageViews list, the adapter and the limits that every other method reads. Each add path
 * removes the placeholder, appends new cells, tells the HandoverImageListener and then calls
 * setAddImage, which puts the placeholder back if there is room and resizes the grid. The pick
 * dialog goes either to a camera callback or to the gallery helper, whose results come back here
 * as MediaItems. The limit check uses totalImageSize, which the caller sets.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.oblaria.gallery.GalleryConfig;
import cn.oblaria.gallery.model.MediaItem;

import com.oblaria.ffmpeglib.FFmpegCommands;
import com.oblaria.ffmpeglib.FFmpegListener;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.HandoverImageListener;
import com.dallalix.teldatro.callback.HandoverItemListener;
import com.dallalix.teldatro.callback.WorkCircleImageListener;
import com.dallalix.teldatro.glide.GalleryHelper;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.session.AppConstants;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class WorkCircleGridView extends GridView {
	
	private Context context;
	/**
	 * Backs the adapter directly. Real media cells come first, and when the grid is not in read
	 * mode and not full, a placeholder cell (isResourceImage true) comes last.
	 */
	private List<WorkCircleImageView> imageViews;
	private GridViewAdapter mAdapter;
	private int singleImageSize=0;
	private int MAX_PIC_NUM=0;
	private int IMAGES_PER_ROW=0;
	/**
	 * Count that the pick dialog and gallery requests compare with MAX_PIC_NUM. Only
	 * setTotalImageSize changes it; the add and delete paths never do.
	 */
	private int totalImageSize =0;

	private boolean enableVideoSelect = false; // 是否允许选择视频

	private boolean enableVideoGif = false;

	private boolean enableShowVideoTime =false;

	private static final int FROM_CAMERA = 0;
	private static final int FROM_GALLERY = 1;
	private String[] getPicFrom=new String[]{};
	private boolean showLayoutHasAddOnly=true;
	private boolean hasOrigin = true;
	private HandoverImageListener clickListener;//点击监听
    private boolean readMode=false;//gridview是否为阅读模式，即无编辑的图片按钮

	private int userId;//存储创建用户的Id

	/**
	 * Passed to onCameraRequest and to the sub-module camera callback, so the caller can tell
	 * which grid made the request.
	 */
	private int index=-1;// 可用作单元格创建标记
	private boolean isSubModuleGrid = false;

	private int moduleIndex=-1;
	private HandoverItemListener itemClickListener;
	//删除事件监听
    private WorkCircleImageListener imageClickedListener=new WorkCircleImageListener() {
        @Override
        public void OnDelete(WorkCircleImageView imagView, PicBo picBo) {
            imageViews.remove(imagView);
            if (null != clickListener) {
                clickListener.OnImageSizeChange(false);
            }
            if(MAX_PIC_NUM==1||(imageViews.size()==MAX_PIC_NUM-1&&!imageViews.get(imageViews.size()-1).isResourceImage())){
                setAddImage();
            }else{
                setGridViewHeight();
                mAdapter.notifyDataSetChanged();
            }
            // A size of 1 here means that after showLayoutOnlyHasAdd was called, only the
            // placeholder cell remains, and the whole grid is hidden.
            if(imageViews.size()==1&&!showLayoutHasAddOnly){
                setVisibility(GONE);
            }
        }

        @Override
        public void OnClicked(View imagView, int position) {
			// Once setSubModule has run, taps on the placeholder go through the
			// HandoverItemListener with this grid's index and module index instead of the
			// HandoverImageListener.
			if (isSubModuleGrid) {
				showGetPicDialog(itemClickListener, index, moduleIndex);
			} else {
				showGetPicDialog();
			}
        }
    };

	public void setSubModule(int moduleIndex, HandoverItemListener itemClickListener) {
		this.moduleIndex = moduleIndex;
		this.itemClickListener = itemClickListener;
		isSubModuleGrid = true;
	}

    public WorkCircleGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
    public void initGridView(Context context, int imageSize, int maxPicNum, int picCountsPerRow, boolean readMode, boolean disableGallery, HandoverImageListener clickListener){
        // Passes the current userId field rather than a new value, so a grid built through this
        // overload keeps whatever id it already had (0 by default).
        initGridView(context, imageSize, new ArrayList<WorkCircleImageView>(), clickListener, maxPicNum, picCountsPerRow, readMode, userId, disableGallery);
    }

    public void initGridView(Context context, int imageSize, List<WorkCircleImageView> list,HandoverImageListener listener,
                             int maxPicNum, int picCountsPerRow, boolean readMode, int userId, boolean disableGallery) {
        initGridView(context, imageSize, list, listener, maxPicNum, picCountsPerRow, readMode, userId, disableGallery, true);

    }
	//初始化GridView的各项参数
	public void initGridView(Context context, int imageSize, List<WorkCircleImageView> list,HandoverImageListener listener,
							 int maxPicNum, int picCountsPerRow, boolean readMode, int userId, boolean disableGallery, boolean hasOrigin) {
		this.context = context;
		this.imageViews = list;
		this.clickListener=listener;
		this.MAX_PIC_NUM =maxPicNum;
		this.IMAGES_PER_ROW =picCountsPerRow;
		this.singleImageSize=imageSize;
		// Dialog entries are chosen by position, with 0 for camera and 1 for gallery. The array
		// picked here decides which entries appear.
		getPicFrom = getResources().getStringArray(
				disableGallery?R.array.handover_get_picture_from_disable_gallery:R.array.get_media_resource_from);
		// Must come before setAddImage, because that call resizes through the adapter and layout
		// params set up here.
		this.setNumColumns(picCountsPerRow);
		mAdapter =new GridViewAdapter();
		this.setAdapter(mAdapter);
		this.readMode = readMode;
		this.userId = userId;
		this.hasOrigin = hasOrigin;
		setAddImage();
	}

	public boolean isEnableVideoSelect() {
		return enableVideoSelect;
	}

	public void setEnableVideoSelect(boolean enableVideoSelect) {
		this.enableVideoSelect = enableVideoSelect;
	}

	public void setEnableVideoGif(boolean enableVideoGif) {
		this.enableVideoGif = enableVideoGif;
	}

	public void setEnableShowVideoTime(boolean enableShowVideoTime){
		this.enableShowVideoTime = enableShowVideoTime;
	}

	public HandoverImageListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(HandoverImageListener clickListener) {
		this.clickListener = clickListener;
	}

	public int getUserId() {
		return userId;
	}

	/**
	 * 添加图片
	 *
	 * @param mediaItem
	 */
	public void initImage(MediaItem mediaItem) {
		setVisibility(VISIBLE);
		removeAddImage();
		// Origin flag 0 and the local file path are stored; the full-size flag from the gallery is
		// used only by the private initImages.
		PicBo picBo = new PicBo(null, mediaItem.getWidth(), mediaItem.getHeight(), 0, "", mediaItem.getPath());
		// Because the placeholder was removed first, imageViews.size() is the new cell's position
		// among real items.
		final WorkCircleImageView circleImageView = new WorkCircleImageView(context, imageClickedListener, picBo, imageViews.size(), false, readMode);
		circleImageView.setImageSize(singleImageSize);
		imageViews.add(circleImageView);
		if (null != clickListener) {
			clickListener.OnImageSizeChange(true);
		}
		setAddImage();
	}

	/**
	 * 添加视频
	 *
	 * @param url
	 */
	public void initVideo(String url) {
		setVisibility(VISIBLE);
		removeAddImage();
		// The 99 is passed to PicBo as given. The video's URL is its only other data.
		final WorkCircleImageView circleImageView = new WorkCircleImageView(context, imageClickedListener, new PicBo(url, 99), imageViews.size(), false, readMode);
		circleImageView.setImageSize(singleImageSize);
		imageViews.add(circleImageView);
		if (null != clickListener) {
			clickListener.OnImageSizeChange(true);
		}
		setAddImage();
	}

	/**
	 * 添加带有时长的视频
	 *
	 * @param url
	 * @param length
	 */
	public void initVideo(String url, long length) {
		setVisibility(VISIBLE);
		removeAddImage();
		final PicBo picBo = new PicBo(url, 99);
		// Length is stored as passed; the gallery path passes the duration divided by 1000.
		picBo.settTime(length);
		final WorkCircleImageView circleImageView = new WorkCircleImageView(context, imageClickedListener, picBo, imageViews.size(), false, readMode);
		circleImageView.setImageSize(singleImageSize);
		imageViews.add(circleImageView);
		if (null != clickListener) {
			clickListener.OnImageSizeChange(true);
		}
		setAddImage();
	}

	/**
	 * 添加带有时长和缩略图的视频
	 *
	 * @param url
	 * @param thumb
	 * @param length
	 */
	public void initVideo(String url, String thumb, int length) {
		setVisibility(VISIBLE);
		removeAddImage();
		PicBo picBo = new PicBo(url, 99);
		// The gallery path passes the GIF made from the video as this thumbnail.
		picBo.setThumbUrl1(thumb);
		picBo.settTime(length);
		final WorkCircleImageView circleImageView = new WorkCircleImageView(context, imageClickedListener, picBo, imageViews.size(), false, readMode);
		circleImageView.setImageSize(singleImageSize);
		imageViews.add(circleImageView);
		if (null != clickListener) {
			clickListener.OnImageSizeChange(true);
		}
		setAddImage();
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public void showGetPicDialog() {
		if(readMode)
			return;
		 // The check reads totalImageSize, not the number of cells here, so it only works if the
		 // caller keeps that count up to date.
		 if (totalImageSize < MAX_PIC_NUM) {
			new AlertDialog.Builder(context).setItems(getPicFrom,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case FROM_CAMERA:
									if(clickListener != null) {
										clickListener.onCameraRequest(index);
									}
									break;
								case FROM_GALLERY:
									selectPictureFromGallery();
									break;
								}
							}
						}).create().show();
		} else {
			ToastUtils.showToast(context,
					context.getString(R.string.handover_create_pictures_limit,MAX_PIC_NUM));
		}
	}

	public void showGetPicDialog(HandoverItemListener listener, final int index, final int moduleViewIndex) {
		if (readMode)
			return;
		if (totalImageSize < MAX_PIC_NUM) {
			new AlertDialog.Builder(context).setItems(getPicFrom,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case FROM_CAMERA:
						// This version has no null check, so a sub-module grid needs a non-null
						// listener from setSubModule.
						listener.OnCameraClick(index, moduleViewIndex);
						break;
					case FROM_GALLERY:
						selectPictureFromGallery();
						break;
					}
				}
			}).create().show();
		} else {
			ToastUtils.showToast(context, context.getString(R.string.handover_create_pictures_limit, MAX_PIC_NUM));
		}
	}
	
	private void setAddImage(){
		// Runs after removeAddImage, so the size counts real items only. Read-mode grids never get
		// a placeholder.
		if(imageViews.size() != MAX_PIC_NUM && !readMode){
			final WorkCircleImageView circleImageView=new WorkCircleImageView(context, imageClickedListener, null, imageViews.size()-1, true, readMode);
			circleImageView.setImageSize(singleImageSize);
			circleImageView.setImageByResource(R.drawable.handover_icon_add_image);
			imageViews.add(circleImageView);
		}
		setGridViewHeight();
		mAdapter.notifyDataSetChanged();
	}

	public List<PicBo> getImages() {
		List<PicBo> picList = new ArrayList<>();
		// The placeholder is skipped, so only real media is returned, in grid order.
		if (!CollectionUtils.isEmpty(imageViews)) {
			for (WorkCircleImageView item : imageViews) {
				if (!item.isResourceImage()) {
					picList.add(item.getPicBo());
				}
			}
		}
		return picList;
	}

	public List<String> getImagePath() {
		List<String> paths = new ArrayList<>();
		if (!CollectionUtils.isEmpty(imageViews)) {
			for (WorkCircleImageView item : imageViews) {
				if (!item.isResourceImage()) {
					paths.add(item.getPicBo().getPath());
				}
			}
		}
		return paths;
	}
	
	private void setGridViewHeight() {
		ViewGroup.LayoutParams params = this.getLayoutParams();
		// Rounds the row count up. For example, 7 cells at 3 per row gives 7/3 = 2 with a
		// remainder, so 3 rows and a height of 3 × singleImageSize. Layout params must already
		// exist and IMAGES_PER_ROW must not be zero.
		int mRowSize = imageViews.size() % IMAGES_PER_ROW == 0 ? imageViews.size() / IMAGES_PER_ROW : imageViews.size() / IMAGES_PER_ROW + 1;
		params.height = singleImageSize * mRowSize;
		this.setLayoutParams(params);
	}

	private void selectPictureFromGallery() {
		if (!enableVideoSelect) {
		// Asks for at most the remaining room, e.g. MAX_PIC_NUM 9 and totalImageSize 4 allow 5
		// picks. Only images are offered on this path.
		GalleryHelper.pickImagesFull(MAX_PIC_NUM - totalImageSize, false, 5f, new GalleryConfig.GalleryCallback() {

			@Override
			public void onHandlerSuccess(int resultCode, boolean isOrigin, List<MediaItem> photoInfoList) {
				Logger.e("SHAWN","ENTER");
				// Drops any result that arrives within TIMEOUT (1000 ms) of the last accepted one,
				// so a repeated delivery does not add the same picks twice.
				if(SystemClock.elapsedRealtime() - lastTime < TIMEOUT){
					return;
				}
				lastTime = SystemClock.elapsedRealtime();
				initImages(photoInfoList, isOrigin);
			}

			@Override
			public void onHandlerFailure(int reqeustCode, String errorMsg) {
			}
		});
		} else {
			GalleryHelper.pickImagesRequest(MAX_PIC_NUM - totalImageSize, GalleryConfig.MEDIA_ALL, new GalleryConfig.GalleryCallback() {

				@Override
				public void onHandlerSuccess(int resultCode, boolean isOrigin, List<MediaItem> photoInfoList) {
					Logger.e("SHAWN","ENTER");
					if(SystemClock.elapsedRealtime() - lastTime < TIMEOUT){
						return;
					}
					lastTime = SystemClock.elapsedRealtime();
					for (final MediaItem photoInfo : photoInfoList) {
						// 1001: 图片, 1002: 视频
						if (photoInfo.getMediaType() == 1001) {
							initImage(photoInfo);
						} else if (photoInfo.getMediaType() == 1002) {
							if (enableVideoGif) {
								// A non-cancelable progress dialog stays up until FFmpeg reports
								// the end of the GIF conversion.
								final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
								pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
								pDialog.setTitleText(context.getString(R.string.waitting_tips));
								pDialog.setCancelable(false);
								pDialog.show();

								// The current time in milliseconds makes a fresh file name for
								// each conversion.
								final String gifPath = AppConstants.StoragePaths.GIF_DIR + "gif_" + System.currentTimeMillis() + ".gif";
								FFmpegCommands.videoToGif(gifPath, photoInfo.getPath(), "1", "10", "150*150", new FFmpegListener() {
									@Override
									public void onStart() {
									}

									@Override
									public void onProgress(int progress) {
									}

									@Override
									public void onEnd(int result) {
										// The video is added only here, after conversion ends, so
										// such videos can join the grid after images from the same
										// pick. The end result code is not checked.
										pDialog.dismiss();
										initVideo(photoInfo.getPath(), gifPath,
												(int) (photoInfo.getDuration() / 1000));
									}
								});
							} else {
								if (enableShowVideoTime) {
									// Duration is divided by 1000 with integer division, so 15500
									// becomes 15.
									initVideo(photoInfo.getPath(), photoInfo.getDuration() / 1000);
								} else {
									initVideo(photoInfo.getPath());
								}
							}
						}
					}
				}

				@Override
				public void onHandlerFailure(int reqeustCode, String errorMsg) {
				}
			});
		}
	}

	/**
	 * Takes existing PicBo objects and crops them to fill the cell. No OnImageSizeChange callback
	 * is made for them.
	 */
	public void initImages(List<PicBo> paths) {
		setVisibility(VISIBLE);
		removeAddImage();
		for(PicBo picBo : paths){
			final WorkCircleImageView circleImageView=new WorkCircleImageView(context, imageClickedListener, picBo, imageViews.size(), false, readMode);
			circleImageView.setImageSize(singleImageSize);
			circleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(circleImageView);
			
		}
		setAddImage();
	}

	private void initImages(List<MediaItem> mediaBos, boolean isOrigin) {
		setVisibility(VISIBLE);
		removeAddImage();
		for(MediaItem mediaBo : mediaBos){
			// Stores 1 as the origin flag when the picker reported full-size images, else 0.
			final PicBo picBo = new PicBo(null, mediaBo.getWidth(), mediaBo.getHeight(), isOrigin ? 1 : 0, "", mediaBo.getPath());
			final WorkCircleImageView circleImageView = new WorkCircleImageView(context, imageClickedListener, picBo, imageViews.size(), false, readMode);
			circleImageView.setImageSize(singleImageSize);
			imageViews.add(circleImageView);
			// Fires once for each added item, so a pick of three images gives three callbacks.
			if (null != clickListener) {
				clickListener.OnImageSizeChange(true);
			}
		}
		setAddImage();
	}

	private void removeAddImage(){
		// Removes only a trailing placeholder. In read mode nothing is removed, which matches
		// setAddImage never adding one there.
		if (!CollectionUtils.isEmpty(imageViews)&&imageViews.get(imageViews.size()-1).isResourceImage() && !readMode) {
			imageViews.remove(imageViews.size()-1);
		}
	}

	public void updateImageView(List<PicBo> picBoList) {
		// Replaces data position by position, so picBoList must be no longer than imageViews or
		// get throws an IndexOutOfBoundsException.
		for(int i = 0;i<picBoList.size();i++){
			imageViews.get(i).setPicBo(picBoList.get(i));
		}
	}
	private final float TIMEOUT = 1000;
	/**
	 * Holds SystemClock.elapsedRealtime in milliseconds. It starts at 0, so the first result is
	 * accepted.
	 */
	private float lastTime = 0;
	class GridViewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public Object getItem(int position) {
			return imageViews.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return imageViews.get(position);
		}
	}


	public int getTotalImageSize() {
		return totalImageSize;
	}

	public void setTotalImageSize(int totalImageSize) {
		this.totalImageSize = totalImageSize;
	}

	public void showLayoutOnlyHasAdd(){
		showLayoutHasAddOnly=false;
	}
	
	public boolean isResource(int pos) {
		// Any failure, such as a position outside the list, is treated as a placeholder and gives
		// true.
		try {
			return imageViews.get(pos).isResourceImage();
		} catch (Throwable e) {
			return true;
		}
	}

}
