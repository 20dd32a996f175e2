/*
 * Map view that claims touch gestures from its parent. On each first touch down it asks the parent
 * not to intercept the events that follow, so an enclosing scrolling container does not take over
 * drags meant to pan the map.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.MapView;

public class CustomMapView extends MapView {
    public CustomMapView(Context context) {
        super(context);
    }

    public CustomMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomMapView(Context context, AttributeSet attributeSet, int attr) {
        super(context, attributeSet, attr);
    }

    public CustomMapView(Context context, AMapOptions aMapOptions) {
        super(context, aMapOptions);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first finger's ACTION_DOWN triggers the request. Every event, this one
        // included, still reaches the map through the super call.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


}
