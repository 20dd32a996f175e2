/*
 * Chart data: category labels, named series, a title and two signed values kept as text.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class CrmPersonSalesDetailMonthDateBean {

    /**
     * value2 : +1
     * dataName : ["0月"]
     * value : +3
     * categories : ["1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"]
     * series : [{"name":"月度销售量","data":[1174435.23,170349,null,null,2006548,1327906,2651270,null,null,null,null,null]},{"name":"月度指标","data":[2000000,2000000,3000000,3000000,4000000,5000000,5000000,5000000,5000000,5000000,5000000,5000000]}]
     * reportTitle : 10/2017 current month sales volume
     */

    public String value2;
    /**
     * Kept as a String, so a leading sign such as "+3" comes through unchanged.
     */
    public String value;
    public String reportTitle;
    public List<String> dataName;
    public List<String> categories;
    /**
     * In the sample above, each series holds one value per category, twelve in all, and null marks
     * a month without a value.
     */
    public List<CrmPersonSalesDetailMonthDateSeriesBean> series;
}
