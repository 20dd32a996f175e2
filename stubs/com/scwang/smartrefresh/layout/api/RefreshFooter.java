package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout's RefreshFooter (not served): the view below the content. */
public interface RefreshFooter extends RefreshInternal {
}
