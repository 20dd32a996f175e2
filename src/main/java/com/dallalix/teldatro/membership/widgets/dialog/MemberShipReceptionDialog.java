/*
 * Shows a pop-down dialog with two lists: a fixed list of kinds parsed from a string array
 * resource, and a list of items that the caller fills with setSelectData. Tapping a kind only
 * forwards one of two argument-free callbacks to the MemberShipReceptionListener. Tapping an item
 * records its stagId or its mac, closes the dialog and then reports both values with the item's
 * name. The constructor looks both lists up in mRootView, the view held by the base
 * SelectDownDialog, before initAdapters attaches adapters to them, so that order must stay.
 */
package com.dallalix.teldatro.membership.widgets.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.MemberShipDistinguishType;
import com.dallalix.teldatro.model.MemberShipSelectData;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;
import com.dallalix.teldatro.ui.adapter.listener.ItemConverter;

import java.util.ArrayList;
import java.util.List;

public class MemberShipReceptionDialog extends SelectDownDialog {

    /**
     * May be null; every callback site checks it before calling.
     */
    private MemberShipReceptionListener listener;
    private DelegateRecyclerAdapter<MemberShipDistinguishType>
            typeAdapter;
    private DelegateRecyclerAdapter<MemberShipSelectData> dataAdapter;

    RecyclerView typeRv;
    RecyclerView dataRv;

    /**
     * StagId of the last clicked item, or -1 when that item was not of type 2; each item click
     * rewrites both this field and selectedMac.
     */
    private int selectedStagId = -1;
    private String selectedMac = "-1";

    public MemberShipReceptionDialog(@NonNull Context context,
                                     MemberShipReceptionListener receptionListener) {
        super(context);
        this.listener = receptionListener;
        typeRv = (RecyclerView) mRootView.findViewById(R.id.pop_member_ship_one_rv);
        dataRv = (RecyclerView) mRootView.findViewById(R.id.pop_member_ship_two_rv);
        initAdapters();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_member_ship_reception;
    }

    private void initAdapters() {

        List<MemberShipDistinguishType> types = new ArrayList<>();

        String[] receptionTypes = getContext().getResources()
                .getStringArray(R.array.member_ship_select_type);

        // each entry is "name,id"
        for (String item : receptionTypes) {
            // Each entry needs a comma followed by a whole number: "A,2" gives id 2 and name "A".
            // An entry with no comma makes arr[1] throw, and a non-numeric id makes
            // Integer.valueOf throw.
            String[] arr = item.split(",");
            types.add(new MemberShipDistinguishType
                    (Integer.valueOf(arr[1]),
                            arr[0]));
        }

        typeAdapter = new DelegateRecyclerAdapter<MemberShipDistinguishType>(mContext, types, R.layout
                .pop_member_ship_item, new ItemConverter<MemberShipDistinguishType>() {
            @Override
            public void convert(RecyclerViewHolder holder, MemberShipDistinguishType item, int
                    position) {
                holder.setText(R.id.pop_member_ship_item_txt_tv, item.getName());
            }
        }) {
            @Override
            protected void onItemClick(MemberShipDistinguishType type, View view,
                                       RecyclerViewHolder holder) {
                // Super runs first so the adapter's own click handling still happens; only ids 1
                // and 2 reach the listener, and any other id is ignored.
                super.onItemClick(type, view, holder);
                if (listener == null) {
                    return;
                }
                switch (type.getId()) {
                    case 1:
                        listener.onTypeOneSelected();
                        break;
                    case 2:
                        listener.onTypeTwoSelected();
                        break;
                }
            }
        };

        // Built without an initial list, so no rows show until setSelectData supplies data.
        dataAdapter = new DelegateRecyclerAdapter<MemberShipSelectData>(mContext, R.layout
                .pop_member_ship_item, new ItemConverter<MemberShipSelectData>() {
            @Override
            public void convert(RecyclerViewHolder holder, MemberShipSelectData item, int position) {
                holder.setText(R.id.pop_member_ship_item_txt_tv, item.getName());
            }
        }) {
            @Override
            protected void onItemClick(MemberShipSelectData selectData, View view, RecyclerViewHolder holder) {
                // Type 1 keeps the mac and sets stagId to -1, type 2 keeps the stagId and sets mac
                // to "-1", and any other type sets both to those values, so one click never
                // reports a real stagId together with a real mac.
                switch (selectData.getType()) {
                    case 1:
                        selectedStagId = -1;
                        selectedMac = selectData.getMac();
                        break;
                    case 2:
                        selectedStagId = selectData.getStagId();
                        selectedMac = "-1";
                        break;
                    default:
                        selectedStagId = -1;
                        selectedMac = "-1";
                        break;
                }
                // The dialog is dismissed before the listener is notified, so the callback runs
                // with the dialog already closed.
                dismiss();
                if (listener != null) {
                    listener.onDataSelected(selectedStagId,selectedMac,selectData.getName());
                }
            }
        };

        typeRv.setLayoutManager(new LinearLayoutManager(mContext));
        typeRv.setAdapter(typeAdapter);
        dataRv.setLayoutManager(new LinearLayoutManager(mContext));
        dataRv.setAdapter(dataAdapter);
    }

    /**
     * A null list is ignored and the previous rows stay shown.
     */
    public void setSelectData(List<MemberShipSelectData> selectData) {
        if (selectData != null) {
            dataAdapter.setData(selectData);
        }
    }

    /**
     * onDataSelected receives the stagId or -1, the mac or "-1", and the item name; the two type
     * callbacks carry no arguments, so the receiver knows the tapped kind only from which method
     * runs.
     */
    public interface MemberShipReceptionListener {
        void onDataSelected(int stagId, String mac, String name);

        void onTypeOneSelected();

        void onTypeTwoSelected();
    }

}
