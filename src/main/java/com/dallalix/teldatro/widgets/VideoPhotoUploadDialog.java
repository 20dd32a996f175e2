/*
 * Uploads a list of PicBo items in three passes, one item at a time, while showing progress in
 * this dialog: first the files of items whose type is not 99, then the thumbnails of type-99
 * items, then the type-99 files themselves. uploadOss starts the upload for the item at itemCount.
 * The finish arrives as an UploadOptions event on the main thread, and onEventMainThread writes
 * the returned key into that item's url or thumbUrl. It then either starts the next item or calls
 * resignData to move on to the next pass. The counters and the three pass flags are shared by all
 * these steps. Dismissing the dialog unregisters from EventBus and clears them, and the callback
 * hears onSuccess after the last pass or onFail.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.AppUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.oss.callback.UploadOptions;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPhotoUploadDialog extends TaskUploadDialog implements
		DialogInterface.OnDismissListener {

	private Activity activity;

	private VideoPhotoUploadCallBack callBack;
	/**
	 * Index into picBos of the item being handled in the current pass; it advances both on each
	 * received event and on each item that uploadOss skips.
	 */
	private int itemCount = 0;
	/**
	 * Pass-completion flags; onEventMainThread reads imageUploaded and thumbUploaded to decide
	 * which pass an incoming event belongs to.
	 */
	private boolean videoUploaded = false;
	private boolean thumbUploaded = false;
	private boolean imageUploaded = false;
	/**
	 * total is the number of items in the current pass and current the number finished so far;
	 * both feed the progress text.
	 */
	private int total = 0;
	private int current = 0;
	private List<PicBo> picBos = new ArrayList<PicBo>();
	private String userId = "";

	public interface VideoPhotoUploadCallBack {
		void onSuccess(List<PicBo> mList);

		void onFail();
	}

	/**
	 * Each dismiss, including the ones on the failure paths, clears the run state so the next
	 * upload starts from the image pass.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		unRegisterEventBus();
		resetStatus();
	}

	public VideoPhotoUploadDialog(Activity activity,
			VideoPhotoUploadCallBack callBack) {
		super(activity, R.style.dialog_task);
		this.callBack = callBack;
		this.activity = activity;
		this.setOnDismissListener(this);
	}

	/**
	 * The list is copied, so later changes to the caller's list do not affect this run. initList
	 * already starts the first upload when there are images; uploadOss(0) runs only when there are none.
	 */
	public void upload(List<PicBo> list) {
		// Registration must happen before initList, because an item that already has an http url
		// posts its completion event straight away.
		registerEventBus();

		this.picBos.clear();
		this.picBos.addAll(list);
		initList(true);
		if (total == 0) {
			uploadOss(0);
		}
	}

	private void registerEventBus() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	private void unRegisterEventBus() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * The pass is inferred from the flags, not carried in the event; for example imageUploaded
	 * true and thumbUploaded false gives 1, so the key goes into thumbUrl.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UploadOptions event) {
		// 0: images, 1: video thumbnails, 2: videos
		int uploadFlag = 0;
		if (event.isEnabled()) {
			if (imageUploaded) {
				if (thumbUploaded) {
					uploadFlag = 2;
				} else {
					uploadFlag = 1;
				}
			} else {
				uploadFlag = 0;
			}

			current++;
			itemCount++;

			for (PicBo mPicBo : picBos) {
				if (StringUtils.isEmpty(mPicBo.getTag())) {
					continue;
				}

				// The first item whose non-empty tag is contained in the event label receives the
				// key; matching uses contains, so a label with extra text around the tag still
				// finds its item.
				if (event.getLabel().contains(mPicBo.getTag())) {
					if (uploadFlag == 1) {
						mPicBo.setThumbUrl(event.getKey());
					} else {
						mPicBo.setUrl(event.getKey());
					}
					break;
				}
			}

			// Worked case for the image pass with 3 items where only the last is type 99: event
			// one sets itemCount to 1 and uploads item 1, event two sets it to 2, and uploadOss
			// skips item 2 to reach 3, which equals the size, so the pass ends.
			if (itemCount == picBos.size()) {
				itemCount = 0;
				resignData(uploadFlag);
			} else {
				uploadOss(uploadFlag);
			}

		} else {
			// A single failed event ends the whole run and reports failure.
			this.dismiss();
			callBack.onFail();
			ToastUtils.showToast(activity,
					activity.getResources()
							.getString(R.string.task_upload_image_failed));
		}
	}

	/**
	 * Handles picBos[itemCount] for the given pass. Items outside the pass are skipped by
	 * advancing itemCount, either recursing or closing the pass. A matching item either re-posts
	 * its existing http url as a completion event or is handed to ossClient. Any exception
	 * dismisses the dialog and fails the run.
	 */
	private void uploadOss(int uploadFlag) {
		try {
			String tag = picBos.get(itemCount).getTag();

			// Image Upload
			if (uploadFlag == 0) {
				if (picBos.get(itemCount).getType() == null
						|| picBos.get(itemCount).getType() != 99) {
					if (!isShowing()) {
						this.show();
					}

					String file = picBos.get(itemCount).getPath();
					setNewCircleprogressViewProgressTitle(activity.getString(R.string.upload_image_start));
					setDialogShowProgressText(0, current, total, 0, 0);

					if (!StringUtils.isEmpty(picBos.get(itemCount).getUrl())
							&& picBos.get(itemCount).getUrl().startsWith("http")) {
						EventBus
								.getDefault()
								.post(new UploadOptions(true, tag, picBos
										.get(itemCount).getUrl()));
					} else {
						// Without an ossClient, initOss is requested on the application and this
						// run is reset and reported as failed.
						if (BaseApplication.ossClient != null) {
							BaseApplication.ossClient.upload(tag, file);
						} else {
							((BaseApplication) activity.getApplication())
									.initOss();
							resetStatus();
							callBack.onFail();
							ToastUtils.showToast(activity, activity
									.getResources().getString(
											R.string.upload_video_fail));
						}
					}
				} else {
					itemCount++;
					if (itemCount == picBos.size()) {
						itemCount = 0;
						resignData(uploadFlag);
					} else {
						uploadOss(uploadFlag);
					}
				}
			} else {

				// Video thumbnail or video upload
				if (picBos.get(itemCount).getType() != null
						&& picBos.get(itemCount).getType() == 99) {

					if (!isShowing()) {
						this.show();
					}
					setDialogShowProgressText(0, current, total, 0, 0);
					if (uploadFlag == 1) {
						setNewCircleprogressViewProgressTitle(activity.getString(R.string.update_viedo_thumb_start));
						// The thumbnail file comes from AppUtils.getVideoThumbnail applied to
						// thumbUrl; when thumbUrl already starts with http, no upload takes place.
						String file = AppUtils.getVideoThumbnail(picBos
								.get(itemCount).getThumbUrl());
						if (!StringUtils.isEmpty(picBos.get(itemCount)
								.getThumbUrl())
								&& picBos.get(itemCount).getThumbUrl()
										.startsWith("http")) {
							EventBus.getDefault().post(
									new UploadOptions(true, tag, picBos.get(
											itemCount).getThumbUrl()));
						} else {
							if (BaseApplication.ossClient != null) {
								// The "_thumb" suffix gives the thumbnail an upload name that
								// differs from the video's, which reuses the plain tag.
								BaseApplication.ossClient.upload(tag
										+ "_thumb", file);
							} else {
							    resetStatus();
	                            callBack.onFail();
								((BaseApplication) activity.getApplication())
										.initOss();
								ToastUtils.showToast(activity, activity
										.getResources().getString(
												R.string.upload_video_fail));
							}
						}

					} else {
						setNewCircleprogressViewProgressTitle(activity.getString(R.string.update_viedo_start));
						String file = picBos.get(itemCount).getUrl();
						if (!StringUtils.isEmpty(picBos.get(itemCount)
								.getUrl())
								&& picBos.get(itemCount).getUrl()
										.startsWith("http")) {
							EventBus.getDefault().post(
									new UploadOptions(true, tag, picBos.get(
											itemCount).getUrl()));
						} else {
							if (BaseApplication.ossClient != null) {
								BaseApplication.ossClient.upload(tag, file);
							} else {
							    callBack.onFail();
								((BaseApplication) activity.getApplication())
										.initOss();
								ToastUtils.showToast(activity, activity
										.getResources().getString(
												R.string.upload_video_fail));
							}
						}
					}
				} else {
					itemCount++;
					if (itemCount == picBos.size()) {
						itemCount = 0;
						resignData(uploadFlag);
					} else {
						uploadOss(uploadFlag);
					}
				}
			}

		} catch (Exception e) {
			this.dismiss();
			callBack.onFail();
			ToastUtils.showToast(activity,
					activity.getString(R.string.handover_submit_fail));
		}
	}

	/**
	 * flag true counts images, false counts videos. Every item gets a new tag made from userId and
	 * nanoTime, so events from earlier runs no longer match. With no images nothing is started
	 * here; with no videos the run ends with success.
	 */
	private void initList(boolean flag) {
		try {
			total = 0;
			itemCount = 0;
			current = 0;
			for (PicBo mPicBo : picBos) {
				mPicBo.setTag(userId + "_" + System.nanoTime());

				if (flag) {
					if (mPicBo.getType() == null || mPicBo.getType() != 99) {
						total++;
					}
				} else {
					if (mPicBo.getType() != null && mPicBo.getType() == 99) {
						total++;
					}
				}

			}
			if (total > 0) {
				// The video side always starts with thumbnails. For two type-99 items,
				// initList(true) counts 0, so upload calls uploadOss(0), which skips both.
				// resignData(0) then calls initList(false), which counts 2 and starts pass 1.
				uploadOss(flag ? 0 : 1);
			} else if (!flag) {
				resignData(2);
			}
		} catch (Exception e) {
			this.dismiss();
			callBack.onFail();
			Log.e("JORDAN", e.toString());
		}
	}

	/**
	 * Closes a pass and chains to the next. After images, initList(false) retags the items and
	 * counts the type-99 ones. After thumbnails, uploadOss(2) starts directly, keeping the same
	 * tags and total. After videos, the same list, now holding keys, goes to onSuccess.
	 */
	private void resignData(int uploadFlag) {
		itemCount = 0;
		current = 0;
		switch (uploadFlag) {
		case 0:
			imageUploaded = true;
			initList(false);
			break;

		case 1:
			thumbUploaded = true;
			uploadOss(2);
			break;

		case 2:
			videoUploaded = true;
			callBack.onSuccess(picBos);
			break;
		default:
			break;
		}
	}

	/**
	 * Clears counters, pass flags and the EventBus registration; whether the dialog is showing is
	 * left unchanged.
	 */
	private void resetStatus() {
		itemCount = 0;
		current = 0;
		total = 0;
		imageUploaded = false;
		thumbUploaded = false;
		videoUploaded = false;
		unRegisterEventBus();
	}
}
