/*
 * Binds sign-in records into a RecyclerView with sticky headers, one header per sign date. Each
 * row shows the sign time, the first attached photo, and either a retroactive label, the
 * department name or the address. Tapping a row opens SignDetailInfoActivity with that record.
 * getHeaderId turns the date string into a number shared by all rows of the same day, and
 * bindViewHolder compares it with the next row's id to show a spacer after the last row of each
 * day.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.oblaria.stickyrecyclerview.StickyHeaderAdapter;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.SignInfor;
import com.dallalix.teldatro.ui.activity.SignDetailInfoActivity;
import com.dallalix.teldatro.util.DateUtils;
import com.teldatro.framework.utils.CollectionUtils;

public class SignDetailAdapter extends BaseRecyclerAdapter<SignInfor> implements StickyHeaderAdapter<RecyclerView.ViewHolder>{


	/**
	 * Default HH:mm values, readable and replaceable through the getters and setters below.
	 */
	private String startTime = "09:00";
	private String endTime = "17:30";

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((SignDetailViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createItemViewHolder(viewGroup, i);
	}

	public SignDetailAdapter(Activity activity) {
		super(activity);
	}

	public SignDetailViewHolder createItemViewHolder(ViewGroup parent, int viewType){
		View reuseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_detail_in, parent, false);
		return new SignDetailViewHolder(reuseView);
	}

	public void bindViewHolder(SignDetailViewHolder holder, int position) {
		final SignInfor signInfor = mList.get(position);
		// A signState of 1 shows the retroactive label in place of the shop or address.
		if (signInfor.signState == 1) {
			holder.shopView.setVisibility(View.VISIBLE);
			holder.addressView.setVisibility(View.GONE);
			holder.shopView.setText(BaseApplication.getString2(R.string.retroactive));
		} else {
			// A null department is treated as an empty name. The address is shown instead, or
			// no_location_info when the address is also empty.
			String shop = signInfor.getDep() == null ? "" : signInfor.getDep().getName();
			if(TextUtils.isEmpty(shop)){
				holder.shopView.setVisibility(View.GONE);
				holder.addressView.setVisibility(View.VISIBLE);
				holder.addressView.setText(TextUtils.isEmpty(signInfor.getAddress()) ? mActivity.getString(R.string.no_location_info)
						: signInfor.getAddress());
			}else{
				holder.shopView.setVisibility(View.VISIBLE);
				holder.addressView.setVisibility(View.GONE);
				holder.shopView.setText(shop);
			}
		}

		// Keeps the first five characters, so "08:30:15" becomes "08:30". A value of five
		// characters or fewer leaves the view's previous text.
		if(!TextUtils.isEmpty(signInfor.getSignTimeStr())&&signInfor.getSignTimeStr().length() > 5) {
			holder.timeView.setText(signInfor.getSignTimeStr().substring(0, 5));
		}

		if(!CollectionUtils.isEmpty(signInfor.getAtts())){
			ImageLoader.loadImage(mActivity,signInfor.getAtts().get(0).getPath(), 0,holder.photoView);
		}else {
			// Cleared so a recycled row does not keep the previous record's photo.
			holder.photoView.setImageBitmap(null);
		}

		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mActivity, SignDetailInfoActivity.class);
				// The whole record is passed under the key "tab_message".
				intent.putExtra("tab_message", signInfor);
				mActivity.startActivity(intent);
			}
		});

		// Example with days X, X, Y: row 0 matches row 1, so the spacer is hidden; row 1 differs
		// from row 2, so it is shown; row 2 is the last row, so it is shown too.
		if( (position > -1 && position < getItemCount() -1 && getHeaderId(position) != getHeaderId(position + 1)) || position == getItemCount() - 1){
			holder.spaceView.setVisibility(View.VISIBLE);
		}else {
			holder.spaceView.setVisibility(View.GONE);
		}
	}

	@Override
	public long getHeaderId(int position) {
		// Dashes are removed and the remaining digits are parsed with Long.decode, so rows with
		// equal date strings share an id. An empty list yields 0.
		return Long.decode(mList.size()>0?mList.get(position).getSignDateStr().replace("-",""):"0");
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyleview_header_white, parent, false);
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		TextView view = (TextView) holder.itemView;
		String signStr = getItem(position).getSignDateStr();
		// The header text is built by DateUtils.formatDayMonthHtml from the first row's date
		// string in that group.
		view.setText(DateUtils.formatDayMonthHtml(mActivity, signStr,null));
	}

	class SignDetailViewHolder extends RecyclerView.ViewHolder{

		LinearLayout itemLayout;
		TextView timeView;
		ImageView photoView;
		TextView shopView;
		TextView addressView;
		Space spaceView;

		SignDetailViewHolder(View itemView) {
			super(itemView);
			itemLayout = (LinearLayout) itemView.findViewById(R.id.item_sign_detail_item_layout);
			timeView = (TextView) itemView.findViewById(R.id.item_sign_detail_time);
			photoView = (ImageView) itemView.findViewById(R.id.item_sign_detail_in_photo);
			shopView = (TextView) itemView.findViewById(R.id.item_sign_detail_shop);
			addressView = (TextView) itemView.findViewById(R.id.item_sign_detail_sign_address);
			spaceView = (Space)itemView.findViewById(R.id.item_sign_detail_space);
		}
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
