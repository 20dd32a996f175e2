/*
 * Binds ShakeCheckEntity items, held in mList by ListDataAdapter, to rows showing a thumbnail, a
 * name label and share, download and play buttons. Share, image and play taps are forwarded to the
 * ShakeCheckActionListener given at construction, together with the row's bind-time position.
 * Download is handled here: the adapter loads the image at the entity's URL and saves it to the
 * app's images directory.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.session.AppConstants;
import com.teldatro.framework.utils.FileUtils;
import com.teldatro.framework.utils.ToastUtils;

public class ShakeCheckAdapter extends ListDataAdapter<ShakeCheckEntity>{
	
	/**
	 * May be null; each forwarded tap checks it first.
	 */
	private ShakeCheckActionListener listener;

	class ShakeCheckViewHolder {
		ImageView image;
		TextView nameText;
		ImageView shareButton;
		ImageView downloadButton;
		ImageView playButton;
	}

	public ShakeCheckAdapter(Activity activity, ShakeCheckActionListener listener) {
		super(activity);
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShakeCheckViewHolder holder = null;

		if (convertView == null) {
			holder = new ShakeCheckViewHolder();
			convertView = getLayoutInflater().inflate(R.layout.list_item_shake_chek, null);
			holder.image = (ImageView) convertView.findViewById(R.id.list_item_shake_check_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.list_item_shake_check_name);
			holder.shareButton = (ImageView) convertView.findViewById(R.id.list_item_shake_check_share);
			holder.downloadButton = (ImageView) convertView.findViewById(R.id.list_item_shake_check_download);
			holder.playButton = (ImageView) convertView.findViewById(R.id.list_item_shake_check_play);
			convertView.setTag(holder);
		} else {
			holder = (ShakeCheckViewHolder) convertView.getTag();
		}

		final ShakeCheckEntity entity = mList.get(position);
		final String url = entity.getUrl();
		// An empty URL skips loading entirely.
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.load(mActivity, url, holder.image);
		}
		// Label rules: shop "A" and name "B" give "A(B)", only a name gives "B", only a shop gives
		// "A", and neither gives an empty label.
		String name = entity.getName();
		String shopName = entity.getShopName();
		StringBuffer sb = new StringBuffer();
		if(shopName != null && !TextUtils.isEmpty(shopName)){
			sb.append(shopName);
			if(name != null && !TextUtils.isEmpty(name)){
				sb.append("(");
				sb.append(name);
				sb.append(")");
			}
		} else {
			if(name != null && !TextUtils.isEmpty(name)){
				sb.append(name);
			}
		}
		holder.nameText.setText(sb.toString().trim());
		
		
		// All four listeners are replaced on each bind and capture this bind's position and URL.
		holder.image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onImageClick(position);
				}
			}
		});
		
		holder.playButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onPlayClick(position);
				}
			}
		});
		
		holder.downloadButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Download uses the same URL as the thumbnail. A missing URL or a null bitmap does
				// nothing, and the toast follows the save call.
				if(!TextUtils.isEmpty(url)){
					ImageLoader.loadBitmap(mActivity, url, new ImageLoader.ImageLoadCallback2() {
						
						@Override
						public void onBitmapLoaded(Bitmap bitmap) {
							if(bitmap != null){
								// The file name comes from FileUtils.createFileName with a png
								// extension.
								FileUtils.saveBitmap(mActivity, FileUtils.createFileName("png"), AppConstants.StoragePaths.IMAGES_DIR, bitmap);
								ToastUtils.show(mActivity, mActivity.getString(R.string.picture_saved_to_album));
							}
						}
					});
				}
			}
		});
		
		holder.shareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onShareClick(position);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * 摇一检动作监听
	 */
	public interface ShakeCheckActionListener {
		
		public void onShareClick(int position);
		
		public void onImageClick(int position);
		
		public void onPlayClick(int position);
	}

}
