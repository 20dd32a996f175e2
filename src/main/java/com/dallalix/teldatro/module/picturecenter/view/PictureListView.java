/*
 * Receives from PictureListPresenter either a page of pictures with the total record count or an
 * error message.
 */
package com.dallalix.teldatro.module.picturecenter.view;

import com.dallalix.teldatro.model.Pictures;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface PictureListView extends BaseView {

    void showPictures(List<Pictures> pictureList, int recordCount);

    void showLoadError(String message);
}
