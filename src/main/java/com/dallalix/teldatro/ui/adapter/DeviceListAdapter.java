/*
 * Builds the rows of a device list from Device entries, reusing recycled row views. getView sets
 * each row by device status: status 0 shows the offline label and hides the settings icon, and
 * status 1 loads the thumbnail and arms the settings icon. A settings tap swaps the offline label
 * to a refreshing text before calling the listener. The label text saved at inflate time puts the
 * offline wording back when the view is later bound to an offline device. thumbEnabled, set from
 * outside, decides whether online rows load a thumbnail and allow settings.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.Device;

public class DeviceListAdapter extends ListDataAdapter<Device> {

    /**
     * Receives settings and thumbnail taps; with the one-argument constructor it stays null and
     * taps do nothing.
     */
    private DeviceItemListener listener;

    private boolean thumbEnabled = true;

    public interface DeviceItemListener {

        void onSettingClick(int position, View view);

        void onItemClick(int position);
    }

    public DeviceListAdapter(Activity activity) {
        super(activity);
    }

    public DeviceListAdapter(Activity activity, DeviceItemListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_device_list, null);
            // The layout's offline text, put back on offline rows after showRefreshCover.
            TextView offline = (TextView) convertView.findViewById(R.id.item_device_list_offline);
            offline.setTag(R.id.item_device_list_offline, offline.getText());
        }
        final LinearLayout layout = ViewHolderHelper.getChildView(convertView, R.id.item_device_list_layout);
        final ImageView thumbView = ViewHolderHelper.getChildView(convertView, R.id.item_device_list_image);
        RelativeLayout titleLayout = ViewHolderHelper.getChildView(convertView, R.id.item_device_list_title_layout);
        final TextView offlineView = ViewHolderHelper.getChildView(convertView, R.id.item_device_list_offline);
        TextView nameView = ViewHolderHelper.getChildView(convertView, R.id.item_device_list_name);
        TextView lockView = ViewHolderHelper.getChildView(convertView, R.id.item_device_list_lock);
        final ImageView settingView = ViewHolderHelper.getChildView(convertView, R.id.item_device_list_setting);
        Device device = mList.get(position);
        // Every bind disables the outer layout and hides the lock label, whatever the recycled
        // view showed before.
        layout.setEnabled(false);
        lockView.setVisibility(View.GONE);
        int status = device.getStatus();
        if (status == 0) {
            offlineView.setText((CharSequence) offlineView.getTag(R.id.item_device_list_offline));
            offlineView.setVisibility(View.VISIBLE);
            settingView.setEnabled(false);
            settingView.setVisibility(View.GONE);
            // Clears the image so the row does not keep a thumbnail drawn for an earlier device.
            thumbView.setImageDrawable(null);
        } else if (status == 1) {
            offlineView.setVisibility(View.GONE);
            settingView.setVisibility(View.VISIBLE);
            // With thumbnails off, an empty URL goes to the image loader and the settings icon is
            // shown but disabled.
            String thumbUrl = thumbEnabled ? device.getThumbUrl() : "";
            ImageLoader.loadImage(mActivity, thumbUrl, 0, thumbView);
            settingView.setEnabled(thumbEnabled);
            // The listener captures this row's position; each bind replaces the previous listener.
            settingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        showRefreshCover(offlineView);
                        listener.onSettingClick(position, v);
                    }
                }
            });
        }
        // An empty name leaves the name text as the layout or the recycled row had it.
        if (!TextUtils.isEmpty(device.getName())) {
            nameView.setText(device.getName());
        }
        thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Puts the refresh text into the given label; the tag saved in getView is what later restores
     * the offline wording.
     */
    public void showRefreshCover(TextView textView) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.device_refresh_cover);
    }

    public boolean getThumbEnabled() {
        return thumbEnabled;
    }

    public void setThumbEnabled(boolean enabled) {
        this.thumbEnabled = enabled;
    }
}
