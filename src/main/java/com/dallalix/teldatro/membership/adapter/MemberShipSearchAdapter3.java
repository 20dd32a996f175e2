/*
 * Binds selectable labels as checkboxes backed by each model's check flag, coloring checked labels
 * yellow and others black. A tap updates the flags in the data list and rebinds every row under
 * one of two rules chosen at construction. In single-select the tapped label ends up checked
 * alone. In multi-select the first label excludes all the others.
 */
package com.dallalix.teldatro.membership.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.delegate.ItemViewDelegate;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;

public class MemberShipSearchAdapter3 extends DelegateRecyclerAdapter<MemberShipSearchModel> {

    /**
     * Fixed at construction; selects which tap rule onClick applies.
     */
    private boolean multiSelect = false;
    private int selectedIndex = 0;
    public MemberShipSearchAdapter3(Context context, boolean isMulti) {
        super(context);

        this.multiSelect = isMulti;


        addItemViewDelegate(new ItemViewDelegate<MemberShipSearchModel>() {
            @Override
            public void convert(RecyclerViewHolder holder, MemberShipSearchModel model, final int position) {

                final CheckBox checkBox = (CheckBox) holder.getView(R.id.item_member_ship_item_label_cb);

                checkBox.setText(model.getName());
                checkBox.setChecked(model.isCheck());

                if (model.isCheck()) {
                    checkBox.setTextColor(ContextCompat.getColor(context, R.color.main_text_yellow_color));
                } else {
                    checkBox.setTextColor(ContextCompat.getColor(context, R.color.main_text_black_color));
                }


                holder.getView(R.id.item_member_ship_item_label_cb).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Single select: finds the last checked row, or 0 when none is checked.
                        if (!multiSelect) {
                            int mSelectedIndex = 0;
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).isCheck()) {
                                    mSelectedIndex = i;
                                }
                            }

                            // Tapping the selected row checks it again, so it cannot be unchecked;
                            // e.g. with row 2 checked, tapping 2 leaves it checked, while tapping
                            // 4 clears every row and checks 4.
                            if (mSelectedIndex == position) {
                                data.get(position).setCheck(true);
                                notifyDataSetChanged();
                                return;
                            }

                            if (!multiSelect) {
                                for (MemberShipSearchModel sampleModel : data) {
                                    sampleModel.setCheck(false);
                                }
                            }

                            // The CheckBox has already toggled itself before onClick runs, so
                            // isChecked is the state after the tap.
                            data.get(position).setCheck(checkBox.isChecked());
                        } else {
                            // Multi select: tapping row 0 unchecks every other row and keeps 0
                            // checked; tapping any other row unchecks row 0 and sets that row to
                            // its toggled state.
                            if (position == 0) {
                                for (MemberShipSearchModel sampleModel : data) {
                                    sampleModel.setCheck(false);
                                }
                                data.get(0).setCheck(true);
                            } else {
                                data.get(0).setCheck(false);
                                data.get(position).setCheck(checkBox.isChecked());
                            }
                        }
                        notifyDataSetChanged();
                    }
                });

            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_member_ship_message_search_item;
            }

            @Override
            public boolean isForViewType(MemberShipSearchModel memberShipSearchModel, int position) {
                return true;
            }
        });
    }
}
