/*
 * Enum singleton: the one CruiseApi is built when INSTANCE initialises, and getCruiseApi always
 * returns that same object.
 */
package com.dallalix.teldatro.networkApi.cruise;

public enum CruiseApiHolder {
    INSTANCE;

    private CruiseApi cruiseApi;

    CruiseApiHolder() {
        cruiseApi = new CruiseApi();
    }

    public CruiseApi getCruiseApi() {
        return cruiseApi;
    }


}
