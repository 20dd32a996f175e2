/*
 * Drives the alarm list in a RecyclerView with two modes: in normal mode tapping a row opens the
 * detail screen, and in edit mode untreated rows show a checkbox for selection. Check state is
 * kept in a SparseBooleanArray keyed by adapter position. Checkbox changes and row taps fill it,
 * and rows read it back when they are bound in edit mode. Each checkbox change is also reported to
 * the AlarmToggleListener. setEditMode only stores the flag, so rows change only once they are
 * rebound.
 */
package com.dallalix.teldatro.module.alarm.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.AlarmInfor;
import com.dallalix.teldatro.module.alarm.AlarmTypeLabels;
import com.dallalix.teldatro.module.alarm.activity.AlarmDetailActivity;
import com.dallalix.teldatro.module.alarm.activity.AlarmListChangeActivity;
import com.dallalix.teldatro.module.alarm.listener.AlarmToggleListener;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;

import java.io.Serializable;

/**
 * 警情列表适配器
 */
public class AlarmListAdapter extends BaseRecyclerAdapter<AlarmInfor> {
	private boolean editMode = false;
	private AlarmToggleListener listener;
	/**
	 * Keyed by adapter position, not by alarm. getCheckedStates returns this same instance, and
	 * setCheckedStates replaces it outright.
	 */
	private SparseBooleanArray checkedStates = new SparseBooleanArray();
	
	public AlarmListAdapter(Activity activity, AlarmToggleListener listener) {
		super(activity);
		this.listener = listener;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((AlarmViewHolder) holder, position);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateHolder(parent, viewType);
	}
	
	public AlarmViewHolder inflateHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_list, parent, false);
		return new AlarmViewHolder(view);
	}
	
	public void bindHolder(final AlarmViewHolder holder, final int position) {
		final AlarmInfor alarmInfor = mList.get(position);
		// The listener is removed before the state is reset; otherwise setChecked on a recycled
		// holder would fire the previous row's listener and write a stale value into
		// checkedStates.
		holder.mCheckBox.setOnCheckedChangeListener(null);
		holder.mCheckBox.setChecked(false);
		
		if (!checkedStates.get(position)) {
			checkedStates.put(position, false);
		}
		if (alarmInfor != null) {
			holder.title.setText(alarmInfor.getDepName());
			holder.time.setText(alarmInfor.getCreateTimeStr());
			ImageLoader.loadThumbnail(mActivity, alarmInfor.getPicUrl(), holder.icon);
			holder.type.setText(AlarmTypeLabels.getAlarmTypeName(mActivity, alarmInfor.getAlertType()));
			// An isHandled value of 1 means the alarm is already handled: blue text and no
			// checkbox, even in edit mode. Any other value counts as untreated, shown in red, with
			// the checkbox visible only in edit mode.
			if (alarmInfor.getIsHandled() == 1) {
				holder.state.setText(mActivity.getString(R.string.already_eliminate_police));
				holder.state.setTextColor(mActivity.getResources().getColor(R.color.lite_blue));
				holder.mCheckBox.setVisibility(View.GONE);
			} else {
				holder.state.setText(mActivity.getString(R.string.untreated));
				holder.state.setTextColor(mActivity.getResources().getColor(R.color.red));
				if (editMode) {
					holder.mCheckBox.setVisibility(View.VISIBLE);
				} else {
					holder.mCheckBox.setVisibility(View.GONE);
				}
			}
			
			if (editMode && checkedStates != null) {
				holder.mCheckBox.setChecked(checkedStates.get(position));
			}
			
			holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					checkedStates.put(holder.getAdapterPosition(), isChecked);
					if (listener != null) {
						listener.onAlarmToggled(holder.getAdapterPosition(), isChecked);
					}
				}
			});
			
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (editMode) {
						// Handled alarms ignore taps in edit mode. Otherwise the new value is
						// stored, then toggle flips the box. That fires the checked-change
						// listener, which stores the same value again and notifies the
						// AlarmToggleListener.
						if (alarmInfor.getIsHandled() == 1) {
							return;
						}
						boolean checked = holder.mCheckBox.isChecked();
						checkedStates.put(holder.getAdapterPosition(), !checked);
						holder.mCheckBox.toggle();
					} else {
						Intent intent = new Intent(mActivity, AlarmDetailActivity.class);
						// The whole list goes to AlarmDetailActivity, with the tapped position
						// under "id". The cast requires mList's concrete type to be Serializable,
						// and the result comes back to the activity under REQUEST_DETAIL.
						intent.putExtra("list", (Serializable) mList);// 序列化,要注意转化(Serializable)
						intent.putExtra("id", holder.getAdapterPosition());
						mActivity.startActivityForResult(intent, AlarmListChangeActivity.REQUEST_DETAIL);
					}
				}
			});
		}
	}
	
	public boolean isEditMode() {
		return editMode;
	}
	
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
	
	public SparseBooleanArray getCheckedStates() {
		return checkedStates;
	}
	
	public void setCheckedStates(SparseBooleanArray checkedStates) {
		this.checkedStates = checkedStates;
	}
	
	class AlarmViewHolder extends RecyclerView.ViewHolder {
		@Bind (R.id.liset_item_alarm_check)
		CheckBox mCheckBox;
		@Bind (R.id.list_item_alarm_image)
		ImageView icon;
		@Bind (R.id.list_item_alarm_title)
		TextView title;
		@Bind (R.id.list_item_alarm_category_name)
		TextView type;
		@Bind (R.id.list_item_alarm_data)
		TextView time;
		@Bind (R.id.list_item_alarm_status)
		TextView state;
		@Bind (R.id.list_item_alarm_container)
		LinearLayout layout;
		
		public AlarmViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
