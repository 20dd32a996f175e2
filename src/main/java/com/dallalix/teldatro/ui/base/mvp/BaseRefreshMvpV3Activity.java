package com.dallalix.teldatro.ui.base.mvp;

/**
 * Single-page variant of BaseRefreshMvpV2Activity: the screen loads everything in
 * requestData(context), and refresh() reloads it.
 *
 * @param <P> the presenter type getPresenter() returns
 */
public abstract class BaseRefreshMvpV3Activity<P> extends BaseRefreshMvpV2Activity<P, Object> {
}
