/*
 * Binds Device items from the inherited list into item_device_list rows and forwards taps to the
 * OnDeviceItemClickListener given to the constructor. onCreateViewHolder builds a DeviceViewHolder
 * that looks up the row's views once. onBindViewHolder resets those views from the device's status
 * and name and from the adapter-wide thumbEnabled flag. A tap on the setting button first replaces
 * the row's status text with a refresh message through showRefreshCover, then reports the tap. A
 * tap on the image reports an item click.
 */
package com.dallalix.teldatro.module.videosetting.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;

public class DeviceListAdapter extends BaseRecyclerAdapter {

	/**
	 * Both callbacks get the holder's adapter position read at tap time, so a row that has moved
	 * since binding reports where it is now; onSettingClick also gets the tapped view.
	 */
	public interface OnDeviceItemClickListener {
		void onSettingClick(int position, View view);

		void onItemClick(int position);
	}

	/**
	 * One flag for every row, read only while binding, so after setThumbEnabled rows already on
	 * screen keep their old image and button state until they are bound again.
	 */
	private boolean										thumbEnabled	= true;

	private OnDeviceItemClickListener	listener;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever creates DeviceViewHolder instances.
		bindDeviceView((DeviceViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createDeviceViewHolder(parent, viewType);
	}

	public DeviceListAdapter(Activity activity, OnDeviceItemClickListener listener) {
		super(activity);
		this.listener = listener;
	}

	public DeviceViewHolder createDeviceViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_list, parent, false);
		return new DeviceViewHolder(view);
	}

	public void bindDeviceView(final DeviceViewHolder holder, int position) {
		// Rows are recycled, so each bind must undo state left by an earlier binding; the layout
		// is disabled and the lock text hidden on every bind.
		final Device device = (Device) mList.get(position);
		holder.layout.setEnabled(false);
		holder.lockText.setVisibility(View.GONE);
		// Status 0 shows the offline text and clears the image, and status 1 shows the setting
		// button and loads a thumbnail; any other value leaves the text, button and image as the
		// recycled holder last had them.
		switch (device.getStatus()) {
			case 0:
				// Puts back the label captured when the holder was built, because showRefreshCover
				// may have replaced it with the refresh message.
				holder.offlineText.setText(holder.offlineLabel);
				holder.offlineText.setVisibility(View.VISIBLE);
				holder.settingView.setEnabled(false);
				holder.settingView.setVisibility(View.GONE);
				holder.image.setImageDrawable(null);
				break;
			case 1:
				holder.offlineText.setVisibility(View.GONE);
				holder.settingView.setVisibility(View.VISIBLE);
				// With thumbnails off, an empty URL is loaded in place of the device's thumb URL,
				// and the setting button below is disabled as well.
				if (thumbEnabled) {
					ImageLoader.load(mActivity, device.getThumbUrl(), 0, holder.image);
				} else {
					ImageLoader.load(mActivity, "", 0, holder.image);
				}
				holder.settingView.setEnabled(thumbEnabled);
				holder.settingView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (listener != null) {
							showRefreshCover(holder.offlineText);
							listener.onSettingClick(holder.getAdapterPosition(), view);
						}
					}
				});
				break;
			default:
				break;
		}
		// An empty name leaves in place whatever name the recycled holder showed before.
		if (!TextUtils.isEmpty(device.getName())) {
			holder.nameText.setText(device.getName());
		}
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onItemClick(holder.getAdapterPosition());
				}
			}
		});
	}

	class DeviceViewHolder extends RecyclerView.ViewHolder {

		LinearLayout			layout;

		ImageView					image;

		RelativeLayout		titleLayout;

		TextView					offlineText;

		CharSequence			offlineLabel;

		TextView					nameText;

		TextView					lockText;

		ImageView					settingView;

		DeviceViewHolder(View itemView) {
			super(itemView);
			layout = (LinearLayout) itemView.findViewById(R.id.item_device_list_layout);
			image = (ImageView) itemView.findViewById(R.id.item_device_list_image);
			titleLayout = (RelativeLayout) itemView.findViewById(R.id.item_device_list_title_layout);
			offlineText = (TextView) itemView.findViewById(R.id.item_device_list_offline);
			// Kept so that binding can undo the text change made by showRefreshCover.
			offlineLabel = offlineText.getText();
			nameText = (TextView) itemView.findViewById(R.id.item_device_list_name);
			lockText = (TextView) itemView.findViewById(R.id.item_device_list_lock);
			settingView = (ImageView) itemView.findViewById(R.id.item_device_list_setting);
		}
	}

	/**
	 * 展示刷新提示遮罩
	 */
	public void showRefreshCover(TextView offline) {
		offline.setVisibility(View.VISIBLE);
		offline.setText(R.string.device_refresh_cover);
	}

	public boolean getThumbEnabled() {
		return thumbEnabled;
	}

	public void setThumbEnabled(boolean enabled) {
		this.thumbEnabled = enabled;
	}
}
