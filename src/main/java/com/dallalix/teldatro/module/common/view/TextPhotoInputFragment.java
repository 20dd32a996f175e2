/*
 * Shows a full-screen dialog that collects text of up to maxLength characters, optionally with
 * photos or videos in a grid, and reports the result through InputCallback. newInstance stores
 * plain fields, onCreateView inflates and binds the layout, and setupViews then applies those
 * fields through the public setters; the setters do nothing while views are unbound. Text edits
 * pass through EmojiUtil into inputText and the counter, and camera or gallery results reach the
 * grid through gridListener. Commit passes the text and grid items to onInputConfirmed, cancel
 * calls onCancel, and neither one dismisses the dialog.
 */
package com.dallalix.teldatro.module.common.view;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.oblaria.gallery.GalleryConfig;
import cn.oblaria.gallery.model.MediaItem;

import com.oblaria.cameraview.CameraLauncher;
import com.oblaria.cameraview.callback.ResultCallback;
import com.oblaria.cameraview.event.model.RecordEvent2;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.HandoverImageListener;
import com.dallalix.teldatro.config.Constants;
import com.dallalix.teldatro.glide.GalleryHelper;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.ui.activity.ProblemPicModifyActivity;
import com.dallalix.teldatro.util.EmojiUtil;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.ScrollEditText;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TextPhotoInputFragment extends DialogFragment {

	@Bind(R.id.layout_input_back_layout)
	View mBackView;
	@Bind(R.id.comment_input_cancel)
	TextView mCancel;
	@Bind(R.id.comment_input_title)
	TextView mTitle;
	@Bind(R.id.comment_input_commit)
	TextView mCommit;
	@Bind(R.id.comment_input_title_layout)
	LinearLayout mTitleLayout;
	@Bind(R.id.comment_input_edittext)
	ScrollEditText mEditText;
	@Bind(R.id.comment_input_gridview)
	WorkCircleGridView mGridview;
	@Bind(R.id.comment_input_layout)
	LinearLayout mLayout;
	@Bind(R.id.common_input_edit_text_num)
	TextView mEditNum;

	/**
	 * Inflated once and reused when the view is recreated, so the typed text and the grid contents
	 * carry over.
	 */
	private View rootView;

	private boolean hidePhotos;
	private boolean singleSelect;

	private InputCallback callback;

	/**
	 * Running count of grid items, changed by one on each gridListener notification and pushed
	 * back to the grid as its total.
	 */
	private int imageCount;

	/**
	 * Latest text after EmojiUtil replacement; commit checks and sends this value, not the raw
	 * editable.
	 */
	private String inputText;
	/**
	 * Default cap of 200; newInstance overwrites it, and setMaxLength accepts only values above 0.
	 */
	private int maxLength = 200;

	private String initialText;
	private String hint;
	private String title;

	/**
	 * Echoed back in both callbacks; INPUT_TYPE_OTHER also lets commit go through with no text and
	 * no images.
	 */
	private String inputType = INPUT_TYPE_NORMAL;

	private boolean videoEnabled = false;

	public static final String INPUT_TYPE_OTHER = "INPUT_OTHER";

	public static final String INPUT_TYPE_NORMAL = "INPUT_NORMAL";


	public static TextPhotoInputFragment newInstance(String inputType, String title, String initialText,
			String hint, int maxLength, boolean hidePhotos, boolean singleSelect, boolean videoEnabled, InputCallback inputCallback) {
		TextPhotoInputFragment instance = new TextPhotoInputFragment();
		instance.inputType = inputType;
		instance.initialText = initialText;
		instance.hint = hint;
		instance.title = title;
		instance.maxLength = maxLength;
		instance.hidePhotos = hidePhotos;
		instance.singleSelect = singleSelect;
		instance.callback = inputCallback;
		instance.videoEnabled = videoEnabled;
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final Window window = getDialog().getWindow();
		if (window != null) {
			if (rootView == null) {
				rootView = inflater.inflate(R.layout.comment_input_photo_layout,
						(ViewGroup) window.findViewById(android.R.id.content), false);
			}

			// A reused rootView may still sit in its old container, and Android throws
			// IllegalStateException when a view that already has a parent is added again.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}

			// A colour of 0 is fully transparent, so only the layout itself draws.
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		}

		ButterKnife.bind(this, rootView);

		setupViews();

		return rootView;
	}

	private void setupViews() {
		// Each change recomputes inputText and the counter; for example, 12 characters with
		// maxLength 200 show 12/200. Because setInitialText runs later in this method, its text
		// also passes through here.
		RxTextView.afterTextChangeEvents(mEditText).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
			@Override
			public void accept(TextViewAfterTextChangeEvent event) throws Exception {
				try {
					inputText = EmojiUtil.replaceEmojiImages(event.editable());
					mEditNum.setText(inputText.length() + "/" + maxLength);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		mBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap that isFastClick(600) rejects as too close to the previous one is ignored.
				if (ToastUtils.isFastClick(600)) {
					return;
				}
				ToastUtils.hideKeyboard(getActivity(), mEditText);
				dismiss();
			}
		});

		// Order matters: setMaxLength installs the filter and writes 0/max first, then
		// setInitialText overwrites the counter with the real length, so abc with max 200 gives
		// 3/200.
		setMaxLength(maxLength);

		setHint(hint);

		setInitialText(initialText);

		setTitle(title);

		if (!hidePhotos) {
			// Grid of 4 rows by 4 columns, with 5 dp converted to pixels; gridListener receives
			// size changes and camera requests.
			mGridview.initGridView(getContext(), ScreenUtils.dp2px(getActivity(), 5), 4, 4,
				false, singleSelect, gridListener);

			if (videoEnabled) {
				mGridview.setEnableVideoSelect(true);
				mGridview.setEnableShowVideoTime(true);
			}
		} else {
			mGridview.setVisibility(View.GONE);
		}

		// Registered even when the grid is hidden. An item whose type is 99 is previewed alone via
		// showImages; any other item opens ProblemPicModifyActivity with its path and position,
		// the same index setImagePath takes.
		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					if (mGridview.getImages().get(position).getType() != null
						&& mGridview.getImages().get(position).getType() == 99) {
						List<PicBo> temp = new ArrayList<PicBo>();
						temp.add(mGridview.getImages().get(position));
						IntentLauncher.showImages(getActivity(), view, temp, false, 0);
					} else {
						Bundle extras = new Bundle();
						extras.putString("INTENT_IMAGE_URL", mGridview.getImagePath().get(position));
						extras.putInt("INTENT_IMAGE_POS", position);
						IntentLauncher.startActivity(getActivity(), ProblemPicModifyActivity.class, extras);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		// Shows the keyboard 200 ms after resume, on the main thread; any exception is printed and
		// ignored.
		Flowable.timer(200L, TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(aLong -> {
				try {
					ToastUtils.showKeyboard(getActivity(), mEditText);
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
	}

	@Override
	public void onPause() {
		super.onPause();
		ToastUtils.hideKeyboard(getActivity(), mEditText);
	}

	/**
	 * 触发拍摄键，进入相机页面
	 */
	private void takePhoto() {
		// Opens the camera with a fixed output folder, a maximum duration of 180 * 1000, and
		// cutting and editing turned off; the callback casts its value to RecordEvent2.
		CameraLauncher.create(getActivity()).setOutputPath(Constants.Camera.SAVE_PATH).setMaxDuration(180 * 1000)
			.disableCutting().disableEdit()
			.setCallback(new ResultCallback() {
				@Override
				protected void onResult(Object value) throws Exception {
					handleEvent((RecordEvent2) value);
				}

				protected void handleEvent(RecordEvent2 event) throws Exception {
					try {
						// Type 1001 adds the picture path as an image, type 1002 adds the video
						// with its duration divided by 1000, and any other type is ignored.
						switch (event.getType()) {
							case 1001:
								mGridview.initImage(buildMediaItem(event.getPicturePath()));
								break;
							case 1002:
								mGridview.initVideo(event.getVideoPath(), event.getDuration() / 1000);
								break;
							default:
								break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).launch();
	}

	public void initDefaultGrid(boolean camVideoEnabled) {
		initGrid(4, 4, camVideoEnabled);
	}

	public void initGrid(int rowCount, int columnCount, boolean camVideoEnabled) {
		if (mGridview != null) {
			mGridview.initGridView(getContext(), ScreenUtils.dp2px(getActivity(), 5), rowCount, columnCount,
				false, camVideoEnabled, gridListener);
		}
	}

	public void setHint(String hint) {
		// A null or empty hint keeps whatever hint the field already has.
		if (mEditText != null && !StringUtils.isEmpty(hint)) {
			mEditText.setHint(hint);
		}
	}

	public void setMaxLength(int maxLength) {
		// Values of 0 or less are ignored. The single LengthFilter replaces any existing filters,
		// and the counter resets to 0/max whatever the current text is, for example 0/50 for 50.
		if (maxLength > 0) {
			this.maxLength = maxLength;
			if (mEditText != null) {
				mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
			}
			if (mEditNum != null) {
				mEditNum.setText("0/" + this.maxLength);
			}
		}
	}

	public void setInitialText(String initialText) {
		if (mEditText != null) {
			// The cursor goes to the end of the text. A null text clears the field without
			// touching the counter here, leaving that to the text watcher.
			if (initialText != null) {
				mEditText.setText(initialText);
				mEditText.setSelection(initialText.length());
				if (mEditNum != null) {
					mEditNum.setText(initialText.length() + "/" + this.maxLength);
				}
			} else {
				mEditText.setText("");
			}
		}
	}

	public void setTitle(String title) {
		if (mTitle != null) {
			// A null title hides the title view, while an empty string still shows it.
			if (title != null) {
				mTitle.setText(title);
				mTitle.setVisibility(View.VISIBLE);
			} else {
				mTitle.setVisibility(View.GONE);
			}
		}
	}

	public void clearText() {
		setInitialText("");
	}

	public void addImage(String path) {
		try {
			// Null paths and an unbound grid are skipped, and decode or grid errors are printed
			// and swallowed.
			if (mGridview != null && path != null) {
				mGridview.initImage(buildMediaItem(path));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setImagePath(String path, int position) {
		try {
			if (mGridview != null) {
				// position must index an existing item; an empty list is skipped, and an
				// out-of-range index ends up in the catch.
				List<PicBo> imgList = mGridview.getImages();
				if (!CollectionUtils.isEmpty(imgList)) {
					imgList.get(position).setPath(path);
					mGridview.updateImageView(imgList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setImages(List<PicBo> imageList) {
		try {
			if (mGridview != null && !CollectionUtils.isEmpty(imageList)) {
				mGridview.updateImageView(imageList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private MediaItem buildMediaItem(String path) {
		MediaItem mediaItem = new MediaItem();

		BitmapFactory.Options options = new BitmapFactory.Options();
		// inJustDecodeBounds reads only the size, so no pixels are allocated; if the file cannot
		// be decoded, outWidth and outHeight are -1.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(new File(path).getAbsolutePath(), options);

		mediaItem.setHeight(options.outHeight);
		mediaItem.setWidth(options.outWidth);
		mediaItem.setPath(path);

		return mediaItem;
	}

	@OnClick({R.id.comment_input_cancel, R.id.comment_input_commit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.comment_input_cancel:
				// Cancel does no validation; with no callback it only hides the keyboard.
				if (ToastUtils.isFastClick(600)) {
					return;
				}
				ToastUtils.hideKeyboard(getActivity(), mEditText);
				if (callback != null) {
					callback.onCancel(inputType);
				}
				break;
			case R.id.comment_input_commit:
				if (ToastUtils.isFastClick(600)) {
					return;
				}
				List<String> array = new ArrayList<>();
				List<PicBo> imageArray = new ArrayList<>();
				array.clear();
				imageArray.clear();
				// Each item contributes its url when its type is 99 and its path otherwise.
				// imageArray holds the same items in the same order, so the two lists line up by
				// index.
				if (!CollectionUtils.isEmpty(mGridview.getImages())) {
					for (PicBo bo : mGridview.getImages()) {
						if (bo.getType() != null && bo.getType() == 99) {
							array.add(bo.getUrl());
						} else {
							array.add(bo.getPath());
						}
					}

					imageArray.addAll(mGridview.getImages());
				}

				// Outside INPUT_TYPE_OTHER, blank text with an empty grid shows a toast and stops
				// the commit.
				if (!INPUT_TYPE_OTHER.equals(inputType)) {
					if (StringUtils.isEmpty(inputText) && CollectionUtils.isEmpty(array)) {
						ToastUtils2.showToast(getActivity(), R.string.please_add_comments);
						return;
					}
				}

				if (callback != null) {
					ToastUtils.hideKeyboard(getActivity(), mEditText);
					callback.onInputConfirmed(inputType, inputText, array, imageArray);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After unbind the bound fields are null, so the public setters do nothing until the view
		// is created again.
		ButterKnife.unbind(this);
	}

	private HandoverImageListener gridListener = new HandoverImageListener() {
		@Override
		public void OnImageSizeChange(boolean isAdd) {
			if (isAdd) {
				imageCount++;
			} else {
				imageCount--;
			}
			mGridview.setTotalImageSize(imageCount);
		}

		@Override
		public void onImageClicked(List<PicBo> imgList, int pos, View view, int itemPos, @Nullable int isVideo) {
		}

		@Override
		public void onCameraRequest(int type) {
			// With video enabled, the camera opens only if the storage, audio and camera
			// permissions are all granted; otherwise a toast is shown. Without video, the gallery
			// picker is used and only its first result is added.
			if (videoEnabled) {
				new RxPermissions(getActivity())
					.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
					.subscribe(granted -> {
						if (granted) {
							takePhoto();
						} else {
							ToastUtils2.showToast(getActivity(), R.string.no_permission_r_w);
						}
					});
			} else {
				GalleryHelper.pickImages(new GalleryConfig.GalleryCallback() {
					@Override
					public void onHandlerSuccess(int requestCode, boolean isCameraImage, List<MediaItem> resultList) {
						if (mGridview != null) {
							mGridview.initImage(resultList.get(0));
						}
					}

					@Override
					public void onHandlerFailure(int requestCode, String errorMsg) {

					}
				});
			}
		}
	};

	/**
	 * Both methods receive the inputType given to newInstance, and onInputConfirmed also gets the
	 * index-aligned lists built on commit.
	 */
	public interface InputCallback {

		/**
		 * 确认输入
		 *
		 * @param inputText
		 */
		void onInputConfirmed(String inputType, String inputText, List<String> imageList, List<PicBo> imageAllList);

		/**
		 * 取消输入
		 */
		void onCancel(String inputType);
	}
}
