/*
 * Lists favourite shops in the contact row layout with only the name shown, and groups them under
 * sticky headers keyed by each shop's sort letter. Each row can be swiped open to show a delete
 * button. openedLayouts tracks rows whose delete menu is open, and opening a row closes the others
 * first. A delete tap also closes them, then reports the shop and its current adapter position to
 * the listener set by setOnItemClickListener2. getPositionForSection lets a letter index jump to
 * the first shop in a section.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaria.stickyrecyclerview.StickyHeaderAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.RoundTextView;
import com.dallalix.teldatro.widgets.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class FavorShopAdapter2 extends ClickableRecyclerAdapter<FavorShop> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    private OnContactActionListener listener;
    /**
     * Swipe rows whose menu is open; after each open callback it holds only the row just opened.
     */
    private List<SwipeItemLayout> openedLayouts = new ArrayList<>();

    public FavorShopAdapter2(Activity activity) {
        super(activity);
    }

    public void setOnItemClickListener2(OnContactActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_list, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final ContactViewHolder holder = (ContactViewHolder) holder1;
        final FavorShop user = mList.get(position);

        // The selection mark, avatar and icon area are hidden on every bind, so the shared contact
        // layout shows only the name.
        holder.selectView.setVisibility(View.GONE);

        holder.avatarView.setVisibility(View.GONE);
        holder.avatarNoIconView.setVisibility(View.GONE);

        holder.nameView.setText(user.getName());

        holder.iconLayout.setVisibility(View.GONE);

        // Set again on every bind because holders are reused; the callbacks act on the
        // SwipeItemLayout passed in, not on the bound shop.
        holder.swipeLayout.setDelegate(new SwipeItemLayout.SwipeItemLayoutDelegate() {
            @Override
            public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
                // add animation when open the delete menu
                YoYo.with(Techniques.Tada)
                        .duration(500)
                        .delay(100)
                        .playOn(swipeItemLayout.findViewById(R.id.item_contact_delete));
                // Closing all tracked rows before adding this one keeps at most one delete menu
                // open at a time.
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
        // swipe delete layout
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open menu is collapsed before the listener is told about the delete.
                closeOpenedLayouts();
                if (listener != null) {
                    // getAdapterPosition gives the row's position at tap time, not at bind time,
                    // and can be RecyclerView.NO_POSITION (-1) while a data change is still
                    // pending layout.
                    listener.onContactDelete(holder.getAdapterPosition(), user);
                }
            }
        });
    }



    //按首字母分组的头部 id
    @Override
    public long getHeaderId(int position) {
        // The header id is the char code of the first character of the sort letter, so shops
        // sharing that character share a header; for example "B" gives 66, and a letter
        // StringUtils reports empty falls back to '*' (42).
        String sortString = getItem(position).getSortLetter();

        if(StringUtils.isEmpty(sortString)){
            return "*".charAt(0);
        }else{
            return sortString.charAt(0);
        }
    }




    /**
     * Scans in order for the first shop whose whole sort letter, upper-cased, equals anchor,
     * skipping empty letters and returning -1 if none match; for example anchor "C" matches "c"
     * but not "Ca".
     */
    public int getPositionForSection(String anchor) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mList.get(i).getSortLetter();
            if (StringUtils.isEmpty(sortStr)){
                continue;
            }
            if (sortStr.toUpperCase().equals(anchor)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Asks each tracked row to animate closed and empties the list once the loop ends; with
     * nothing open, nothing happens.
     */
    public void closeOpenedLayouts() {
        int openCount = openedLayouts.size();
        if (openCount != 0) {
            for (SwipeItemLayout swipeLayout : openedLayouts) {
                swipeLayout.closeWithAnim();
            }
            openedLayouts.clear();
        }
    }

    private class ContactViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contactLayout;
        private FrameLayout iconLayout;
        private ImageView selectView;
        private ImageView avatarView;
        private RoundTextView avatarNoIconView;
        private TextView nameView;
        SwipeItemLayout swipeLayout;
        private TextView deleteView;

        ContactViewHolder(View itemView) {
            super(itemView);

            contactLayout = (LinearLayout) itemView.findViewById(R.id.item_contact_layout);
            iconLayout = (FrameLayout) itemView.findViewById(R.id.item_icon);
            selectView = (ImageView) itemView.findViewById(R.id.item_contact_select);
            avatarView = (ImageView) itemView.findViewById(R.id.civ_avatar);
            avatarNoIconView = (RoundTextView) itemView.findViewById(R.id.ctv_avatar_no_icon);
            nameView = (TextView) itemView.findViewById(R.id.item_contact_name);

            swipeLayout = (SwipeItemLayout) itemView.findViewById(R.id.item_contact_swipe_layout);
            deleteView = (TextView) itemView.findViewById(R.id.item_contact_delete);

            // Swiping is enabled once, when the holder is created.
            swipeLayout.setSwipeAble(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The root of this header layout is itself the TextView that onBindHeaderViewHolder casts
        // and fills.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recyleview_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        // Shows the item's full sort letter, although the header id uses only its first character.
        textView.setText(getItem(position).getSortLetter());
    }

    /**
     * Row action callback; onContactDelete receives the tap-time adapter position and the shop
     * bound to that row.
     */
    public interface OnContactActionListener {

        void onItemClick(boolean addOrCancel, FavorShop userBean);

        void onContactDelete(int position, FavorShop userBean);
    }
}
