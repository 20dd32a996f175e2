/*
 * Binds PictureShareView to the share, download and album actions of PictureBasePresenter.
 */
package com.dallalix.teldatro.module.picturecenter.presenter;

import com.dallalix.teldatro.module.picturecenter.view.PictureShareView;

public class PictureSharePresenter extends PictureBasePresenter<PictureShareView> {


}
