/*
 * Shows a single-choice attribute as a row that opens a bottom sheet listing its options. The
 * option list from the data object fills the adapter, and each option's checked flag is the only
 * selection state. Choosing an item clears every flag, sets the chosen one to 1, updates the row
 * text and closes the sheet. Modes 0 and 1 are editable, and 1 and 2 show the option that is
 * already checked. getValue reads the flags from attributeValue's option list to decide whether a
 * required attribute has a choice.
 */
package com.dallalix.teldatro.membership.widgets.vipattribute;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.VipAttributeOptionVo;
import com.dallalix.teldatro.membership.model.VipAttributeValueVo;
import com.teldatro.framework.utils.OptionFormatter;

import java.util.List;

public class VipCustomDropDownView extends VipCustomView {

    private BottomSheetDialog dialog;
    private TextView cancelTextView;
    private RecyclerView recyclerView;
    private com.zhy.adapter.recyclerview.CommonAdapter<VipAttributeOptionVo> adapter;

    protected TextView requiredTextView;
    protected TextView nameTextView;
    protected TextView contentTextView;

    public VipCustomDropDownView(Context context, LinearLayout rootView, VipAttributeValueVo data, int mode) {
        super(context, rootView, data, mode);
        // Runs before the text views are looked up. This works because the item listener reads
        // contentTextView only when an item is clicked, after the constructor has finished.
        initDropDown(data.getOptionList());
        requiredTextView = this.rootView.findViewById(R.id.view_vip_custom_required_tv);
        nameTextView = this.rootView.findViewById(R.id.view_vip_custom_name_tv);
        contentTextView = this.rootView.findViewById(R.id.view_vip_custom_content_tv);
        // Mode 0 also sets a hint built from the attribute name. Mode 2 leaves editable false, so
        // the sheet never opens.
        switch (mode) {
            case 0:
                editable = true;
                nameTextView.setText(this.attributeValue.getAttributeName());
                contentTextView.setHint(String.format("请设置%s", this.attributeValue.getAttributeName()));
                break;
            case 1:
                editable = true;
                nameTextView.setText(this.attributeValue.getAttributeName());
                // If several options arrive checked, each one overwrites the text, so the last
                // checked option in list order is shown.
                for (VipAttributeOptionVo vo : this.attributeValue.getOptionList()) {
                    // A null checked flag counts as unchecked.
                    if (isChecked(vo)) {
                        contentTextView.setText(vo.getOptionName());
                    }
                }
                break;
            case 2:
                nameTextView.setText(this.attributeValue.getAttributeName());
                for (VipAttributeOptionVo vo : this.attributeValue.getOptionList()) {
                    if (isChecked(vo)) {
                        contentTextView.setText(vo.getOptionName());
                    }
                }
                break;
            default:
                break;
        }
        // The click target is the inner layout found by id, not rootView itself. The editable
        // check happens at click time.
        this.rootView.findViewById(R.id.view_vip_custom_layout_ll).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog && editable) {
                    dialog.show();
                }
            }
        });

    }

    private void initDropDown(List<VipAttributeOptionVo> data) {
        dialog = new BottomSheetDialog(context);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_vip_custom_down_list, null);

        cancelTextView = dialogView.findViewById(R.id.view_vip_custom_drop_down_cancel_tv);
        recyclerView = dialogView.findViewById(R.id.view_vip_custom_drop_down_rv);
        dialog.setContentView(dialogView);

        // Cancel only closes the sheet and leaves every flag as it was, so the previous choice
        // stays.
        cancelTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
        adapter = new com.zhy.adapter.recyclerview.CommonAdapter<VipAttributeOptionVo>(context,
                R.layout.item_view_custom_drop_down, data) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, VipAttributeOptionVo entity, int pos) {
                holder.setText(R.id.item_view_custom_drop_name_tv, entity.getOptionName());
                // The checkbox view is visible only on the checked option and hidden on all
                // others.
                holder.setVisible(R.id.item_view_custom_drop_name_cb, isChecked(entity));
            }
        };
        adapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clearing every flag first keeps at most one option checked. For example, picking
                // index 2 after index 0 leaves only index 2 set to 1.
                for (VipAttributeOptionVo vo : adapter.getDatas()) {
                    vo.setChecked(0);
                }
                adapter.getDatas().get(position).setChecked(1);
                contentTextView.setText(adapter.getDatas().get(position).getOptionName());
                // Redraws all rows so the old option's mark is hidden and the new one is shown.
                adapter.notifyDataSetChanged();
                if (null != dialog) {
                    dialog.dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getValue() {
        // A required attribute with no checked option yields defaultValue ("-1"). An optional one
        // is formatted even when nothing is checked.
        if (this.attributeValue.getIsRequired() == 1) {
            boolean isChoice = false;
            for (VipAttributeOptionVo vo : this.attributeValue.getOptionList()) {
                if (isChecked(vo)) {
                    isChoice = true;
                    break;
                }
            }
            if (isChoice) {
                return OptionFormatter.format(this.attributeValue);
            } else {
                return defaultValue;
            }
        } else {
            return OptionFormatter.format(this.attributeValue);
        }
    }

    @Override
    public void showRequired() {
        requiredTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRequired() {
        requiredTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        // Shares the same row layout as the date and multi-select views, which is why the three
        // look up the same view ids.
        return R.layout.view_vip_custom_layout;
    }
}
