/*
 * View type for picture selection; it adds nothing to BaseView.
 */
package com.dallalix.teldatro.module.picturecenter.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface PictureSelectView extends BaseView{
}
