/*
 * Shows a single-choice list dialog with a title, a cancel button and a confirm button. Each row's
 * check flag drives its CheckBox; tapping a box, checkById or selectById clears the other flags,
 * marks one and moves selectedPosition to it. Confirm passes the row at selectedPosition to the
 * MemberShipSelectListener and closes the dialog, while cancel closes it with no callback. setData
 * and setDataWithKeyword replace the rows and move selectedPosition back to 0 without touching any
 * check flags.
 */
package com.dallalix.teldatro.membership.widgets.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;
import com.dallalix.teldatro.ui.adapter.listener.ItemConverter;

import java.util.List;

public class MemberShipSearchDialog extends SelectDownDialog implements View.OnClickListener {

    TextView titleTv;
    TextView cancelTv;
    TextView confirmTv;
    RecyclerView listRv;

    private MemberShipSelectListener listener;
    private DelegateRecyclerAdapter<MemberShipSearchModel> adapter;
    /**
     * Index that confirm reports; it starts at 0 and returns to 0 whenever the rows are replaced,
     * whether or not that row is checked.
     */
    private int selectedPosition = 0;
    /**
     * Stored by setDataWithKeyword and set to null by dismiss.
     */
    private String keyword = "";
    /**
     * Id remembered by selectById so that refreshChecks can apply it again; stays -1 until
     * selectById is called.
     */
    private int checkedId = -1;

    public MemberShipSearchDialog(@NonNull Context context, MemberShipSelectListener listener) {
        super(context);

        // A null listener leaves the field null, and confirm then only dismisses.
        if (listener != null) {
            this.listener = listener;
        }

        titleTv = (TextView) mRootView.findViewById(R.id.item_dialog_recycle_title_tv);
        cancelTv = (TextView) mRootView.findViewById(R.id.item_dialog_recycle_cancel_tv);
        confirmTv = (TextView) mRootView.findViewById(R.id.item_dialog_recycle_confirm_tv);
        listRv = (RecyclerView) mRootView.findViewById(R.id.item_dialog_recycle_list_rv);

        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        titleTv.setText(mContext.getString(R.string.dialog_single_title));
        initList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_dialog_recycle;
    }

    private void initList() {
        adapter = new DelegateRecyclerAdapter<MemberShipSearchModel>(mContext, R.layout.item_dialog, new ItemConverter<MemberShipSearchModel>() {
            @Override
            public void convert(RecyclerViewHolder holder, final MemberShipSearchModel model, final int position) {
                CheckBox cbBox = (CheckBox) holder.getView(R.id.item_dialog_name_cb);
                cbBox.setText(model.getName());
                cbBox.setChecked(model.isCheck());
                cbBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.item_dialog_name_cb) {
                            // single choice: clear all, then check the tapped item
                            for (MemberShipSearchModel entity : adapter.getData()) {
                                entity.setCheck(false);
                            }
                            selectedPosition = position;
                            model.setCheck(true);
                            // A full refresh, so every visible CheckBox redraws from the updated
                            // flags.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });

        listRv.setLayoutManager(new LinearLayoutManager(mContext));
        listRv.setAdapter(adapter);
    }

    public void setDataWithKeyword(String keyword, List<MemberShipSearchModel> list) {
        if (adapter != null && list != null) {
            adapter.setData(list);
            selectedPosition = 0;
            this.keyword = keyword;
        }
    }

    public void setData(List<MemberShipSearchModel> list) {
        if (adapter != null && list != null) {
            adapter.setData(list);
            selectedPosition = 0;
        }
    }

    /**
     * Returns the first row whose flag is set, or null when none is set. This can differ from the
     * row confirm reports, because setData resets selectedPosition to 0 but keeps the rows' flags.
     */
    public MemberShipSearchModel getCheckedModel() {
        List<MemberShipSearchModel> data = adapter.getData();
        for (MemberShipSearchModel model : data) {
            if (model.isCheck()) {
                return model;
            }
        }
        return null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after the base dismiss runs, so the keyword is also lost on the confirm path
        // once the callback has returned.
        keyword = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_dialog_recycle_cancel_tv:
                dismiss();
                break;
            // Confirm reports a row even when nothing is checked, because selectedPosition is 0 by
            // default and after every data change.
            case R.id.item_dialog_recycle_confirm_tv:
                if (listener != null) {
                    // Reports the row at selectedPosition.
                    listener.onModelSelected(adapter.getData().get(selectedPosition));
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Checks only the matching id and unchecks the rest; moves selectedPosition to the match.
     */
    public void checkById(int id) {
        // If no row has the id, every row ends up unchecked and selectedPosition keeps its old
        // value. If several rows share the id, all of them end up checked and the index points at
        // the last one.
        List<MemberShipSearchModel> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            MemberShipSearchModel model = data.get(i);
            if (model.getId() == id) {
                model.setCheck(true);
                selectedPosition = i;
            } else {
                model.setCheck(false);
            }
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    public void refreshChecks() {
        if (null != adapter) {
            // Applies checkedId again to the current rows, for example after setData has replaced
            // them, because setData does not change any flags itself.
            checkById(checkedId);
        }

    }

    public void selectById(int id) {
        // The id is stored before the search so that refreshChecks uses it now and later. The loop
        // keeps the last row whose id matches and leaves selectedPosition unchanged when none
        // does; checkById then makes the same choice while it sets the flags.
        checkedId = id;
        if (null != adapter && null != adapter.getData()) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (id == adapter.getData().get(i).getId()) {
                    selectedPosition = i;
                }
            }
        }

        refreshChecks();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void show() {
        super.show();
    }
}
