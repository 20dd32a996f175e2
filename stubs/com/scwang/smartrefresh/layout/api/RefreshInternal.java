package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Stand-in for SmartRefreshLayout's common part of headers and footers (not served): the view
 * to show, how it moves, and the state changes it is told about.
 */
public interface RefreshInternal {

    /**
     * The library's interface also declares movement and finish callbacks.
     */
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called when a refresh (header) or load (footer) starts or ends. */
    void onActiveChanged(boolean active);
}
