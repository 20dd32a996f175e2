/*
 * Backs a multi-select ListView of devices, reusing one checkbox row layout per AlarmDepDevice.
 * Selection lives on the device objects themselves: row taps and selectAll both call setSelected,
 * and getView redraws the check mark from isSelected on every bind. Devices with status -1 are
 * shown disabled with their own drawable, and selectAll leaves them unchanged. A tap on a row with
 * status 0 or 1 also reports the new checked state to the optional ItemActionListener.
 */
package com.dallalix.teldatro.module.alarm.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.ItemActionListener;
import com.dallalix.teldatro.module.alarm.model.AlarmDepDevice;
import com.dallalix.teldatro.ui.adapter.ListDataAdapter;
import com.dallalix.teldatro.ui.adapter.ViewHolderHelper;
import com.teldatro.framework.utils.CollectionUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.List;

/**
 * 警情设备多选列表
 */
public class AlarmDeviceSelectAdapter extends ListDataAdapter<AlarmDepDevice> {
	/**
	 * Optional; it is set through setListener and checked for null on each tap.
	 */
	private ItemActionListener listener;
	
	public AlarmDeviceSelectAdapter(Activity activity) {
		super(activity);
	}
	
	public void setListener(ItemActionListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Writes the flag into every device whose status is not -1 on a computation thread. It then
	 * calls notifyDataSetChanged back on the Android main thread so the rows redraw from the
	 * updated objects. An empty list returns at once without subscribing.
	 */
	public void selectAll(final boolean selectAll) {
		if (CollectionUtils.isEmpty(mList)) {
			return;
		}
		
		Flowable.just(mList).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
						  .doOnNext(new Consumer<List<AlarmDepDevice>>() {
							  @Override
							  public void accept (List<AlarmDepDevice> alarmDepDevices) throws Exception {
								  for (AlarmDepDevice device : alarmDepDevices) {
									  if (device.getStatus() != -1) {
										  device.setSelected(selectAll);
									  }
								  }
							  }
						  }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
						  .subscribe(new Consumer<List<AlarmDepDevice>>() {
							  @Override
							  public void accept (List<AlarmDepDevice> alarmDepDevices) throws Exception {
								  notifyDataSetChanged();
							  }
						  });
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated without a parent, so the layout root's own layout params are not
			// applied; a recycled convertView is reused as is.
			convertView = getLayoutInflater().inflate(R.layout.common_item_checkbox_arrow, null);
		}
		
		final LinearLayout layout = (LinearLayout) ViewHolderHelper.getChildView(convertView, R.id.common_item_layout);
		final AppCompatCheckedTextView title = (AppCompatCheckedTextView) ViewHolderHelper.getChildView(convertView, R.id.common_item_title);
		final AppCompatTextView subtitle = (AppCompatTextView) ViewHolderHelper.getChildView(convertView, R.id.common_item_subtitle);
		
		if (!CollectionUtils.isEmpty(mList)) {
			final AlarmDepDevice device = mList.get(position);
			if (device != null) {
				if (!TextUtils.isEmpty(device.getDeviceName())) {
					title.setText(device.getDeviceName());
				}
				
				// Status -1 marks a device that cannot be opened, so it gets that subtitle and a
				// disabled title. Every other status clears the subtitle, which matters when a
				// recycled row last showed a -1 device.
				if (device.getStatus() == -1) {
					subtitle.setText(R.string.alarm_can_not_open);
					title.setEnabled(false);
					title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_disabled, 0, 0, 0);
				} else {
					subtitle.setText("");
					title.setEnabled(true);
					title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_box_selector, 0, 0, 0);
				}
				
				title.setChecked(device.isSelected());
				// Only status 0 or 1 makes a row clickable. Other statuses disable the layout and
				// clear any title listener set on a recycled view.
				if (device.getStatus() == 0 || device.getStatus() == 1) {
					layout.setEnabled(true);
					layout.setClickable(true);
					title.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							// toggle flips the visible check first and the device then copies it,
							// so the model and the view agree. For example, an unchecked row
							// tapped once ends with isSelected true and reports true to the
							// listener.
							title.toggle();
							device.setSelected(title.isChecked());
							if (listener != null) {
								listener.onItemAction(view, position, null, title.isChecked());
							}
						}
					});
					
					layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							title.toggle();
							device.setSelected(title.isChecked());
							if (listener != null) {
								listener.onItemAction(view, position, null, title.isChecked());
							}
						}
					});
				} else {
					layout.setEnabled(false);
					layout.setClickable(false);
					title.setOnClickListener(null);
				}
			}
		}
		return convertView;
	}
}
