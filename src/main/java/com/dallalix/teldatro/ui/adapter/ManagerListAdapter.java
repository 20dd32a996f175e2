/*
 * Shows a flat list, taken from the base adapter's mList, in which label rows head groups of items
 * sharing a manage category, and each item row has a switch bound to its selected flag. Label rows
 * carry up and down controls that swap their category with its neighbour in categoryOrder and then
 * rebuild mList by grouping a snapshot of it in the new order. categoryOrder must be set before
 * labels are bound, since binding reads its first and fifth entries. Selected and unselected ids
 * are read back as comma-joined strings.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.ManagerItem2;
import com.dallalix.teldatro.result.ManagerItem;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerListAdapter extends ClickableRecyclerAdapter<ManagerItem> {

    /**
     * Label rows head a category group; normal rows are items with a switch.
     */
    private static final int TYPE_LABEL = 1;
    private static final int TYPE_NORMAL = 0;
    /**
     * Category codes as strings, such as "100", in display order; binding treats index 0 as first
     * and index 4 as last.
     */
    private String[] categoryOrder;
    /**
     * Holder for a category label row with its move-up (asc) and move-down (desc) controls.
     */
    private class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;
        TextView descView;
        TextView ascView;

        public LabelViewHolder(View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.tv_manage_label);
            descView = (TextView) itemView.findViewById(R.id.tv_manage_des);
            ascView = (TextView) itemView.findViewById(R.id.tv_manage_asc);
        }
    }

    /**
     * Holder for an item row; titleView is in the layout but hidden on every bind.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        Switch switchView;
        ImageView iconView;
        TextView titleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.manager_item_name);
            switchView = (Switch) itemView.findViewById(R.id.manager_item_switch);
            iconView = (ImageView) itemView.findViewById(R.id.manager_item_icon);
            titleView = (TextView) itemView.findViewById(R.id.manager_item_title);
        }
    }

    public ManagerListAdapter(Activity context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LABEL) {
            final View view = LayoutInflater.from(mActivity).inflate(R.layout.item_manage_head_label, parent, false);
            return new LabelViewHolder(view);
        } else {
            final View view = LayoutInflater.from(mActivity).inflate(R.layout.item_manager_subscribe_list, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item's own label flag, so labels and items share one list and
        // one index space.
        if (mList.get(position).isLabel()) {
            return TYPE_LABEL;
        } else {
            return TYPE_NORMAL;
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final com.dallalix.teldatro.result.ManagerItem managerItem = mList.get(position);
        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
            // A null entry leaves the recycled row as it was.
            if (managerItem != null) {
                try {
                    itemHolder.titleView.setVisibility(View.GONE);
                    itemHolder.nameView.setVisibility(View.VISIBLE);
                    itemHolder.switchView.setVisibility(View.VISIBLE);
                    itemHolder.iconView.setVisibility(View.VISIBLE);
                    itemHolder.nameView.setText(ManagerItem2.getTitleResById(managerItem.getId()));
                    itemHolder.iconView.setBackgroundResource(ManagerItem2.getIconResById(managerItem.getId()));
                    // A click listener is used below rather than a checked-change listener, so
                    // this setChecked during binding does not write back to the item.
                    itemHolder.switchView.setChecked(managerItem.isSelected());
                    itemHolder.switchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The switch has already toggled when onClick runs, so isChecked gives
                            // the new state.
                            if (itemHolder.switchView.isChecked()){
                                mList.get(position).setSelected(true);
                            }else {
                                mList.get(position).setSelected(false);
                            }

                        }
                    });

                } catch (Exception e) {
                }
            }
        }
        if (viewHolder instanceof LabelViewHolder) {

            final LabelViewHolder labelHolder = (LabelViewHolder) viewHolder;
            // Category codes 100 to 500 map to their titles; any other code gets the no-group
            // title.
            switch (mList.get(position).getManageCategory()) {
                case 100:
                    labelHolder.labelView.setText(mActivity.getString(R.string.manage_patrol_shop));
                    break;

                case 200:
                    labelHolder.labelView.setText(mActivity.getString(R.string.manage_report_form));
                    break;

                case 300:
                    labelHolder.labelView.setText(mActivity.getString(R.string.manage_oa));
                    break;

                case 400:
                    labelHolder.labelView.setText(mActivity.getString(R.string.manage_shop_affairs));
                    break;

                case 500:
                    labelHolder.labelView.setText(mActivity.getString(R.string.manage_manage_member));
                    break;

                default:
                    labelHolder.labelView.setText(mActivity.getString(R.string.manage_no_group));
                    break;

            }

            // Both controls are reset to visible first because rows are recycled.
            labelHolder.ascView.setVisibility(View.VISIBLE);
            labelHolder.descView.setVisibility(View.VISIBLE);

            // The first category cannot move up and the one at index 4 cannot move down, so those
            // controls are hidden; INVISIBLE keeps their space in the layout.
            if (mList.get(position).isLabel() && categoryOrder[0].equals(mList.get(position).getManageCategory()+"")){
                labelHolder.ascView.setVisibility(View.INVISIBLE);
            }

            if (mList.get(position).isLabel() && categoryOrder[4].equals(mList.get(position).getManageCategory()+"")){
                labelHolder.descView.setVisibility(View.INVISIBLE);
            }

            labelHolder.ascView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String symbol = "`";
                    String current = null;
                    int innerP = 0;
                    // innerP ends as the last index whose entry equals this label's category. With
                    // order 100,200,300,400,500 and label 300, innerP is 2, and after the swap the
                    // order is 100,300,200,400,500.
                    for (int i = 0; i < categoryOrder.length; i++) {
                        if (categoryOrder[i].equals(mList.get(position).getManageCategory() + "")) {
                            innerP = i;
                        }
                    }
                    // swap this category with the one before it
                    current = categoryOrder[innerP - 1];
                    categoryOrder[innerP - 1] = mList.get(position).getManageCategory() + "";
                    categoryOrder[innerP] = current;


                    // The joined order, each code followed by a backtick, is only logged.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < categoryOrder.length; i++) {
                        builder.append(categoryOrder[i]);
                        builder.append(symbol);
                    }
                    Logger.log("tester", "tester 新的用户模块顺序" + builder);

                    // mList is rebuilt from a snapshot: for each code in the new order its items,
                    // label included, are appended in their old relative order; items whose
                    // category is not one of the five codes are not re-added.
                    List<com.dallalix.teldatro.result.ManagerItem> copy = new ArrayList<>();
                    copy.addAll(mList);
                    mList.clear();


                    for (int i = 0; i < categoryOrder.length; i++) {


                        if (categoryOrder[i].equals("100")) {
                            mList.addAll(filterByCategory(copy, 100));
                        }

                        if (categoryOrder[i].equals("200")) {
                            mList.addAll(filterByCategory(copy, 200));
                        }

                        if (categoryOrder[i].equals("300")) {
                            mList.addAll(filterByCategory(copy, 300));
                        }

                        if (categoryOrder[i].equals("400")) {
                            mList.addAll(filterByCategory(copy, 400));
                        }

                        if (categoryOrder[i].equals("500")) {
                            mList.addAll(filterByCategory(copy, 500));
                        }
                    }

                    // Many rows change position, so the whole list is redrawn.
                    ManagerListAdapter.this.notifyDataSetChanged();

                }
            });

            labelHolder.descView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String symbol = "`";
                    String current = null;
                    int innerP = 0;
                    // Mirror of the up control: with order 100,200,300,400,500 and label 300,
                    // innerP is 2 and the result is 100,200,400,300,500.
                    for (int i = 0; i < categoryOrder.length; i++) {
                        if (categoryOrder[i].equals(mList.get(position).getManageCategory() + "")) {
                            innerP = i;
                        }
                    }
                    // swap this category with the one after it
                    current = categoryOrder[innerP + 1];
                    categoryOrder[innerP + 1] = mList.get(position).getManageCategory() + "";
                    categoryOrder[innerP] = current;


                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < categoryOrder.length; i++) {
                        builder.append(categoryOrder[i]);
                        builder.append(symbol);
                    }
                    Logger.log("tester", "tester 新的用户模块顺序" + builder);



                    // Same regrouping as the up control, using the new order.
                    List<com.dallalix.teldatro.result.ManagerItem> copy = new ArrayList<>();
                    copy.addAll(mList);
                    mList.clear();


                    for (int i = 0; i < categoryOrder.length; i++) {


                        if (categoryOrder[i].equals("100")) {
                            mList.addAll(filterByCategory(copy, 100));
                        }

                        if (categoryOrder[i].equals("200")) {
                            mList.addAll(filterByCategory(copy, 200));
                        }

                        if (categoryOrder[i].equals("300")) {
                            mList.addAll(filterByCategory(copy, 300));
                        }

                        if (categoryOrder[i].equals("400")) {
                            mList.addAll(filterByCategory(copy, 400));
                        }

                        if (categoryOrder[i].equals("500")) {
                            mList.addAll(filterByCategory(copy, 500));
                        }
                    }
                    ManagerListAdapter.this.notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * Stores the array object itself; the controls swap its entries in place, so the caller's
     * array and getCategoryOrder both reflect every move.
     */
    public void setCategoryOrder(String[] categoryOrder) {
        this.categoryOrder = categoryOrder;
    }

    public  String[] getCategoryOrder(){
        return  this.categoryOrder;
    }

    @Override
    public void setList(List<com.dallalix.teldatro.result.ManagerItem> list) {
        super.setList(list);
    }

    /**
     * Collects ids of selected non-label items in list order, so the result follows the current
     * category order; with none selected the builder stays empty and "" is returned.
     */
    public String getSelectedIdsString() {
        String s = "";
        if (CollectionUtils.isEmpty(mList)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isLabel()) {
                if (mList.get(i).isSelected()) {
                    builder.append(",");
                    builder.append(mList.get(i).getId());
                }
            }
        }
        // Drops the comma written before the first id, so ids 3 and 7 give "3,7".
        builder.replace(0, 1, "");
        s = builder.toString();
        return s;
    }

    /**
     * Same as getSelectedIdsString for items whose switch is off; together the two strings cover
     * every non-label item.
     */
    public String getUnselectedIdsString() {
        String s = "";
        if (CollectionUtils.isEmpty(mList)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isLabel()) {
                if (!mList.get(i).isSelected()) {
                    builder.append(",");
                    builder.append(mList.get(i).getId());
                }
            }
        }
        builder.replace(0, 1, "");
        s = builder.toString();
        return s;
    }



    /**
     * Returns a new list of the items, labels included, whose manage category equals the given
     * code, keeping input order; it is empty when none match.
     */
    public List<com.dallalix.teldatro.result.ManagerItem>  filterByCategory(List<com.dallalix.teldatro.result.ManagerItem> items , int category){
        List<com.dallalix.teldatro.result.ManagerItem> sub = new ArrayList<>();
        sub.clear();
        for (int i = 0 ; i < items.size() ; i++){
            if (category == items.get(i).getManageCategory()){
                sub.add(items.get(i));
            }
        }
        return sub;
    }
}
