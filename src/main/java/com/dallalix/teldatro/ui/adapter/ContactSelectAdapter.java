/*
 * Shows selected users as a row of avatars in a RecyclerView, where tapping an avatar removes that
 * user from the adapter's list and hands it back through a UserSelectListener. Each bind shows
 * either the user's thumbnail or a colored text badge with the short name. Users flagged unchanged
 * get an overlay and ignore taps. The listener also hears the list size every time the
 * RecyclerView asks for the item count, so removals and rebinds keep it informed.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.UserSelectListener;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.RoundTextView;

public class ContactSelectAdapter extends LayoutRecyclerAdapter<User> {
    
    /**
     * Receives each user removed by a tap and, from getItemCount, the current list size.
     */
    private UserSelectListener listener;

    public ContactSelectAdapter(Activity activity, UserSelectListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_contact_select_image;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {
        return createContactHolder(view);
    }
    
    /**
     * A separate protected factory, so a subclass can override it to return its own
     * ContactSelectHolder.
     */
    protected ContactSelectHolder createContactHolder(View view) {
        return new ContactSelectHolder(view);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContact((ContactSelectHolder) holder, position);
    }
    
    public void bindContact(final ContactSelectHolder holder, int position) {
        // Reads the user at the holder's adapter position rather than the position argument, and
        // the click handler below captures this user.
        final User user = mList.get(holder.getAdapterPosition());
        // Unchanged users get the covering overlay, and the click handler below ignores taps on
        // them.
        if (user.isUnChanged()) {
            holder.unclickView.setVisibility(View.VISIBLE);
        } else {
            holder.unclickView.setVisibility(View.GONE);
        }
        // With a thumbnail URL the image is loaded with my_face as placeholder; without one, a
        // text badge shows the short name on a background color looked up from the last digit of
        // the user id.
        if (!StringUtils.isEmpty((CharSequence) user.getThumbUrl())) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.iconNo.setVisibility(View.GONE);
            ImageLoader.loadWithPlaceholder(mActivity, user.getThumbUrl(), R.drawable.my_face, holder.icon);
        } else {
            holder.icon.setVisibility(View.GONE);
            holder.iconNo.setVisibility(View.VISIBLE);
            holder.iconNo.setText(user.getShortName());
            holder.iconNo.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(user.getId())))));
        }

        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative adapter position means the holder no longer maps to a row, so the tap
                // is dropped rather than removing a wrong index.
                if(holder.getAdapterPosition() < 0) {
                    return;
                }
                if (user.isUnChanged()) {
                    return;
                }

                // The list entry goes first, then the listener gets the user captured at bind
                // time.
                removeItem(holder.getAdapterPosition());
                listener.onUserSelected(user);
            }
        });
    }
    

    @Override
    public int getItemCount() {
        // Each count query reports the current size to the listener, including the queries
        // removeItem makes.
        if (listener != null) {
            listener.onUserIndex(mList.size());
        }
        return mList.size();
    }
    
    
    public void removeItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from position to the end so they pick up their new adapter positions.
        // With five items, removing index 1 leaves four and refreshes indexes 1 to 3; removing
        // index 3 makes it the last index of the four and skips the refresh.
        if (position != getItemCount() - 1) {
            notifyItemRangeChanged(position, getItemCount() - position);
        }
    }
    
    /**
     * Holds the tap target, the image and text avatars and the overlay, found by id in
     * item_contact_select_image.
     */
    class ContactSelectHolder extends RecyclerView.ViewHolder {
        private RelativeLayout selectLayout;
        
        private ImageView icon;
        
        private RoundTextView iconNo;
        
        private View unclickView;
        
        ContactSelectHolder(View itemView) {
            super(itemView);
            selectLayout = (RelativeLayout) itemView.findViewById(R.id.item_contact_select_layout);
            
            icon = (ImageView) itemView.findViewById(R.id.item_contact_select_icon);
            iconNo = (RoundTextView) itemView.findViewById(R.id.item_contact_select_icon_no);
            
            unclickView = itemView.findViewById(R.id.item_contact_select_unclick);
        }
    }
}
