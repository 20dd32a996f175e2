/*
 * Event posted by CruiseLocationManager that pairs a location fix with the request code that was
 * stored when the fix arrived.
 */
package com.dallalix.teldatro.module.cruiseshop.event;

import com.amap.api.location.AMapLocation;

public class LocationEvent {
    private int requestCode;

    /**
     * Null when the manager had no location client to start.
     */
    private AMapLocation location;

    public LocationEvent(AMapLocation location, int requestCode) {
        this.location = location;
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public AMapLocation getLocation() {
        return location;
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
    }
}
