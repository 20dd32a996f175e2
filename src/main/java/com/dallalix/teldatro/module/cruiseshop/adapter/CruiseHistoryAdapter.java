/*
 * Shows a RecyclerView list of past cruise-shop records, one CruiseShopHistoryResult per row from
 * the base adapter's mList. createHolder inflates the row layout and ButterKnife fills the
 * holder's views. bindItem then writes the shop name, score, duration, status label, sign-in
 * notice, creation time, creator and money into the row. It also sets a click handler that passes
 * the row's current position to the ItemClickListener given to the constructor. setMode decides
 * whether the sign-in notice can appear at all.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.ItemClickListener;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseShopHistoryResult;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;
import com.teldatro.framework.utils.ToastUtils;

public class CruiseHistoryAdapter extends BaseRecyclerAdapter<CruiseShopHistoryResult> {

	/**
	 * This may be null, in which case row clicks do nothing.
	 */
	private ItemClickListener itemClickListener;

	/**
	 * In mode 0 the sign-in notice follows the record's data, and in mode 1 it is always hidden.
	 * Any other value leaves the notice as the recycled row last had it.
	 */
	private int mode = 0;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because every holder this adapter creates comes from createHolder.
		bindItem((CruiseHistoryViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public CruiseHistoryAdapter(Activity context , ItemClickListener itemClickListener) {
		super(context);
		this.itemClickListener = itemClickListener;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Passing the parent with attachToRoot false gives the row the parent's layout params, but
	 * leaves attaching the row to the RecyclerView.
	 */
	public CruiseHistoryViewHolder createHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_cruise_shop_history, parent, false);
		return new CruiseHistoryViewHolder(v);
	}

	public void bindItem(CruiseHistoryViewHolder holder, int position) {

		// Any exception while binding is printed and swallowed, for example a position outside
		// mList or a null view. The row then keeps whatever text it showed before.
		try {


			CruiseShopHistoryResult item = mList.get(position);
			if (item != null) {
				holder.mShopName.setText(item.getDeptName());
				/* 如果当前单分数为空，或者在巡店中（getIsComplete = 0，未提交），显示-- */
				holder.mScore.setText((0 == item.getIsComplete() || TextUtils.isEmpty(item.getScoreStr()) || item.getScore() < 0) ? "--" : item.getScore() + "");
				// A duration of zero or less seconds shows "--". Otherwise
				// DateUtils.formatDuration renders it using the activity's resources.
				holder.mTime.setText(item.getLiveSeconds() <= 0 ? "--" : (DateUtils.formatDuration(mActivity, item.getLiveSeconds()) + ""));
				// Unlike the score above, this text is not hidden for a negative numeric score,
				// only for an uncommitted record or an empty score string.
				holder.mScoreSum.setText((0 == item.getIsComplete() || TextUtils.isEmpty(item.getScoreStr())) ? "--" : item.getScoreStr());

				// Status 0, 1 and 2 each set both the label and its colour. Any other value leaves
				// the label and colour from the row's previous binding.
				switch (item.getIsComplete()) {
					case 0:
						holder.mType.setText(R.string.cruise_shop_uncommit);
						holder.mType.setTextColor(mActivity.getResources().getColor(R.color.message_red));
						break;
					case 1:
						holder.mType.setText(R.string.complete_already);
						holder.mType.setTextColor(mActivity.getResources().getColor(R.color.message_green_light));
						break;
					case 2:
						holder.mType.setText(R.string.has_expired);
						holder.mType.setTextColor(mActivity.getResources().getColor(R.color.main_text_gray_color_low));
						break;
				}
				/* isComplete = 1的时候，才进行签到判断 */
				switch (mode) {
					case 0:
						// The notice is shown only for a completed record (isComplete 1) whose
						// in-range flag is the string "0". Calling equals on the literal also
						// handles a null flag.
						holder.mSignInfo.setVisibility(item.getIsComplete() == 1 && "0".equals(item.getIsInRange()) ? View.VISIBLE : View.GONE);
						break;
					case 1:
						holder.mSignInfo.setVisibility(View.GONE);
						break;
				}

				// Only a creation time that contains "T" is shown, with each "T" replaced by a
				// space. An empty value, or one without "T", hides the view.
				if (!TextUtils.isEmpty(item.getCreateTime()) && item.getCreateTime().contains("T")) {
					holder.mCreateTime.setVisibility(View.VISIBLE);
					holder.mCreateTime.setText(item.getCreateTime().replace("T", " "));
				} else {
					holder.mCreateTime.setVisibility(View.GONE);
				}

				// A new listener replaces the previous one on every bind. It reads
				// getAdapterPosition when clicked, so the listener gets the row's position at that
				// moment, not the one it had when bound.
				holder.mLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Returns early when ToastUtils.isFastClick(600L) reports true, so a quick
						// repeat tap does not reach the listener.
						if (ToastUtils.isFastClick(600L)) {
							return;
						}
						if (itemClickListener != null) {
							itemClickListener.onItemClick(v, holder.getAdapterPosition());
						}
					}
				});

				// An empty user name or money string falls back to the same shared placeholder
				// string.
				holder.mCreateName.setText(TextUtils.isEmpty(item.getUserName()) ? mActivity.getString(R.string.problem_operate_content_nothing) : item.getUserName());
				holder.mMoney.setText(TextUtils.isEmpty(item.getMoneyStr()) ? mActivity.getString(R.string.problem_operate_content_nothing) : item.getMoneyStr());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The fields are package-private so the generated ViewBinder in this package can assign them
	 * directly.
	 */
	class CruiseHistoryViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.item_cruise_history_layout)
		LinearLayout mLayout;
		@Bind(R.id.item_cruise_history_shop_name)
		TextView mShopName;
		@Bind(R.id.item_cruise_history_score)
		TextView mScore;
		@Bind(R.id.item_cruise_history_score_and_sum)
		TextView mScoreSum;
		@Bind(R.id.item_cruise_history_time)
		TextView mTime;
		@Bind(R.id.item_cruise_history_type)
		TextView mType;
		@Bind(R.id.item_cruise_history_sign_info)
		TextView mSignInfo;

		@Bind(R.id.item_cruise_history_create_time)
		TextView mCreateTime;
		@Bind(R.id.item_cruise_history_create_name)
		TextView mCreateName;

		@Bind(R.id.item_cruise_history_money)
		TextView mMoney;

		/**
		 * ButterKnife.bind must run here, before bindItem touches any field, or the fields would
		 * still be null.
		 */
		CruiseHistoryViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
