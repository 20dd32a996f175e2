/*
 * Feeds a RecyclerView with a contact list in which position 0 is a header row, or a blank row
 * when the header is off, and every later position maps to mList at position minus headerCount.
 * Binding wires row taps to onItemSelected, which updates the User selection flags, the
 * selectedUsers map and the allSelected flag, then rebinds the affected rows and the header.
 * Clicks are reported through ContactItemListener. Swiped-open rows are tracked in
 * openedSwipeLayouts, so a tap while any row is open only closes it. getHeaderId and the two
 * sticky-header methods group rows by the first character of each user's sort letter, with recent
 * users grouped under '*'.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaria.stickyrecyclerview.StickyHeaderAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.RoundTextView;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表适配器
 */

public class ContactAdapter extends ClickableRecyclerAdapter<User> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * View type for position 0 when showHeader is true; this row holds the select-all, org/tag and
     * history entries.
     */
    private final static int TYPE_HEADER = 1; // 联系人头

    private final static int TYPE_CONTACT = 2; // 联系人列表

    /**
     * View type for position 0 when showHeader is false, so contacts still start at position 1 and
     * the headerCount offset holds.
     */
    private final static int TYPE_BLANK = 3; // 空白列表

    /**
     * Every call site checks it for null, so the adapter works without a listener.
     */
    private ContactItemListener listener;

    /**
     * Rows placed before the first contact; an mList index is the adapter position minus this
     * value, e.g. adapter position 3 reads mList.get(2).
     */
    private int headerCount = 1;

    /**
     * Multi-select and select-all key entries by getDbid, while CONTACT_SINGLE keys them by mList
     * index; the size of this map is what selectLimit is checked against.
     */
    private SparseArray<User> selectedUsers = new SparseArray<>();

    /**
     * 单选时选中人的position
     */
    private int selectedPosition = -1;

    /**
     * 位置小于该值时，以contactId对应的成员作为选中成员
     */
    private int dbidThreshold = 0;

    /**
     * Entries are added and removed by the swipe delegate callbacks and emptied by
     * closeOpenedSwipes.
     */
    private List<SwipeItemLayout> openedSwipeLayouts = new ArrayList<>();

    /**
     * 是否屏蔽自己
     */
    private boolean excludeSelf = false;

    /**
     * 是否显示“全选”按钮
     */
    private boolean selectAllVisible = false;

    /**
     * 是否全选
     */
    private boolean allSelected = false;

    /**
     * Read by a string switch in onBindViewHolder, so it must be non-null; any value other than
     * "CONTACT_TAG_NORMAL" hides parts of the header or collapses it.
     */
    private String subMode;

    /**
     * "CONTACT_SINGLE" and "CONTACT_MUTI" choose the selection logic in onItemSelected;
     * "CONTACT_NORMAL" and "WORK_CIRCLE_SORT" hide the checkbox; any other value shows it.
     * Switched on directly, so it must be non-null.
     */
    private String selectMode;

    /**
     * With selectMode "CONTACT_MUTI" or "WORK_CIRCLE_SORT", shows the all row in the header but
     * hides its checkbox.
     */
    private boolean checkboxHidden = false;

    /**
     * Copied into each SwipeItemLayout when its holder is created, so a later change reaches only
     * holders created afterwards.
     */
    private boolean swipeEnabled = false;

    private boolean showHeader = true;

    private boolean showHistory = false;

    /**
     * -1 means no limit; otherwise a tap that would select one more user is refused with a toast
     * once selectedUsers holds this many entries, e.g. with a limit of 3 and 3 entries, a fourth
     * tap is refused.
     */
    private int selectLimit = -1;

    /**
     * Leaves swipeEnabled false, so rows cannot be swiped open.
     */
    public ContactAdapter(Activity activity, String selectMode, String subMode) {
        super(activity);
        this.selectMode = selectMode;
        this.subMode = subMode;
    }

    public ContactAdapter(Activity activity, String selectMode, String subMode, boolean swipeEnabled) {
        super(activity);
        this.selectMode = selectMode;
        this.subMode = subMode;
        this.swipeEnabled = swipeEnabled;
    }

    public boolean isExcludeSelf() {
        return excludeSelf;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setShowHistory(boolean showHistory) {
        this.showHistory = showHistory;
    }

    public boolean isCheckboxHidden() {
        return checkboxHidden;
    }

    public void setCheckboxHidden(boolean checkboxHidden) {
        this.checkboxHidden = checkboxHidden;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setListener(ContactItemListener listener) {
        this.listener = listener;
    }

    /**
     * Only position 0 can be a header or blank row; every other position is a contact row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return showHeader ? TYPE_HEADER : TYPE_BLANK;
        } else {
            return TYPE_CONTACT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_header, parent, false);
                return new HeaderViewHolder(view);
            case TYPE_CONTACT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_list, parent,false);
                view.setOnClickListener(this);
                return new ContactViewHolder(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blank, parent,false);
                return new BlankViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The super call runs before the type checks, whatever the holder type.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ContactViewHolder) {
            ContactViewHolder contactHold = (ContactViewHolder) holder;
            // Converts the adapter position to an mList index by removing the header offset.
            final User user = mList.get(position - headerCount);
            // Both display modes hide the checkbox and show the phone icon only when getTel is not
            // blank; other modes show the checkbox and hide the phone icon.
            switch (selectMode) {
                case "WORK_CIRCLE_SORT":
                    contactHold.selectImage.setVisibility(View.GONE);
                    contactHold.phoneIcon.setVisibility(StringUtils.isBlank(user.getTel()) ? View.GONE : View.VISIBLE);
                    break;
                case "CONTACT_NORMAL":
                    contactHold.selectImage.setVisibility(View.GONE);
                    contactHold.phoneIcon.setVisibility(StringUtils.isBlank(user.getTel()) ? View.GONE : View.VISIBLE);
                    break;
                default:
                    contactHold.selectImage.setVisibility(View.VISIBLE);
                    contactHold.phoneIcon.setVisibility(View.GONE);
                    break;
            }

            // Unchanged users get the unchanged icon in both branches; the user themself, when
            // excluded, gets the disabled icon; all others show selected or empty from isSelected.
            if (excludeSelf && user.isMyself()) {
                if (user.isUnChanged()) {
                    contactHold.selectImage.setImageResource(R.drawable.checkbox_unchanged);
                } else {
                    contactHold.selectImage.setImageResource(R.drawable.checkbox_disabled);
                }
            } else {
                if (user.isUnChanged()) {
                    contactHold.selectImage.setImageResource(R.drawable.checkbox_unchanged);
                } else {
                    contactHold.selectImage.setImageResource(user.isSelected() ? R.drawable.checkbox_selected : R.drawable.checkbox);
                }
            }

            // 设置名字和头像
            if (StringUtils.isEmpty(user.getThumbUrl())) {
                // Both avatar views get their visibility set in each branch, since recycled
                // holders may still show the other avatar from a previous bind.
                contactHold.avatarImage.setVisibility(View.GONE);
                contactHold.noIconAvatar.setVisibility(View.VISIBLE);
                contactHold.noIconAvatar.setText(user.getShortName());
                // 需要保证每次头像背景色一致
                contactHold.noIconAvatar.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(user.getId())))));
            } else {
                contactHold.avatarImage.setVisibility(View.VISIBLE);
                contactHold.noIconAvatar.setVisibility(View.GONE);
                ImageLoader.display(mActivity, user.getThumbUrl(), contactHold.avatarImage);
            }
            // Falls back to getUserName when getShowName is null or empty.
            contactHold.nameText.setText(!TextUtils.isEmpty(user.getShowName()) ? user.getShowName() : user.getUserName());

            // Checks run in order: close open swipes and stop, ignore the excluded self, ignore
            // unchanged users, enforce selectLimit for new selections, then toggle and notify the
            // listener.
            contactHold.contactLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CollectionUtils.isEmpty(openedSwipeLayouts)) {
                        closeOpenedSwipes();
                        return;
                    }
                    if (excludeSelf && user.isMyself()) {
                        return;
                    }

                    if (user.isUnChanged()) {
                        return;
                    }

                    // 需要设置人数上限，toast提示超出范围
                    if (!user.isSelected() && selectLimit != -1) {
                        if (selectedUsers != null && selectedUsers.size() >= selectLimit) {
                            ToastUtils.show(BaseApplication.getAppContext(), BaseApplication.getAppContext().getResources().getString(R.string.limit_user_select, selectLimit));
                            return;
                        }
                    }

                    // getAdapterPosition gives the current position rather than the one captured
                    // at bind time, so the index stays right after inserts or moves.
                    onItemSelected(user, contactHold.getAdapterPosition() - headerCount);
                    if (listener != null) {
                        // isSelected is read after onItemSelected, so the listener receives the
                        // new state.
                        listener.onItemClick(selectMode, user.isSelected(), user);
                    }
                }
            });

            contactHold.iconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onInfoClick(user);
                    }
                }
            });

            contactHold.phoneIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPhoneClick(user);
                    }
                }
            });

            // 因为列表可滑动，一旦有滑块，立即将滑块收回
            contactHold.contactLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes ACTION_DOWN, so the tap that closes open swipes does
                    // not also reach the row's click handler.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!CollectionUtils.isEmpty(openedSwipeLayouts)) {
                            closeOpenedSwipes();
                            return true;
                        }
                    }
                    return false;
                }
            });

            // closeOpenedSwipes runs before the add, so the newly opened layout is not closed by
            // it and at most one opened layout stays in the list.
            contactHold.swipeLayout.setDelegate(new SwipeItemLayout.SwipeItemLayoutDelegate() {
                @Override
                public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
                    YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(swipeItemLayout.findViewById(R.id.item_contact_delete));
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

            contactHold.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open swipes are closed before the listener runs, and the listener gets the
                    // mList index, not the adapter position.
                    closeOpenedSwipes();
                    if (listener != null) {
                        listener.onAvatarClick(contactHold.getAdapterPosition() - headerCount, user);
                    }
                }
            });

        } else if (holder instanceof HeaderViewHolder) {
            // The header row carries no user and reads only adapter flags, so it is rebound
            // through notifyItemChanged(0) whenever they change.
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // Other select modes leave the all row as the layout defines it.
            switch (selectMode) {
                case "CONTACT_MUTI":
                case "WORK_CIRCLE_SORT":
                    if (selectAllVisible) {
                        headerHolder.allImage.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(0)));
                        headerHolder.allLayout.setVisibility(View.VISIBLE);
                        headerHolder.allSelect.setSelected(allSelected);
                    }

                    if (checkboxHidden) {
                        headerHolder.allImage.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(0)));
                        headerHolder.allLayout.setVisibility(View.VISIBLE);
                        headerHolder.allSelect.setVisibility(View.GONE);
                    }
                    break;
            }

            // Set on each bind outside the mode switch, so the header icon follows allSelected in
            // every mode.
            headerHolder.allSelect.setImageResource(allSelected ? R.drawable.checkbox_selected : R.drawable.checkbox);
            // Any subMode other than "CONTACT_TAG_NORMAL" either keeps only the all row, when
            // selectAllVisible is set, or collapses the whole header to zero size.
            switch (subMode) {
                case "CONTACT_TAG_NORMAL":
                    break;
                default:
                    if (selectAllVisible) {
                        headerHolder.orgAndTagGroup.setVisibility(View.GONE);
                        headerHolder.historyGroup.setVisibility(View.GONE);
                    } else {
                        headerHolder.setItemVisible(false);
                    }

                    break;

            }
            headerHolder.orgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOrgClick();
                    }
                }
            });

            headerHolder.labelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLabelClick();
                    }
                }
            });

            // Runs after the subMode switch, so showHistory decides history visibility even where
            // that switch hid the group.
            headerHolder.historyGroup.setVisibility(showHistory ? View.VISIBLE : View.GONE);

            headerHolder.historyGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onHistoryClick();
                    }
                }
            });

            // Flips allSelected, then applies the new state to each user except the excluded self;
            // unchanged users keep their own flag, though selected ones are still put into the
            // map.
            headerHolder.allLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean toSelect = !allSelected;
                    setAllSelected(toSelect);
                    headerHolder.allSelect.setSelected(toSelect);
                    for (User user : mList) {
                        if (excludeSelf && user.isMyself()) {
                            continue;
                        }

                        if (user.isUnChanged()) {
                            if (user.isSelected()) {
                                selectedUsers.put(user.getDbid(), user);
                            }
                            continue;
                        }

                        user.setSelected(toSelect);
                        if (toSelect) {
                            selectedUsers.put(user.getDbid(), user);
                        }
                    }
                    // Clearing after the loop also drops the selected unchanged users added during
                    // the loop, so deselect-all leaves the map empty.
                    if (!toSelect) {
                        selectedUsers.clear();
                    }
                    // A full refresh is used because every contact row and the header may have
                    // changed.
                    ContactAdapter.this.notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelectAllClick();
                    }
                }
            });
        }
    }

    /**
     * Sets allSelected to true only when every user, other than the excluded self, is selected;
     * unchanged users count too, and an empty list gives true. At the first unselected user the
     * flag turns false and the next pass breaks out.
     */
    private void refreshAllSelectedState() {
        boolean currentState = true;
        for (int i = 0, size = mList.size(); i < size; i++) {
            User user = mList.get(i);
            if (excludeSelf && user.isMyself()) {
                continue;
            }
            if (currentState) {
                if (!user.isSelected()) {
                    currentState = false;
                }
                continue;
            }
            break;
        }

        setAllSelected(currentState);
    }

    /**
     * Holds the empty row used at position 0 when showHeader is false.
     */
    public static class BlankViewHolder extends RecyclerView.ViewHolder {

        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the header's views once, at creation.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private RoundTextView allImage;

        private LinearLayout allLayout;

        private ImageView allSelect;

        private AppCompatTextView orgLayout;

        private AppCompatTextView labelLayout;

        private LinearLayout historyGroup;

        private LinearLayout orgAndTagGroup;

        /**
         * GONE alone can leave the row taking space, so hiding also sets width and height to 0,
         * and showing restores wrap_content height and match_parent width. The cast holds because
         * the row was inflated with the RecyclerView as its parent.
         */
        public void setItemVisible(boolean visible){
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if(visible){
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height =  0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }

        HeaderViewHolder(View itemView) {
            super(itemView);
            allImage = (RoundTextView) itemView.findViewById(R.id.item_contact_all_image);
            allLayout = (LinearLayout) itemView.findViewById(R.id.item_contact_all_layout);
            allSelect = (ImageView) itemView.findViewById(R.id.item_contact_all_select);
            orgLayout = (AppCompatTextView) itemView.findViewById(R.id.item_contact_org_layout);
            labelLayout = (AppCompatTextView) itemView.findViewById(R.id.item_contact_label_layout);
            historyGroup = (LinearLayout) itemView.findViewById(R.id.ll_history_group);
            orgAndTagGroup = itemView.findViewById(R.id.ll_org_and_tag);
        }
    }

    /**
     * Caches the contact row's views and applies swipeEnabled once, at creation.
     */
    private class ContactViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout iconLayout;

        private LinearLayout contactLayout;

        private ImageView selectImage;

        private ImageView phoneIcon;

        private TextView nameText;

        SwipeItemLayout swipeLayout;

        private RoundTextView noIconAvatar;

        private ImageView avatarImage;

        private TextView deleteText;

        ContactViewHolder(View itemView) {
            super(itemView);
            iconLayout = (FrameLayout) itemView.findViewById(R.id.item_icon);
            contactLayout = (LinearLayout) itemView.findViewById(R.id.item_contact_layout);
            selectImage = (ImageView) itemView.findViewById(R.id.item_contact_select);
            phoneIcon = (ImageView) itemView.findViewById(R.id.iv_phone);
            avatarImage = (ImageView) itemView.findViewById(R.id.civ_avatar);
            noIconAvatar = (RoundTextView) itemView.findViewById(R.id.ctv_avatar_no_icon);
            nameText = (TextView) itemView.findViewById(R.id.item_contact_name);
            swipeLayout = (SwipeItemLayout) itemView.findViewById(R.id.item_contact_swipe_layout);
            deleteText = (TextView) itemView.findViewById(R.id.item_contact_delete);
            swipeLayout.setSwipeAble(swipeEnabled);
        }
    }

    /**
     * The header offset is always added, so an empty list still yields one row.
     */
    @Override
    public int getItemCount() {
        return mList.size() + headerCount;
    }

    /**
     * Position 0 gets -1 so the header row forms its own group. Recent users group under '*' (42);
     * others use the first character of getSortLetter, and an empty letter also falls back to '*'.
     * For example, a sort letter "B" gives 66.
     */
    @Override
    public long getHeaderId(int position) {
        if (position == 0) {
            return -1;
        } else {
            User user = getItem(position -  headerCount);
            if(user.isRecentUser) {
                return '*';
            } else {
                String showName = user.getSortLetter();

                if (StringUtils.isEmpty(showName))
                    showName = "*"; //default star
                return showName.charAt(0);
            }

        }
    }

    /**
     * Skips recent users and returns the adapter position of the first user whose uppercased sort
     * letter equals letter, or -1. The letter argument is not uppercased, and the whole string
     * must match; e.g. a first "b" at index 4 with letter "B" gives 5.
     */
    public int findPositionByLetter(String letter){
        for (int i = 0, count = getItemCount() - headerCount; i < count; ++i){
            User user = mList.get(i);
            if(!user.isRecentUser){
                String selectLetter = user.getSortLetter();
                if (!StringUtils.isEmpty(selectLetter)
                        && selectLetter.toUpperCase().equals(letter)) {
                    return i + headerCount;
                }
            }
        }
        return -1;
    }

    /**
     * position is an mList index. getContactId is also used as an mList index naming a linked
     * entry that is selected and deselected with this user; -1 means no link.
     */
    public void onItemSelected(User user, int position) {
        int parentId = user.getContactId();
        boolean contactSelected = user.isSelected();
        switch (selectMode) {
            // Clears the previous single selection, along with its linked entry, before anything
            // else. If the tapped user was already selected, the method returns here, which works
            // as a deselect but skips the header rebind below.
            case "CONTACT_SINGLE":
                // 单选，先把上一次选择的清除，保存当前位置，更新UI
                if (selectedUsers.size() > 0 && selectedPosition > -1) {
                    selectedUsers.remove(selectedPosition);
                    mList.get(selectedPosition).setSelected(false);
                    if (mList.get(selectedPosition).getContactId() != -1) {
                        mList.get(mList.get(selectedPosition).getContactId()).setSelected(false);
                        notifyItemChanged(mList.get(selectedPosition).getContactId() + headerCount);
                    }
                    notifyItemChanged(selectedPosition+ headerCount);
                }

                if (contactSelected) {
                    return;
                }
                selectedPosition = position;

                mList.get(position).setSelected(true);
                if (parentId != -1) {
                    mList.get(parentId).setSelected(true);
                    notifyItemChanged(parentId + headerCount);
                }

                // Entries here are keyed by mList index. Positions below dbidThreshold store the
                // linked entry instead of the tapped user, or nothing when there is no link.
                if (position >= dbidThreshold) {
                    selectedUsers.put(position, user);
                } else {
                    if (parentId != -1) {
                        selectedUsers.put(position, mList.get(parentId));
                    }
                }

                notifyItemChanged(position + headerCount);
                break;
            // Toggles on the current flag and mirrors it onto the linked entry. Keys are dbids:
            // the tapped user's at or above dbidThreshold, the linked user's below it. For
            // example, with a threshold of 3, a tap at index 1 with contactId 7 stores
            // mList.get(7).
            case "CONTACT_MUTI":
                // 多选，按当前选中状态切换，并同步更新选中集合
                if (!user.isSelected()) {
                    mList.get(position).setSelected(true);
                    if (parentId != -1) {
                        mList.get(parentId).setSelected(true);
                    }
                    if (position >= dbidThreshold) {
                        selectedUsers.put(user.getDbid(), user);
                    } else {
                        if (parentId != -1) {
                            selectedUsers.put(mList.get(parentId).getDbid(), mList.get(parentId));
                        }
                    }
                } else {
                    mList.get(position).setSelected(false);
                    if (parentId != -1) {
                        mList.get(parentId).setSelected(false);
                    }

                    if (position >= dbidThreshold) {
                        selectedUsers.remove(user.getDbid());
                    } else {
                        if (parentId != -1) {
                            selectedUsers.remove(mList.get(parentId).getDbid());
                        }
                    }
                }

                if (parentId != -1) {
                    notifyItemChanged(parentId + headerCount);
                }
                notifyItemChanged(position + headerCount);
                break;
            default:
                break;
        }
        // A toggle made while all were selected clears allSelected. When the map is empty at that
        // point, it is rebuilt from the users' flags, leaving out the excluded self; otherwise the
        // flag is recomputed from the list.
        if (allSelected) {
            setAllSelected(false);
            if (selectedUsers.size() == 0) {
                for (User u : mList) {
                    if (excludeSelf && u.isMyself()) {
                        continue;
                    }
                    if (u.isSelected()) {
                        selectedUsers.put(u.getDbid(), u);
                    }
                }
            }
        } else {
            refreshAllSelectedState();
        }

        // Rebinds the header so its select-all icon matches allSelected.
        notifyItemChanged(0);
    }

    /**
     * Unchanged users are skipped in both directions. Deselecting clears the whole map and removes
     * each deselected user from targetData; selecting puts users in by dbid and appends them to
     * targetData, using contains so none is added twice. excludeSelf is not consulted, and
     * allSelected is left as it was.
     */
    public void selectAllUsers(boolean selectAll, List<User> targetData) {
        if (!selectAll) {
            selectedUsers.clear();
            for (int i = 0, size = mList.size(); i < size; i++) {
                User u = mList.get(i);
                if (u.isUnChanged()) {
                    continue;
                }
                u.setSelected(false);
                if (targetData.size() > 0) {
                    if (targetData.contains(u)) {
                        targetData.remove(u);
                    }
                }
            }
            notifyDataSetChanged();
            return;
        }

        for (int i = 0, size = mList.size(); i < size; i++) {
            User u = mList.get(i);
            if (u.isUnChanged()) {
                continue;
            }
            u.setSelected(true);
            selectedUsers.put(u.getDbid(), u);
            if (!targetData.contains(u)) {
                targetData.add(u);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds entries by dbid, overwriting any with the same key; User flags and rows are not updated
     * here.
     */
    public void restoreSelection(List<User> selectedList) {
        for (User user : selectedList) {
            selectedUsers.put(user.getDbid(), user);
        }
    }

    /**
     * Copies values in the SparseArray's ascending key order into a new list, so changes to the
     * list do not touch the map.
     */
    public List<User> getSelectedUsers() {
        List<User> userList = new ArrayList<>();
        for (int i = 0, size = selectedUsers.size(); i < size; i++) {
            userList.add(selectedUsers.valueAt(i));
        }
        return userList;
    }

    /**
     * Returns the adapter's own map, so changes made through it change the adapter's selection
     * state.
     */
    public SparseArray<User> getSelectedMap() {
        return selectedUsers;
    }

    public int getDbidThreshold() {
        return dbidThreshold;
    }

    public void setDbidThreshold(int dbidThreshold) {
        this.dbidThreshold = dbidThreshold;
    }

    public void setSelectAllVisible(boolean selectAllVisible) {
        this.selectAllVisible = selectAllVisible;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    public void setExcludeSelf(boolean excludeSelf) {
        this.excludeSelf = excludeSelf;
    }

    /**
     * Shifts position by dbidThreshold minus 1; e.g. a threshold of 3 and position 2 mark index 4.
     * A negative result is ignored. The linked entry is marked too, and no row is refreshed.
     */
    public void markUnchangedAt(int position) {
        int finalPos = position + getDbidThreshold() -1;
        if (finalPos < 0) {
            return;
        }
        mList.get(finalPos).setUnChanged(true);

        final int contactId = mList.get(finalPos).getContactId();
        if (contactId != -1) {
            mList.get(contactId).setUnChanged(true);
        }
    }

    /**
     * Linear search returning the first mList index with a matching dbid, or -1.
     */
    private int findPositionByDbid(int dbid) {
        for (int i = 0; i < mList.size(); i++) {
            User u = mList.get(i);
            if (u.getDbid() == dbid) {
                return i;
            }
        }
        return -1;
    }

    public interface ContactItemListener {

        void onItemClick(String selectMode, boolean selected, User profile);

        /**
         * Fired by the swipe-revealed delete button with an mList index.
         */
        void onAvatarClick(int position, User profile);

        void onInfoClick(User profile);

        void onPhoneClick(User profile);

        void onSelectAllClick();

        void onOrgClick();

        void onLabelClick();

        void onHistoryClick();

    }

    /**
     * Closes each open layout with its animation, then empties the list so later taps act on rows
     * again.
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

    /**
     * Rebuilds the map from the users' isSelected flags, keyed by dbid; unlike select-all, it does
     * not skip the excluded self.
     */
    public void syncSelectedMap() {
        selectedUsers.clear();
        for (User user : mList) {
            if (user.isSelected()) {
                selectedUsers.put(user.getDbid(), user);
            }
        }
    }

    /**
     * 提供标签的显示效果
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Inflates the sticky section label; ViewHolder is abstract, so an empty anonymous
        // subclass is returned.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyleview_header, parent, false);
        return new RecyclerView.ViewHolder(view){};
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // Recent users and empty sort letters show the "common" label, and others show their
        // letter; a user id of -1 overrides both with the "all" label. Any exception is printed,
        // and the view keeps its previous text.
        try {
            TextView textView = (TextView) viewholder.itemView;
            String showName = getItem(position - headerCount).getSortLetter();
            if(getItem(position - headerCount).isRecentUser) {
                textView.setText(mActivity.getString(R.string.contact_common));
            } else {
                textView.setText(StringUtils.isEmpty(showName) ? mActivity.getString(R.string.contact_common) : showName);
            }

            if (getItem(position - headerCount).getId() == -1) {
                textView.setText(mActivity.getString(R.string.all));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An mList index used only by CONTACT_SINGLE; -1 means nothing is selected.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
