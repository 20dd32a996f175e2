/*
 * Callbacks AlbumPresenter uses for loading, creating and deleting albums, each with an error
 * counterpart that takes a message.
 */
package com.dallalix.teldatro.module.picturecenter.view;

import com.dallalix.teldatro.module.picturecenter.model.AlbumJson;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface AlbumView extends BaseView {

    void showAlbum(AlbumJson body);

    void showAlbumError(String message);

    void showAddError(String message);

    void showDeleteError(String message);

    void onAlbumAdded();

    void onAlbumDeleted();
}
