/*
 * Lists user shop tags; each row shows the tag name above a non-scrolling grid of that tag's
 * shops, plus a more button. The grid gets a new FavorShopAdapter3 on every bind. Taps on a grid
 * cell go to the ShopSelectListener set through setListener, and the more button opens
 * LeableShopActivity for the tag.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.ui.activity.LeableShopActivity;
import com.dallalix.teldatro.util.ViewCache;
import com.teldatro.framework.widgets.NoneScrollGridView;

public class ShopTagAdapter2 extends ListDataAdapter<UserShopTagModel> {

    private ShopSelectListener listener;

    public ShopTagAdapter2(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UserShopTagModel model = this.getList().get(position);
        // Created on every bind, so grid contents never carry over from the previous tag bound to
        // a recycled row.
        FavorShopAdapter3 shopAdapter = new FavorShopAdapter3(mActivity);
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_usershoptag, parent, false);
        }
        TextView tagNameView = ViewCache.findViewCached(convertView, R.id.usershoptag_shoptag);
        NoneScrollGridView shopGrid = ViewCache.findViewCached(convertView, R.id.usershoptat_shop);
        Button moreButton = ViewCache.findViewCached(convertView, R.id.usershoptag_more);
        // An empty tag name leaves the previous text in place.
        if (!TextUtils.isEmpty(model.getTagName())) {
            tagNameView.setText(model.getTagName().trim());
        }

        shopAdapter.setList(model.getShops());
        shopGrid.setAdapter(shopAdapter);
        shopAdapter.getList().clear();
        shopAdapter.getList().addAll(model.getShops());
        shopAdapter.notifyDataSetChanged();

        // Replaced on every bind. The tap position indexes model.getShops() of the tag captured in
        // this bind. The listener field is read at tap time, so a listener set after binding still
        // receives taps.
        shopGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(model.getShops().get(position));
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, LeableShopActivity.class);
                // Passes the tag's id under INTENT_SHOPLEABLE and its name under
                // INTENT_LEABLENAME; here the button is wired whatever the shop count is.
                intent.putExtra("INTENT_SHOPLEABLE", model.getId());
                intent.putExtra("INTENT_LEABLENAME", model.getTagName());
                mActivity.startActivity(intent);
            }
        });
        return convertView;
    }

    public ShopSelectListener getListener() {
        return listener;
    }

    public void setListener(ShopSelectListener listener) {
        this.listener = listener;
    }

    public interface ShopSelectListener {
        void onItemClick(final FavorShop shopModel);
    }

}
