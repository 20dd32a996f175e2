/*
 * Groups three parts of one home data view into a single object that implements HomeItemMarker: a
 * supervisor block, a manager block and a list of per-dimension shop entries. It only stores and
 * returns what callers set, and all three fields are null until their setters run.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.ui.adapter.homeadapterv2.HomeItemMarker;

import java.util.List;

public class HomeDataCenter implements HomeItemMarker {

    private HomeDataCenterSupervisor homeDataCenterSupervisor;
    private HomeDataCenterManager homeDataCenterManager;
    /**
     * Holds the list exactly as passed in, not a copy, so later changes made through the caller's
     * list show here too.
     */
    private List<HomeDataCenterShop> homeDataCenterShop;

    public HomeDataCenterSupervisor getHomeDataCenterSupervisor() {
        return homeDataCenterSupervisor;
    }

    public void setHomeDataCenterSupervisor(HomeDataCenterSupervisor homeDataCenterSupervisor) {
        this.homeDataCenterSupervisor = homeDataCenterSupervisor;
    }

    public HomeDataCenterManager getHomeDataCenterManager() {
        return homeDataCenterManager;
    }

    public void setHomeDataCenterManager(HomeDataCenterManager homeDataCenterManager) {
        this.homeDataCenterManager = homeDataCenterManager;
    }

    public List<HomeDataCenterShop> getHomeDataCenterShop() {
        return homeDataCenterShop;
    }

    public void setHomeDataCenterShop(List<HomeDataCenterShop> homeDataCenterShop) {
        this.homeDataCenterShop = homeDataCenterShop;
    }

}
