/*
 * Shows a mixed store-selection list of organisation rows and shop rows, choosing the row type by
 * whether an item's id starts with "O". Organisation rows pass name taps to StoreOrgListener. When
 * the adapter is checkable, they also pass check-icon taps. Shop rows read the current store type
 * from the StoreSelectionManager singleton on every bind and click. Its multi mode decides whether
 * a checkbox shows and whether a tap reports the shop or toggles it into checkedShops. Its code
 * decides whether the favourite, device-grid and split controls show. getCheckedOrgs returns the
 * set built up by those toggles.
 */
package com.dallalix.teldatro.storechoose.adapter;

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
import com.dallalix.teldatro.storechoose.adapter2.DeviceGridAdapter;
import com.dallalix.teldatro.storechoose.manager.StoreSelectionManager;
import com.dallalix.teldatro.module.videosetting.VideoSettingNavigator;
import com.dallalix.teldatro.storechoose.model.StoreOrg;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.NoneScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 组织树视图适配器
 */
public class StoreOrgListAdapter extends ClickableRecyclerAdapter<StoreOrg> {

    /**
     * Row view types returned by getItemViewType; onCreateViewHolder maps each one to its own
     * layout and holder.
     */
    private static final int TYPE_ORG = 1;
    private static final int TYPE_SHOP = 2;

    /**
     * Receives organisation, shop, favourite and device events from the rows.
     */
    private StoreOrgListener listener;
    /**
     * When true, organisation rows show a check icon that reports onOrgSelected; shop rows ignore
     * this flag and follow the store type's multi mode instead.
     */
    private boolean checkable = false;
    /**
     * Keyed by the shop's int id; toggleChecked adds and removes, and getCheckedOrgs returns its
     * values in key order.
     */
    private SparseArray<StoreOrg> checkedShops = new SparseArray<>();

    /**
     * This two-argument form leaves the organisation check icons hidden.
     */
    public StoreOrgListAdapter(Activity context, StoreOrgListener listener) {
        super(context);
        this.listener = listener;
        this.checkable = false;
    }

    /**
     * 构造函数
     *
     * @param activity 上下文
     * @param listener 监听器
     */
    public StoreOrgListAdapter(Activity activity, StoreOrgListener listener, boolean checkable) {
        super(activity);
        this.listener = listener;
        this.checkable = checkable;
    }

