/*
 * Backs a swipeable conversation list with a private copy of GroupProfile rows, binding avatar and
 * name into each recycled row view and tracking which rows are swiped open. The swipe delegate,
 * the row touch listener and the delete button all go through closeOpenedLayouts, so opening one
 * row closes the others, and a tap on any row first closes whatever is open. Deletion is only
 * reported, by position, to the OnDeleteListener. The adapter's own list changes only through
 * updateProfiles.
 */
package com.dallalix.teldatro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.conversation.GroupProfile;
import com.dallalix.teldatro.model.conversation.ProfileSummary;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter2 extends BaseAdapter {
	
	/**
	 * Owned copy of the rows: callers never receive this list, so it changes only in the
	 * constructor and updateProfiles.
	 */
	private List<GroupProfile> profiles;

	public class MessageViewHolder {
		public ImageView avatar;
		public SwipeItemLayout swipeLayout;
		public TextView nameText;
		public TextView descriptionText;
		TextView deleteButton;
		LinearLayout messageLayout;
	}

	private int layoutRes;
	/**
	 * holder and currentView are scratch fields reset at the start of every getView call; no
	 * listener reads them afterwards, so they carry nothing from one row to the next.
	 */
	private MessageViewHolder holder;
	private View currentView;
	/**
	 * Rows currently swiped open, as reported by the swipe delegate; opening a row clears this
	 * list before adding it, so normally it holds at most the most recently opened row.
	 */
	private List<SwipeItemLayout> openedLayouts = new ArrayList<SwipeItemLayout>();

	/**
	 * The list argument must be non-null because addAll on null throws; updateProfiles, by
	 * contrast, ignores a null list.
	 */
	public MessageListAdapter2(Context context, int layoutRes, List<GroupProfile> profiles) {
		this.layoutRes = layoutRes;
		this.profiles = new ArrayList<GroupProfile>();
		this.profiles.addAll(profiles);
	}

	/**
	 * A null list is ignored and the current rows keep showing; otherwise the rows are replaced
	 * wholesale and the list view is told to rebind.
	 */
	public void updateProfiles(List<GroupProfile> groupProfiles) {
		if(groupProfiles == null)
			return;
		profiles.clear();
		profiles.addAll(groupProfiles);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return profiles.size();
	}

	@Override
	public Object getItem(int position) {
		return getSummary(position);
	}

	public ProfileSummary getSummary(int position) {
		return profiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift whenever rows are replaced and do not identify a
		// profile.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row already carries its holder as a tag set in the inflate branch, so the
		// findViewById lookups happen once per row view.
		if (convertView != null) {
			currentView = convertView;
			holder = (MessageViewHolder) currentView.getTag();
		} else {
			currentView = LayoutInflater.from(BaseApplication.getAppContext()).inflate(layoutRes, null);
			holder = new MessageViewHolder();
			holder.avatar = (ImageView) currentView.findViewById(R.id.avatar);
			holder.swipeLayout = (SwipeItemLayout) currentView.findViewById(R.id.item_message_swipe_layout);
			holder.nameText = (TextView) currentView.findViewById(R.id.name);
			holder.descriptionText = (TextView) currentView.findViewById(R.id.description);
			holder.deleteButton = (TextView) currentView.findViewById(R.id.item_message_delete);
			holder.messageLayout = (LinearLayout) currentView.findViewById(R.id.item_message_layout);
			currentView.setTag(holder);
		}

		ProfileSummary profile = getSummary(position);
		if (profile instanceof GroupProfile) {
			GroupProfile tempProfile = (GroupProfile) profile;
			// A blank face URL shows the profile's own avatar resource; otherwise that same
			// resource is the placeholder while the URL loads.
			if (StringUtils.isBlank(tempProfile.getFaceUrlTemp())) {
				holder.avatar.setImageResource(profile.getAvatarRes());
			} else {
				ImageLoader.loadWithPlaceholder(BaseApplication.getAppContext(), tempProfile.getFaceUrlTemp(), profile.getAvatarRes(), holder.avatar);
			}
		}
		
		holder.nameText.setText(profile.getName());

		// The delegate is replaced on every bind; it never uses position, so it stays correct when
		// the row view is recycled for another profile.
		holder.swipeLayout.setDelegate(new SwipeItemLayout.SwipeItemLayoutDelegate() {
			public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
				// Plays a 500 ms Tada on the delete button after a 100 ms delay, then closes every
				// other open row before recording this one.
				YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(swipeItemLayout.findViewById(R.id.item_message_delete));
				closeOpenedLayouts();
				openedLayouts.add(swipeItemLayout);
			}

			@Override
			public void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout) {
				openedLayouts.remove(swipeItemLayout);
			}

			@Override
			public void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout) {

			}

		});

		// 把条目的单击和划出一下分开响应
		holder.messageLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				//如果是按下事件，并且已经展开的控件集合不是空
				if (event.getAction() == MotionEvent.ACTION_DOWN && !CollectionUtils.isEmpty(openedLayouts)) {
					closeOpenedLayouts(); //关闭已经展开的控件
					return true; //因为已经把所有展开的控件关闭了，所以不需要在响应其他的触摸时间。直接返回一个true，烧掉
				}
				return false;
			}
		});

		// 删除
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Closes open rows before reporting, and passes the position captured when this
				// row was bound.
				closeOpenedLayouts();
				if (deleteListener != null)
					deleteListener.onDelete(position);
			}
		});

		return currentView;
	}
	
	/**
	 * Each open row is animated shut and the list is emptied; with nothing open this returns at
	 * once.
	 */
	public void closeOpenedLayouts() {
		if (openedLayouts.size() == 0) {
			return;
		}

		for (SwipeItemLayout openedLayout : openedLayouts) {
			openedLayout.closeWithAnim();
		}
		openedLayouts.clear();
	}

	private OnDeleteListener deleteListener;
	public void setDeleteListener(OnDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}
	
	public interface OnDeleteListener {
		void onDelete(int position);
	}
}
