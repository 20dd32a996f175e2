/*
 * Labels a chart axis position with the x text of the list entry it wraps to.
 */
package com.dallalix.teldatro.membership.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.dallalix.teldatro.membership.model.XY2Statistical;

import java.util.List;

public class XY2StatisticalAxisFormatter implements IAxisValueFormatter {

	List<XY2Statistical> values;

	public XY2StatisticalAxisFormatter(List<XY2Statistical> values) {
		this.values = values;
	}

	@Override
	public String getFormattedValue(float value, AxisBase axis) {
		// With 5 entries, 7.0 gives 12 % 5 = 2, and -7.0 gives -2, which abs turns into 2. An
		// empty list divides by zero.
		int index = (int) (value + values.size()) % values.size();
		return values.get(Math.abs(index)).getX();
	}
}
