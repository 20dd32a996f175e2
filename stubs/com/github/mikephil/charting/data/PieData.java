package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart 3.0 PieData (not served): the one slice series of a pie. */
public class PieData extends ChartData<PieDataSet> {

    public PieData() {
        super();
    }

    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }

    public PieDataSet getDataSet() {
        // Null when empty here, whereas MPAndroidChart's get(0) throws.
        return getDataSetByIndex(0);
    }

    public void setDataSet(PieDataSet dataSet) {
        mDataSets.clear();
        mDataSets.add(dataSet);
    }

    public float getYValueSum() {
        float sum = 0;
        PieDataSet set = getDataSet();
        if (set != null) {
            for (PieEntry entry : set.getValues()) {
                sum += entry.getY();
            }
        }
        return sum;
    }
}
