/*
 * Shows one group of search options: a name and a horizontal list of selectable options taken from
 * the group's model. It also turns the checked options back into a result string. The constructor
 * stores the model before it calls initialize, which fills in the name and attaches the adapter.
 * buildResult and resetSelection then read and write the check flags on the same option list that
 * the adapter was given.
 */
package com.dallalix.teldatro.membership.widgets.message;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.adapter.MemberShipSearchAdapter3;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.util.StringUtils;

public class MemberShipMessageView extends BaseCustomView {


    @Bind(R.id.item_member_ship_message_search_name_tv)
    TextView mItemSearchNameTv;
    @Bind(R.id.item_member_ship_message_search_label_rv)
    RecyclerView mSearchLabelRv;

    private MemberShipSearchModel searchModel;
    private MemberShipSearchAdapter3 adapter;


    public MemberShipMessageView(Context context, MemberShipSearchModel model) {
        super(context);
        this.searchModel = model;
        initialize();
    }


    @Override
    protected void initialize() {
        // With a null model nothing is set up and adapter stays null.
        if (searchModel != null) {
            //初始化

            mItemSearchNameTv.setText(searchModel.getName());
            // The adapter gets the model's selection flag, and setData then shows the current
            // checks in the option list.
            adapter = new MemberShipSearchAdapter3(mContext, searchModel.isSelection());
            mSearchLabelRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mSearchLabelRv.setAdapter(adapter);
            adapter.setData(searchModel.getList());
        }
    }

    /**
     * Joins the ids of the checked options with commas and stores that string as the model's
     * result. Example: options with ids 3, 5 and 7, where 5 and 7 are checked, give "5,7". If none
     * are checked, the result is the empty string. Unlike initialize, this needs a non-null model.
     */
    public MemberShipSearchModel buildResult() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < searchModel.getList().size(); i++) {
            MemberShipSearchModel memberShipSearchModel = searchModel.getList().get(i);
            if (memberShipSearchModel.isCheck()) {
                // A comma goes in only after an earlier id has been written, so the first checked
                // id gets none, whatever its index.
                if (i != 0 && !StringUtils.isEmpty(stringBuffer.toString())) {
                    stringBuffer.append(",");
                }
                stringBuffer.append(memberShipSearchModel.getId());
            }
        }
        searchModel.setResult(stringBuffer.toString());
        return searchModel;
    }


    @Override
    protected void dealClickAction(View v) {

    }



    @Override
    protected int provideLayoutResourceID() {
        return R.layout.item_member_ship_message_search;
    }


    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {

    }

    /**
     * Checks each option whose id is -1, unchecks all the others, then hands the list to the
     * adapter again so it redraws. Needs a non-null model, because initialize creates the adapter
     * only then.
     */
    public void resetSelection() {
        for (MemberShipSearchModel memberShipSearchModel : searchModel.getList()) {
            if (memberShipSearchModel.getId() == -1) {
                memberShipSearchModel.setCheck(true);
            } else {
                memberShipSearchModel.setCheck(false);
            }
        }
        adapter.setData(searchModel.getList());
    }
}
