/*
 * Both fields are public and mutable. The constructor only sets them, without checks.
 */
package com.dallalix.teldatro.storechoose.model;

import com.dallalix.teldatro.model.City;

/**
 * Posted when a city is picked in the store selector: the tab it was picked on and the city.
 */
public class StoreItemCityModel {
    public int index;
    public City city;

    public StoreItemCityModel(int index, City city) {
        this.index = index;
        this.city = city;
    }
}
