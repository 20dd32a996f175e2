package com.dallalix.teldatro.storechoose.model;

import com.dallalix.teldatro.model.City;

public class StoreItemCityModel {
    public City city;
}
