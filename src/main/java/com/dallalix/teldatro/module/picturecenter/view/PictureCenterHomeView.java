package com.dallalix.teldatro.module.picturecenter.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * The picture centre's home screen; its pages load their own data, so the presenter calls
 * nothing on it.
 */
public interface PictureCenterHomeView extends BaseView {
}
