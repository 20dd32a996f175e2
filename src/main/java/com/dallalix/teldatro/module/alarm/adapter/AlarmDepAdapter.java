/*
 * Shows departments in a sticky-header recycler list, grouped by each item's sort letter, with a
 * switch for each department's on/off status. The base adapter calls getLayoutResId,
 * createViewHolder and bindViewHolder, which pass work to the protected createItemHolder and
 * bindItem so a subclass can replace them. Taps on the title and on the switch go to the
 * OnDepActionListener given at construction, which may be null. getPositionForLetter lets a letter
 * index jump to the first item of a group.
 */
package com.dallalix.teldatro.module.alarm.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.alarm.model.AlarmDepInfo;
import com.dallalix.teldatro.ui.adapter.StickyHeaderAdapter;
import com.dallalix.teldatro.util.StringUtils;

public class AlarmDepAdapter extends StickyHeaderAdapter<AlarmDepInfo> {

	public interface OnDepActionListener {
		void onItemClick(int position, AlarmDepInfo item);

		void onStatusChanged(int position, String dptId, boolean isChecked);
	}

	private OnDepActionListener listener;

	public AlarmDepAdapter(Activity activity, OnDepActionListener listener) {
		super(activity);
		this.listener = listener;
	}

	@Override
	public long getItemId2(int position) {
		// Gives the char code of the sort letter's first character, or 0 for a null or empty
		// letter. For example, "B" gives 66, so all items starting with B share one id. Null is
		// turned into "" first, so charAt never runs on null.
		String header = getItem(position).getSortLetter();
		if (TextUtils.isEmpty(header)) {
			header = "";
		}
		return StringUtils.isEmpty(header) ? 0 : header.charAt(0);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.item_alarm_setting;
	}

	@Override
	protected RecyclerView.ViewHolder createViewHolder(View view) {
		return createItemHolder(view);
	}

	protected DepViewHolder createItemHolder(View view) {
		return new DepViewHolder(view);
	}

	@Override
	protected void bindViewHolder(RecyclerView.ViewHolder holder, AlarmDepInfo item, int position) {
		bindItem((DepViewHolder) holder, item, position);
	}

	protected void bindItem(final DepViewHolder holder, final AlarmDepInfo depInfo, final int position) {
		if (depInfo == null) {
			return;
		}
		if (depInfo.getDepName() != null) {
			holder.titleView.setText(depInfo.getDepName());
		}
		// Only status 1 counts as on; 0 or any other value unchecks the switch. Both branches set
		// the state, because a reused holder would otherwise keep the previous item's switch.
		if (depInfo.getDepStatus() == 1) {
			holder.statusSwitch.setChecked(true);
		} else {
			holder.statusSwitch.setChecked(false);
		}
		// Listeners are set again on every bind, which replaces those of the item the holder
		// showed before. The position is read at click time with getAdapterPosition rather than
		// taken from the bound position, so it stays right if items have moved since binding.
		holder.statusSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// A click on a Switch is delivered after it toggles, so isChecked is already
					// the new state.
					listener.onStatusChanged(holder.getAdapterPosition(), depInfo.getDepId(), holder.statusSwitch.isChecked());
				}
			}
		});
		holder.titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(holder.getAdapterPosition(), depInfo);
				}
			}
		});
	}

	@Override
	protected String getHeaderText(int position) {
		return mList.get(position).getSortLetter();
	}

	/**
	 * Scans in list order and returns the first match, or -1 if none. The whole sort letter is
	 * uppercased and compared to letter, so letter must be uppercase: "b" matches "B", but "B"
	 * never matches "b".
	 */
	public int getPositionForLetter(String letter) {
		for (int i = 0; i < getItemCount(); i++) {
			String s = mList.get(i).getSortLetter();
			if (!StringUtils.isEmpty(s) && s.toUpperCase().equals(letter)) {
				return i;
			}
		}
        return -1;
	}

	class DepViewHolder extends RecyclerView.ViewHolder {
		Switch statusSwitch;
		TextView titleView;

		DepViewHolder(View view) {
			super(view);
			statusSwitch = (Switch) view.findViewById(R.id.item_alarm_setting_switch);
			titleView = (TextView) view.findViewById(R.id.list_item_alarm_title);
		}
	}
}
