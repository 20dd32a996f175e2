/*
 * Binds shop groups into list rows, titling each with the group name and shop count and listing
 * the member shop names separated by commas. Swiping is turned off on every row.
 */
package com.dallalix.teldatro.storechoose.adapter;

import android.content.Context;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @desc 分组适配器
 */
public class UserShopTagAdapter extends CommonAdapter<UserShopTagModel> {

    public UserShopTagAdapter(Context context, int layoutId, List<UserShopTagModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, UserShopTagModel model, int position) {
        // A tag named "North" with 3 shops shows "North(3)".
        holder.setText(R.id.item_contact_tag_title, model.getTagName() + "(" + model.getShopCount() + ")");
        // A zero count clears the member line's text but leaves its visibility as it was.
        if (model.getShopCount() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < model.getShops().size(); i++) {
                // A comma goes before every name except the first, giving "A,B,C".
                if (i == 0) {
                    sb.append(model.getShops().get(i).getName());
                } else {
                    sb.append("," + model.getShops().get(i).getName());
                }
            }
            holder.setVisible(R.id.item_contact_tag_member, true);
            holder.setText(R.id.item_contact_tag_member, sb.toString());
        } else {
            holder.setText(R.id.item_contact_tag_member, "");
        }
        // The row's swipe layout is disabled, so the row cannot be swiped open.
        SwipeItemLayout swipeItemLayout = holder.getView(R.id.item_contact_tag_swipe_layout);
        swipeItemLayout.setSwipeAble(false);
    }
}
