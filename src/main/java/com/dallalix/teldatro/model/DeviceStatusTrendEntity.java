/*
 * Holds chart data as public fields: category labels, named series of string values, a list of
 * data names, a report title and two extra text values.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class DeviceStatusTrendEntity {

    public List<String> categories;

    public List<SeriesBean> series;

    public String       value2;

    public List<String> dataName;

    public String       value;

    public String       reportTitle;


    public static class SeriesBean {


        public String       name;

        public List<String> data;
    }


}
