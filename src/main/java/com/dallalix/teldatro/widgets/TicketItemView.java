/*
 * One goods row for type 1 tickets in TicketInfoDialog, made once per ListNumberGoods in
 * initGoodsView. The constructor inflates view_ticket_item into this LinearLayout, binds its three
 * text views, and writes the item's id, name and quantity into them.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.ListNumberGoods;
import com.teldatro.framework.utils.ToastUtils;

public class TicketItemView extends LinearLayout{

    private Context context;
    private ListNumberGoods listNumberGoods;

    @Bind(R.id.ticket_order_item_num)
    TextView mINum;

    @Bind(R.id.ticket_order_item_id)
    TextView mId;

    @Bind(R.id.ticket_order_item_name)
    TextView mIName;

    private View view;


    public TicketItemView(Context context, ListNumberGoods listNumberGoods) {
        super(context);
        this.context = context;
        this.listNumberGoods = listNumberGoods;
        initGoodsView();
    }

    private void initGoodsView()
    {
            try {
                // With this as the root, the layout's children are attached to this row and the
                // call returns this row, not a new view.
                view = View.inflate(context, R.layout.view_ticket_item, this);
                // Because view is this row, ButterKnife binds into this object's own fields.
                ButterKnife.bind(view);
                mId.setText(listNumberGoods.getGoodsId());
                // The "" + concatenation turns a null name or quantity into the text "null" and a
                // number into its decimal string.
                mIName.setText("" + listNumberGoods.getGoodsName());
                mINum.setText("" + listNumberGoods.getGoodsNum());
           } catch (Exception e) {
                // A failure in any step leaves the row partly filled and shows a general
                // data-error toast.
                ToastUtils.showToast(context, context.getResources().getString(R.string.get_data_exception));
           }
    }

}
