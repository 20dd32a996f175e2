/*
 * Holds a shift's name, its start and end times as text, and its shift and time ids. As the sample
 * shows, afterwork may be empty.
 */
package com.dallalix.teldatro.model;

public class DateScheduleEntity {

    /**
     * shiftName : 职业打工
     * startwork : 10:30:00
     * afterwork :
     * shiftId : 1
     * timeId : 1
     */

    public String shiftName;
    public String startwork;
    public String afterwork;
    public int shiftId;
    public int timeId;

}
