/*
 * Lists ReportMessage entries from the base adapter's mList as rows that show read state, title,
 * content and a "time since created" label. createHolder inflates a row and ButterKnife fills its
 * fields. bindItem styles the row unread or read, fills in text with fallbacks for empty values,
 * and attaches a click handler. The click handler passes the message and its bound position to the
 * nested OnItemClickListener.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.result.ReportMessage;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;
import com.dallalix.teldatro.util.DateUtils;

import java.text.ParseException;
import java.util.List;

public class CruisePresentationAdapter extends BaseRecyclerAdapter<ReportMessage> {
	/**
	 * This may be null, in which case row clicks are ignored.
	 */
	private OnItemClickListener itemClickListener;
	/**
	 * Set only when the constructor receives a non-null activity, and then used only as the
	 * context for DateUtils.formatDuration.
	 */
	private Context context;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((CruisePresentationViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}


	public CruisePresentationAdapter(Activity context, OnItemClickListener itemClickListener) {
		super(context);
		if (context != null) {
			this.context = context;
		}
		this.itemClickListener = itemClickListener;

	}

	/**
	 * Returns the base adapter's list unchanged.
	 */
	@Override
	public List<ReportMessage> getList() {
		return super.getList();
	}

	public CruisePresentationViewHolder createHolder(ViewGroup parent, int viewType) {
		// Inflates with the adapter's activity rather than the parent's context, but still passes
		// the parent so the row gets its layout params.
		View v = LayoutInflater.from(mActivity)
				.inflate(R.layout.item_cruise_presentation, parent, false);
		return new CruisePresentationViewHolder(v);
	}

	public void bindItem(CruisePresentationViewHolder holder, int position) {
		final ReportMessage item = mList.get(position);
		if (item != null) {
			// An isRead of 0 means unread: the badge is shown, and the title and info are coloured
			// yellow. Any other value gets the read style. Both branches set the same five
			// properties, so a recycled row never keeps the other state's look.
			if (item.getIsRead() == 0) {//未读
				holder.mReadTv.setVisibility(View.VISIBLE);
				holder.mContentTv.setTextColor(ContextCompat.getColor(mActivity,R.color.cruise_item_content));
				holder.mTitleTv.setTextColor(ContextCompat.getColor(mActivity,R.color.main_text_yellow_color));
				holder.mInfoTv.setTextColor(ContextCompat.getColor(mActivity,R.color.main_text_yellow_color));
				holder.mInfoIv.setImageResource(R.drawable.icon_item_cruise_no_red);
			} else {
				holder.mReadTv.setVisibility(View.GONE);
				holder.mContentTv.setTextColor(ContextCompat.getColor(mActivity,R.color.cruise_item_red_content));
				holder.mTitleTv.setTextColor(ContextCompat.getColor(mActivity,R.color.cruise_item_red_title));
				holder.mInfoTv.setTextColor(ContextCompat.getColor(mActivity,R.color.cruise_item_red_info));
				holder.mInfoIv.setImageResource(R.drawable.icon_item_cruise_red);
			}
			// An empty title or content shows a fixed placeholder string resource instead.
			if (!StringUtils.isEmpty(item.getTitle())) {
				holder.mTitleTv.setText(item.getTitle());
			} else {
				holder.mTitleTv.setText(R.string.cruise_presentation_title_null);
			}

			if (!StringUtils.isEmpty(item.getContent())) {
				holder.mContentTv.setText(item.getContent());
			} else {
				holder.mContentTv.setText(R.string.cruise_presentation_content_null);
			}

			try {
				// createTime is the date the report was made; the row shows how long ago that was
				// (formatDuration takes seconds)
				long dateMillis = DateUtils.parseMillis(item.getCreateTime());
				// The age in whole seconds is now minus the creation time, divided by 1000. For
				// example, a report created 90 500 ms ago gives 90.
				holder.mTimeTv.setText(DateUtils.formatDuration(context, (System.currentTimeMillis() - dateMillis) / 1000));
			} catch (ParseException e) {
				e.printStackTrace();
				holder.mTimeTv.setText("未知时间");
			}

			// The listener captures this item and the position it had at bind time, and is
			// replaced on each rebind.
			holder.mLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(item,position);
					}
				}
			});
		}
	}

	/**
	 * The fields are package-private so the generated ViewBinder in this package can assign them.
	 */
	class CruisePresentationViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.item_cruise_presentation_layout)
		RelativeLayout mLayout;
		@Bind(R.id.item_cruise_presentation_read_tv)
		TextView mReadTv;
		@Bind(R.id.item_cruise_presentation_time_tv)
		TextView mTimeTv;
		@Bind(R.id.item_cruise_presentation_title_tv)
		TextView mTitleTv;
		@Bind(R.id.item_cruise_presentation_content_tv)
		TextView mContentTv;
		@Bind(R.id.item_cruise_presentation_subscribe_tv)
		TextView mSubscribeTv;
		@Bind(R.id.item_cruise_presentation_info_tv)
		TextView mInfoTv;
		@Bind(R.id.item_cruise_presentation_info_iv)
		ImageView mInfoIv;

		public CruisePresentationViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);

		}
	}

	/**
	 * Implemented by the screen that owns the list. It receives the clicked message together with
	 * its bound position.
	 */
	public interface OnItemClickListener {
		void onItemClick(ReportMessage reportMessage, int pos);
	}
}
