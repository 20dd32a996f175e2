/*
 * Lists organisation rows followed by user rows in one RecyclerView. Adapter positions 0 to
 * orgList.size()-1 map onto orgList, and every later position maps onto userList shifted by the
 * org count. Which users are picked is held in selectedUsers, keyed by user id, and each user bind
 * rewrites the User's selected flag from that map. The mode string decides whether user checkboxes
 * show and how a tap changes the selection, and taps are reported through OnContactClickListener.
 * addOrgs, addUsers and clearItems change the lists without notifying the RecyclerView, so the
 * caller must refresh after them.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.result.ContactOrgObj;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.RoundTextView;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表适配器
 */

public class ContactAdapter2 extends ClickableRecyclerAdapter<ContactOrgObj> {

    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_ORG = 1;
    private static final int TYPE_CONTACT = 2;

    private List<ContactOrgObj> orgList = new ArrayList<>();
    private List<User> userList = new ArrayList<>();
    /**
     * Selected users by id, so picking the same id twice keeps one entry. clearItems does not
     * empty it, so picks survive reloading the user list.
     */
    private SparseArray<User> selectedUsers = new SparseArray<>();

    /**
     * Compared against literal strings in switch statements, so a null mode throws
     * NullPointerException on the first user-row bind.
     */
    private String mode;

    private OnContactClickListener listener;

