/*
 * Two flags held as primitive booleans, so an unset flag reads as false.
 */
package com.dallalix.teldatro.model;

public class CrmUserPrivilegesBean {

    /**
     * SALES_PERFORMANCE_LIST : true
     * SALES_PERFORMANCE_GET : true
     */

    public boolean SALES_PERFORMANCE_LIST;
    public boolean SALES_PERFORMANCE_GET;
}
