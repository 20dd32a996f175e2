/*
 * Turns chart axis positions into record-time labels by picking an entry from the daily flow list,
 * wrapping positions so that small negative values still land in range.
 */
package com.dallalix.teldatro.widgets.homepage;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.dallalix.teldatro.model.LastSevenDataFlowModel;

import java.util.List;

public class DayFormat implements IAxisValueFormatter{
    private List<LastSevenDataFlowModel> list;
    private final String TAG="DayFormat";
    
    public DayFormat(final List<LastSevenDataFlowModel> list) {
        this.list = list;
    }
    
    @Override
    public String getFormattedValue(final float v,final AxisBase axisBase) {
        // The size is added before the modulo so that values down to -size give a non-negative
        // index. With 7 entries, v=-1 gives 6 (the last day) and v=3 gives 10%7=3.
        final int index=(int)(v+list.size())%list.size();//负数求余，返回的还为负数
        return list.get(index).getRecordTime();
    }
}
