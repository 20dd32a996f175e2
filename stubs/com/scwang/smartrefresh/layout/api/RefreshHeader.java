package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout's RefreshHeader (not served): the view above the content. */
public interface RefreshHeader extends RefreshInternal {
}
