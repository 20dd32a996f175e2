/*
 * Shows organisation rows followed by user rows in one RecyclerView. Positions below
 * orgList.size() map to orgList, and later ones map to userList shifted by the org count. Users
 * are selected through selectedUsers, keyed by id, while orgs carry their own select flag toggled
 * in place, so getSelectedUsers never includes orgs. An org row has two tap targets: the row
 * toggles its checkbox, and the next arrow reports onOrgClick. The mode string sets checkbox
 * visibility and selection rules, and each pick in single or work circle sort mode leaves only
 * that user in the map. The list setters do not notify the RecyclerView.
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
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表适配器
 */

public class ContactAdapterV2 extends ClickableRecyclerAdapter<ContactOrgObj> {

    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_ORG = 1;
    private static final int TYPE_CONTACT = 2;

    private List<ContactOrgObj> orgList = new ArrayList<>();
    private List<User> userList = new ArrayList<>();
    /**
     * Selected users by id, so a repeated id keeps one entry. clearItems leaves this map alone, so
     * picks survive reloading the lists.
     */
    private SparseArray<User> selectedUsers = new SparseArray<>();

    /**
     * Matched against literal strings in switch statements, so a null mode throws
     * NullPointerException on the first bind of a non-null org or of any user.
     */
    private String mode;

    private OnContactClickListenerV2 listener;

    public ContactAdapterV2(Activity activity, String mode, OnContactClickListenerV2 listener) {
        super(activity);
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 orgs, positions 0 and 1 are TYPE_ORG and position 2 onward is TYPE_CONTACT.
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
                        .inflate(R.layout.item_list_next_level_v2, parent, false);
                return new OrgViewHolderV2(orgView);
            case TYPE_CONTACT:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_contact_list_v2, parent, false);
                return new ContactViewHolderV2(view);
            default:
                // getItemViewType yields only the two types above, so this adapter's own types
                // never reach this branch.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OrgViewHolderV2) {
            final OrgViewHolderV2 orgViewHolder = (OrgViewHolderV2) holder;
            final ContactOrgObj org = orgList.get(position);

