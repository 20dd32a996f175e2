/*
 * Shows the entries of a handover verification list as a timeline of user posts with avatar, name,
 * content, timestamp and an optional picture grid. The first row also shows the overall status
 * text, coloured from resource arrays indexed by statusIndex. The row's line style marks where the
 * timeline starts. Tapping a picture opens an image viewer, and tapping an avatar passes the user
 * id to the listener. The sticky-header hooks return one fixed header id.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblaria.stickyrecyclerview.StickyHeaderAdapter;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.ImageClickListener;
import com.dallalix.teldatro.callback.WorkCircleCommentListener;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.handover.HandoverBookSubItemBo;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.ui.activity.ImageDetailViewActivity;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.CircleTextView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleImageView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HandoverVerifyAdapter extends ClickableRecyclerAdapter<HandoverBookSubItemBo> implements StickyHeaderAdapter<RecyclerView.ViewHolder>, ImageClickListener {

	private List<HandoverBookSubItemBo> items = new ArrayList<HandoverBookSubItemBo>();
	/**
	 * Indexes both the status text array and the status colour array, so it must be within both.
	 */
	private int statusIndex = 0;
	private int verifyMode;
	private String[] statusTexts;
	private TypedArray handoverColors;
	private Activity activity;
	private WorkCircleCommentListener verifyListener;
	
	public HandoverVerifyAdapter(Activity activity, int verifyMode, int statusIndex, WorkCircleCommentListener verifyListener) {
		super(activity);
		this.activity = activity;
		this.verifyMode = verifyMode;
		this.statusIndex = statusIndex;
		this.verifyListener = verifyListener;
	}
	
	@Override
	public void setList(List<HandoverBookSubItemBo> list) {
		items = list;
	}
	
	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_handover_verify, parent, false);
		return new VerifyViewHolder(view);
	}
	
	@Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof VerifyViewHolder) {
			// The status texts and colours are read from resources again on every bind.
			statusTexts = activity.getResources().getStringArray(R.array.handover_task_status);
			handoverColors = activity.getResources().obtainTypedArray(R.array.handover_task_color);

			VerifyViewHolder viewHolder = (VerifyViewHolder) holder;
			final HandoverBookSubItemBo item = items.get(position);
			viewHolder.nameText.setText(item.getUserName());
			viewHolder.contentText.setText(item.getContent());
			
			// Only the first row carries the status label and the half-length line, so the line
			// starts at the first entry; later rows use the full line.
			if (position == 0) {
				viewHolder.statusText.setVisibility(View.VISIBLE);
				viewHolder.statusText.setText(statusTexts[statusIndex]);
				viewHolder.halfLineView.setVisibility(View.VISIBLE);
				viewHolder.lineView.setVisibility(View.GONE);
			} else {
				viewHolder.statusText.setVisibility(View.GONE);
				viewHolder.halfLineView.setVisibility(View.GONE);
				viewHolder.lineView.setVisibility(View.VISIBLE);
			}
			viewHolder.statusText.setTextColor(handoverColors.getColor(statusIndex, 0));
			
			if (!StringUtils.isEmpty(item.getUserPicture())) {
				viewHolder.avatarImage.setVisibility(View.VISIBLE);
				viewHolder.avatarText.setVisibility(View.GONE);
				ImageLoader.load(activity, item.getUserPicture(), R.drawable.my_face, viewHolder.avatarImage);
			} else {
				viewHolder.avatarImage.setVisibility(View.GONE);
				viewHolder.avatarText.setVisibility(View.VISIBLE);
				viewHolder.avatarText.setText(item.getUserShortName());
				// Rows without a picture get a coloured text avatar. The colour is picked from the
				// last character of the user id string, using 1 when the id is null.
				viewHolder.avatarText.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(
						String.valueOf((item.getUserId() == null ? 1 : item.getUserId()))))));
			}
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The pattern has no explicit locale, so the device default locale is used for
			// formatting.
			viewHolder.dateText.setText(sdf.format(item.getCreateTime()));
			
			if (item.getShowPics() == null || item.getShowPics().size() == 0) {
				viewHolder.picGridView.setVisibility(View.GONE);
			} else {
				viewHolder.picGridView.setVisibility(View.VISIBLE);
				ArrayList<WorkCircleImageView> imageViews = new ArrayList<WorkCircleImageView>();
				// Two columns when there are exactly 2 or 4 pictures, giving a 1x2 or 2x2 block,
				// and three columns otherwise. For example, 5 pictures fill a row of 3 and then a
				// row of 2.
				viewHolder.picGridView.initGridView(activity, ScreenUtils.calcGridWidth(activity, (item.getShowPics().size()==4||item.getShowPics().size()==2)?2:3, 200), 
						imageViews, null, 12, (item.getShowPics().size()==4||item.getShowPics().size()==2)?2:3, true, 0, false);
				// At most 12 thumbnails are shown, but the click handler passes the full list, so
				// the viewer can page through every picture.
				viewHolder.picGridView.initImages(item.getShowPics().size() > 12 ? item.getShowPics().subList(0, 12) : item.getShowPics());
				viewHolder.picGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
						IntentLauncher.showImages(activity, view, 
								item.getShowPics(), true, itemPosition);
					}
				});
			}
			
			// Only the last row shows the bottom divider.
			viewHolder.dividerView.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
			viewHolder.avatarLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reports the user id of this row's poster, not the row position.
					verifyListener.onCommentIndex(item.getUserId());
				}
			});
		}
	}
	
	@Override
    public int getItemCount() {
		return items.size();
	}
	
	@Override
	public long getHeaderId(int position) {
		// Every position returns the same id, so all rows belong to one header group.
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
	}
	
	class VerifyViewHolder extends RecyclerView.ViewHolder {
		
		private AppCompatImageView avatarImage;
		private CircleTextView avatarText;
		private TextView nameText;
		private TextView contentText;
		private TextView dateText;
		private TextView statusText;
		private WorkCircleGridView picGridView;
		private View lineView;
		private View halfLineView;
		private View dividerView;
		private FrameLayout avatarLayout;
		
		VerifyViewHolder(View view) {
			super(view);
			avatarImage = view.findViewById(R.id.handover_verify_list_image);
			avatarText = view.findViewById(R.id.handover_verify_list_text);
			nameText = view.findViewById(R.id.handover_verify_list_name);
			contentText = view.findViewById(R.id.handover_verify_list_content);
			dateText = view.findViewById(R.id.handover_verify_list_date);
			statusText = view.findViewById(R.id.handover_verify_list_status);
			picGridView = view.findViewById(R.id.handover_verify_list_grid);
			lineView = view.findViewById(R.id.handover_verify_list_line);
			halfLineView = view.findViewById(R.id.handover_verify_list_line_half);
			dividerView = view.findViewById(R.id.handover_verify_list_divider);
			avatarLayout = view.findViewById(R.id.handover_verify_list_user_image_layout);
		}
	}

	@Override 
	public void OnImageClicked(int position, List<PicBo> datas, View view) {
		
		// The new screen scales up from the tapped thumbnail's bounds.
		ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
		
		Intent intent = new Intent(activity, ImageDetailViewActivity.class);
		Bundle bundle = new Bundle();
		// The picture list is passed as a Serializable under IMAGE_DETAIL_VIEWS and the starting
		// index under CURRENT_INDEX; the viewer activity reads both keys.
		bundle.putSerializable("IMAGE_DETAIL_VIEWS", (Serializable) datas);
		intent.putExtra("CURRENT_INDEX", position);
		intent.putExtras(bundle);
		activity.startActivity(intent, options.toBundle());
	}
}
