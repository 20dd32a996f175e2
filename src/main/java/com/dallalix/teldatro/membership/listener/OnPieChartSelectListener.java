/*
 * Reports a selected pie-chart entry together with a PieChartVo passed alongside it.
 */
package com.dallalix.teldatro.membership.listener;

import com.github.mikephil.charting.data.PieEntry;
import com.dallalix.teldatro.membership.model.PieChartVo;

public interface OnPieChartSelectListener {

    void onPieEntrySelected(PieChartVo vo, PieEntry entry);
}
