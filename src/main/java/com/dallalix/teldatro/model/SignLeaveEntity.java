/*
 * One leave or off entry; SignDetailV2Entity passes starttime and aftertime through
 * DateUtils2.formatHourMinute and names leavetype through AttendanceTexts.
 */
package com.dallalix.teldatro.model;

public class SignLeaveEntity  {
    public String id;
    public String leaveid;
    public String userid;
    public String starttime;
    public String aftertime;
    public String leavedate;
    public int leavetype;

}
