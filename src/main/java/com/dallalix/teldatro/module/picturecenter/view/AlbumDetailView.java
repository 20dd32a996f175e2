/*
 * Callbacks AlbumDetailPresenter uses to show an album's pictures, report picture removal, and
 * report errors for each.
 */
package com.dallalix.teldatro.module.picturecenter.view;

import com.dallalix.teldatro.module.picturecenter.model.AlbumDetialJson;

public interface AlbumDetailView extends BaseAlbumView{

    void showRemoveError(String msg);

    void showAlbumDetail(AlbumDetialJson albumDetialJson);

    void showDetailError(String msg);

    void onPicsRemoved();
}
