/*
 * Public-field holder of a total, a sign state and a list of ShopListObj entries.
 */
package com.dallalix.teldatro.result;

import java.util.List;

public class GetLocationShopResultBean {

    public int total;

    public int signState;

    public List<ShopListObj> data;



}
