package com.dallalix.teldatro.model;

/**
 * A fresh instance defaults to 0, meaning no group name is set.
 */
public class ProfileSettingMoreEntity {

    //actionType 0:不设置群名 1：设置群名
    public int actionType = 0;
}
