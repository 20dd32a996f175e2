/*
 * Shows past video-meeting records with thumbnail, meeting name, creator, member count, call
 * duration and creation time. Whole-row taps go to the adapter itself as listener, which is set up
 * once per inflated view. Binding fetches the entity by position from mList and copies its display
 * fields, which already hold their display strings, into the holder.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.IpcHistoryEntity;

/**
 * 视卫通历史记录的adapter
 */
public class IpcHistoryAdapter extends ClickableRecyclerAdapter<IpcHistoryEntity> {

	public IpcHistoryAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ipc_history, parent, false);
		// The adapter, as the shared click listener, receives taps for every row, so no per-bind
		// listener is created.
		view.setOnClickListener(this);
		return new IpcHistoryViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The base class binds first, and the subclass fills the row's fields afterward.
		super.onBindViewHolder(holder, position);
		// Holders of any other type are left to the base binding alone.
		if (holder instanceof IpcHistoryViewHolder) {
			((IpcHistoryViewHolder) holder).bind(position);
		}
	}

	class IpcHistoryViewHolder extends RecyclerView.ViewHolder {

		public ImageView thumbnail;

		/**
		 * 会议名称
		 */
		public TextView titleText;
		/**
		 * 发起者名
		 */
		public TextView nameText;
		/**
		 * 会议人数
		 */
		public TextView membersText;

		/**
		 * 通话时间
		 */
		public TextView timeText;

		/**
		 * 会议创建的具体时间
		 */
		public TextView createTimeText;

		IpcHistoryViewHolder(View itemView) {
			super(itemView);
			thumbnail = (ImageView) itemView.findViewById(R.id.iv_thumb);
			titleText = (TextView) itemView.findViewById(R.id.tv_title);
			nameText = (TextView) itemView.findViewById(R.id.tv_name);
			membersText = (TextView) itemView.findViewById(R.id.tv_members_num);
			timeText = (TextView) itemView.findViewById(R.id.tv_time);
			createTimeText = (TextView) itemView.findViewById(R.id.tv_time_create);
		}

		public void bind(int position) {
			IpcHistoryEntity entity = mList.get(position);
			titleText.setText(entity.meetingName);
			nameText.setText(entity.creatorName);

			membersText.setText(entity.userNum);
			timeText.setText(entity.playTimeNeedShow);
			createTimeText.setText(entity.createTimeNeedShow);
			// defaultnopicture is passed as the placeholder drawable for the thumbnail load.
			ImageLoader.loadImage(mActivity, entity.picture, R.drawable.defaultnopicture, thumbnail);
		}
	}
}
