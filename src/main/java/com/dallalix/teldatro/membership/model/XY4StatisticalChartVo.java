/*
 * Holds one chart's title, the name and unit of the x axis and of four y series, and its list of
 * data points. getMonthEntries turns the points into MPAndroidChart bar entries. It reads only
 * each point's y value, so y2 to y4 and the x labels play no part in the bars.
 */
package com.dallalix.teldatro.membership.model;

import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class XY4StatisticalChartVo {

    private String title;
    private String xName;
    private String xUnit;
    private String y2Name;
    private String y2Unit;
    private String y3Name;
    private String y3Unit;
    private String y4Name;
    private String y4Unit;
    private String yName;
    private String yUnit;
    /**
     * The data points in chart order; when this is null, getMonthEntries returns null rather than
     * an empty list.
     */
    private List<XY4Statistical> xY4Statistical;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getXName() {
        return xName;
    }

    public void setXName(String xName) {
        this.xName = xName;
    }

    public String getXUnit() {
        return xUnit;
    }

    public void setXUnit(String xUnit) {
        this.xUnit = xUnit;
    }

    public String getY2Name() {
        return y2Name;
    }

    public void setY2Name(String y2Name) {
        this.y2Name = y2Name;
    }

    public String getY2Unit() {
        return y2Unit;
    }

    public void setY2Unit(String y2Unit) {
        this.y2Unit = y2Unit;
    }

    public String getY3Name() {
        return y3Name;
    }

    public void setY3Name(String y3Name) {
        this.y3Name = y3Name;
    }

    public String getY3Unit() {
        return y3Unit;
    }

    public void setY3Unit(String y3Unit) {
        this.y3Unit = y3Unit;
    }

    public String getY4Name() {
        return y4Name;
    }

    public void setY4Name(String y4Name) {
        this.y4Name = y4Name;
    }

    public String getY4Unit() {
        return y4Unit;
    }

    public void setY4Unit(String y4Unit) {
        this.y4Unit = y4Unit;
    }

    public String getYName() {
        return yName;
    }

    public void setYName(String yName) {
        this.yName = yName;
    }

    public String getYUnit() {
        return yUnit;
    }

    public void setYUnit(String yUnit) {
        this.yUnit = yUnit;
    }

    public List<XY4Statistical> getXY4Statistical() {
        return xY4Statistical;
    }

    public void setXY4Statistical(List<XY4Statistical> xY4Statistical) {
        this.xY4Statistical = xY4Statistical;
    }

    /**
     * Bar entries are kept in this field and rebuilt on each call of getMonthEntries.
     */
    private List<BarEntry> entries = new ArrayList<>();

    /**
     * Each call makes a fresh list and maps the point at index i to BarEntry(i + 1, y), so bars
     * start at x = 1; for example, points with y values 5, 0 and 7 give (1,5), (2,0) and (3,7). An
     * empty point list gives an empty entry list. A null point list returns null and leaves the
     * field holding the previous result.
     */
    public List<BarEntry> getMonthEntries() {
        if(getXY4Statistical()!=null){
            entries = new ArrayList<>();
            for(int i= 0;i<getXY4Statistical().size();i++){
                try {
                    entries.add(new BarEntry(i+1,getXY4Statistical().get(i).getY()));
                } catch (Exception e) {
                    // A failing read, such as a null element at this index throwing
                    // NullPointerException, still adds a bar of height 0 at the same position, so
                    // later bars keep their x values.
                    entries.add(new BarEntry(i+1,0));
                    e.printStackTrace();
                }
            }

            return entries;
        }else {
            return null;
        }
    }

    /**
     * One data point: a text label and four integer series; series that are never set stay 0.
     */
    public static class XY4Statistical {
        private String x;
        private int y;
        private int y2;
        private int y3;
        private int y4;

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getY2() {
            return y2;
        }

        public void setY2(int y2) {
            this.y2 = y2;
        }

        public int getY3() {
            return y3;
        }

        public void setY3(int y3) {
            this.y3 = y3;
        }

        public int getY4() {
            return y4;
        }

        public void setY4(int y4) {
            this.y4 = y4;
        }
    }
}