    /**
     * An id such as "O12" gives TYPE_ORG and "12" gives TYPE_SHOP; getId must not return null or
     * startsWith throws.
     */
    @Override
    public int getItemViewType(int position) {
        // id 以 "O" 开头的为组织
        if (position > -1 && mList.get(position).getId().startsWith("O")) {
            return TYPE_ORG;
        }
        return TYPE_SHOP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two constants yields a null holder, but getItemViewType
        // only produces those two.
        switch (viewType) {
            case TYPE_ORG:
                View layer = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_next_level, parent, false);
                return new OrgViewHolder(layer);
            case TYPE_SHOP:
                View shop = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_list_change, parent, false);
                return new ShopViewHolder(shop);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, which onCreateViewHolder chose from the same view type.
        if (holder instanceof OrgViewHolder) {
            OrgViewHolder orgViewHolder = (OrgViewHolder) holder;
            final StoreOrg org = mList.get(position);
            // The icon's visibility follows the constructor's checkable flag, and a visible icon
            // reports this row's org through onOrgSelected.
            if (checkable) {
                orgViewHolder.checkView.setVisibility(View.VISIBLE);
                orgViewHolder.checkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onOrgSelected(org);
                        }
                    }
                });
            } else {
                orgViewHolder.checkView.setVisibility(View.GONE);
            }
            // A name tap reports onOrgClicked whenever a listener is set, whether or not the
            // adapter is checkable.
            orgViewHolder.nameView.setText(org.getName());
            orgViewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOrgClicked(org);
                    }
                }
            });
        } else if (holder instanceof ShopViewHolder) {
            final ShopViewHolder shopViewHolder = (ShopViewHolder) holder;
            final StoreOrg org = mList.get(position);

            // Any non-zero multi mode shows the checkbox drawn from the FavorShop's checked flag
            // and clears the drawables around the name; getFavorShop must be non-null here.
            if (StoreSelectionManager.getInstance().getStoreType().getMultiMode() != 0) {
                shopViewHolder.checkView.setVisibility(View.VISIBLE);
                shopViewHolder.checkView.setImageResource(org.getFavorShop().isChecked() ? R.drawable.checkbox_selected : R.drawable.checkbox);
                shopViewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                shopViewHolder.checkView.setVisibility(View.GONE);
            }

            // Only store type code 3 shows the favourite button and passes the shop to
            // bindShopHolder, which may still hide the video area and split button; any other code
            // hides all three.
            if (StoreSelectionManager.getInstance().getStoreType().getCode() != 3) {
                shopViewHolder.favorButton.setVisibility(View.GONE);
                shopViewHolder.videoContainer.setVisibility(View.GONE);
                shopViewHolder.splitButton.setVisibility(View.GONE);
            } else {
                shopViewHolder.favorButton.setVisibility(View.VISIBLE);
                bindShopHolder(shopViewHolder, org.getFavorShop());
            }

            // A null or empty name is shown as an empty string.
            shopViewHolder.nameView.setText(!TextUtils.isEmpty(org.getName()) ? org.getName() : "");
            shopViewHolder.topContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Mode 0 reports the tap as a single selection and mode 1 toggles the
                        // row's checked state; any other mode shows the checkbox but ignores the
                        // tap.
                        if (StoreSelectionManager.getInstance().getStoreType().getMultiMode() == 0) {
                            listener.onShopClicked(position);
                        } else if (StoreSelectionManager.getInstance().getStoreType().getMultiMode() == 1) {
                            // The holder's adapter position is read at click time; NO_POSITION
                            // means the row is not currently laid out in the adapter, so the
                            // toggle is skipped.
                            int adapterPosition = shopViewHolder.getAdapterPosition();
                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                toggleChecked(org, adapterPosition);
                            }
                        }
                    }
                }
            });
        }
    }

    public void release() {

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class OrgViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView nameView;
        ImageView checkView;

        OrgViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_list_next_item);
            checkView = itemView.findViewById(R.id.item_list_org_select);
        }
    }

    /**
     * Holder for shop rows inflated from item_store_list_change, holding the checkbox, name,
     * favourite and split buttons, video area and device grid.
     */
    private class ShopViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout topContainer;
        private RelativeLayout videoContainer;
        private ImageView checkView;
        private TextView nameView;
        private ImageButton favorButton;
        private ImageButton splitButton;
        private NoneScrollGridView deviceGrid;
        private AppCompatTextView titleView;
        private AppCompatTextView subtitleView;
        private ImageView iconView;

        ShopViewHolder(View view) {
            super(view);
            topContainer = view.findViewById(R.id.item_shop_list_top_container);
            videoContainer = view.findViewById(R.id.item_shop_list_video_container);
            checkView = view.findViewById(R.id.item_shop_list_check);
            nameView = view.findViewById(R.id.item_shop_list_name);
            favorButton = view.findViewById(R.id.item_shop_list_favor);
            splitButton = view.findViewById(R.id.item_shop_list_split);
            deviceGrid = view.findViewById(R.id.gv_store);
        }
    }

    /**
     * 绑定视图
     *
     * @param holder holder
     * @param shop   门店
     */
    private void bindShopHolder(ShopViewHolder holder, FavorShop shop) {
        // With no shop the favourite button, video area and split button are hidden.
        if (shop == null) {
            // With no shop, the favourite button, video area and split button are all hidden
            // before returning.
            holder.favorButton.setVisibility(View.GONE);
            holder.videoContainer.setVisibility(View.GONE);
            holder.splitButton.setVisibility(View.GONE);
            return;
        }

        // The icon reflects the shop's current favourite flag, and the click passes that same flag
        // to onFavorClicked so the listener knows the state before the tap.
        holder.favorButton.setImageResource(shop.isFavored() ? R.drawable.store_icon_fav : R.drawable.store_icon_unfav);
        holder.favorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Repeat taps that ToastUtils.isFastClick(600L) reports as too fast are dropped;
                // the split button uses the same guard.
                if (ToastUtils.isFastClick(600L)) {
                    return;
                }
                if (listener != null) {
                    listener.onFavorClicked(shop.getId(), holder.favorButton, holder.getAdapterPosition(), shop.isFavored());
                }
            }
        });

        holder.splitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ToastUtils.isFastClick(600L)) {
                    return;
                }
                VideoSettingNavigator.openVideoSplit(mActivity, shop);
            }
        });

        // The device list decides whether the video area and split button show; a null or empty
        // list hides both.
        List<Device> devices = shop.getDevices();
        if (!CollectionUtils.isEmpty(devices)) {
            holder.videoContainer.setVisibility(View.VISIBLE);
            holder.splitButton.setVisibility(View.VISIBLE);
            int count = devices.size();
            // At most nine devices go into the grid; a shop with 12 devices shows devices 0 to 8
            // through a subList view of the shop's own list.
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
                    // Cells 0 to 7 report onDeviceClicked, while cell 8, the ninth, opens the
                    // shop's full device list when the shop id is not -1.
                    if (position < 8) {
                        listener.onDeviceClicked(shop, position);
                    }
                    if (position == 8 && shop.getId() != -1) {
                        VideoSettingNavigator.openDeviceList(mActivity, shop.getId() + "", shop.getName());
                    }
                }
            });
        } else {
            holder.videoContainer.setVisibility(View.GONE);
            holder.splitButton.setVisibility(View.GONE);
        }
    }

    /**
     * Always shows the first device's name, shows the second when total exceeds 1, and shows the
     * more-devices marker when total exceeds 2; for example, total 3 shows both names and the
     * marker. devices must hold at least one entry, and two when total is above 1.
     */
    private void bindDevicePreview(int total, FavorShop shop, AppCompatTextView leftDeviceName, AppCompatTextView rightDeviceName, ImageView moreDevicesView) {
        List<Device> devices = shop.getDevices();

        leftDeviceName.setVisibility(View.VISIBLE);
        rightDeviceName.setVisibility(View.INVISIBLE);
        moreDevicesView.setVisibility(View.INVISIBLE);

        leftDeviceName.setText(devices.get(0).getName());
        bindDeviceStatus(leftDeviceName, devices.get(0));

        if (total > 1) {
            rightDeviceName.setVisibility(View.VISIBLE);
            rightDeviceName.setText(devices.get(1).getName());
            bindDeviceStatus(rightDeviceName, devices.get(1));
        }

        if (total > 2) {
            moreDevicesView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status 0 uses the offline drawables and status 1 the online ones, and ptzEnable 1 swaps in
     * the ballmachine icon; any other value of either field leaves the view's look as it was.
     */
    private void bindDeviceStatus(AppCompatTextView view, Device device) {
        if (device.getStatus() == 0) {
            if (device.getPtzEnable() == 0) {
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shoplist_offline, 0, 0, 0);
                view.setBackgroundResource(R.drawable.shop_list_item_video_bg_offline_selector);
            } else if (device.getPtzEnable() == 1) {
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shoplist_ballmachine_offline, 0, 0, 0);
                view.setBackgroundResource(R.drawable.shop_list_item_video_bg_offline_selector);
            }
        } else if (device.getStatus() == 1) {
            if (device.getPtzEnable() == 0) {
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shoplist_online, 0, 0, 0);
                view.setBackgroundResource(R.drawable.shop_list_item_video_bg_online_selector);
            } else if (device.getPtzEnable() == 1) {
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shoplist_ballmachine_online, 0, 0, 0);
                view.setBackgroundResource(R.drawable.shop_list_item_video_bg_online_selector);
            }
        }
    }

    /**
     * Callbacks raised by the rows; onOrgChecked follows each toggle made in multi mode 1, with
     * the row position.
     */
    public interface StoreOrgListener {

        void onShopClicked(int position);

        void onFavorClicked(int id, ImageButton btn, int pos, boolean flag);

        void onOrgChecked(int position, StoreOrg org);

        void onDeviceClicked(FavorShop shop, int position);

        void onOrgClicked(StoreOrg org);

        void onOrgSelected(StoreOrg org);

    }

    /**
     * 得到选中的组织机构
     *
     * @return 组织机构列表
     */
    public List<StoreOrg> getCheckedOrgs() {
        // A new list is built on each call, so callers may change it without affecting the
        // adapter's checked set.
        List<StoreOrg> list = new ArrayList<>();
        for (int i = 0; i < checkedShops.size(); i++) {
            list.add(checkedShops.valueAt(i));
        }
        return list;
    }

    /**
     * 改变组织选中状态
     *
     * @param org      组织
     * @param position 位置
     */
    private void toggleChecked(StoreOrg org, int position) {
        // The multi-mode test is repeated here, so a toggle does nothing outside mode 1.
        if (StoreSelectionManager.getInstance().getStoreType().getMultiMode() == 1) {
            if (org.getFavorShop().isChecked()) {
                // The checked flag is stored on the FavorShop itself, so it survives rebinds, and
                // checkedShops mirrors it by shop id; toggling a checked shop with id 5 clears the
                // flag and removes key 5.
                mList.get(position).getFavorShop().setChecked(false);
                checkedShops.remove(org.getFavorShop().getId());
            } else {
                mList.get(position).getFavorShop().setChecked(true);
                checkedShops.put(org.getFavorShop().getId(), mList.get(position));
            }
            // Only this row is redrawn so its checkbox image updates, and then the listener is
            // told.
            notifyItemChanged(position);
            listener.onOrgChecked(position, org);
        }
    }

}
