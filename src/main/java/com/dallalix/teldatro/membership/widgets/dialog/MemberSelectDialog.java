/*
 * Shows a multi-choice list of MemberShipSearchModel items inside a SelectDownDialog and hands the
 * checked ones to MemberShipSearchCallback on confirm. Each row's checkbox writes into its model's
 * check flag, and the adapter's data list is the only record of the selection. getSelectedMembers,
 * getSelectedIds, getSelectedNames and resetSelection all read or rewrite those flags. The row at
 * index 0 acts as an exclusive option that clears every other row, and the click handler checks it
 * again whenever no other row is left checked.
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

import java.util.ArrayList;
import java.util.List;

public class MemberSelectDialog extends SelectDownDialog implements View.OnClickListener {
    
    /**
     * Created by initAdapter during construction, so it is non-null once the constructor returns.
     */
    private DelegateRecyclerAdapter<MemberShipSearchModel> adapter;
    
    /**
     * Stays null when the constructor gets null; confirm then only dismisses.
     */
    private MemberShipSearchCallback listener;
    
    TextView titleTv;
    
    TextView cancelTv;
    
    TextView confirmTv;
    
    RecyclerView listRv;


    /**
     * Reused list that every getSelectedMembers call clears and refills. The same object is
     * returned each time, so a list obtained earlier changes on the next call.
     */
    private List<MemberShipSearchModel> selectedMembers = new ArrayList<>();
    
    
    public MemberSelectDialog(@NonNull Context context, MemberShipSearchCallback listener) {
        super(context);
        if(null != listener){
            this.listener = listener;
        }
        // mRootView comes from the base class, built from getLayoutId, so it must already be
        // inflated here.
        titleTv = (TextView) mRootView.findViewById(R.id.item_dialog_recycle_title_tv);
        cancelTv = (TextView) mRootView.findViewById(R.id.item_dialog_recycle_cancel_tv);
        confirmTv = (TextView) mRootView.findViewById(R.id.item_dialog_recycle_confirm_tv);
        listRv = (RecyclerView) mRootView.findViewById(R.id.item_dialog_recycle_list_rv);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        titleTv.setText(mContext.getString(R.string.dialog_multi_title));
        initAdapter();
    }
    
    /**
     *
     * @Description 初始化adapter
     */
    private void initAdapter() {
        this.adapter = new DelegateRecyclerAdapter<>(this.mContext, R.layout.item_dialog, new ItemConverter<MemberShipSearchModel>() {
            @Override
            public void convert(RecyclerViewHolder viewHolder, final MemberShipSearchModel memberShipSearchModel, final int position) {
                final CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.item_dialog_name_cb);
                checkBox.setText(memberShipSearchModel.getName());
                checkBox.setChecked(memberShipSearchModel.isCheck());
                checkBox.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.item_dialog_name_cb:
                                // Tapping row 0 checks it and unchecks every other row. For
                                // example, with rows 1 and 2 checked, a tap on row 0 leaves only
                                // row 0 checked.
                                if (position == 0) {
                                    if (adapter.getData() != null && adapter.getData().size() != 0) {
                                        for (int i = 0; i < adapter.getData().size(); i++) {
                                            if (i == 0) {
                                                adapter.getData().get(i).setCheck(true);
                                            } else {
                                                adapter.getData().get(i).setCheck(false);
                                            }
                                        }
                                    }
                                } else {
                                    // Tapping any other row unchecks row 0 and copies the
                                    // checkbox's new state into the tapped row's model. The
                                    // remaining rows keep their flags.
                                    if (adapter.getData() != null && adapter.getData().size() != 0) {
                                        for (int i = 0; i < adapter.getData().size(); i++) {
                                            if (i == 0) {
                                                adapter.getData().get(i).setCheck(false);
                                            } else {
                                                memberShipSearchModel.setCheck(checkBox.isChecked());
                                            }

                                        }
                                    }
                                }

                                // If the tap left no row checked, row 0 is checked again, so a
                                // non-empty list keeps at least one selection after each click.
                                // For example, unchecking row 2 when it is the only checked row
                                // brings back row 0.
                                int count = 0;
                                for (MemberShipSearchModel everyModel : adapter.getData()) {
                                    if(everyModel.isCheck()){
                                        count++;
                                    }
                                }

                                if(count == 0){
                                    adapter.getData().get(0).setCheck(true);
                                }
                                // A full refresh is needed because a tap can change rows other
                                // than the one clicked, and convert reads each model's flag back
                                // into its checkbox.
                                adapter.notifyDataSetChanged();
                                break;
                        }
                    }
                });
            }
        });
        this.listRv.setLayoutManager(new LinearLayoutManager(mContext));
        listRv.setAdapter(adapter);
    }
    
    public void setData(List<MemberShipSearchModel> memberShipSearchModels) {
        // A null list is ignored and the current rows are kept.
        if (adapter != null && null != memberShipSearchModels) {
            adapter.setData(memberShipSearchModels);
        }
    }
    
    /**
     * Joins the ids of checked rows with commas, in list order. For example, checked ids 3 and 7
     * give "3,7", and no checked rows give an empty string. Each pass calls getSelectedMembers
     * again, which rebuilds the list.
     */
    public String getSelectedIds() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < getSelectedMembers().size(); i++) {

            if (i != 0) {
                sb.append(",");
            }
            sb.append(getSelectedMembers().get(i).getId());
        }
        return sb.toString();
    }
    
    /**
     * Joins the names of checked rows the same way getSelectedIds joins their ids.
     */
    public String getSelectedNames() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < getSelectedMembers().size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(getSelectedMembers().get(i).getName());
        }
        return sb.toString();
    }
    
    /**
     * Scans the adapter's data in order and collects the models whose check flag is set into the
     * shared selectedMembers list.
     */
    public List<MemberShipSearchModel> getSelectedMembers(){
        selectedMembers.clear();
        for(MemberShipSearchModel everyModel: adapter.getData()){
            if(everyModel.isCheck()){
                selectedMembers.add(everyModel);
            }
        }
        return selectedMembers;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.item_dialog_recycle_cancel_tv:
                dismiss();
                break;

            case R.id.item_dialog_recycle_confirm_tv:
                if(null != listener){
                    // The callback receives the shared selectedMembers list, which later getter
                    // calls will clear and refill.
                    listener.onSearchResult(getSelectedMembers());
                }
                dismiss();
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_dialog_recycle;
    }
    
    //重置选中状态，仅勾选 id 为 -1 的项
    public void resetSelection() {
        if (null != adapter) {
            for (MemberShipSearchModel memberShip : adapter.getData()) {
                if (memberShip.getId() == -1) {
                    memberShip.setCheck(true);
                } else {
                    memberShip.setCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
