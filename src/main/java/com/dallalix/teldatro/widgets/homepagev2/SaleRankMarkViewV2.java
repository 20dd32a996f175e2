/*
 * Chart marker for sales ranking entries that shows the TopRank attached to a highlighted entry as
 * a flow count and a sales amount. getOffsetForDrawingAtPoint clamps the centered-above offset
 * from getOffset so the marker stays inside the chart. draw applies only the vertical part of that
 * offset and chooses the horizontal place by the room left before the screen's right edge.
 */
package com.dallalix.teldatro.widgets.homepagev2;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.TopRank;

public class SaleRankMarkViewV2 extends MarkerView {

    private TextView tvFlow;
    private TextView tvSale;

    private MPPointF mOffset2 = new MPPointF();

    private Context mContext;

    public SaleRankMarkViewV2(Context context, int layoutResource) {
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

        // Each entry's data must be a TopRank.
        TopRank topRankModel = (TopRank) e.getData();
        tvFlow.setText(StringUtils.formatAmount(topRankModel.getIncount(), mContext, true));
        tvSale.setText(StringUtils.formatAmount(topRankModel.getSale(), mContext, false));

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        mOffset2.x = offset.x;
        mOffset2.y = offset.y;

        Chart chart = getChartView();

        float width = getWidth();
        float height = getHeight();

        // Take posX 30, width 200 and offset -100: the left edge would be -70, so x becomes -30
        // and the marker starts at 0. With chart width 1000 and posX 950, the right edge would be
        // 1050, so x becomes -150.
        if (posX + mOffset2.x < 0) {
            mOffset2.x = -posX;
        } else if (chart != null && posX + width + mOffset2.x > chart.getWidth()) {
            mOffset2.x = chart.getWidth() - posX - width;
        }

        // Height works the same way: posY 50 with height 80 puts the top at -30, so y becomes -50.
        if (posY + mOffset2.y < 0) {
            mOffset2.y = -posY;
        } else if (chart != null && posY + height + mOffset2.y > chart.getHeight()) {
            mOffset2.y = chart.getHeight() - posY - height;
        }

        return mOffset2;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {

        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);

        int width = this.getWidth();
        // Shift the marker to the left of the point when it would run past the screen's right edge
        float realPosX = ScreenUtils.getScreenWidth(mContext) - posX;
        // Take screen width 1080, marker width 200 and posX 800: the room is 280, and 280 - 200 <
        // 200, so the marker starts at 600 and ends on the point. At posX 500 the marker starts on
        // the point instead.
        if(realPosX - width < width){
            posX = posX - width;
        }

        int saveId = canvas.save();
        // Only offset.y is applied; the horizontal position comes from posX as adjusted above.
        canvas.translate(posX, posY + offset.y);

        draw(canvas);

        // Restores the canvas so the chart's later drawing is not shifted.
        canvas.restoreToCount(saveId);
    }
}
