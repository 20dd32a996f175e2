/*
 * Shows alarm records in a RecyclerView, with one inflated item_alarm_detail row per AlarmInfor.
 * onCreateViewHolder hands off to createHolder, whose holder binds its views through ButterKnife.
 * onBindViewHolder hands off to bindHolder, which fills the row from mList and attaches click
 * handlers. Audio and video taps pass the record's device id to the OnAlarmActionListener given at
 * construction, while a picture tap opens the image directly.
 */
package com.dallalix.teldatro.module.alarm.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.AlarmInfor;
import com.dallalix.teldatro.module.alarm.AlarmTypeLabels;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;
import com.dallalix.teldatro.util.IntentLauncher;
import com.teldatro.framework.utils.ToastUtils;

/**
 * 警情详细列表
 */
public class AlarmDetailAdapter extends BaseRecyclerAdapter {
	/**
	 * May be null; both button handlers check it before calling, so with no listener the buttons
	 * do nothing.
	 */
	private OnAlarmActionListener listener;
	
	public AlarmDetailAdapter(Activity activity, OnAlarmActionListener listener) {
		super(activity);
		this.listener = listener;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((AlarmDetailViewHolder) holder, position);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}
	
	public AlarmDetailViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_detail, parent, false);
		return new AlarmDetailViewHolder(view);
	}
	
	public void bindHolder(AlarmDetailViewHolder holder, int position) {
		// The base list is read as raw objects and cast, so every element must be an AlarmInfor. A
		// null entry skips all binding, so the row keeps whatever a recycled holder last showed.
		final AlarmInfor infor = (AlarmInfor) mList.get(position);
		if (infor != null) {
			ImageLoader.loadImage(mActivity, infor.getPicUrl(), holder.mIvPic);
			holder.mTvShop.setText(infor.getDepName());
			holder.mTvData.setText(infor.getCreateTimeStr());
			holder.mTvType.setText(AlarmTypeLabels.getAlarmTypeName(mActivity, infor.getAlertType()));
			holder.mTvDes.setText(infor.getDescription());
			holder.mAudioBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// When isFastClick(600L) returns true the tap is dropped before it reaches the
					// listener, which stops rapid repeat taps from sending the request again.
					if (ToastUtils.isFastClick(600L)) {
						return;
					}
					if (listener != null) {
						listener.onAudioClick(infor.getDeviceId());
					}
				}
			});
			
			holder.mBtVideo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (ToastUtils.isFastClick(600L)) {
						return;
					}
					if (listener != null) {
						listener.onVideoClick(infor.getDeviceId());
					}
				}
			});
			
			holder.mIvPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The handler captures this row's infor, so it shows the picture bound here.
					// Without a picture URL the tap does nothing.
					if (infor.getPicUrl() != null) {
						IntentLauncher.showImage(mActivity, view, infor.getPicUrl(), false);
					}
				}
			});
		}
	}
	
	class AlarmDetailViewHolder extends RecyclerView.ViewHolder {
		@Bind (R.id.alarm_infor_pic)
		ImageView mIvPic;
		@Bind (R.id.alarm_infor_shop)
		TextView mTvShop;
		@Bind (R.id.alarm_infor_data)
		TextView mTvData;
		@Bind (R.id.alarm_infor_alarmtype)
		TextView mTvType;
		@Bind (R.id.alarm_infor_alarmdes)
		TextView mTvDes;
		@Bind (R.id.alarm_play_audio)
		ImageButton mAudioBtn;
		@Bind (R.id.alarm_play_video)
		ImageButton mBtVideo;
		
		public AlarmDetailViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
	
	/**
	 * Callback for the two row buttons; both receive the record's device id, not the adapter
	 * position.
	 */
	public interface OnAlarmActionListener {
		void onAudioClick(int deviceId);
		
		void onVideoClick(int deviceId);
	}
}
