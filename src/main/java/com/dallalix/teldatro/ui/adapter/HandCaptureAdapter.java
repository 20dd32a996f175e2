/*
 * Lists pending hand-capture tasks, each showing department name, a relative creation time and how
 * many of its scenes are done. Rows come from the base adapter's mList, and each row gets its own
 * click listener when bound. A tap serializes the whole task into an intent and opens the task
 * screen with a shared-element transition on the title. The result comes back to the activity
 * under request code 200.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.result.HandCaptureResult;
import com.dallalix.teldatro.result.obj.HandCaptureScenes;
import com.dallalix.teldatro.ui.activity.HandCaptureTaskActivity;
import com.dallalix.teldatro.util.DateUtils;

import java.util.List;

/**
 * 手势拍档待办任务的adapter
 */
public class HandCaptureAdapter extends ClickableRecyclerAdapter<HandCaptureResult> {

	public HandCaptureAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hand_capture, parent, false);
		return new HandCaptureViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final HandCaptureViewHolder viewHolder = (HandCaptureViewHolder) holder;
		final HandCaptureResult result = mList.get(position);
		viewHolder.titleText.setText(result.getDeptName());
		String dateTime = result.getCreateTime();
		// A creation time with a "T" between its date and time parts is rewritten with a space
		// before relative formatting. A null time is passed on unchanged.
		if (dateTime != null && dateTime.contains("T")) {
			dateTime = dateTime.replace("T", " ");
		}
		viewHolder.timeText.setText(DateUtils.formatRelative(mActivity,dateTime));
		// Shows completed over total, so a task with five scenes, two of them flagged complete,
		// reads "2/5". getScenes must not be null here.
		viewHolder.progressText.setText(
				countCompletedScenes(result.getScenes()) + "/" + result.getScenes().size());
		viewHolder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, HandCaptureTaskActivity.class);
				Bundle bundle = new Bundle();
				// The listener keeps the result object captured at bind time, so the screen it
				// opens gets the item as it was when this row was last bound.
				bundle.putSerializable("DATA", result);
				intent.putExtras(bundle);
				// The title view is the shared element, under the transition name "picture", which
				// the opened screen has to match.
				ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
						mActivity, viewHolder.titleText, "picture");
				ActivityCompat.startActivityForResult(mActivity, intent, 200, options.toBundle());
			}
		});
	}

	/**
	 * Counts only scenes whose flag equals exactly 1, so any other value counts as unfinished, and
	 * an empty list gives 0.
	 */
	private int countCompletedScenes(List<HandCaptureScenes> list) {
		int completeCount = 0;
		for (HandCaptureScenes scene : list) {
			if (scene.getIsComplete() == 1) {
				completeCount++;
			}
		}
		return completeCount;
	}

	private class HandCaptureViewHolder extends RecyclerView.ViewHolder {
		LinearLayout layout;
		TextView titleText;
		TextView timeText;
		TextView progressText;

		HandCaptureViewHolder(View itemView) {
			super(itemView);
			layout = (LinearLayout) itemView.findViewById(R.id.item_hand_capture_layout);
			titleText = (TextView) itemView.findViewById(R.id.item_hand_capture_title);
			timeText = (TextView) itemView.findViewById(R.id.item_hand_capture_time);
			progressText = (TextView) itemView.findViewById(R.id.item_hand_capture_progress);
		}
	}
}
