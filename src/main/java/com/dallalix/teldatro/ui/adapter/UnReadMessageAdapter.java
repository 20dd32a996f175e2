/*
 * Binds unread message entries into swipeable list rows that show a title, a creation time, the
 * content and a read-state label. The label and the title color follow status and isDeal. A row
 * tap reports the model and its current position to a GenericItemClickListener, and taps that come
 * too fast after the previous one are dropped.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.GenericItemClickListener;
import com.dallalix.teldatro.model.UnReadMessageModel;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.CircleTextView;

public class UnReadMessageAdapter extends SwipeRecyclerAdapter<UnReadMessageModel> {

	private GenericItemClickListener listener;

	public UnReadMessageAdapter(Activity activity, GenericItemClickListener listener) {
		super(activity);
		this.listener = listener;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.item_un_read_message;
	}

	@Override
	protected void bindItemData(final com.zhy.adapter.recyclerview.base.ViewHolder holder, final UnReadMessageModel model, int position) {
		try {
			FrameLayout head_layout = holder.getView(R.id.item_hand_over_icon_layout);
			LinearLayout itemBackLayout = holder.getView(R.id.item_view_layout);
			AppCompatImageView head_iamge = holder.getView(R.id.item_hand_over_icon);
			CircleTextView no_num = holder.getView(R.id.item_hand_over_icon_no);
			TextView title_text = holder.getView(R.id.item_hand_over_title);
			TextView time_text = holder.getView(R.id.item_hand_over_time);
			TextView msg_text = holder.getView(R.id.item_hand_over_msg);
			TextView type_text = holder.getView(R.id.item_hand_over_type);

			// The icon block is hidden in every row, including those whose model is null.
			head_layout.setVisibility(View.GONE);
			if (model != null) {
				if (!StringUtils.isBlank(model.getTitle())) {
					title_text.setText(model.getTitle());
				} else {
					title_text.setText(R.string.problem_operate_content_nothing);
				}

				String data = model.getCreateTime();
				// Only a time with a dot goes through relative formatting, after the part from the
				// first dot onward is cut off, so 'x.5' becomes 'x'; a time without a dot, or a
				// null time, is set as it stands.
				if (data != null && data.contains(".")) {
					data = data.split("\\.")[0];
					time_text.setText(DateUtils.formatRelative(mContext, data));
				} else {
					time_text.setText(data);
				}
				if (!StringUtils.isBlank(model.getContent())) {
					msg_text.setText(model.getContent());
				} else {
					msg_text.setText(R.string.problem_operate_content_nothing);
				}

				// Label visibility and title color are reset before the branch, because a recycled
				// row may still carry the hidden label or gray title of a previous message.
				type_text.setVisibility(View.VISIBLE);
				title_text.setTextColor(mContext.getResources().getColor(R.color.main_text_black_color));
				// Status 0 takes priority: it shows the unread label whatever isDeal is. The read
				// label needs a status other than 0 and isDeal 0, and every other case hides the
				// label and grays the title.
				if (model.getStatus() == 0) {
					type_text.setText(R.string.problem_none_read);
					type_text.setTextColor(mContext.getResources().getColor(R.color.message_red_light));
				} else if (model.getIsDeal() == 0) {
					type_text.setText(R.string.problem_read_already);
					type_text.setTextColor(mContext.getResources().getColor(R.color.message_green_light));
				} else {
					type_text.setVisibility(View.GONE);
					title_text.setTextColor(mContext.getResources().getColor(R.color.main_text_gray_color_low));
				}

				itemBackLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(com.teldatro.framework.utils.ToastUtils.isFastDoubleClick(600L)){
							return;
						}
						if (listener != null) {
							// getAdapterPosition is read at tap time, so it reflects moves and
							// removals made since binding.
							listener.onItemClick(model, holder.getAdapterPosition());
						}
					}
				});
			}
		} catch (Exception e) {
			// Any exception while binding is printed and swallowed, leaving the row partly bound.
			e.printStackTrace();
		}
	}

}
