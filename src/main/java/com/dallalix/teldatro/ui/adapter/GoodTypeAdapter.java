/*
 * Fills a spinner with goods categories, showing each entry's category name in a reused row
 * layout. The list is held by reference, and setGoodTypes swaps it and asks the view to redraw.
 */
package com.dallalix.teldatro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.GoodType;

import java.util.ArrayList;
import java.util.List;

public class GoodTypeAdapter extends BaseAdapter{

	private List<GoodType> goodTypes = new ArrayList<GoodType>();
	private Context context;

	public GoodTypeAdapter(Context context, List<GoodType> goodTypes) {
		this.context = context;
		this.goodTypes = goodTypes;
	}

	public void setGoodTypes(List<GoodType> goodTypes) {
		this.goodTypes = goodTypes;
		// Without this notification the spinner keeps drawing rows from the old list until
		// something else triggers a refresh.
		notifyDataSetChanged();
	}

	public List<GoodType> getGoodTypes() {
		return goodTypes;
	}

	@Override
	public int getCount() {
		return goodTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return goodTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers cannot tell entries apart by id and must use the
		// position or getItem.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodTypeViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_goodtype_spinner, null);
			holder = new GoodTypeViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (GoodTypeViewHolder) convertView.getTag();
		}
		// The text view is looked up on every call, whether the row was just inflated or recycled,
		// and then stored in the holder.
		holder.nameText = (TextView) convertView
				.findViewById(R.id.tvgoodtypename);
		holder.nameText.setText(goodTypes.get(position).getCategoryName());
		return convertView;
	}

	class GoodTypeViewHolder {
		TextView nameText;
	}

}
