package com.dallalix.teldatro.ui.base.mvp;

/**
 * The V3 screen binds the same base views as V2.
 */
public class BaseRefreshMvpV3Activity$$ViewBinder<T extends BaseRefreshMvpV3Activity> extends BaseRefreshMvpV2Activity$$ViewBinder<T> {
}
