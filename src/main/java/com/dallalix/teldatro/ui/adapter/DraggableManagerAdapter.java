/*
 * Backs a list whose row 0 is a header, followed by the chosen items in selectedItems and then
 * candidateItems, which mixes section headers with pickable items. Positions map to list indexes
 * by subtracting the header and, for candidates, the chosen count, so each change to selectedItems
 * shifts every candidate row. A long press enters edit mode; there, taps move items between the
 * lists while keeping each candidate's selected flag in step, and a held touch on a chosen item
 * starts a drag whose moves are applied in onProgress. ItemActionListener receives plain taps
 * outside edit mode and each reorder.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.helper.ProgressCallback;
import com.dallalix.teldatro.helper.ResultCallback;
import com.dallalix.teldatro.color.ManagerItem2;
import com.dallalix.teldatro.result.ManagerItem;
import com.dallalix.teldatro.util.CrashReporter;
import com.dallalix.teldatro.widgets.CircleTextView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DraggableManagerAdapter extends ClickableRecyclerAdapter<ManagerItem> implements ProgressCallback {

    /**
     * View type of the single row at position 0; it shares the value 1 with TYPE_MY_HEADER, so
     * either constant matches that row.
     */
    private static final int TYPE_HEADER = 1;


    private static final int TYPE_MY_HEADER = 1;
    /**
     * View type for rows backed by selectedItems, at positions 1 through selectedItems.size().
     */
    private static final int TYPE_MY_ITEM = 2;
    /**
     * View type for every row after the chosen block, backed by candidateItems, section header
     * rows included.
     */
    private static final int TYPE_OTHER_ITEM = 3;

    /**
     * How long, in milliseconds, a finger must stay down on a chosen item in edit mode before a
     * move starts a drag.
     */
    private static final long LONG_PRESS_DRAG_MS = 600;

    /**
     * When true, taps move items between the two lists and edit icons show; when false, taps are
     * reported to itemClickListener.
     */
    private boolean editMode = false;
    /**
     * Time of the last ACTION_DOWN on a chosen item, reset to 0 on up or cancel, and compared with
     * LONG_PRESS_DRAG_MS on each move.
     */
    private long touchDownTime;

    /**
     * Chosen items in display order; drags reorder this list, and getSelectedIdsString reports ids
     * in this order.
     */
    private List<com.dallalix.teldatro.result.ManagerItem> selectedItems = new ArrayList<>();
    /**
     * Section headers and pickable items shown after the chosen block; an item's selected flag
     * marks that it is also in selectedItems.
     */
    private List<com.dallalix.teldatro.result.ManagerItem> candidateItems = new ArrayList<>();

    private ItemActionListener itemClickListener;
    /**
     * Used here only to start a drag on a chosen item's holder; the resulting moves are applied in
     * onProgress.
     */
    private ItemTouchHelper dragHelper;

    public void setItemClickListener(ItemActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public DraggableManagerAdapter(Activity context, ItemTouchHelper helper) {
        super(context);
        dragHelper = helper;
    }



    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return  TYPE_HEADER;
        }
        if (position > 0 && position < (selectedItems.size() + 1)) {
            return TYPE_MY_ITEM;
        }
        return TYPE_OTHER_ITEM;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder ;
        switch (viewType){
            case TYPE_HEADER:
                // The header row gets a plain anonymous holder because it carries no item data;
                // its title joins two strings, the second in smaller grey text through
                // Html.fromHtml.
                View othersHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drag_other_header,parent,false);
                TextView otherHeaderTitle = (TextView) othersHeader.findViewById(R.id.item_drag_all_header_title);
                otherHeaderTitle.setText(Html.fromHtml(mActivity.getString(R.string.manager_my_model) + "<small><font color=\"#FF666666\">" + mActivity.getString(R.string.manager_my_model_info) + "</font></small>"));
                viewHolder =  new RecyclerView.ViewHolder(othersHeader) {};
                break;
            case TYPE_MY_ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manager_change,parent,false);
                viewHolder = new ChangeViewHolder(view);
                break;
            case TYPE_OTHER_ITEM:
                View otherView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manager_subscribe,parent,false);
                viewHolder = new SubscribeViewHolder(otherView);
                break;
            default:
                viewHolder = null;
                break;
        }

        return viewHolder ;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ChangeViewHolder){
            final ChangeViewHolder changeHolder = (ChangeViewHolder) holder;
            // Subtract 1 for the header row to get the index in selectedItems.
            final com.dallalix.teldatro.result.ManagerItem item = selectedItems.get(position - 1);

            changeHolder.imageView.setImageResource(ManagerItem2.getIconResById(item.getId()));
            changeHolder.nameView.setText(ManagerItem2.getTitleResById(item.getId()));

            // The remove icon shows only in edit mode and only while more than one item is chosen,
            // matching the rule below that the last chosen item cannot be removed.
            changeHolder.editIcon.setVisibility((getSelectedItems().size()>1&&editMode)?View.VISIBLE:View.GONE);
            changeHolder.editIcon.setImageResource(R.drawable.gl_jian);

            changeHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ToastUtils.isFastClick reports within 400 ms of a previous one are
                    // ignored.
                    if (ToastUtils.isFastClick(400L)) {
                        return;
                    }
                    if (!editMode) {
                        if (DraggableManagerAdapter.this.itemClickListener != null) {
                            DraggableManagerAdapter.this.itemClickListener.onItemClick(item.getId());
                        }
                        return;
                    }

                    // At least one chosen item must remain, so removing the last one is refused.
                    if (selectedItems.size() == 1){
                        return;
                    }

                    removeSelectedItem(changeHolder);
                }
            });

            // A long press only switches into edit mode; returning true consumes it so no click
            // follows.
            changeHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!editMode) {
                        DraggableManagerAdapter.this.enterEditMode();
                    }
                    return true;
                }
            });

            // In edit mode, a move that comes more than LONG_PRESS_DRAG_MS after the down event
            // hands the holder to the ItemTouchHelper for dragging. Returning false leaves the
            // event to the layout's click and long-click handling.
            changeHolder.layout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (editMode){
                        switch (MotionEventCompat.getActionMasked(event)){
                            case MotionEvent.ACTION_DOWN:
                                DraggableManagerAdapter.this.touchDownTime = System
                                        .currentTimeMillis();
                                break;

                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                DraggableManagerAdapter.this.touchDownTime = 0;
                                break;

                            case MotionEvent.ACTION_MOVE:
                                if (System
                                        .currentTimeMillis() - DraggableManagerAdapter.this.touchDownTime > LONG_PRESS_DRAG_MS){
                                    dragHelper.startDrag(changeHolder);
                                }
                                break;
                        }
                    }
                    return false;
                }
            });
        }

        if (holder instanceof SubscribeViewHolder){
            final SubscribeViewHolder subscribeHolder = (SubscribeViewHolder) holder;
            // Candidate index is the adapter position minus the chosen block and the header; with
            // 2 chosen items, position 3 maps to candidate 0.
            final  com.dallalix.teldatro.result.ManagerItem item = candidateItems.get(position - selectedItems.size() - 1);
            // Header rows hide the item layout and show a section title picked by header id 1, 2
            // or 3; any other id leaves the title text as the recycled row had it.
            if (item.isHeader()){
                subscribeHolder.headerView.setVisibility(View.VISIBLE);
                subscribeHolder.layout.setVisibility(View.GONE);
                switch (item.getHeaderId()){
                    case 1:
                        subscribeHolder.headerView.setText(R.string.manager_cruise_model);
                        break;
                    case 2:
                        subscribeHolder.headerView.setText(R.string.manager_flow_model);
                        break;
                    case 3:
                        subscribeHolder.headerView.setText(R.string.manager_progress_model);
                        break;
                    default:
                        break;
                }
            }else {
                subscribeHolder.headerView.setVisibility(View.GONE);
                subscribeHolder.layout.setVisibility(View.VISIBLE);
            }

                // Icon, name and listeners are bound for header rows too, but the layout holding
                // them is hidden.
                subscribeHolder.imageView.setImageResource(ManagerItem2.getIconResById(item.getId()));
                subscribeHolder.nameView.setText(ManagerItem2.getTitleResById(item.getId()));

                subscribeHolder.editIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
                // An item already chosen shows the disabled icon, otherwise the add icon.
                subscribeHolder.editIcon.setImageResource(item.isSelected() ? R.drawable.manager_item_disabled : R.drawable.manager_item_add);

                subscribeHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!editMode) {
                            if (DraggableManagerAdapter.this.itemClickListener != null) {
                                DraggableManagerAdapter.this.itemClickListener.onItemClick(item.getId());
                            }
                            return;
                        }

                        // Unchosen candidates are added to the chosen block; chosen ones are
                        // removed from it only while more than one item is chosen.
                        if (!item.isSelected()) {
                            addSelectedItem(subscribeHolder);
                        } else {
                            if (selectedItems.size()>1){
                                removeCandidateItem(subscribeHolder.getAdapterPosition(), item.getId());
                            }
                        }
                    }
                });

                subscribeHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!editMode) {
                            DraggableManagerAdapter.this.enterEditMode();
                        }
                        return true;
                    }
                });


        }
    }

    @Override
    public int getItemCount() {
        // One header row plus both lists; candidate section headers are counted inside
        // candidateItems.
        return (selectedItems.size() + candidateItems.size()) + 1;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Span sizes are only set for a GridLayoutManager; other layout managers keep their
        // defaults.
        if (!(manager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager gridManager = (GridLayoutManager) manager;
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The top header and candidate section headers span the full row width, every
                // other row takes one cell. Positions greater than selectedItems.size() are
                // candidates, so the same offset as in binding applies.
                return (getItemViewType(position) == TYPE_MY_HEADER || position > selectedItems.size() && candidateItems.get(position - selectedItems.size() - 1).isHeader()) ? gridManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public void onProgress(int from, int to) {
        // Position 0 is the header and has no entry in selectedItems, so moves from it are
        // ignored.
        if (from < 1) {
            return;
        }

        // Example: from 2 to 4 takes selectedItems[1] out and reinserts it at index 3, shifting
        // the items between up by one.
        ManagerItem item = selectedItems.get(from - 1);
        selectedItems.remove(from - 1);
        selectedItems.add(to - 1, item);
        notifyItemMoved(from, to);

        // The listener is told after each applied move, so it sees every step of a drag, not only
        // the final order.
        if (this.itemClickListener != null) {
            this.itemClickListener.onOrderChanged();
        }
    }

    public String getSelectedIdsString() {
        String s = "";
        if (CollectionUtils.isEmpty(selectedItems)) {
            return "";
        }
        // Each id is prefixed with a comma and the first comma is then dropped: ids 4 and 9 build
        // ",4,9" and return "4,9".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectedItems.size(); i++) {
            builder.append(",");
            builder.append(selectedItems.get(i).getId());
        }
        builder.replace(0, 1, "");
        s = builder.toString();
        return s;
    }

    /**
     * Both mode changes redraw every row so edit icons and click behaviour switch together.
     */
    private void enterEditMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    private void exitEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    public interface ItemActionListener {
        void onOrderChanged();

        void onItemClick(int id);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag; rows are not redrawn until the caller notifies the adapter.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public List<com.dallalix.teldatro.result.ManagerItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Keeps the given list object, so later changes by the caller show up here; the caller must
     * notify the adapter after replacing it.
     */
    public void setSelectedItems(List<com.dallalix.teldatro.result.ManagerItem> selectedItems) {
        this.selectedItems = selectedItems;
    }




    public List<com.dallalix.teldatro.result.ManagerItem> getCandidateItems() {
        return candidateItems;
    }

    public void setCandidateItems(List<com.dallalix.teldatro.result.ManagerItem> candidateItems) {
        // Keeps the given list object; its items' selected flags must agree with selectedItems for
        // the edit icons to be right.
        this.candidateItems = candidateItems;
    }


    private void removeSelectedItem(ChangeViewHolder holder) {
        try {
            // Adapter position 0 is the header, so the chosen-list index is one less; results
            // outside the list, such as from an unbound holder, are ignored.
            int swipePosition = holder.getAdapterPosition() ;
            int filterPosition = swipePosition  - 1;
            if(filterPosition > selectedItems.size() - 1 || filterPosition < 0){
                return;
            }
            final ManagerItem item = selectedItems.get(filterPosition);
            selectedItems.remove(filterPosition);
            // clears the selected flag of the matching candidate
            findIndexById(candidateItems, item.getId());
            // After the removal every candidate row moves up one position and its icon may change,
            // so the whole candidate range is refreshed.
            notifyItemRemoved(swipePosition);
            notifyItemRangeChanged((selectedItems.size() + 1),candidateItems.size());
            notifyItemChanged(TYPE_HEADER,TYPE_MY_HEADER);
        }catch (Exception e){
            // Any exception goes to CrashReporter instead of escaping the click handler.
            CrashReporter.reportException(e);
        }
    }



    private void addSelectedItem(SubscribeViewHolder holder) {
        try {
            // moveToSelected appends the item to selectedItems and returns the tapped row's
            // adapter position, or -1 if that row is not a valid candidate.
            final int position = moveToSelected(holder);
            if(position == -1){
                return;
            }
            notifyItemChanged(position,1);
            // The new item is last in the chosen block, at adapter position selectedItems.size();
            // the third chosen item, for example, lands at position 3.
            notifyItemInserted((selectedItems.size() - 1) + 1); // 1 is header
            // Every row is then refreshed because all candidate positions shifted and the remove
            // icons depend on the chosen count.
            notifyItemRangeChanged(0,getItemCount());
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    /**
     * Handles a tap on a candidate that is already chosen: position is its adapter position and id
     * its item id.
     */
    private void removeCandidateItem(int position,int id) {
        // -1 is RecyclerView.NO_POSITION, which getAdapterPosition returns for a holder that is
        // not bound.
        if(position == -1){
            return;
        }
        try {
            int candidatePosition = position - selectedItems.size() - 1;
            if(candidatePosition < 0){
                return;
            }
            candidateItems.get(candidatePosition).setSelected(false);
            notifyItemChanged(position, 1);
            // The chosen copy is found by id, not by position, since dragging may have reordered
            // the chosen block.
            final int selectedPosition = findIndexById(selectedItems,id);
            if(selectedPosition<0){
                return;
            }
            selectedItems.remove(selectedPosition);
            notifyItemRemoved(selectedPosition + 1); // 1 for header
            notifyItemRangeChanged((selectedItems.size() + 1),candidateItems.size());
            notifyItemChanged(TYPE_HEADER,TYPE_MY_HEADER);
        }catch (Exception e){
            CrashReporter.reportException(e);
        }
    }

    /**
     * Returns the index of the first item with the given id, or -1 if none; as a side effect it
     * clears that item's selected flag.
     */
    private int findIndexById(final List<com.dallalix.teldatro.result.ManagerItem> items,int id) {
        for (int i = 0; i < items.size(); i++) {
            if(items.get(i).getId() == id) {
                items.get(i).setSelected(false);
                return i;
            }
        }
        return -1;
    }

    private int moveToSelected(SubscribeViewHolder holder) {
        final int adapterPosition = holder.getAdapterPosition();
        // Candidate index from the adapter position, rejected if it falls outside candidateItems.
        int filterPositon = adapterPosition - selectedItems.size() - 1;
        if(filterPositon > (candidateItems.size() - 1) || filterPositon<0){
            return -1;
        }
        final ManagerItem item = candidateItems.get(filterPositon);
        // The same object goes into selectedItems, so the candidate row and the chosen row share
        // one item and one selected flag.
        selectedItems.add(item);
        candidateItems.get(filterPositon).setSelected(true);
        return adapterPosition ;
    }

    /**
     * Holder for a chosen item; as a ResultCallback it sets the row background to a line colour on
     * success and to the main_btn drawable on failure.
     */
    private class ChangeViewHolder extends RecyclerView.ViewHolder implements ResultCallback{


        private RelativeLayout layout;
        private ImageView imageView;
        private TextView nameView;
        private CircleTextView numView;
        private ImageView editIcon;

        ChangeViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.item_manager_layout);
            imageView = (ImageView) view.findViewById(R.id.item_manager_image);
            nameView = (TextView) view.findViewById(R.id.item_manager_item);
            numView = (CircleTextView) view.findViewById(R.id.item_manager_num);
            editIcon = (ImageView) view.findViewById(R.id.item_manager_edit);

        }

        @Override
        public void onSuccess() {
            layout.setBackgroundColor(mActivity.getResources().getColor(R.color.main_black_line_color));
        }

        @Override
        public void onFailure() {
            layout.setBackgroundResource(R.drawable.main_btn);
        }
    }

    /**
     * Holder for candidate rows, each showing either a section title or an item layout, never
     * both.
     */
    private class SubscribeViewHolder extends RecyclerView.ViewHolder implements ResultCallback{

        private TextView headerView;
        private RelativeLayout layout;
        private ImageView imageView;
        private TextView nameView;
        private CircleTextView numView;
        private ImageView editIcon;

        SubscribeViewHolder(View view) {
            super(view);
            headerView = (TextView) view.findViewById(R.id.item_manager_all_header_title);
            layout = (RelativeLayout) view.findViewById(R.id.item_manager_layout);
            imageView = (ImageView) view.findViewById(R.id.item_manager_image);
            nameView = (TextView) view.findViewById(R.id.item_manager_item);
            numView = (CircleTextView) view.findViewById(R.id.item_manager_num);
            editIcon = (ImageView) view.findViewById(R.id.item_manager_edit);

        }

        @Override
        public void onSuccess() {
            layout.setBackgroundResource(R.color.main_black_line_color);
        }

        @Override
        public void onFailure() {
            layout.setBackgroundResource(R.drawable.main_btn);
        }
    }

}
