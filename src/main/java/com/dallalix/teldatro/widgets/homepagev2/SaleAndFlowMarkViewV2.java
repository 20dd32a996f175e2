/*
 * Chart marker that shows a highlighted entry's flow count and sales amount above the touched
 * point. refreshContent reads both numbers from the LastSevenDataFlowModel attached as the entry's
 * data, so every entry in the chart must carry one.
 */
package com.dallalix.teldatro.widgets.homepagev2;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.LastSevenDataFlowModel;
import com.teldatro.framework.utils.Logger;

public class SaleAndFlowMarkViewV2 extends MarkerView {

    private TextView tvFlow;
    private TextView tvSale;

    private MPPointF mOffset2 = new MPPointF();

    private Context mContext;

    public SaleAndFlowMarkViewV2(Context context, int layoutResource) {
        super(context, layoutResource);
        this.mContext = context;
        initView();
    }

    private void initView() {
        tvFlow = (TextView) findViewById(R.id.homev2_markview_tv_flow);
        tvSale = (TextView) findViewById(R.id.homev2_markview_tv_sale);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Logger.e("SHAWN", e.toString() + "\n" + highlight.toString());

        LastSevenDataFlowModel flowModel = (LastSevenDataFlowModel) e.getData();
        tvFlow.setText(StringUtils.formatAmount(flowModel.getInCount1(), mContext, true));
        tvSale.setText(StringUtils.formatAmount(flowModel.getSale(), mContext, false));

        // The superclass call measures and lays out the marker after the texts change, so its size
        // fits the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centers the marker horizontally and puts its bottom on the point: a 200 by 80 marker
        // gets the offset (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
