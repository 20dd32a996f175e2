/*
 * Binds tag results to swipeable rows that show each tag's name with its member count, followed by
 * its member names. A row tap reports the tag through TagItemListener, and the delete button
 * revealed by a swipe reports the tag id and current adapter position. Open swipe layouts are
 * tracked so that a tap while any is open only closes them, and opening one closes the others.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.result.UserTagListResult;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 标签adapter
 */
public class TagAdapter extends ClickableRecyclerAdapter<UserTagListResult> {

	private TagItemListener listener;

	private List<SwipeItemLayout> openedSwipeLayouts = new ArrayList<>();

	/**
	 * Swiping is on unless the three-argument constructor passes false; it is applied to each
	 * holder when the holder is created.
	 */
	private boolean swipeEnabled = true;

	/**
	 * Only stored and returned here; nothing in this adapter reads it.
	 */
	private String keyword;

    public TagAdapter(Activity activity, TagItemListener listener) {
        super(activity);
        this.listener = listener;
    }

	public TagAdapter(Activity activity, boolean swipe, TagItemListener listener) {
		super(activity);
		this.swipeEnabled = swipe;
		this.listener = listener;
	}

    /**
     * A single view type is used, so every row inflates the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_label_list, parent,false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is no header offset, so position indexes mList directly; the title reads, for
        // example, "Team(5)" for a tag named Team with 5 members.
        TagViewHolder tagHold = (TagViewHolder) holder;
        final UserTagListResult tag = mList.get(position);

        // 设置标签名和成员
        tagHold.titleText.setText(tag.getTagName() + "(" + tag.getMemberNum() + ")");
        tagHold.memberText.setText(tag.getMemberName());

        // A tap while a swipe is open only closes it, so it is never taken as opening the tag.
        tagHold.tagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CollectionUtils.isEmpty(openedSwipeLayouts)) {
                    closeOpenedSwipes();
                    return;
                }

                if (listener != null) {
                    listener.onItemClick(tag);
                }
            }
        });


        // 因为列表可滑动，一旦有滑块，立即将滑块收回
        tagHold.tagLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes ACTION_DOWN, keeping the closing tap from reaching the
                // click handler.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!CollectionUtils.isEmpty(openedSwipeLayouts)) {
                        closeOpenedSwipes();
                        return true;
                    }
                }
                return false;
            }
        });

        // Other open layouts are closed before this one is recorded, so at most one remains in the
        // list.
        tagHold.swipeLayout.setDelegate(new SwipeItemLayout.SwipeItemLayoutDelegate() {
            @Override
            public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
                YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(swipeItemLayout.findViewById(R.id.item_contact_tag_delete));
				closeOpenedSwipes();
				openedSwipeLayouts.add(swipeItemLayout);
            }

            @Override
            public void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout) {
				openedSwipeLayouts.remove(swipeItemLayout);
            }

            @Override
            public void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout) {

            }
        });

        // getAdapterPosition gives the row's current position even if rows moved after this bind.
        tagHold.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				closeOpenedSwipes();
                if (listener != null) {
					listener.onTagDelete(tag.getId(), tagHold.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Looks up the row's views once and applies swipeEnabled at creation.
     */
    private class TagViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout tagLayout;

        private SwipeItemLayout swipeLayout;

		private TextView titleText;

		private TextView memberText;

		private TextView deleteText;

		TagViewHolder(View itemView) {
            super(itemView);
			swipeLayout = (SwipeItemLayout) itemView.findViewById(R.id.item_contact_tag_swipe_layout);
            tagLayout = (LinearLayout) itemView.findViewById(R.id.item_contact_tag_layout);
			titleText = (TextView) itemView.findViewById(R.id.item_contact_tag_title);
			memberText = (TextView) itemView.findViewById(R.id.item_contact_tag_member);
			deleteText = (TextView) itemView.findViewById(R.id.item_contact_tag_delete);
			swipeLayout.setSwipeAble(swipeEnabled);
        }
    }

    public interface TagItemListener {

        void onItemClick(UserTagListResult tag);

        void onTagDelete(String tagId, int position);

    }

	/**
	 * Closes each tracked layout with its animation, then clears the list so later taps reach the
	 * rows.
	 */
	private void closeOpenedSwipes() {
		if (openedSwipeLayouts.size() == 0) {
			return;
		}

		for (SwipeItemLayout swipeLayout : openedSwipeLayouts) {
			swipeLayout.closeWithAnim();
		}
		openedSwipeLayouts.clear();
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
