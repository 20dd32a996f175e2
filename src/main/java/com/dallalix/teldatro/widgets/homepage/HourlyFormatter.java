/*
 * Labels a chart axis with hour names by truncating each axis value to an int and using it to
 * index the hourly flow list modulo its size.
 */
package com.dallalix.teldatro.widgets.homepage;

import android.util.Log;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.dallalix.teldatro.model.HourlyFlow;

import java.util.List;

public class HourlyFormatter implements IAxisValueFormatter {
    private List<HourlyFlow> listFlow;
    private final String TAG="hourly";
    
    public HourlyFormatter(List<HourlyFlow> list) {
        this.listFlow = list;
    }
    
    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        int n=(int)v;
        Log.v(TAG,""+n);
        // The index wraps by list size; for example, with 24 entries, v=25.7 truncates to 25 and
        // gives index 1.
        int index=n%listFlow.size();
        return listFlow.get(index).getName();
    }
}
