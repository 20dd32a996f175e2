/*
 * Shows shop categories in a popup list, coloring the selected row yellow and every other row
 * opaque black. Rows are reused through a tag-held holder, and the selection is only an index
 * stored in the adapter.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.ShopCategory;

public class ShopCategoryAdapter extends ListDataAdapter<ShopCategory> {

    /**
     * Starts at 0, so the first category is highlighted until a selection is set.
     */
    private int selectedPosition;

    public ShopCategoryAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopCategoryViewHolder shopCategoryViewHolder;
        if (convertView == null) {
            shopCategoryViewHolder = new ShopCategoryViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_shop_popupwindow, null);
            shopCategoryViewHolder.nameText = (TextView) convertView.findViewById(R.id.list_item_shop_popupwindow_name);
            convertView.setTag(shopCategoryViewHolder);
        }else{
            shopCategoryViewHolder = (ShopCategoryViewHolder)convertView.getTag();
        }
        ShopCategory category = mList.get(position);
        shopCategoryViewHolder.nameText.setText(category.getTagName());
        // Both branches set a color, so a recycled row never keeps an earlier highlight.
        if(position == selectedPosition){
            shopCategoryViewHolder.nameText.setTextColor(mActivity.getResources().getColor(R.color.main_text_yellow_color));
        }else{
            shopCategoryViewHolder.nameText.setTextColor(Color.parseColor("#FF000000"));
        }
        return convertView;
    }

    /**
     * Only stores the index. The caller must refresh the list, for example with
     * notifyDataSetChanged, before the highlight moves on screen.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    class ShopCategoryViewHolder{
        TextView nameText;
    }
}
