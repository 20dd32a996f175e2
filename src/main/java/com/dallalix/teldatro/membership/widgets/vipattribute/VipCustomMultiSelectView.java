/*
 * Shows a multi-choice attribute as a row whose text lists the checked option names joined by
 * commas. Editing happens in a bottom-aligned dialog holding a two-column grid of checkboxes. Each
 * checkbox click flips that option's checked flag in the list at once. The confirm button then
 * writes the joined names to the row text and into attributeValue, while cancel only closes the
 * dialog. getValue reads the same flags to decide whether a required attribute has a choice. Modes
 * 0 and 1 are editable, and modes 1 and 2 start with the checked names shown.
 */
package com.dallalix.teldatro.membership.widgets.vipattribute;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.VipAttributeOptionVo;
import com.dallalix.teldatro.membership.model.VipAttributeValueVo;
import com.teldatro.framework.utils.OptionFormatter;

import java.util.List;

/**
 * vip模块新建客户自定义复选列表，显示输入框与dialog列表
 */
public class VipCustomMultiSelectView extends VipCustomView {

    private Dialog dialog;
    private TextView cancelTextView;
    private TextView confirmTextView;
    private RecyclerView recyclerView;
    private com.zhy.adapter.recyclerview.CommonAdapter<VipAttributeOptionVo> adapter;
    /**
     * Holds the checked names with a trailing comma, as built by the confirm handler. The row text
     * and the stored value use joinCheckedNames, which drops that comma.
     */
    private String selectedNames = "";
    private static final String logTag4 = "VipCustomMultiSelection";

    protected TextView requiredTextView;
    protected TextView nameTextView;
    protected TextView contentTextView;

    public VipCustomMultiSelectView(Context context, LinearLayout rootView, VipAttributeValueVo data, int mode) {
        super(context, rootView, data, mode);
        requiredTextView = this.rootView.findViewById(R.id.view_vip_custom_required_tv);
        nameTextView = this.rootView.findViewById(R.id.view_vip_custom_name_tv);
        contentTextView = this.rootView.findViewById(R.id.view_vip_custom_content_tv);

        nameTextView.setText(data.getAttributeName());
        // Mode 0 shows a hint built from the attribute name. Mode 2 leaves editable false, so the
        // click listener below never opens the dialog.
        switch (mode) {
            case 0:
                editable = true;
                contentTextView.setHint(String.format("请设置%s", attributeValue.getAttributeName()));
                break;
            case 1:
                editable = true;
                contentTextView.setText(joinCheckedNames(attributeValue.getOptionList()));
                break;
            case 2:
                contentTextView.setText(joinCheckedNames(attributeValue.getOptionList()));
                break;
            default:
                break;
        }

        // Built after the mode switch. The listener that follows checks editable only when
        // clicked, so it sees the final value.
        initDialog(data.getOptionList());
        contentTextView.setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (null != dialog && editable) {
                            dialog.show();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_vip_custom_layout;
    }

    private void initDialog(List<VipAttributeOptionVo> data) {
        dialog = new Dialog(context, R.style.ShareModeBar);
        LinearLayout root = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.dialog_view_custom_multi_select, null);
        cancelTextView = root.findViewById(R.id.view_vip_custom_multi_cancel_tv);
        confirmTextView = root.findViewById(R.id.view_vip_custom_multi_confirm_tv);
        recyclerView = root.findViewById(R.id.view_vip_custom_multi_rv);
        dialog.setContentView(root);

        // Cancel does not undo checkbox clicks. Flags toggled before it stay set in the option
        // list, while the row text and stored value keep their last confirmed form.
        cancelTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
        confirmTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With "A" and "B" checked, selectedNames becomes "A,B,", while the row and the
                // value get "A,B".
                selectedNames = "";
                StringBuffer buffer = new StringBuffer();
                for (VipAttributeOptionVo vo : adapter.getDatas()) {
                    if (isChecked(vo)) {
                        buffer.append(vo.getOptionName());
                        buffer.append(",");
                    }
                }
                selectedNames = buffer.toString();
                contentTextView.setText(joinCheckedNames(adapter.getDatas()));
                attributeValue.setAttributeValue(joinCheckedNames(adapter.getDatas()));
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
        adapter = new com.zhy.adapter.recyclerview.CommonAdapter<VipAttributeOptionVo>(context,
                R.layout.item_view_custom_multi_select, data) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, VipAttributeOptionVo entity, int pos) {
                // The box state is read from the flag on every bind, so rebinding shows the list's
                // current data. A null flag shows as unchecked.
                holder.setChecked(R.id.item_view_custom_multi_cb, adapter.getDatas().get(pos).getChecked() != null && entity.getChecked() == 1);
                holder.setText(R.id.item_view_custom_multi_cb, entity.getOptionName());
                holder.getView(R.id.item_view_custom_multi_cb).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles between 1 and 0, treating a null flag as 0. The pos captured at
                        // bind time picks the option.
                        if (adapter.getDatas().get(pos).getChecked() == null || adapter.getDatas().get(pos).getChecked() == 0) {
                            adapter.getDatas().get(pos).setChecked(1);
                        } else {
                            adapter.getDatas().get(pos).setChecked(0);
                        }
                    }
                });
            }
        };
        // Two columns, scrolling vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        root.setMinimumWidth(10000);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.x = 0;
        params.y = -1000;
        // Bottom gravity anchors the dialog window to the bottom of the screen. The changed
        // attributes are applied through onWindowAttributesChanged.
        params.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(params);
        // Touching outside closes the dialog just as cancel does, with the same effect on toggled
        // flags.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(root);
    }

    @Override
    public String getValue() {
        // A required attribute with no checked option yields defaultValue ("-1"). An optional one
        // is formatted even with nothing checked.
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

    /**
     * Returns "" for a null list or when nothing is checked. Otherwise it drops the final comma,
     * so checked "A" and "B" give "A,B".
     */
    private String joinCheckedNames(List<VipAttributeOptionVo> list) {
        if (null == list) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (VipAttributeOptionVo vo : list) {
            if (isChecked(vo)) {
                buffer.append(vo.getOptionName());
                buffer.append(",");
            }
        }
        String result = buffer.toString();
        if (!result.isEmpty()) {
            return result.substring(0, result.length() - 1);
        }
        return buffer.toString();
    }
}
