/*
 * One named chart series.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class CrmPersonSalesDetailMonthDateSeriesBean {

    /**
     * name : 月度销售量
     * data : [1174435.23,170349,null,null,2006548,1327906,2651270,null,null,null,null,null]
     */

    public String name;
    /**
     * Elements are boxed Floats and may be null, as in the sample, so unboxing them needs a null
     * check.
     */
    public List<Float> data;
}
