package com.dallalix.teldatro.gson;

import java.util.List;

/**
 * Payload of the shift schedule: {"total":n,"data":[...]}; read through its public fields.
 */
public class NetListData4Schedule<T> {

    public int total;
    public List<T> data;
}
