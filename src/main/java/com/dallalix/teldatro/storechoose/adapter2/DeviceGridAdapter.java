/*
 * BaseAdapter for a grid of Device cells. getView inflates layout_store_item_gridview only when no
 * recycled view is given, keeps its name text and more icon in a GridViewHolder stored as the
 * view's tag, then sets the name and picks a left-side drawable from the device's status and PTZ
 * flag. The cell at position 8 hides the name and shows the more icon, which matches
 * StoreChooseAdapter's cap of nine devices per shop.
 */
package com.dallalix.teldatro.storechoose.adapter2;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;

import java.util.List;

public class DeviceGridAdapter extends BaseAdapter {
    private Context context;
    private List<Device> devices;

    public DeviceGridAdapter(Context context, List<Device> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_store_item_gridview, null);
            holder = new GridViewHolder();
            holder.nameView = (AppCompatTextView) convertView.findViewById(R.id.item_store_device);
            holder.moreView = (ImageView) convertView.findViewById(R.id.item_store_device_more);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        holder.nameView.setText(devices.get(position).getName());
        setStatusIcon(holder.nameView, devices.get(position));
        // Position 8 is the ninth cell. StoreChooseAdapter passes at most nine devices and treats
        // a click on this cell as "open the full device list", so the cell shows the more icon
        // instead of a name.
        if (position == 8) {
            holder.nameView.setVisibility(View.INVISIBLE);
            holder.moreView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class GridViewHolder {
        AppCompatTextView nameView;
        ImageView moreView;
    }

    /**
     * Status 0 picks the _n drawables and status 1 the _c ones, while PTZ flag 0 picks the
     * ballhead camera image and 1 the hemisphere image. Any other value of either field leaves the
     * text's compound drawables as they were.
     */
    private void setStatusIcon(AppCompatTextView text, Device device) {
        if (device.getStatus() == 0) {
            if (device.getPtzEnable() == 0) {
                text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_icon_ballhead_camera_n, 0, 0, 0);
            } else if (device.getPtzEnable() == 1) {
                text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_icon_hemisphere_n, 0, 0, 0);
            }
        } else if (device.getStatus() == 1) {
            if (device.getPtzEnable() == 0) {
                text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_icon_ballhead_camera_c, 0, 0, 0);
            } else if (device.getPtzEnable() == 1) {
                text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_icon_hemisphere_c, 0, 0, 0);
            }
        }
    }
}
