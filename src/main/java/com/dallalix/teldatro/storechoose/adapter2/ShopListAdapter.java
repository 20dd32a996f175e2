/*
 * Base adapter for shop lists with sticky letter headers, single or multi selection, and per-shop
 * device grids. Selection follows the multi mode of the StoreSelectionManager singleton's store
 * type, read at holder creation, at bind and at click time. In mode 0 a tap is reported through
 * ShopListCallback.onItemClick; in mode 1 it toggles the shop's checked flag and its entry in
 * checkedShops. Items are cast to FavorShop throughout, so T must be FavorShop or a subtype.
 * offset shifts adapter positions to list indexes for rows placed before the shops.
 */
package com.dallalix.teldatro.storechoose.adapter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblaria.stickyrecyclerview.StickyHeaderAdapter;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.module.videosetting.VideoSettingNavigator;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.storechoose.manager.StoreSelectionManager;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.NoneScrollGridView;

import java.util.List;

public class ShopListAdapter<T> extends ClickableRecyclerAdapter<T> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * Receives row events; it is set after construction, as ChangeShopListAdapter does in its
     * constructor.
     */
    protected ShopListCallback listener;

    /**
     * Number of leading adapter positions not backed by mList; adapter position p maps to list
     * index p - offset, so offset 1 puts shop 0 at position 1.
     */
    protected int offset = 0;
    /**
     * 已选中商店集合
     */
    protected SparseArray<FavorShop> checkedShops = new SparseArray<>();

    public ShopListAdapter(Activity context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Default rows use the plain item_storechoose_list layout bound by bindStoreItem;
        // subclasses override this method for other layouts.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_storechoose_list, parent, false);
        return new StoreItemHolder(view);
    }

    /**
     * 吸顶
     *
     * @param parent parent
     * @return ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header layout's root must be a TextView, because onBindHeaderViewHolder casts
        // itemView to one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyleview_header, parent, false);
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {

        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(((FavorShop) getItem(position - offset)).getSortLetter());
    }

    /**
     * 搜索字母
     *
     * @param letter 字母
     * @return int
     */
    public int findPositionByLetter(String letter) {
        // Returns the first list index whose sort letter, upper-cased, equals letter, so "b"
        // matches "B" but letter itself must already be upper case. The result is a list index
        // rather than an adapter position, and -1 means no match.
        for (int index = 0; index < getItemCount() - offset; index++) {
            String sortLetters = ((FavorShop) mList.get(index)).getSortLetter();
            if (!StringUtils.isEmpty((CharSequence) sortLetters) && sortLetters.toUpperCase().equals(letter)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * 绑定 Adapter Item
     *
     * @param holder holder
     * @param position position
     */
    protected void bindStoreItem(final StoreItemHolder holder, final int position) {
        // The adapter position is turned into a list index by subtracting offset.
        final FavorShop shop = (FavorShop) mList.get(position - offset);
        if (shop != null) {
            holder.itemText.setText(shop.getName());
            holder.checkView.setImageResource(shop.isChecked() ? R.drawable.checkbox_selected : R.drawable.checkbox);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Mode 0 reports the bound position minus offset, while mode 1 reads the
                        // holder's position at click time and toggles that shop.
                        if (StoreSelectionManager.getInstance().getStoreType().getMultiMode() == 0) {
                            listener.onItemClick(position - offset, shop);
                        } else if (StoreSelectionManager.getInstance().getStoreType().getMultiMode() == 1) {
                            toggleShopChecked(shop, holder.getAdapterPosition() - offset);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holder for the plain layout; the checkbox is made visible only in multi mode 1 and is
     * otherwise left as inflated.
     */
    public class StoreItemHolder extends RecyclerView.ViewHolder {
        TextView itemText;
        ImageView checkView;
        LinearLayout layout;

        StoreItemHolder(View itemView) {
            super(itemView);
            itemText = (TextView) itemView.findViewById(R.id.item_store_choose_list_item);
            checkView = (ImageView) itemView.findViewById(R.id.item_store_check);
            layout = (LinearLayout) itemView.findViewById(R.id.item_store_choose_list_layout);

            if (StoreSelectionManager.getInstance().getStoreType().getMultiMode() == 1) {
                checkView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 切换门店选中状态
     *
     * @param shop     门店
     * @param position 位置
     */
    public void toggleShopChecked(FavorShop shop, int position) {
        int shopId = shop.getId();
        if (StoreSelectionManager.getInstance().getStoreType().getMultiMode() == 1) {
            // The checked flag lives on the FavorShop, and checkedShops mirrors it by shop id;
            // position is a list index and must be within mList.
            if (shop.isChecked()) {
                ((FavorShop) mList.get(position)).setChecked(false);
                checkedShops.remove(shopId);
            } else {
                ((FavorShop) mList.get(position)).setChecked(true);
                checkedShops.put(shopId, (FavorShop) mList.get(position));
            }
            if (shopId != -1) {
                notifyItemChanged(offset + shopId);
            }
            // The toggled row is redrawn at its adapter position, offset plus the list index,
            // before the callback runs.
            notifyItemChanged(offset + position);
            listener.onItemMultiClick(position, shop);
        }
    }

    /**
     * Binds item_store_list_change rows for subclasses; position is used directly as the list
     * index, without subtracting offset.
     */
    protected void bindShopHolder(int position, ShopItemHolder holder) {
        final FavorShop shop = (FavorShop) mList.get(position);
        // The checkbox listener is attached only when the holder made the box visible, which
        // happens in multi modes 1 and 2.
        if (holder.checkView.getVisibility() == View.VISIBLE) {
            holder.checkView.setImageResource(shop.isChecked() ? R.drawable.checkbox_selected : R.drawable.checkbox);
            holder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the toggle targets where the row is
                    // now.
                    toggleShopChecked(shop, holder.getAdapterPosition());
                }
            });
        }

        // A null or empty name leaves the TextView's existing text untouched.
        if (!TextUtils.isEmpty(shop.getName())) {
            holder.nameView.setText(shop.getName());
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the list is emptied, row taps do nothing.
                if (CollectionUtils.isEmpty(mList)) {
                    return;
                }
                if (listener != null) {
                    // Mode 1 toggles the shop and mode 0 reports the tap; in mode 2 the checkbox
                    // shows but a tap on the row does nothing.
                    if (StoreSelectionManager.getInstance().getStoreType().getMultiMode() == 1) {
                        toggleShopChecked(shop, holder.getAdapterPosition());
                    } else if (StoreSelectionManager.getInstance().getStoreType().getMultiMode() == 0) {
                        listener.onItemClick(position - offset, shop);
                    }
                }
            }
        });
        bindDevices(holder, shop);
    }

    /**
     * Fills the device grid and wires the split and favourite buttons; count stays 0 for a null or
     * empty device list.
     */
    private void bindDevices(ShopItemHolder holder, FavorShop shop) {
        int count = 0;
        final List<Device> devices = shop.getDevices();
        if (!CollectionUtils.isEmpty(devices)) {
            count = devices.size();
        }

        if (!CollectionUtils.isEmpty(devices)) {
            // More than nine devices are cut to the first nine, so 15 devices show indexes 0 to 8.
            if (count <= 9) {
                DeviceGridAdapter adapter = new DeviceGridAdapter(mActivity, devices);
                holder.deviceGrid.setAdapter(adapter);
            }
            if (count > 9) {
                List<Device> truncatedDevices = devices.subList(0, 9);
                DeviceGridAdapter adapter = new DeviceGridAdapter(mActivity, truncatedDevices);
                holder.deviceGrid.setAdapter(adapter);
            }
            holder.deviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Cells 0 to 7 play through onVideo, and the ninth cell opens the shop's full
                    // device list when the shop id is not -1.
                    if (position < 8) {
                        listener.onVideo(shop, position);
                    }
                    if (position == 8 && shop.getId() != -1) {
                        VideoSettingNavigator.openDeviceList(mActivity, shop.getId() + "", shop.getName());
                    }
                }
            });
        }

        // The split button shows only when the shop has devices.
        holder.splitButton.setVisibility(CollectionUtils.isEmpty(shop.getDevices()) ? View.GONE : View.VISIBLE);
        holder.favorButton.setImageResource(shop.isFavored() ? R.drawable.store_icon_fav : R.drawable.store_icon_unfav);
        holder.splitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ToastUtils.isFastClick(600L)) {
                    return;
                }

                VideoSettingNavigator.openVideoSplit(mActivity, shop);
            }
        });

        holder.favorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ToastUtils.isFastClick(600L) reports as too fast are dropped.
                if (ToastUtils.isFastClick(600L)) {
                    return;
                }
                if (listener != null) {
                    // The first argument is the shop id rather than a row position, and the last
                    // is the favourite state before the tap.
                    listener.onFavor(shop.getId(), holder.favorButton, holder.getAdapterPosition(), shop.isFavored());
                }
            }
        });

        // The video area shows only when there are devices to place in the grid.
        if (!CollectionUtils.isEmpty(devices)) {
            holder.videoContainer.setVisibility(View.VISIBLE);
        } else {
            holder.videoContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public long getHeaderId(int i) {
        // Every row shares header id 0, so this base adapter groups all rows under one header;
        // ChangeShopListAdapter groups them by letter instead.
        return 0;
    }

    /**
     * Holder for item_store_list_change rows; the checkbox shows in multi modes 1 and 2, and the
     * video area and favourite button start visible until bindDevices decides.
     */
    public class ShopItemHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView nameView;
        ImageButton favorButton;
        ImageButton splitButton;
        RelativeLayout videoContainer;
        NoneScrollGridView deviceGrid;
        ImageView checkView;

        public ShopItemHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.item_shop_list_container);
            nameView = (TextView) view.findViewById(R.id.item_shop_list_name);
            favorButton = (ImageButton) view.findViewById(R.id.item_shop_list_favor);
            splitButton = (ImageButton) view.findViewById(R.id.item_shop_list_split);
            videoContainer = (RelativeLayout) view.findViewById(R.id.item_shop_list_video_container);
            deviceGrid = (NoneScrollGridView) view.findViewById(R.id.gv_store);
            checkView = (ImageView) view.findViewById(R.id.item_shop_list_check);

            if (StoreSelectionManager.getInstance().getStoreType().getMultiMode() == 1
                    || StoreSelectionManager.getInstance().getStoreType().getMultiMode() == 2) {
                checkView.setVisibility(View.VISIBLE);
            }
            videoContainer.setVisibility(View.VISIBLE);
            favorButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Events raised by the shop rows to the hosting screen.
     */
    public interface ShopListCallback {

        /**
         * 点击事件
         *
         * @param position position
         * @param shop     shop
         */
        void onItemClick(int position, FavorShop shop);

        /**
         * 多选点击事件
         *
         * @param position position
         * @param shop     shop
         */
        void onItemMultiClick(int position, FavorShop shop);

        void onLabelClick();

        void onAtAll();

        void onDelete(int position, ShopListObj shopObj);

        /**
         * bindDevices passes the shop id as the first argument, the holder's position as adPos,
         * and the favourite state before the tap.
         */
        void onFavor(int position, ImageButton view, int adPos, boolean isFavored);

        void onVideo(FavorShop shop, int position);

        void onOrgClick();
    }
}
