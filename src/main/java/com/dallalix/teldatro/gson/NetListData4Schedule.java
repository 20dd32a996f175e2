/*
 * Generic schedule page read through public fields: a total, a list of T and two string figures.
 */
package com.dallalix.teldatro.gson;

import java.util.List;

/**
 * Payload of the shift schedule: {"total":n,"workTime":hours,"num":people,"data":[...]}; read
 * through its public fields.
 */
public class NetListData4Schedule<T> {

    /**
     * Read as given from the payload, not counted from data.
     */
    public int total;
    public List<T> data;
    /** Working hours of the day's shifts. */
    public String workTime;
    /** Number of people on the day's shifts. */
    public String num;
}
