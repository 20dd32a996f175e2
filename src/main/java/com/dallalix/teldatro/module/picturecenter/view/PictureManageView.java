/*
 * Reports picture deletion success or its error message, and inherits the loading calls.
 */
package com.dallalix.teldatro.module.picturecenter.view;

public interface PictureManageView extends BaseAlbumView{

    void showPicDeleteError(String message);

    void onPicsDeleted();
}
