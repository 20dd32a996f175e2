/*
 * Lists category names, drawing the selected row in yellow and every other row in black. getView
 * reuses rows through a holder kept in the view tag. The colour is set again on each call, so a
 * reused row doesn't keep an old highlight. setSelectedPosition only stores the index and doesn't
 * redraw, so the caller must refresh the list for the change to show.
 */
package com.dallalix.teldatro.module.alarm.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Category;
import com.dallalix.teldatro.ui.adapter.ListDataAdapter;

public class CategoryAdapter extends ListDataAdapter<Category> {

	/**
	 * Starts at 0, so the first row is highlighted until another index is set.
	 */
	private int selectedPosition;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryHolder holder = null;
		View view = convertView;
		// A new row is inflated and its holder created only when there is no view to reuse. A
		// reused view already carries its holder in the tag.
		if (view == null) {
			holder = new CategoryHolder();
			view = getLayoutInflater().inflate(
                    R.layout.list_item_shop_popupwindow2, null);
			holder.nameView = (TextView) view
					.findViewById(R.id.list_item_shop_popupwindow_name);
			view.setTag(holder);
		} else {
			holder = (CategoryHolder) view.getTag();
		}
		final Category category = mList.get(position);
		holder.nameView.setText(category.getName());
		
		if (position == selectedPosition) {
			holder.nameView.setTextColor(mActivity.getResources().getColor(R.color.main_text_yellow_color));
        } else {
			holder.nameView.setTextColor(Color.parseColor("#FF000000"));
        }
		
		return view;
	}
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	class CategoryHolder {
		TextView nameView;
	}

	public CategoryAdapter(Activity activity) {
		super(activity);
	}

}
