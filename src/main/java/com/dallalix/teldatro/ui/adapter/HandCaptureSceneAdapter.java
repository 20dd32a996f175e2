/*
 * Draws the grid of scenes for a multi-point capture task, and each scene shows one of four
 * states. A complete scene shows only its done label. An unstarted scene shows a camera prompt. A
 * scene with an image and a progress value other than -1 shows a progress ring, and one with an
 * image and progress -1 shows a failed label. Taps go to an optional SceneClickListener: the
 * camera prompt reports the scene position, and the failed label reports the position plus the
 * image URL so the caller can retry.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.result.obj.HandCaptureScenes;
import com.dallalix.teldatro.widgets.RatioImageView;
import com.teldatro.framework.progressbar.DonutProgress;
import com.teldatro.framework.utils.ToastUtils;

/**
 * 手势多点拍摄的场景的adapter
 */
public class HandCaptureSceneAdapter extends ClickableRecyclerAdapter<HandCaptureScenes> {

	/**
	 * Stays null when the one-argument constructor is used, and then taps on the camera prompt and
	 * the failed label do nothing.
	 */
	private SceneClickListener listener;

	public HandCaptureSceneAdapter(Activity activity) {
		super(activity);
	}

	public HandCaptureSceneAdapter(Activity activity, SceneClickListener listener) {
		super(activity);
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_grid_hand_capture, parent, false);
		return new SceneViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		final SceneViewHolder viewHolder = (SceneViewHolder) holder;
		final HandCaptureScenes scenes = mList.get(position);
		// A null entry leaves the row exactly as it was last bound, recycled content included.
		if (scenes != null) {
			viewHolder.nameText.setText(scenes.getSceneName());
			// Completed scenes only show the done label and get no click listeners; listeners set
			// on a recycled row are cleared.
			if (scenes.getIsComplete() == 1) {
				//已完成任务
				viewHolder.cameraLayout.setVisibility(View.GONE);
				viewHolder.completeText.setVisibility(View.VISIBLE);
				viewHolder.progress.setVisibility(View.GONE);
				viewHolder.failedText.setVisibility(View.GONE);
				viewHolder.cameraLayout.setOnClickListener(null);
				viewHolder.failedText.setOnClickListener(null);
			} else {
				//未完成任务
				viewHolder.cameraLayout.setVisibility(View.VISIBLE);
				viewHolder.completeText.setVisibility(View.GONE);
				// -1 is the marker for "no progress": with an image present it means the upload is
				// shown as failed, and any other value is drawn on the ring.
				if (scenes.getImageUrl() != null) {
					//包含图片
					viewHolder.cameraLayout.setVisibility(View.GONE);
					ImageLoader.load(mActivity, scenes.getImageUrl(), viewHolder.image);
					if (scenes.getProgress() != -1) {
						//包含进度
						viewHolder.progress.setVisibility(View.VISIBLE);
						viewHolder.progress.setProgress(scenes.getProgress());
						viewHolder.failedText.setVisibility(View.GONE);
					} else {
						//不包含进度
						viewHolder.progress.setVisibility(View.GONE);
						viewHolder.failedText.setVisibility(View.VISIBLE);
					}
				} else {
					//不包含图片
					viewHolder.cameraLayout.setVisibility(View.VISIBLE);
					viewHolder.progress.setVisibility(View.GONE);
					viewHolder.failedText.setVisibility(View.GONE);
				}

				// The position is read when the tap happens, not captured at bind time, so it
				// stays correct after items move. It can be RecyclerView.NO_POSITION if the row
				// has already been detached.
				viewHolder.cameraLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onSceneClick(viewHolder.getAdapterPosition());
						}
					}
				});

				viewHolder.failedText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Returns without doing anything when isFastClick(600) reports true.
						if (ToastUtils.isFastClick(600)) {
							return;
						}
						if (listener != null) {
							// The check runs again at tap time against the same scene object, so a
							// retry fires only while that scene still has an image and progress
							// -1. The label is hidden before the callback.
							if (scenes.getImageUrl() != null && scenes.getProgress() == -1) {
								viewHolder.failedText.setVisibility(View.GONE);
								listener.onCaptureClick(viewHolder.getAdapterPosition(), scenes.getImageUrl());
							}
						}
					}
				});
			}
		}
	}

	private class SceneViewHolder extends RecyclerView.ViewHolder {

		RatioImageView image;
		TextView completeText;
		TextView failedText;
		LinearLayout cameraLayout;
		TextView nameText;
		DonutProgress progress;

		SceneViewHolder(View itemView) {
			super(itemView);
			image = (RatioImageView) itemView.findViewById(R.id.item_grid_hand_task_image);
			// Set once per holder, since it does not depend on the bound scene.
			image.setOriginalSize(50, 50);
			completeText = (TextView) itemView.findViewById(R.id.item_grid_hand_task_complete);
			failedText = (TextView) itemView.findViewById(R.id.item_grid_hand_task_failed);
			cameraLayout = (LinearLayout) itemView.findViewById(R.id.item_grid_hand_task_camera);
			nameText = (TextView) itemView.findViewById(R.id.item_grid_hand_task_name);
			progress = (DonutProgress) itemView.findViewById(R.id.item_grid_hand_task_progress);
			// Ring text size and stroke widths are styling fixed once when the holder is created,
			// because they never change with the data.
			progress.setTextSize(mActivity.getResources().getDimension(R.dimen.small_text));
			progress.setFinishedStrokeWidth(16.0F);
			progress.setUnfinishedStrokeWidth(16.0F);
			progress.setInnerBottomTextSize(mActivity.getResources().getDimension(R.dimen.small_text));
		}
	}

	/**
	 * 点击回调
	 */
	public interface SceneClickListener {
		/**
		 * Called when the camera prompt of an unfinished scene is tapped, with the adapter
		 * position at tap time.
		 */
		void onSceneClick(int itemPosition);

		/**
		 * Called when the failed label is tapped, with the scene's position and its existing image
		 * URL.
		 */
		void onCaptureClick(int itemPosition, String url);
	}
}
