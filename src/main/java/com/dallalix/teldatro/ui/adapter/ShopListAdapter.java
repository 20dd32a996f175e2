/*
 * Shows shops from mList as rows with a name and, optionally, an address, grouped under sticky
 * letter headers derived from each shop's sort letter. A tap reports the shop's current adapter
 * position, the showAddress flag and the shop id to the ShopSelectListener. getPositionForLetter
 * finds the first row for a given letter.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaria.stickyrecyclerview.StickyHeaderAdapter;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.util.StringUtils;

public class ShopListAdapter extends ClickableRecyclerAdapter<ShopListObj> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    private ShopSelectListener listener;
    /**
     * Defaults to true; only the three-argument constructor can change it.
     */
    private boolean showAddress = true;

    public ShopListAdapter(Activity activity, ShopSelectListener listener) {
        super(activity);
        this.listener = listener;
    }

    public ShopListAdapter(Activity activity, boolean showAddress, ShopSelectListener listener) {
        super(activity);
        this.showAddress = showAddress;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_choose_list, parent, false);
        return new ShopViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ShopViewHolder viewHolder = (ShopViewHolder) holder;
        final ShopListObj shop = mList.get(position);

        if (shop != null) {
            viewHolder.nameText.setText(shop.getName());
            // The location layout is only ever made visible here; an empty address shows the
            // "nothing" placeholder string instead.
            if (showAddress) {
                viewHolder.locationLayout.setVisibility(View.VISIBLE);
                viewHolder.locationText.setText(StringUtils.isEmpty(shop.getAddress()) ? mActivity.getString(R.string.problem_operate_content_nothing) : shop.getAddress());
            }
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition is read at tap time, so it reflects moves since
                        // binding, while the shop id is the one captured at bind.
                        listener.onShopSelected(viewHolder.getAdapterPosition(), showAddress, shop.getId());
                    }
                }
            });
        }

    }

    /**
     * The header id is the char code of the sort letter's first character; for example, "B" gives
     * 66, so rows sharing a first letter share an id. The sort letter must be non-empty, or charAt
     * throws.
     */
    @Override
    public long getHeaderId(int position) {
        return getItem(position).getSortLetter().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyleview_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * The header layout's root must be a TextView, because the whole item view is cast to one and
     * shows the full sort letter.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        ((TextView) viewholder.itemView).setText(getItem(position).getSortLetter());
    }

    private class ShopViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        LinearLayout locationLayout;
        TextView nameText;
        TextView locationText;

        ShopViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.item_shop_choose_list_layout);
            locationLayout = (LinearLayout) itemView.findViewById(R.id.item_shop_choose_location_layout);
            nameText = (TextView) itemView.findViewById(R.id.item_shop_choose_list_item);
            locationText = (TextView) itemView.findViewById(R.id.item_shop_choose_list_location);
        }
    }

    public interface ShopSelectListener {
        void onShopSelected(int position, boolean showAddress, int shopId);
    }

    /**
     * Returns the first row whose upper-cased sort letter equals letter exactly, or -1 if none
     * matches. letter itself is not upper-cased, and rows with an empty sort letter are skipped.
     * For example, sort letters "a", "B", "b" with letter "B" give 1, while letter "b" gives -1.
     */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortLetter = mList.get(i).getSortLetter();
            if (StringUtils.isEmpty(sortLetter) || !sortLetter.toUpperCase().equals(letter)) {
                continue;
            } else {
                return i;
            }
        }
        return -1;
    }
}
