/*
 * Fills a list of handover sort rows from a list of Category objects: each row shows a type label
 * taken by position from the handover_sort_category string array, next to that category's name.
 * Rows are inflated once, and their child views are kept in a CategoryViewHolder set as the view
 * tag. The holder also records the inflated text colors and icon visibility, so later binds can
 * restore them. The category list is held by reference, not copied, and getView may change it.
 */
package com.dallalix.teldatro.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter2 extends BaseAdapter {
	private List<Category> categories = new ArrayList<>();
	private Context context;
	private LayoutInflater inflater;
	private String[] categoryNames = new String[] {};
	private int selectedIndex;

	public CategoryAdapter2(Context context, List<Category> categories) {
		super();
		this.context = context;
		this.categories = categories;
		inflater = LayoutInflater.from(this.context);
		// Read once here; getView indexes it by row position, so the array needs at least as many
		// entries as the category list.
		categoryNames = context.getResources().getStringArray(R.array.handover_sort_category);
	}
	

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}


	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows nothing instead of throwing.
		return categories != null ? categories.size() : 0;
		
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CategoryViewHolder holder;

		if (convertView == null) {
			holder = new CategoryViewHolder();
			convertView = inflater.inflate(R.layout.list_item_handover_sort, null);

			holder.typeView = (TextView) convertView.findViewById(R.id.list_item_shop_popupwindow_type);
			holder.iconView = (ImageView) convertView.findViewById(R.id.list_item_shop_popupwindow_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.list_item_shop_popupwindow_name);
			// Captured from the freshly inflated view before any bind changes them, so they hold
			// the layout's own defaults.
			holder.defaultTypeColors = holder.typeView.getTextColors();
			holder.defaultIconVisibility = holder.iconView.getVisibility();

			convertView.setTag(holder);

		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		// A category with id -2 has its name cleared in the list itself, so the row shows an empty
		// name and the change stays for later reads of that list.
		if(categories.get(position).getId() == -2){
			categories.get(position).setName("");
		}
		holder.nameView.setText(
				!TextUtils.isEmpty(categories.get(position).getName()) ? categories.get(position).getName() : "");

		holder.typeView.setText(categoryNames[position]);
		// Position 0 gets the orange type color and the others show the icon; each branch
		// restores the inflated default of the other state, so a recycled view is reset.
		if (position == 0) {
			holder.typeView.setTextColor(context.getResources().getColor(R.color.message_orange));
			holder.iconView.setVisibility(holder.defaultIconVisibility);
		} else {
			holder.typeView.setTextColor(holder.defaultTypeColors);
			holder.iconView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class CategoryViewHolder {
		TextView typeView;
		ImageView iconView;
		TextView nameView;
		ColorStateList defaultTypeColors;
		int defaultIconVisibility;
	}
}