    public ContactAdapter2(Activity activity, String mode, OnContactClickListener listener) {
        super(activity);
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Orgs take the leading positions: with 3 orgs, positions 0 to 2 are TYPE_ORG and position
        // 3 onward is TYPE_CONTACT.
        if (position > -1 && position < orgList.size()) {
            return TYPE_ORG;
        } else {
            return TYPE_CONTACT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ORG:
                View orgView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_list_next_level, parent, false);
                return new OrgViewHolder(orgView);
            case TYPE_CONTACT:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_contact_list, parent, false);
                return new ContactViewHolder(view);
            default:
                // getItemViewType yields only the two types above, so this adapter's own types
                // never reach this branch.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrgViewHolder) {
            OrgViewHolder orgViewHolder = (OrgViewHolder) holder;
            final ContactOrgObj org = orgList.get(position);
            // A null org entry is skipped, leaving the row's views as they were last bound.
            if (org != null) {
                orgViewHolder.nameView.setText(org.getName());
                orgViewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onOrgClick(org);
                        }
                    }
                });
            }
        } else if (holder instanceof ContactViewHolder) {
            final ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            // The user index is the adapter position minus the org count, e.g. with 3 orgs,
            // position 5 reads userList.get(2).
            final User user = userList.get(position - orgList.size());
            // Multi, single and any unrecognised mode show the checkbox; normal and work circle
            // sort modes hide it.
            switch (mode) {
                case "CONTACT_MUTI":
                    contactViewHolder.selectImage.setVisibility(View.VISIBLE);
                    break;
                case "CONTACT_SINGLE":
                    contactViewHolder.selectImage.setVisibility(View.VISIBLE);
                    break;
                case "CONTACT_NORMAL":
                    contactViewHolder.selectImage.setVisibility(View.GONE);
                    break;
                case "WORK_CIRCLE_SORT":
                    contactViewHolder.selectImage.setVisibility(View.GONE);
                    break;
                default:
                    contactViewHolder.selectImage.setVisibility(View.VISIBLE);
                    break;
            }

            // Unchanged users get a fixed icon and keep their flag as it is; the click handler
            // below ignores them.
            if (user.isUnChanged()) {
                contactViewHolder.selectImage.setImageResource(R.drawable.checkbox_unchanged);
            } else {
                // The flag is taken from selectedUsers on every bind, so the map decides the
                // checkbox and overwrites any flag set on the User elsewhere.
                user.setSelected(selectedUsers.get(user.getId()) != null);
                contactViewHolder.selectImage.setImageResource(user.isSelected() ? R.drawable.checkbox_selected : R.drawable.checkbox);
            }
            contactViewHolder.shortNameView.setVisibility(View.VISIBLE);
            contactViewHolder.shortNameView.setText(user.getShortName());
            // The background color depends only on the user id through StringUtils.lastDigit, so a
            // user gets the same color on every bind.
            contactViewHolder.shortNameView.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(user.getId())))));

            // The initials view stays visible in both cases; only the avatar image is toggled, by
            // whether a thumbnail URL exists.
            if (!StringUtils.isEmpty(user.getThumbUrl())) {
                contactViewHolder.avatarImage.setVisibility(View.VISIBLE);
                ImageLoader.load(mActivity, user.getThumbUrl(), contactViewHolder.avatarImage);
            } else {
                contactViewHolder.avatarImage.setVisibility(View.GONE);
            }

            // Falls back to the user name when the show name is empty.
            contactViewHolder.nameView.setText(!TextUtils.isEmpty(user.getShowName()) ?
                    user.getShowName() : user.getUserName());
            contactViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user.isUnChanged()) return;
                    // The position is read at click time with getAdapterPosition rather than
                    // captured at bind, then shifted by the org count into a userList index.
                    toggleUserSelect(user, contactViewHolder.getAdapterPosition() - orgList.size());
                    if (listener != null) {
                        // The count is the selection size after the toggle has been applied.
                        listener.onUserChecked(selectedUsers.size(), user);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return userList.size() + orgList.size();
    }

    /**
     * Returns the adapter's own list, so edits by the caller change what the next bind shows.
     */
    public List<User> getUsers() {
        return userList;
    }

    public List<ContactOrgObj> getOrgs() {
        return orgList;
    }

    /**
     * Appends after the existing users; nothing is added when CollectionUtils.isEmpty accepts the
     * input.
     */
    public void addUsers(List<User> users) {
        if (!CollectionUtils.isEmpty(users)) {
            userList.addAll(users);
        }
    }

    public void addOrgs(List<ContactOrgObj> orgs) {
        if (!CollectionUtils.isEmpty(orgs)) {
            orgList.addAll(orgs);
        }
    }

    /**
     * Clears only one of the two lists; selectedUsers is left alone.
     */
    public void clearItems(boolean isOrg) {
        CollectionUtils.clearList(isOrg ? orgList : userList);
    }

    /**
     * Builds a fresh list in SparseArray order, which is ascending user id.
     */
    public List<User> getSelectedUsers() {
        List<User> users = new ArrayList<>();
        for (int i = 0; i < selectedUsers.size(); i++) {
            users.add(selectedUsers.valueAt(i));
        }
        return users;
    }

    /**
     * Returns the live map, so changes made by the caller affect the next bind and toggle.
     */
    public SparseArray<User> getSelectedMap() {
        return selectedUsers;
    }


    /**
     * The selection is replaced only for a non-empty list; otherwise the previous selection stays.
     */
    public void setSelectedUsers(List<User> users) {
        if (!CollectionUtils.isEmpty(users)) {
            selectedUsers.clear();
            for (User u : users) {
                selectedUsers.put(u.getId(), u);
            }
        }
    }

    /**
     * Position is a userList index. In single and work circle sort modes, the tapped user is added
     * to selectedUsers without removing earlier entries, and only its row is redrawn; the false
     * flag set here is rewritten from the map on that rebind. Multi mode flips membership from the
     * current flag, and other modes change nothing.
     */
    private void toggleUserSelect(User user, int position) {
        switch (mode) {
            case "CONTACT_SINGLE":
            case "WORK_CIRCLE_SORT":
                userList.get(position).setSelected(false);
                selectedUsers.put(user.getId(), user);
                // Adding the org count turns the userList index back into an adapter position.
                notifyItemChanged(position + orgList.size());
                break;

            case "CONTACT_MUTI":
                if (user.isSelected()) {
                    userList.get(position).setSelected(false);
                    selectedUsers.remove(user.getId());
                } else {
                    userList.get(position).setSelected(true);
                    selectedUsers.put(user.getId(), user);
                }
                notifyItemChanged(position + orgList.size());
                break;
        }
    }

    /**
     * Holds the name view of an org row; tapping the name calls onOrgClick.
     */
    private class OrgViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView nameView;

        OrgViewHolder(View itemView) {
            super(itemView);
            nameView = (AppCompatTextView) itemView.findViewById(R.id.item_list_next_item);
        }
    }

    private class ContactViewHolder extends RecyclerView.ViewHolder {

        private SwipeItemLayout swipeLayout;
        private LinearLayout contentLayout;
        private ImageView selectImage;
        private ImageView avatarImage;
        private RoundTextView shortNameView;
        private TextView nameView;

        ContactViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeItemLayout) itemView.findViewById(R.id.item_contact_swipe_layout);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.item_contact_layout);
            selectImage = (ImageView) itemView.findViewById(R.id.item_contact_select);
            avatarImage = (ImageView) itemView.findViewById(R.id.civ_avatar);
            shortNameView = (RoundTextView) itemView.findViewById(R.id.ctv_avatar_no_icon);
            nameView = (TextView) itemView.findViewById(R.id.item_contact_name);
        }
    }

    /**
     * onUserChecked fires after each accepted user tap with the new selection count; onOrgClick
     * fires when an org name is tapped.
     */
    public interface OnContactClickListener {
        void onUserChecked(int count, User user);

        void onOrgClick(ContactOrgObj org);
    }

}
