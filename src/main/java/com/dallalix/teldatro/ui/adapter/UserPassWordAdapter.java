/*
 * Lists cached accounts for the user spinner popup: each row shows the account's user value and a
 * delete icon. Taps on either are passed by row position to the IUserSpinnerActionCallBack given
 * at construction. Child views are found once per inflated row and kept in the view tag.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.UserSpinnerPopWindow;
import com.teldatro.dblib.database.model.UserPassWordCache;

/***
 * 用户下拉列表中缓存的账号
 */
public class UserPassWordAdapter extends ListDataAdapter<UserPassWordCache> {

	private UserSpinnerPopWindow.IUserSpinnerActionCallBack callback;

	public UserPassWordAdapter(Activity activity, UserSpinnerPopWindow.IUserSpinnerActionCallBack callback) {
		super(activity);
		this.callback = callback;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		UserSpinnerHolder holder;
		if (convertView == null) {
			holder = new UserSpinnerHolder();
			convertView = getLayoutInflater().inflate(R.layout.item_user_spinner, null);
			holder.nameView = convertView.findViewById(R.id.item_user_spinner_name);
			holder.deleteView = convertView.findViewById(R.id.item_user_spinner_delete);
			convertView.setTag(holder);
		} else {
			holder = (UserSpinnerHolder) convertView.getTag();
		}

		UserPassWordCache p = mList.get(position);
		holder.nameView.setText(p.getUser());
		// Both listeners are set again on each bind, so a recycled row reports its current
		// position rather than the one it was first built for; with a null callback, taps do
		// nothing.
		holder.nameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onItemClick(position);
				}
			}
		});
		holder.deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onDelete(position);
				}
			}
		});
		return convertView;
	}

	class UserSpinnerHolder {
		TextView nameView;
		ImageView deleteView;
	}

}
