/*
 * Lists devices in a RecyclerView, each row an item_alarm_devices layout with a name, an
 * alert-type label and an on/off switch. bindHolder turns each AlarmDepDevice's status and
 * comma-separated alert types into the label text and the switch state. Tapping the switch hands
 * the device status id and the switch's new checked state to the ItemActionListener given at
 * construction.
 */
package com.dallalix.teldatro.module.alarm.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.ItemActionListener;
import com.dallalix.teldatro.module.alarm.AlarmTypeLabels;
import com.dallalix.teldatro.module.alarm.model.AlarmDepDevice;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;
import com.dallalix.teldatro.util.StringUtils;

/**
 * 警情设备列表
 */
public class AlarmDevicesAdapter extends BaseRecyclerAdapter {
	/**
	 * May be null; the switch handler checks it before calling.
	 */
	private ItemActionListener listener;
	
	public AlarmDevicesAdapter(Activity activity, ItemActionListener listener) {
		super(activity);
		this.listener = listener;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((AlarmDetailViewHolder) holder, position);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateHolder(parent, viewType);
	}
	
	public AlarmDetailViewHolder inflateHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_devices, parent, false);
		return new AlarmDetailViewHolder(view);
	}
	
	public void bindHolder(final AlarmDetailViewHolder holder, int position) {
		final AlarmDepDevice device = (AlarmDepDevice) mList.get(position);
		if (device != null) {
			holder.mTitle.setText(device.getDeviceName());
			String alertStr = device.getAlertType();
			// The switch depends on both the alert-type string and the status. With no alert types
			// the switch is hidden and disabled whatever the status, and only status -1 still
			// shows the cannot-open text.
			if (!StringUtils.isEmpty(alertStr)) {
				switch (device.getStatus()) {
					case -1:
						holder.mType.setText(R.string.alarm_can_not_open);
						holder.mSwitchBtn.setEnabled(false);
						holder.mSwitchBtn.setVisibility(View.INVISIBLE);
						break;
					case 0:
						holder.mType.setText("");
						holder.mSwitchBtn.setEnabled(true);
						holder.mSwitchBtn.setVisibility(View.VISIBLE);
						holder.mSwitchBtn.setChecked(false);
						break;
					case 1:
						holder.mSwitchBtn.setEnabled(true);
						holder.mSwitchBtn.setVisibility(View.VISIBLE);
						// Each comma-separated entry is parsed as an int alarm type and replaced
						// by its label, joined with semicolons. For example, "1,3" becomes the
						// label for 1, then ";", then the label for 3. A non-numeric entry makes
						// Integer.parseInt throw NumberFormatException here.
						String[] alertArr = alertStr.split(",");
						StringBuilder stb = new StringBuilder();
						for (int k = 0; k < alertArr.length; k++) {
							if (k > 0) {
								stb.append(";");
							}
							stb.append(AlarmTypeLabels.getAlarmTypeName(mActivity, Integer.parseInt(alertArr[k])));
						}
						holder.mType.setText(stb.toString());
						holder.mSwitchBtn.setChecked(true);
						break;
				}
			} else {
				holder.mType.setText("");
				holder.mSwitchBtn.setEnabled(false);
				holder.mSwitchBtn.setVisibility(View.INVISIBLE);
				if (device.getStatus() == -1) {
					holder.mType.setText(R.string.alarm_can_not_open);
				}
			}
			
			holder.mSwitchBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						// The position is read at tap time through getAdapterPosition rather than
						// the bound position, and the status id is sent as a string. By the time
						// this runs, isChecked already reflects the toggle the tap performed.
						listener.onItemAction(view, holder.getAdapterPosition(), "" + device.getDeviceStatusId(), holder.mSwitchBtn.isChecked());
					}
				}
			});
			
			holder.mLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				
				}
			});
		}
	}
	
	class AlarmDetailViewHolder extends RecyclerView.ViewHolder {
		@Bind (R.id.list_item_alarm_devices_title)
		TextView mTitle;
		@Bind (R.id.list_item_alarm_devices_type)
		TextView mType;
		@Bind (R.id.list_item_alarm_devices_switch)
		Switch mSwitchBtn;
		@Bind (R.id.list_item_alarm_devices_container)
		RelativeLayout mLayout;
		
		AlarmDetailViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
