/*
 * Lists devices that can be related to an NVR and keeps the chosen ones in selectedDevices, keyed
 * by each device's MAC. bindRelationItem fills each row from a DeviceRelationModel and shows the
 * check mark whenever the row's MAC is in that map. A row click toggles the entry, except that
 * ONVIF rows go to an OnRelationSelectListener instead of being added. addSelectedDevice adds an
 * entry from outside and rebinds the row, clearSelection empties the map, and getSelectedDevices
 * returns the map's values as a new list.
 */
package com.dallalix.teldatro.module.videosetting.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.videosetting.model.AddNvrDevice;
import com.dallalix.teldatro.module.videosetting.model.DeviceRelationModel;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;
import com.dallalix.teldatro.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceRelationListAdapter extends BaseRecyclerAdapter<DeviceRelationModel> {

    /**
     * Fires only for ONVIF rows (accessType 2) that are not yet selected. It receives a new
     * DeviceBos carrying just the access type and MAC, plus the row's alias name.
     */
    public interface OnRelationSelectListener {

        void onRelationSelected(int position, AddNvrDevice.DeviceBos subDevice, String nvrName);

    }

    private OnRelationSelectListener listener;

    /**
     * Holds one entry per MAC, so putting a second device with the same MAC replaces the first. An
     * entry's presence alone decides the check mark.
     */
    private Map<String, AddNvrDevice.DeviceBos> selectedDevices = new HashMap<String, AddNvrDevice.DeviceBos>();

    public DeviceRelationListAdapter(Activity activity, OnRelationSelectListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRelationViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRelationItem((DeviceListV2ViewHolder) holder, position);
    }

    public DeviceListV2ViewHolder createRelationViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_nvr_relation_list, parent, false);
        return new DeviceListV2ViewHolder(view);
    }

    class DeviceListV2ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_device_relation_list_layout)
        LinearLayout mLayout;

        @Bind(R.id.item_device_relation_list_name)
        TextView mName;

        @Bind(R.id.item_device_relation_list_type)
        TextView mType;

        @Bind(R.id.item_device_relation_list_order)
        TextView mOrder;

        @Bind(R.id.item_device_relation_list_version)
        TextView mVersion;

        @Bind(R.id.item_device_relation_list_accesstype)
        TextView mAccessType;

        @Bind(R.id.item_device_relation_list_select)
        ImageView mSelect;

        DeviceListV2ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void bindRelationItem(final DeviceListV2ViewHolder holder, int position) {
        final DeviceRelationModel model = mList.get(position);
        if (model != null) {
            // Each text view is hidden when its value is empty. mOrder shows the MAC and mVersion
            // shows the IP address.
            setTextOrHide(model.getDeviceAliasName(), holder.mName);
            setTextOrHide(model.getDeviceType(), holder.mType);
            setTextOrHide(model.getIpcmac(), holder.mOrder);
            setTextOrHide(model.getIpaddr(), holder.mVersion);
            if (model.getAccessType() != null) {
                holder.mAccessType.setVisibility(View.VISIBLE);
                // Access type 1 shows the VSIP label with no icon. Type 2 shows the ONVIF label
                // with a lock icon at the right of the name. Any other value hides the label and
                // clears the icon.
                switch (model.getAccessType()) {
                    case 1:
                        //VSIP
                        holder.mName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        holder.mAccessType.setText("VSIP");
                        break;
                    case 2:
                        //ONVIF
                        holder.mName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sbgl_icon_lock, 0);
                        holder.mAccessType.setText("ONVIF");
                        break;
                    default:
                        //其他
                        holder.mName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        holder.mAccessType.setVisibility(View.GONE);
                        break;
                }
            } else {
                holder.mAccessType.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
            // shift when the selection toggles.
            if (selectedDevices.get(model.getIpcmac()) != null) {
                holder.mSelect.setVisibility(View.VISIBLE);
            } else {
                holder.mSelect.setVisibility(View.INVISIBLE);
            }

            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click decides from the map's contents at that moment, not from the state
                    // at bind time, so repeated clicks toggle.
                    if (selectedDevices.get(model.getIpcmac()) != null) {
                        //取消选择
                        selectedDevices.remove(model.getIpcmac());
                        holder.mSelect.setVisibility(View.INVISIBLE);
                    } else {
                        // Selecting an ONVIF row does not touch the map here. Its check mark
                        // appears only after addSelectedDevice is called with this row's MAC.
                        if (model.getAccessType() != null && model.getAccessType() == 2) {
                            //ONVIF协议
                            if (listener != null) {
                                AddNvrDevice.DeviceBos deviceBos = new AddNvrDevice.DeviceBos();
                                deviceBos.setAccessType(model.getAccessType());
                                deviceBos.setIpcmac(model.getIpcmac());
                                listener.onRelationSelected(holder.getAdapterPosition(), deviceBos, model.getDeviceAliasName());
                            }
                            return;
                        } else {
                            // Any other access type, including null, is selected at once, with a
                            // DeviceBos holding the same two fields.
                            AddNvrDevice.DeviceBos deviceBos = new AddNvrDevice.DeviceBos();
                            deviceBos.setAccessType(model.getAccessType());
                            deviceBos.setIpcmac(model.getIpcmac());
                            //选择
                            selectedDevices.put(model.getIpcmac(), deviceBos);
                            holder.mSelect.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Adds ipmac to the selection and rebinds the row at position. Nothing happens for an empty
     * ipmac or for a position outside 0 to getItemCount() - 1, such as -1 or the item count. The
     * row shows a check mark only if its own MAC equals ipmac.
     */
    public void addSelectedDevice(int position, String ipmac, AddNvrDevice.DeviceBos deviceBos) {
        try {
            if (!StringUtils.isEmpty(ipmac)) {
                if (position > -1 && position < getItemCount()) {
                    selectedDevices.put(ipmac, deviceBos);
                    notifyItemChanged(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so an empty value frees its space in the row.
     */
    private void setTextOrHide(String info, TextView textView) {
        if (!StringUtils.isEmpty(info)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(info);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the map is cleared; check marks already on screen change when their rows are next
     * bound.
     */
    public void clearSelection() {
        if (selectedDevices != null) {
            selectedDevices.clear();
        }
    }

    /**
     * Returns a new list on each call, empty rather than null when nothing is chosen, in HashMap
     * iteration order rather than list order.
     */
    public List<AddNvrDevice.DeviceBos> getSelectedDevices() {
        List<AddNvrDevice.DeviceBos> list = new ArrayList<>();
        if (selectedDevices !=null && selectedDevices.size()>0) {
            for (Map.Entry<String, AddNvrDevice.DeviceBos> entry : selectedDevices.entrySet()) {
                list.add(entry.getValue());
            }
        }
        return list;
    }

}
