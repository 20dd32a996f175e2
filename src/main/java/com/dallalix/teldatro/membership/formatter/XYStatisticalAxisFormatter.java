/*
 * Labels a chart axis position with the x text of the list entry it wraps to.
 */
package com.dallalix.teldatro.membership.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.dallalix.teldatro.membership.model.XYStatisticalVo;

import java.util.List;

public class XYStatisticalAxisFormatter implements IAxisValueFormatter {

	List<XYStatisticalVo> values;

	public XYStatisticalAxisFormatter(List<XYStatisticalVo> values) {
		this.values = values;
	}

	@Override
	public String getFormattedValue(float value, AxisBase axis) {
		// With 5 entries, 7.0 gives index 2, but -6.0 gives -1, which get rejects. Positions must
		// therefore stay above -(size + 1).
		int index = (int) (value + values.size()) % values.size();
		return values.get(index).getX();
	}
}
