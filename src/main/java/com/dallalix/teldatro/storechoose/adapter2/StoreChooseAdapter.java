/*
 * RecyclerView adapter over the inherited mList of StoreOrg rows, with two row kinds chosen by id
 * prefix: folder rows and shop rows. Shop rows show a check icon driven by the multi mode of the
 * StoreSelectionManager singleton, a favorite button, a split button and a device grid filled
 * through DeviceGridAdapter. Taps go out through StoreActionListener. In multi mode 1,
 * toggleChecked flips the shop's checked flag and records it in selectedStores, which
 * getSelectedStores reads back. The manager's StoreType must be set before any shop row is bound,
 * since binding and clicks call getMultiMode on it.
 */
package com.dallalix.teldatro.storechoose.adapter2;

import android.app.Activity;
import android.support.v7.widget.AppCompatTextView;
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

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.module.videosetting.VideoSettingNavigator;
import com.dallalix.teldatro.storechoose.manager.StoreSelectionManager;
import com.dallalix.teldatro.storechoose.model.StoreOrg;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.NoneScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class StoreChooseAdapter extends ClickableRecyclerAdapter<StoreOrg> {

    //----------------------------------------------- 类型定义 -----------------------------------------------
    private static final int TYPE_NEXT_LEVEL = 1;     // 下一级目录
    private static final int TYPE_STORE = 2;          // 门店
    //———————————————————————————————— StoreChooseAdapter ————————————————————————————————
    private StoreActionListener listener;
    /**
     * When true, folder rows show a select icon that reports onCheckboxClick. It has no effect on
     * shop rows, whose check icon follows the manager's multi mode instead.
     */
    private boolean checkable = false;
    /**
     * Keyed by the shop's int id; toggleChecked adds and removes, and getSelectedStores reads it.
     */
    private SparseArray<StoreOrg> selectedStores = new SparseArray<>();

    public StoreChooseAdapter(Activity context, StoreActionListener listener) {
        super(context);
        this.listener = listener;
        checkable = false;

    }

    public StoreChooseAdapter(Activity context, StoreActionListener listener, boolean checkable) {
        super(context);
        this.listener = listener;
        this.checkable = checkable;
    }

    // 根据数据源来判断当前行是下一级目录，还是门店
    @Override
    public int getItemViewType(int position) {
        // An id that begins with "O" marks a folder row, so "O17" gives TYPE_NEXT_LEVEL. Any other
        // id, and any negative position, gives TYPE_STORE.
        if (position > -1) {
            String id = mList.get(position).getId();
            if (id.startsWith("O")) {
                return TYPE_NEXT_LEVEL;
            }
        }
        return TYPE_STORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_NEXT_LEVEL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_next_level, parent, false);
                return new NextLevelViewHolder(view);
            case TYPE_STORE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_list_change2, parent, false);
                return new ShopViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Rows are told apart by holder class, which onCreateViewHolder chose from
        // getItemViewType.
        if (viewHolder instanceof NextLevelViewHolder) {
            NextLevelViewHolder nextViewHolder = (NextLevelViewHolder) viewHolder;
            final StoreOrg storeOrg = mList.get(position);

            // Listeners are set again on every bind, so a recycled holder always reports the
            // StoreOrg that is now at this position.
            if (checkable) {
                nextViewHolder.selectView.setVisibility(View.VISIBLE);
                nextViewHolder.selectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onCheckboxClick(storeOrg);
                        }
                    }
                });
            } else {
                nextViewHolder.selectView.setVisibility(View.GONE);
            }
            nextViewHolder.nameText.setText(storeOrg.getName());
            nextViewHolder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onNameClick(storeOrg);
                    }
                }
            });

        } else if (viewHolder instanceof ShopViewHolder) {
            final ShopViewHolder shopViewHolder = (ShopViewHolder) viewHolder;
            final StoreOrg storeOrg = mList.get(position);
            //设置checkbox
            if (StoreSelectionManager.getInstance().getStoreType().getMultiMode() != 0) {
                shopViewHolder.checkIcon.setVisibility(View.VISIBLE);
                shopViewHolder.checkIcon.setImageResource(
                        storeOrg.getFavorShop() != null && storeOrg.getFavorShop().isChecked() ?
                        R.drawable.checkbox_selected : R.drawable.checkbox);
            } else {
                shopViewHolder.checkIcon.setVisibility(View.GONE);
            }
            shopViewHolder.favorButton.setVisibility(View.VISIBLE);
            bindFavorButtons(shopViewHolder, storeOrg.getFavorShop());
            // A null or empty name is shown as empty text, so a recycled row does not keep the
            // previous shop's name.
            shopViewHolder.nameText.setText(!TextUtils.isEmpty(storeOrg.getName()) ? storeOrg.getName() : "");
            shopViewHolder.topContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 当前行点击事件
                    if (listener != null) {
                        // Mode 0 reports the position captured at bind time. Mode 1 toggles the
                        // check. Any other mode shows the icon but ignores the tap.
                        if (StoreSelectionManager.getInstance().getStoreType().getMultiMode() == 0) {
                            listener.onPositionSelected(position);
                        } else {
                            if (StoreSelectionManager.getInstance().getStoreType().getMultiMode() == 1) {
                                // getAdapterPosition is read when the click happens, so the toggle
                                // targets the row's current place even if items moved after this
                                // bind.
                                toggleChecked(storeOrg, shopViewHolder.getAdapterPosition());
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //---------------------------------------- NextLevelViewHolder ----------------------------------------
    private class NextLevelViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView nameText;
        ImageView selectView;

        NextLevelViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_list_next_item);
            selectView = itemView.findViewById(R.id.item_list_org_select);
        }
    }

    //---------------------------------------- ShopViewHolder ----------------------------------------
    private class ShopViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout topContainer;
        private RelativeLayout videoContainer;
        private ImageView checkIcon;
        private TextView nameText;
        private ImageButton favorButton;
        private ImageButton splitButton;

        private NoneScrollGridView deviceGrid;

        private AppCompatTextView titleView;
        private AppCompatTextView subtitleView;
        private ImageView iconView;



        ShopViewHolder(View itemView) {
            super(itemView);
            topContainer = itemView.findViewById(R.id.item_shop_list_top_container);
            videoContainer = itemView.findViewById(R.id.item_shop_list_video_container);
            checkIcon = itemView.findViewById(R.id.item_shop_list_check);
            nameText = itemView.findViewById(R.id.item_shop_list_name);
            favorButton = itemView.findViewById(R.id.item_shop_list_favor);
            splitButton = itemView.findViewById(R.id.item_shop_list_split);

            deviceGrid = itemView.findViewById(R.id.gv_store);
        }
    }
    //----------------------------------------------- 业务代码 -----------------------------------------------

    /**
     * 收藏按钮业务逻辑
     *
     * @param favorShop
     */
    private void bindFavorButtons(final ShopViewHolder holder, final FavorShop favorShop) {
        // With no FavorShop the holder's icon is reset, its listeners cleared and its grid and
        // split button hidden.
        if (favorShop == null) {
            holder.favorButton.setImageResource(R.drawable.store_icon_unfav);
            holder.favorButton.setOnClickListener(null);
            holder.splitButton.setOnClickListener(null);
            holder.deviceGrid.setOnItemClickListener(null);
            holder.videoContainer.setVisibility(View.GONE);
            holder.splitButton.setVisibility(View.GONE);
            return;
        }
        // The icon shows isFavored as it was at bind time. A click passes that same flag, the
        // current adapter position and the button to onFavorClick, and this adapter does not
        // change the icon itself.
        holder.favorButton.setImageResource(favorShop.isFavored() ? R.drawable.store_icon_fav : R.drawable.store_icon_unfav);

        holder.favorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps for which ToastUtils.isFastClick(600) returns true are dropped before they
                // reach the listener.
                if (ToastUtils.isFastClick(600)) {
                    return;
                }
                if (listener != null) {
                    listener.onFavorClick(favorShop.getId(), holder.favorButton, holder.getAdapterPosition(), favorShop.isFavored());
                }
            }
        });

        holder.splitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ToastUtils.isFastClick(600)) {
                    return;
                }
                // Opens the split view for this shop through VideoSettingNavigator, using the
                // inherited mActivity.
                VideoSettingNavigator.openVideoSplit(mActivity, favorShop);
            }
        });
        List<Device> deviceList = favorShop.getDevices();

        // The grid holds at most nine cells. A list of 12 devices is cut to subList(0, 9), indices
        // 0–8, while 5 devices are shown as they are. The sublist is a view backed by the shop's
        // own list.
        if (!CollectionUtils.isEmpty(deviceList)) {
            int size = deviceList.size();
            if (size <= 9) {
                final DeviceGridAdapter adapter = new DeviceGridAdapter(mActivity, deviceList);
                holder.deviceGrid.setAdapter(adapter);
            }
            if (size > 9) {
                final DeviceGridAdapter adapter = new DeviceGridAdapter(mActivity, deviceList.subList(0, 9));
                holder.deviceGrid.setAdapter(adapter);
            }

            holder.deviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Indices 0–7 report onDeviceClick. Index 8, the cell DeviceGridAdapter turns
                    // into the more icon, opens the full device list when the shop id is not -1,
                    // passing the id as a string. With exactly nine devices the ninth device also
                    // becomes this more cell.
                    if (position < 8) {
                        listener.onDeviceClick(favorShop, position);
                    }
                    if (position == 8 && favorShop.getId() != -1) {
                        VideoSettingNavigator.openDeviceList(mActivity, favorShop.getId() + "", favorShop.getName());
                    }
                }
            });
            // The video area and the split button are shown only when the shop has at least one
            // device; otherwise both are hidden so a recycled row does not show them.
            holder.videoContainer.setVisibility(View.VISIBLE);
            holder.splitButton.setVisibility(View.VISIBLE);
        } else {
            holder.videoContainer.setVisibility(View.GONE);
            holder.splitButton.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the values into a new list in SparseArray order, which is ascending by shop id.
     * Changing the returned list does not change the selection.
     */
    public List<StoreOrg> getSelectedStores() {
        List<StoreOrg> selectedStores = new ArrayList<>();
        for (int i=0; i<this.selectedStores.size(); i++) {
            selectedStores.add(this.selectedStores.valueAt(i));
        }
        return selectedStores;
    }

    /**
     * 店铺勾选与取消勾选
     * @param position
     */
    private void toggleChecked(StoreOrg orgBean, int position) {
        // Only mode 1 toggles, and only a row with its shop data (a row without it shows
        // unchecked); the state is written to the row at position, which is taken to be the same
        // object as orgBean.
        if (StoreSelectionManager.getInstance().getStoreType().getMultiMode()
            == 1 && orgBean.getFavorShop() != null) {
            //多选模式
            if (orgBean.getFavorShop().isChecked()) {
                // The flag is written on the row at position, while the selection is keyed by shop
                // id, so the same shop can never be stored twice.
                mList.get(position).getFavorShop().setChecked(false);
                selectedStores.remove(orgBean.getFavorShop().getId());
            } else {
                mList.get(position).getFavorShop().setChecked(true);
                selectedStores.put(orgBean.getFavorShop().getId(), mList.get(position));
            }
            // Rebinding this row redraws the check icon from the new flag, and then the listener
            // is told which row changed.
            this.notifyItemChanged(position);
            listener.onStoreChecked(position, orgBean);
        }
    }

    public void reset() {}

    //---------------------------------------- Listener ----------------------------------------
    public interface StoreActionListener {
        void onPositionSelected(int position);
        /**
         * favorId is the FavorShop id, and favored is the state before the click.
         */
        void onFavorClick(int favorId, ImageButton button, int position, boolean favored);
        void onStoreChecked(int position, StoreOrg storeOrg);
        /**
         * position is the grid index, 0–7, among the shop's device cells.
         */
        void onDeviceClick(FavorShop favorShop, int position);
        void onNameClick(StoreOrg storeOrg);
        void onCheckboxClick(StoreOrg storeOrg);
    }
}
