/*
 * Shows each unchecked sign-up user as a row holding getShowName, getPhone and getFromUserName,
 * reading getList() by position. Rows are inflated without a parent, and child views are fetched
 * through ViewCache on each bind.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.UncheckedSignUsers;
import com.dallalix.teldatro.util.ViewCache;

/***
 * 签到未通过list
 */
public class UncheckedSignUsersAdapter extends ListDataAdapter<UncheckedSignUsers> {

	public UncheckedSignUsersAdapter(Activity activity) {
		super(activity);
	}

	public UncheckedSignUsersAdapter(Activity activity, Handler handler) {
		super(activity, handler);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null root, so the layout parameters declared on the item layout's
			// root are not applied.
			convertView = getLayoutInflater().inflate(R.layout.item_useraudit, null);
		}
		TextView name = ViewCache.findViewCached(convertView, R.id.item_useraudit_name);
		TextView phone = ViewCache.findViewCached(convertView, R.id.item_useraudit_phone_num);
		TextView fromUser = ViewCache.findViewCached(convertView, R.id.item_useraudit_form_user);

		UncheckedSignUsers user = getList().get(position);

		name.setText(user.getShowName());
		phone.setText(user.getPhone());
		fromUser.setText(user.getFromUserName());
		
		return convertView;
	}

}
