/*
 * Lays out a profile grid in a sectioned adapter, mixing plain members, settings actions and
 * approvers, and picks each cell's type from the class and approver flag of its data entry. Cell
 * and avatar sizes are worked out once in the constructor from screen width and span count, then
 * shared by every holder. Approver cells draw left or right arrows based on their row and column,
 * so the chain reads across the first row and back on later rows. A grid span lookup makes view
 * types -100 and -101 fill a whole row and every other cell one column.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.ProfileSettingMoreEntity;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.RoundTextView;
import com.teldatro.framework.utils.DensityUtils;

public class MemberProfileAdapter extends BaseSectionAdapter<Object> {

	/**
	 * Type codes that getItemType returns and that createItemViewHolder switches on. Approvers are
	 * Users whose isApprover is true.
	 */
	public static final int TYPE_MEMBER = 1;
	public static final int TYPE_SETTING = 2;
	public static final int TYPE_APPROVER = 3;

	// 默认每行有5个ITEM
	private int spanCount = 5;
	/**
	 * Ten dp converted to pixels. It is taken from the avatar edge and added to the cell height.
	 */
	private int spacing;

	/**
	 * One params instance set on every member and settings avatar frame, so all of them get the
	 * same size.
	 */
	private LinearLayout.LayoutParams avatarParams;

	private ViewGroup.LayoutParams itemParams;

	/**
	 * spanCount must be positive, since it divides the full screen width. For example, a 1080 px
	 * screen with 5 spans gives 216 px cells. If 10 dp is 30 px, avatars become 186x186 and cells
	 * 216x246.
	 */
	public MemberProfileAdapter(Activity activity, int spanCount) {
		super(activity);
		Point point = DensityUtils.getScreenSize(BaseApplication.getAppContext());
		this.spanCount = spanCount;
		int itemSize = point.x / spanCount;
		this.spacing = DensityUtils.dpToPx(BaseApplication.getAppContext(), 10);
		this.avatarParams = new LinearLayout.LayoutParams(itemSize - spacing, itemSize - spacing);
		this.itemParams = new LinearLayout.LayoutParams(itemSize, itemSize + spacing);
	}

	@Override
	protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		// position is used directly as an index into dataList.
		switch (getItemType(position)) {
			case TYPE_MEMBER:
				AvatarViewHolder avatarViewHolder = (AvatarViewHolder) holder;
				User user = (User) dataList.get(position);
				avatarViewHolder.avatarNoIcon.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(activity, user.getThumbUrl(), avatarViewHolder.avatarImage);
				// The id is made a string and handed to lastDigit. That result chooses the
				// initials background through BackgroundColor, so users whose ids give the same
				// digit share a color.
				avatarViewHolder.avatarNoIcon.setBackgroundColor(
						Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(user.getId())))));
				avatarViewHolder.avatarNoIcon.setText(user.getShortName());
				avatarViewHolder.titleText.setText(user.getShowName());
				break;

			case TYPE_SETTING:
				AvatarViewHolder itemViewHolder = (AvatarViewHolder) holder;
				ProfileSettingMoreEntity moreEntity = (ProfileSettingMoreEntity) dataList.get(position);
				itemViewHolder.avatarNoIcon.setVisibility(View.GONE);
				// actionType 0 shows the invite icon and any other value the other action icon.
				// The title is blanked so a recycled cell keeps no member name.
				itemViewHolder.avatarImage.setImageResource(
						moreEntity.actionType == 0 ? R.drawable.im_invite : R.drawable.handover_icon_jian_image);
				itemViewHolder.titleText.setText("");
				break;

			case TYPE_APPROVER:
				MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
				memberViewHolder.bind(position);
				break;
		}
	}

	@Override
	protected int getItemType(int position) {
		// Order matters: a User is checked for the approver flag before it can count as a member.
		// An entry that is neither class gets -99, which no case in createItemViewHolder handles.
		Object o = dataList.get(position);
		if (o instanceof User) {
			User user = (User) o;
			if (user.isApprover) {
				return TYPE_APPROVER;
			} else {
				return TYPE_MEMBER;
			}
		} else if (o instanceof ProfileSettingMoreEntity) {
			return TYPE_SETTING;
		} else {
			return -99;
		}
	}

	@Override
	protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		// Settings and member cells share one layout and holder class, and only approvers use the
		// separate arrow layout. All three register the adapter as click listener.
		RecyclerView.ViewHolder viewHolder = null;
		View view;
		switch (viewType) {
			case TYPE_SETTING:
				view = LayoutInflater.from(BaseApplication.getAppContext())
						.inflate(R.layout.item_im_profile, parent, false);
				viewHolder = new AvatarViewHolder(view);
				if (view != null) {
					view.setOnClickListener(this);
				}

				break;
			case TYPE_MEMBER:
				view = LayoutInflater.from(BaseApplication.getAppContext())
						.inflate(R.layout.item_im_profile, parent, false);
				viewHolder = new AvatarViewHolder(view);
				if (view != null) {
					view.setOnClickListener(this);
				}
				break;

			case TYPE_APPROVER:
				view = LayoutInflater.from(BaseApplication.getAppContext())
						.inflate(R.layout.item_approver_profile, parent, false);
				viewHolder = new MemberViewHolder(view);
				if (view != null) {
					view.setOnClickListener(this);
				}
				break;
		}
		return viewHolder;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

		if (manager instanceof GridLayoutManager) {
			((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// 这两种类型占满一整行
					switch (getItemViewType(position)) {
						case -101:
						case -100:
							return spanCount;
					}
					return 1;
				}
			});
		}
	}

	/**
	 * Header and footer need no binding here.
	 */
	@Override
	protected void bindHeaderView(View requiredTwoLayerFooterView) {

	}

	@Override
	protected void bindFooterView(View requiredTwoLayerFooterView) {

	}

	private class AvatarViewHolder extends RecyclerView.ViewHolder {

		public View avatarFrame;
		public ImageView avatarImage;
		public RoundTextView avatarNoIcon;

		public TextView titleText;

		public AvatarViewHolder(View itemView) {
			super(itemView);
			avatarFrame = itemView.findViewById(R.id.fl_avatar);
			avatarImage = (ImageView) avatarFrame.findViewById(R.id.civ_avatar);
			avatarNoIcon = (RoundTextView) avatarFrame.findViewById(R.id.ctv_avatar_no_icon);
			// Overrides the frame's layout size with the shared avatar params and the cell's with
			// the shared item params.
			avatarFrame.setLayoutParams(avatarParams);
			titleText = (TextView) itemView.findViewById(R.id.tv_title);
			itemView.setLayoutParams(itemParams);
		}
	}

	private class MemberViewHolder extends RecyclerView.ViewHolder {

		public View avatarFrame;
		public ImageView avatarImage;
		public RoundTextView avatarNoIcon;

		public ImageView arrowLeft;
		public ImageView arrowRight;

		public TextView titleText;

		public MemberViewHolder(View itemView) {
			super(itemView);
			avatarFrame = itemView.findViewById(R.id.fl_avatar);
			avatarImage = (ImageView) avatarFrame.findViewById(R.id.civ_avatar);
			avatarNoIcon = (RoundTextView) avatarFrame.findViewById(R.id.ctv_avatar_no_icon);

			arrowLeft = (ImageView) itemView.findViewById(R.id.iv_arrow_left);
			arrowRight = (ImageView) itemView.findViewById(R.id.iv_arrow_right);

			titleText = (TextView) itemView.findViewById(R.id.tv_title);
			// Only the cell size is forced here, so the approver avatar frame keeps the size from
			// its layout.
			itemView.setLayoutParams(itemParams);
		}

		public void bind(int position) {
			User user = (User) dataList.get(position);
			avatarNoIcon.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(activity, user.getThumbUrl(), avatarImage);
			avatarNoIcon.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(user.getId())))));
			avatarNoIcon.setText(user.getShortName());
			titleText.setText(user.getShowName());
			// With 5 spans, position 2 is row 0 column 2 and shows only the right arrow. Position
			// 4 ends row 0, so both arrows are hidden. Position 7 is row 1 column 2 and shows only
			// the left arrow. INVISIBLE keeps the arrow's space while GONE collapses it.
			if ((position / spanCount) == 0) {
				arrowLeft.setVisibility(View.GONE);
				arrowRight.setVisibility(View.VISIBLE);
				if ((position % spanCount) == (spanCount - 1)) {
					arrowLeft.setVisibility(View.GONE);
					arrowRight.setVisibility(View.INVISIBLE);
				}
			} else {
				if ((position % spanCount) == (spanCount - 1)) {
					arrowLeft.setVisibility(View.VISIBLE);
					arrowRight.setVisibility(View.INVISIBLE);
				} else {
					arrowLeft.setVisibility(View.VISIBLE);
					arrowRight.setVisibility(View.GONE);
				}
			}

			// The last data item never points right, whichever row or column it falls in.
			if (position == (getDataCount() - 1)) {
				arrowRight.setVisibility(View.INVISIBLE);
			}
		}
	}
}