            // A null org entry is skipped and its row keeps the views from its last bind.
            if (org != null) {
                // Org checkboxes show in multi mode and in every mode other than normal and work
                // circle sort, which includes CONTACT_SINGLE through the default branch.
                switch (mode) {
                    case "CONTACT_MUTI":
                        orgViewHolder.selectImage.setVisibility(View.VISIBLE);
                        orgViewHolder.selectImage.setImageResource(org.isSelect() ? R.drawable.checkbox_selected : R.drawable.checkbox);
                        break;
                    case "CONTACT_NORMAL":
                        orgViewHolder.selectImage.setVisibility(View.GONE);
                        break;
                    case "WORK_CIRCLE_SORT":
                        orgViewHolder.selectImage.setVisibility(View.GONE);
                        break;
                    default:
                        orgViewHolder.selectImage.setVisibility(View.VISIBLE);
                        orgViewHolder.selectImage.setImageResource(org.isSelect() ? R.drawable.checkbox_selected : R.drawable.checkbox);
                        break;
                }
                orgViewHolder.nameView.setText(org.getName());
                // Tapping the row changes an org only in multi mode; toggleOrgSelect ignores the
                // tap in any other mode.
                orgViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleOrgSelect(org, position);
                    }
                });
                // The arrow reports the org to the listener whatever its checkbox state.
                orgViewHolder.nextImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onOrgClick(org);
                        }
                    }
                });
            }
        } else if (holder instanceof ContactViewHolderV2) {
            final ContactViewHolderV2 contactViewHolder = (ContactViewHolderV2) holder;
            // The user index is the adapter position minus the org count, e.g. with 2 orgs,
            // position 4 reads userList.get(2).
            final User user = userList.get(position - orgList.size());
            // Multi, single and unrecognised modes show the user checkbox; normal and work circle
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

            // Unchanged users get a fixed icon, and the tap handler below ignores them.
            if (user.isUnChanged()) {
                contactViewHolder.selectImage.setImageResource(R.drawable.checkbox_unchanged);
            } else {
                // The flag is rebuilt from selectedUsers on every bind, so the map, not the User,
                // decides what the checkbox shows.
                user.setSelected(selectedUsers.get(user.getId()) != null);
                contactViewHolder.selectImage.setImageResource(user.isSelected() ? R.drawable.checkbox_selected : R.drawable.checkbox);
            }
            contactViewHolder.shortNameView.setVisibility(View.VISIBLE);
            contactViewHolder.shortNameView.setText(user.getShortName());
            // The color depends only on the user id through StringUtils.lastDigit, so it stays the
            // same for a user across binds.
            contactViewHolder.shortNameView.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(user.getId())))));

            // The initials view stays visible either way; only the avatar image depends on the
            // thumbnail URL.
            if (!StringUtils.isEmpty(user.getThumbUrl())) {
                contactViewHolder.avatarImage.setVisibility(View.VISIBLE);
                ImageLoader.load(mActivity, user.getThumbUrl(), contactViewHolder.avatarImage);
            } else {
                contactViewHolder.avatarImage.setVisibility(View.GONE);
            }

            contactViewHolder.nameView.setText(!TextUtils.isEmpty(user.getShowName()) ?
                    user.getShowName() : user.getUserName());
            contactViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user.isUnChanged()) return;
                    // The click-time adapter position minus the org count gives the userList
                    // index.
                    toggleUserSelect(user, contactViewHolder.getAdapterPosition() - orgList.size());
                    if (listener != null) {
                        // Reports the selection size after the toggle.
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
     * Returns the adapter's own list; caller edits show on the next bind.
     */
    public List<User> getUsers() {
        return userList;
    }

    public List<ContactOrgObj> getOrgs() {
        return orgList;
    }

    /**
     * Appends after the existing users and sends no notification.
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
     * Clears one list only; selections in the map and org flags on removed orgs are not touched.
     */
    public void clearItems(boolean isOrg) {
        CollectionUtils.clearList(isOrg ? orgList : userList);
    }

    /**
     * Copies the map's values in ascending id order.
     */
    public List<User> getSelectedUsers() {
        List<User> users = new ArrayList<>();
        for (int i = 0; i < selectedUsers.size(); i++) {
            users.add(selectedUsers.valueAt(i));
        }
        return users;
    }

    public SparseArray<User> getSelectedMap() {
        return selectedUsers;
    }


    /**
     * Replaces the selection only for a non-empty list; otherwise the previous selection stays.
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
     * Single and work circle modes keep only the tapped user, dropping any earlier one.
     */
    private void toggleUserSelect(User user, int position) {
        switch (mode) {
            case "CONTACT_SINGLE":
            case "WORK_CIRCLE_SORT":
                // The row does not end up showing this false flag, because the bind re-derives it
                // from the map, where the tapped user is about to become the only entry.
                userList.get(position).setSelected(false);
                // Clearing first drops any earlier pick, including users loaded through
                // setSelectedUsers.
                selectedUsers.clear();
                selectedUsers.put(user.getId(), user);
                // The previously picked row may sit anywhere in the list, so every row is rebound
                // instead of one.
                notifyDataSetChanged();
                break;
            case "CONTACT_MUTI":
                // The flag read here was synced from the map at bind, so the toggle mirrors what
                // the checkbox shows.
                if (user.isSelected()) {
                    userList.get(position).setSelected(false);
                    selectedUsers.remove(user.getId());
                } else {
                    userList.get(position).setSelected(true);
                    selectedUsers.put(user.getId(), user);
                }
                // Adding the org count converts the userList index back into an adapter position.
                notifyItemChanged(position + orgList.size());
                break;
        }
    }

    /**
     * In multi mode, flips the org's own select flag and redraws its row. Position is an orgList
     * index, which equals the adapter position because orgs come first.
     */
    private void toggleOrgSelect(final ContactOrgObj org, int position) {
        switch (mode) {
            case "CONTACT_MUTI":
                if (org.isSelect()) {
                    orgList.get(position).setSelect(false);
                } else {
                    orgList.get(position).setSelect(true);
                }
                notifyItemChanged(position);
                break;
        }
    }

    /**
     * Holds an org row's name, checkbox, clickable root and next arrow.
     */
    private class OrgViewHolderV2 extends RecyclerView.ViewHolder {

        AppCompatTextView nameView;
        LinearLayout rootLayout;
        ImageView selectImage;
        ImageView nextImage;

        OrgViewHolderV2(View itemView) {
            super(itemView);
            nameView = (AppCompatTextView) itemView.findViewById(R.id.item_list_next_item);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.item_list_org_v2_root);
            selectImage = (ImageView) itemView.findViewById(R.id.item_list_org_v2_select);
            nextImage = (ImageView) itemView.findViewById(R.id.item_list_org_v2_iv_next);
        }
    }

    /**
     * Holds a user row's tap area, checkbox, avatar, initials and name.
     */
    private class ContactViewHolderV2 extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;
        private ImageView selectImage;
        private ImageView avatarImage;
        private RoundTextView shortNameView;
        private TextView nameView;

        ContactViewHolderV2(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.item_contact_layout);
            selectImage = (ImageView) itemView.findViewById(R.id.item_contact_select);
            avatarImage = (ImageView) itemView.findViewById(R.id.civ_avatar);
            shortNameView = (RoundTextView) itemView.findViewById(R.id.ctv_avatar_no_icon);
            nameView = (TextView) itemView.findViewById(R.id.item_contact_name);
        }
    }

    /**
     * onUserChecked fires after each accepted user tap with the new selection count; onOrgClick
     * fires when an org's next arrow is tapped.
     */
    public interface OnContactClickListenerV2 {
        void onUserChecked(int count, User user);

        void onOrgClick(ContactOrgObj org);
    }

}
