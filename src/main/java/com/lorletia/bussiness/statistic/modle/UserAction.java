/*
 * Plain record of one module use, with public fields that are read and written directly.
 */
package com.lorletia.bussiness.statistic.modle;

/**
 * One recorded use of a module: its name (mId), id, type (start/end), start and end time texts,
 * and 1 in clickTime for a click.
 */
public class UserAction {

    public String mId;
    public int moduleId;
    public int type;
    public String startTime;
    public String endTime;
    public int clickTime;
}
