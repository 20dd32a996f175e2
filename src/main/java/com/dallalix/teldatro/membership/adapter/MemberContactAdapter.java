/*
 * Shows a contact list of VipBo rows with sticky letter headers, an avatar or coloured initials,
 * the first tag, an optional checkbox and a swipe-to-delete button. setList copies the data into
 * mList and attaches the adapter again, so every row is rebound. bindHolder fills each
 * ContactHolder and wires its click, touch and swipe handlers. All rows share the openedLayouts
 * list: a tap while a row is swiped open only closes it, and opening one row closes the others.
 * Header ids come from the first character of each item's sort letter, and findPositionByLetter
 * maps an index letter back to the first matching row.
 */
package com.dallalix.teldatro.membership.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaria.stickyrecyclerview.StickyHeaderAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.CircleTextView;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.dallalix.teldatro.widgets.problem.RoundStokeTextView;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表适配器
 *
 */
public class MemberContactAdapter extends ClickableRecyclerAdapter<VipBo> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks to the hosting screen; within this adapter only onItemClick, for row taps, and
     * onItemSwiped, for the delete button, are invoked.
     */
    public interface ContactActionListener {

        void onItemSwiped(int position);

        void onItemClick(int position, int vipId);

        void onListChanged();

        void onListTouch();

        void onHeaderClick();

    }

    private ContactActionListener listener;
    /**
     * When true, rows show a checkbox in place of the tag, checked for items found in
     * selectedList.
     */
    private boolean checkable = false;
    /**
     * Checked with contains, so whether a row shows as selected follows VipBo equality;
     * setSelectedList replaces the whole list.
     */
    private List<VipBo> selectedList = new ArrayList<>();
    /**
     * Read as each ContactHolder is built, so it decides whether rows can swipe open; only the
     * five-argument constructor sets it.
     */
    private boolean swipeAllowed = false;
    private boolean swipeEnabled = true;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_NONE = 0;

    private class ContactHolder extends RecyclerView.ViewHolder {

        LinearLayout innerLayout;
        RoundStokeTextView tagView;
        TextView nameView;
        CircleTextView avatarText;
        ImageView avatarImage;
        ImageView selectImage;
        SwipeItemLayout swipeLayout;
        TextView deleteView;

        ContactHolder(View itemView) {
            super(itemView);
            innerLayout = (LinearLayout) itemView.findViewById(R.id.membership_contact_item_inner_layout);
            tagView = (RoundStokeTextView) itemView.findViewById(R.id.membership_user_tag);
            nameView = (TextView) itemView.findViewById(R.id.membership_user_name);
            avatarText = (CircleTextView) itemView.findViewById(R.id.membership_user_image_text);
            avatarImage = (ImageView) itemView.findViewById(R.id.membership_user_image);
            selectImage = (ImageView) itemView.findViewById(R.id.member_contact_select);
            swipeLayout = (SwipeItemLayout) itemView.findViewById(R.id.membership_contact_item_layout);
            deleteView = (TextView) itemView.findViewById(R.id.membership_contact_delete);

            // Whether this holder can swipe is set once, here at creation, from swipeAllowed.
            swipeLayout.setSwipeAble(swipeAllowed);

        }
    }

    private Activity activity;

    public MemberContactAdapter(Activity activity, ContactActionListener l) {
        super(activity);
        listener = l;

    }

    public MemberContactAdapter(Activity activity,boolean swipeEnabled, ContactActionListener l,int height) {
        super(activity);
        this.activity = activity;
        this.swipeEnabled = swipeEnabled;
        listener = l;
    }

    public MemberContactAdapter(Activity activity,boolean swipeEnabled, ContactActionListener l,int height, boolean swipeAllowed) {
        super(activity);
        this.activity = activity;
        this.swipeEnabled = swipeEnabled;
        listener = l;
        this.swipeAllowed = swipeAllowed;
    }

    @Override
    public void setList(List<VipBo> list) {
        // The entries are copied into mList, so later changes to the caller's list don't reach the
        // adapter.
        mList.clear();
        mList.addAll(list);
        // Setting the adapter again on the attached RecyclerView makes it drop and rebind all
        // rows; with no RecyclerView attached the data is only stored.
        RecyclerView rv = getRecyclerView();
        if (null != rv) {
            rv.setAdapter(this);
        }
    }

    public List<VipBo> getVipList() {
        // When CollectionUtils reports mList empty, it is swapped for a new list, so callers get a
        // list they can add to.
        if (CollectionUtils.isEmpty(mList)) {
            mList = new ArrayList<>();
        }
        return mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_membership_contact, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_recyleview_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets TYPE_HEADER; onCreateViewHolder inflates the same contact row for
        // either type.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }


    @Override
    public int getItemCount() {
        return mList.size() + 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only builds ContactHolder, so the cast holds for every position.
        bindHolder((ContactHolder) holder, position);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * Swipe rows that are currently open; shared by all rows, so a tap or swipe on one row can
     * close another.
     */
    private List<SwipeItemLayout> openedLayouts = new ArrayList<>();

    private void bindHolder(final ContactHolder holder, final int position) {
        final VipBo vip = mList.get(position + 0);
        if (null != vip) {


            holder.nameView.setText(vip.getName());
            // With a face URL the image is loaded with my_face as the placeholder; otherwise the
            // name is drawn in a coloured circle.
            if (!StringUtils.isEmpty(vip.getFaceUrl())) {
                holder.avatarText.setVisibility(View.GONE);
                holder.avatarImage.setVisibility(View.VISIBLE);
                ImageLoader.load(activity, vip.getFaceUrl(), R.drawable.my_face,holder.avatarImage);
            } else {
                holder.avatarText.setVisibility(View.VISIBLE);
                holder.avatarImage.setVisibility(View.GONE);
                holder.avatarText.setText(vip.getName());
                // The colour comes from BackgroundColor, keyed by StringUtils.lastDigit of the
                // id's text (id 37 gives the text "37"), so the same id always gets the same
                // colour; a null id is treated as 1.
                holder.avatarText.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(vip.getId() == null ? 1 : vip.getId())))));
            }

            // Only the first tag is shown, and its colour is picked from that tag's id the same
            // way as the avatar colour.
            if (vip.getTagList() != null && vip.getTagList().size() > 0) {
                holder.tagView.setRadius(15);
                holder.tagView.setChecked(true);
                holder.tagView.setStokeOrFill(true);
                holder.tagView.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(vip.getTagList().get(0).getId() == null ? 1 : vip.getTagList().get(0).getId())))));
                holder.tagView.setText(vip.getTagList().get(0).getName());
                holder.tagView.setVisibility(View.VISIBLE);
            } else {
                holder.tagView.setVisibility(View.GONE);
            }


            // Checkable mode overrides the tag visibility set above, so the tag is hidden even
            // when the contact has tags.
            if (checkable) {
                holder.tagView.setVisibility(View.GONE);
                holder.selectImage.setVisibility(View.VISIBLE);
                holder.selectImage.setImageResource(selectedList.contains(vip) ? R.drawable.checkbox_selected : R.drawable.checkbox);
            } else {
                holder.selectImage.setVisibility(View.GONE);
            }

            holder.innerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while any row is open only closes those rows and reports no click; the
                    // position passed on is the one captured when the row was bound.
                    if (!CollectionUtils.isEmpty(openedLayouts)) {
                        closeOpenedLayouts();
                        return;
                    }
                    listener.onItemClick(position, vip.getId());
                }
            });

            holder.swipeLayout.setDelegate(new SwipeItemLayout.SwipeItemLayoutDelegate() {
                @Override
                public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
                    // Plays a 500 ms Tada animation on the delete button, starting after 100 ms.
                    YoYo.with(Techniques.Tada)
                            .duration(500)
                            .delay(100)
                            .playOn(swipeItemLayout.findViewById(R.id.membership_contact_delete));
                    // Closing the others first and then adding this one leaves this row as the
                    // only tracked open row.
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
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeOpenedLayouts();
                    if (listener != null) {

                        // Uses getAdapterPosition, the holder's current position, rather than the
                        // position captured at bind time.
                        listener.onItemSwiped(holder.getAdapterPosition() + 0);

                    }
                }
            });
            holder.innerLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On ACTION_DOWN with a row open, the rows close and returning true consumes
                    // the touch, so it doesn't go on to a click; all other touches return false
                    // and pass through.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!CollectionUtils.isEmpty(openedLayouts)) {
                            closeOpenedLayouts();
                            return true;
                        }
                    }
                    return false;
                }
            });

        }
    }

    /**
     * Animates every tracked row closed and empties the list; does nothing when none are open.
     */
    private void closeOpenedLayouts() {
        if (openedLayouts.size() == 0) {
            return;
        }
        for (SwipeItemLayout swipeItemLayout : openedLayouts) {
            swipeItemLayout.closeWithAnim();
        }
        openedLayouts.clear();

    }


    @Override
    public long getHeaderId(int i) {
        // Rows whose sort letters start with the same character share a header, e.g. "A" gives id
        // 65; the sort letter must be non-null and non-empty.
        String sortLetter = getItem(i - 0).getSortLetter();
        return sortLetter.charAt(0);
    }

    public void setSelectedList(List<VipBo> selectedList) {
        this.selectedList = selectedList;
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, final int i) {
        TextView textView = (TextView) holder.itemView;
        // The header shows the whole sort letter of the row at position i.
        String sortLetter = getItem(i).getSortLetter();
        textView.setText(sortLetter);
    }


    public int findPositionByLetter(String letter) {
        // Scans from the top and returns the first row whose upper-cased sort letter equals
        // letter, e.g. a stored "a" matches "A"; letter itself is compared as given, rows with an
        // empty sort letter are skipped, and -1 means no match.
        int size = getItemCount() - 0;
        String currentLetter;
        for (int i = 0; i < size; i++) {
            currentLetter = mList.get(i).getSortLetter();
            if (!StringUtils.isEmpty(currentLetter)) {
                if (currentLetter.toUpperCase().equals(letter)) {
                    return i;
                }
            }
        }
        return -1;
    }


    public void onVipClick(VipBo contact, int position) {
    }
}
