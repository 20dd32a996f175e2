/*
 * Shows one image, whose URL comes from the launching intent, in a zoomable photo view and lets
 * the user save it as a PNG. A state view switches between empty, loading, retry and content.
 * loadData hides the save button and either shows the empty state or starts requestImSign. A
 * successful load stores the bitmap, shows the save button and resets the zoom. A failed load
 * shows retry, whose click calls requestImSign again.
 */
package com.dallalix.teldatro.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.photoview.PhotoView;
import com.teldatro.framework.utils.FileUtils;
import com.teldatro.framework.utils.ToastUtils;

public class ProblemPicShowActivity extends ToolbarActivity {
	private static final String LOG_TAG = ProblemPicShowActivity.class.getSimpleName();

	/**
	 * Intent extra key under which the caller passes the image URL.
	 */
	public static final String EXTRA_IMAGE_URL = "INTENT_IMAGE_URL";

	private String imageUrl;
	@Bind(R.id.pro_pic)
	PhotoView mPhotoView;
	@Bind(R.id.pro_pic_save)
	ImageView mSaveBtn;
	@Bind(R.id.pro_pic_stateview)
	StateView mStateView;
	/**
	 * Set only by a successful load; the save click reads it and does nothing while it is still
	 * null.
	 */
	private Bitmap currentBitmap = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The URL is read before super.onCreate, so imageUrl is already set if the base setup
		// invokes loadData; without extras it stays null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			imageUrl = bundle.getString(EXTRA_IMAGE_URL);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
	}

	@Override
	protected void dispatchMessage(Message inputMessage) {

	}

	@Override
	protected void initEvents() {
		mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
			@Override
			public void onRetryClick() {
				requestImSign();
			}
		});
		mSaveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns early when isFastClick(600L) reports true, so a quick second tap does
				// not write a second file.
				if(ToastUtils.isFastClick(600L)){
					return;
				}
				if(currentBitmap != null ){
					// Each save gets a fresh PNG name from createFileName and goes under the app
					// image directory; the toast follows unconditionally.
					FileUtils.saveBitmap(ProblemPicShowActivity.this,FileUtils.createFileName("png"), AppConstants.StoragePaths.IMAGE_DIR, currentBitmap);
					ToastUtils.showToast(ProblemPicShowActivity.this,getString(R.string.picture_saved_to_album));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_problem_pic_show;
	}

	@Override
	protected void loadData() {
		setTitle(R.string.title_image_detail);
		// The button stays hidden until onLoadSuccess makes it visible, so saving is impossible
		// before an image exists.
		mSaveBtn.setVisibility(View.GONE);
		// A null or empty URL never reaches the loader; the user just sees the empty state.
		if (imageUrl == null || TextUtils.isEmpty(imageUrl)) {
			mStateView.showEmpty();
		} else {
			requestImSign();
		}
	}

	private void requestImSign() {
		mStateView.showLoading();
		// The loader puts the image into mPhotoView and reports the outcome through this callback;
		// onLoadStarted is left empty because showLoading was already called.
		ImageLoader.loadImage(this,imageUrl, mPhotoView, new ImageLoader.ImageLoadCallback() {
			@Override
			public void onLoadSuccess(Bitmap bitmap) {

				mStateView.showContent();
				//如果加载成功，则显示保存按钮
				mSaveBtn.setVisibility(View.VISIBLE);
				// Kept for the save button.
				currentBitmap = bitmap;
				//重置缩放比例
				initPhotoScale();

			}

			@Override
			public void onLoadStarted() {
			}

			@Override
			public void onLoadFailed() {
				// Shows the retry state; its retry click calls requestImSign, which starts the
				// same load again.
				mStateView.showRetry();
			}
		});
	}

	/**
	 * 初始化图片适配
	 */
	private void initPhotoScale() {
		// Zoom is limited to between 1x and 3.5x and reset to 1x, so each newly loaded image
		// starts unzoomed, including after a retry.
		mPhotoView.setMinimumScale(1f);
		mPhotoView.setMaximumScale(3.5f);
		mPhotoView.setScale(1f);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean showTitle() {
		return true;
	}

	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError error) {

	}

	@Override
	public boolean clearSceneReturnData() {
		return true;
	}

}
