/*
 * Built on the CommonAdapter library adapter, which keeps the rows in mDatas and calls convert for
 * each bound row with its ViewHolder. convert writes the date and time, the subtotal formatted to
 * two decimals with the currency unit, and rebuilds the goods lines; replaceData swaps mDatas and
 * redraws.
 */
package com.dallalix.teldatro.ui.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.GoodInfo;
import com.dallalix.teldatro.model.PosModel;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.PosListAdapterGoodView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The receipts entered for a shop (PosEntryActivity, AllPosDataActivity): per row its date and
 * time, one line per good category (PosListAdapterGoodView) and its total.
 */
public class PosSaleListAdapter extends CommonAdapter<PosModel> {

    public PosSaleListAdapter(Context context, int layoutId, List<PosModel> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Shows models in place of the rows shown.
     */
    public void replaceData(List<PosModel> models) {
        // The given list itself becomes the adapter's list, not a copy, so later edits to it show
        // after the next redraw; null becomes an empty list.
        mDatas = models != null ? models : new ArrayList<PosModel>();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, PosModel model, int position) {
        String date = model.getTicketDate() == null ? "" : model.getTicketDate();
        String time = model.getTicketTime() == null ? "" : model.getTicketTime();
        // Missing parts become empty and trim drops the leftover space, e.g. a date with no time
        // gives just the date.
        holder.setText(R.id.item_pos_time, (date + " " + time).trim());
        holder.setText(R.id.item_pos_price, String.format(mContext.getString(R.string.pos_entry_xiaoji),
                StringUtils.formatDecimal(model.getPrice(), 2)) + mContext.getString(R.string.yuan));
        LinearLayout goods = holder.getView(R.id.item_pos_goods);
        // A recycled row still holds the goods views of its last model, so they are removed before
        // the new ones are added.
        goods.removeAllViews();
        if (model.getGoodsList() != null) {
            for (GoodInfo good : model.getGoodsList()) {
                PosListAdapterGoodView goodView = new PosListAdapterGoodView(mContext);
                goodView.setData(good);
                goods.addView(goodView);
            }
        }
    }
}
