/*
 * Binds favorite shops into a RecyclerView whose rows are grouped under sticky letter headers.
 * onCreateViewHolder and onBindViewHolder hand off to createShopViewHolder and bindViewHolder,
 * which fill the cached views of a ShopViewHolder and set click handlers. Favor and video taps go
 * to the ShopActionListener, while the "more" icon and the row container navigate directly.
 * getHeaderId groups rows by the first character of their sort letter, the header views show that
 * letter, and getPositionForLetter finds the first row of a given letter.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaria.stickyrecyclerview.StickyHeaderAdapter;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.module.videosetting.VideoSettingNavigator;
import com.dallalix.teldatro.ui.activity.StoreHomeActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.FastClickUtils;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.List;

public class FavorShopStickyAdapter extends BaseRecyclerAdapter<FavorShop> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    private ShopActionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ShopViewHolder instances.
        bindViewHolder((ShopViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createShopViewHolder(viewGroup, i);
    }

    /**
     * Same contract as the list adapter's listener: index is the device slot, and cancel is the
     * shop's favored flag at click time.
     */
    public interface ShopActionListener {

        void onVideoClick(FavorShop favorShop, int index);

        void onFavorClick(int id, ImageButton favorView, int position, boolean cancel);
    }

    public FavorShopStickyAdapter(Activity context, ShopActionListener listener) {
        super(context);
        this.listener = listener;
    }

    public ShopViewHolder createShopViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the parent's layout params without attaching
        // the view; RecyclerView attaches it itself.
        View reuseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_list_change, parent, false);
        return new ShopViewHolder(reuseView);
    }

    public void bindViewHolder(final ShopViewHolder holder, final int position) {
        // Captured as final so the click handlers below act on the shop bound at this moment.
        final FavorShop shop = mList.get(position);
        // An empty name leaves the text of the previously bound shop.
        if (!TextUtils.isEmpty(shop.getName())) {
            holder.nameView.setText(shop.getName());
        }

        if (shop.isFavored()) {
            holder.favorButton.setImageResource(R.drawable.videopark_collection_pressed);
        } else {
            holder.favorButton.setImageResource(R.drawable.videopark_collection);
        }

        holder.favorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastDoubleClick(600L)) {
                    return;
                }
                if (listener != null) {
                    // getAdapterPosition is read at click time, so it reflects inserts and
                    // removals made since binding. It can be RecyclerView.NO_POSITION (-1) while a
                    // layout is pending.
                    listener.onFavorClick(shop.getId(), holder.favorButton, holder.getAdapterPosition(), shop.isFavored());
                }

            }
        });

        List<Device> videoList = shop.getDevices();
        // When the device list is empty, the container is hidden. Otherwise bindVideos, which
        // expects at least one device, fills the slots.
        if (!CollectionUtils.isEmpty(videoList)) {
            holder.videoContainer.setVisibility(View.VISIBLE);
            bindVideos(videoList.size(), shop, holder.video01View, holder.video02View, holder.videoMoreView);
        } else {
            holder.videoContainer.setVisibility(View.GONE);
        }

        holder.video01View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick(shop, 0);
                }
            }
        });

        holder.video02View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick(shop, 1);
                }
            }
        });

        holder.videoMoreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An id of -1 counts as no shop. Any other id is passed to openDeviceList as a
                // decimal string.
                if (shop.getId() != -1) {
                    VideoSettingNavigator.openDeviceList(mActivity, shop.getId() + "", shop.getName());
                }
            }
        });

        holder.itemContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CollectionUtils.isEmpty(mList)) {
                    return;
                }
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("INTENT_PARCEL_TAG", shop);
                Intent mIntent = new Intent(mActivity, StoreHomeActivity.class);
                mIntent.putExtras(mBundle);
                mActivity.startActivity(mIntent);
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose sort letters start with the same character share a header, and that
        // character's code is the id; for example, 'B' gives 66. The sort letter must be non-null
        // and non-empty. No upper-casing is done here, so "b" and "B" form separate groups.
        return getItem(position).getSortLetter().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyleview_header, parent, false);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getItem(position).getSortLetter());
    }


    /**
     * Returns the first row whose whole sort letter, upper-cased with the default locale, equals
     * letter, or -1 if none does. Rows with empty sort letters are skipped, and letter must
     * already be upper case to match.
     */
    public int getPositionForLetter(String letter) {

        for (int i = 0; i < getItemCount(); i++) {
            String str = mList.get(i).getSortLetter();
            if (StringUtils.isEmpty((CharSequence) str)) {
                continue;
            }
            if (str.toUpperCase().equals(letter)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Child views are looked up once when the holder is created, then reused on every bind.
     */
    class ShopViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemContainer;

        TextView nameView;

        ImageButton favorButton;

        LinearLayout videoContainer;

        AppCompatTextView video01View;

        AppCompatTextView video02View;

        ImageView videoMoreView;

        private ShopViewHolder(View itemView) {
            super(itemView);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.item_shop_list_container);
            nameView = (TextView) itemView.findViewById(R.id.item_shop_list_name);
            favorButton = (ImageButton) itemView.findViewById(R.id.item_shop_list_favor);
            videoContainer = (LinearLayout) itemView.findViewById(R.id.item_shop_list_video_container);
            video01View = (AppCompatTextView) itemView.findViewById(R.id.item_shop_list_video_01);
            video02View = (AppCompatTextView) itemView.findViewById(R.id.item_shop_list_video_02);
            videoMoreView = (ImageView) itemView.findViewById(R.id.item_shop_list_video_more);
        }
    }

    /**
     * Visibility is reset first, so a recycled holder starts with only the first slot shown. With
     * three devices, both slots are named and the "more" icon appears. With one device, the right
     * slot and the "more" icon stay invisible. The list must hold at least one device.
     */
    private void bindVideos(int videoCount, FavorShop shop, AppCompatTextView video01View, AppCompatTextView video02View, ImageView videoMoreView) {
        List<Device> videoList = shop.getDevices();
        video01View.setVisibility(View.VISIBLE);
        video02View.setVisibility(View.INVISIBLE);
        videoMoreView.setVisibility(View.INVISIBLE);

        video01View.setText(videoList.get(0).getName());
        bindVideoStatus(video01View, videoList.get(0));
        if (videoCount > 1) {
            video02View.setVisibility(View.VISIBLE);
            video02View.setText(videoList.get(1).getName());
            bindVideoStatus(video02View, videoList.get(1));
        }
        if (videoCount > 2) {
            videoMoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status 0 selects the offline icon and background and status 1 the online ones; ptzEnable 1
     * selects the ballmachine icon. The icon goes in the left compound drawable at its intrinsic
     * size. Other status or ptzEnable values change nothing.
     */
    private void bindVideoStatus(AppCompatTextView videoView, Device videoObj) {
        if (videoObj.getStatus() == 0) {
            if (videoObj.getPtzEnable() == 0) {
                videoView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shoplist_offline, 0, 0, 0);
                videoView.setBackgroundResource(R.drawable.shop_list_item_video_bg_offline_selector);

            } else if (videoObj.getPtzEnable() == 1) {
                videoView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shoplist_ballmachine_offline, 0, 0, 0);
                videoView.setBackgroundResource(R.drawable.shop_list_item_video_bg_offline_selector);
            }

        } else if (videoObj.getStatus() == 1) {
            if (videoObj.getPtzEnable() == 0) {
                videoView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shoplist_online, 0, 0, 0);
                videoView.setBackgroundResource(R.drawable.shop_list_item_video_bg_online_selector);

            } else if (videoObj.getPtzEnable() == 1) {
                videoView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shoplist_ballmachine_online, 0, 0, 0);
                videoView.setBackgroundResource(R.drawable.shop_list_item_video_bg_online_selector);
            }
        }
    }
}
