/*
 * Lists handover records, each with author name, relative time, a message, and either the author's
 * picture or initials on a colored circle. The message is picked by record type, using the
 * description for type 1 when it is present. A tap opens the record's detail screen, passing its
 * id and asking for read confirmation, and the result returns under request code 200.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.result.HandOverResult;
import com.dallalix.teldatro.ui.activity.WorkCircleDetailActivity;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.CircleTextView;

/**
 * 手势记录的adapter
 */
public class HandOverAdapter extends ClickableRecyclerAdapter<HandOverResult> {

	/**
	 * Extra key under which the record id reaches the detail screen.
	 */
	private static final String HANDOVER_BOOK_ID_KEY = "HANDOVER_BOOK_ID";

	public HandOverAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hand_over, parent, false);
		return new HandOverViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		HandOverViewHolder viewHolder = (HandOverViewHolder) holder;
		final HandOverResult result = mList.get(position);
		viewHolder.titleText.setText(result.getUserName());
		String dateTime = result.getCreateTime();
		// Swaps the "T" date/time separator for a space before relative formatting, the same way
		// the task list does.
		if (dateTime != null && dateTime.contains("T")) {
			dateTime = dateTime.replace("T", " ");
		}
		viewHolder.timeText.setText(DateUtils.formatRelative(mActivity,dateTime));
		viewHolder.messageText.setText(getDisplayText(result));
		// Visibility is set in both branches so that a recycled row never shows the picture and
		// the initials circle together.
		if (!StringUtils.isEmpty(result.getUserPicture())) {
			viewHolder.icon.setVisibility(View.VISIBLE);
			viewHolder.iconNoText.setVisibility(View.GONE);
			ImageLoader.loadCircle(mActivity, result.getUserPicture(), R.drawable.videopark_face, viewHolder.icon);
		} else {
			viewHolder.icon.setVisibility(View.GONE);
			viewHolder.iconNoText.setVisibility(View.VISIBLE);
			viewHolder.iconNoText.setText(result.getUserShortName());
			// The color comes from the user id; an id whose last character is not a digit gets one
			// from its characters.
			viewHolder.iconNoText.setBackgroundColor(Color.parseColor(getAvatarColor(result.getUserId())));
		}

		viewHolder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, WorkCircleDetailActivity.class);
				intent.putExtra(HANDOVER_BOOK_ID_KEY, result.getId());
				intent.putExtra("NEED_CONFIRM_READ_HANDOVER_BOOK", true);
				// The flag extra is always true from this list, so the detail screen is always
				// asked to confirm the record as read.
				mActivity.startActivityForResult(intent, 200);
			}
		});
	}

	// 获取用户头像背景色,取用户ID的最后一位数字
	private String getAvatarColor(String userId) {
		// A null or empty id gets the hex that BackgroundColor maps from Color.WHITE. Any other id
		// goes through StringUtils.toColorValue first.
		if (StringUtils.isEmpty(userId)) {
			return BackgroundColor.getHexByValue(Color.WHITE);
		} else {
			return BackgroundColor.getHexByValue(StringUtils.toColorValue(userId));
		}
	}

	/**
	 * Type 1 prefers the description and falls back to the content when the description is empty.
	 * Type 0 and every other type show the content, so a type-1 record with a blank description
	 * reads the same as a type-0 one.
	 */
	private String getDisplayText(HandOverResult result) {
		String displayText = null;
		switch (result.getType()) {
			case 0:
				displayText = result.getContent();
				break;
			case 1:
				if (StringUtils.isEmpty(result.getDescription())) {
					displayText = result.getContent();
				} else {
					displayText = result.getDescription();
				}
				break;
			default:
				displayText = result.getContent();
				break;
		}
		return displayText;
	}

	private class HandOverViewHolder extends RecyclerView.ViewHolder {
		LinearLayout layout;

		// 有头像
		AppCompatImageView icon;

		// 无头像
		CircleTextView iconNoText;

		TextView titleText;
		TextView timeText;
		TextView messageText;

		HandOverViewHolder(View itemView) {
			super(itemView);
			layout = (LinearLayout) itemView.findViewById(R.id.item_hand_over_layout);
			icon = (AppCompatImageView) itemView.findViewById(R.id.item_hand_over_icon);
			iconNoText = (CircleTextView) itemView.findViewById(R.id.item_hand_over_icon_no);
			titleText = (TextView) itemView.findViewById(R.id.item_hand_over_title);
			timeText = (TextView) itemView.findViewById(R.id.item_hand_over_time);
			messageText = (TextView) itemView.findViewById(R.id.item_hand_over_msg);
		}
	}
}
