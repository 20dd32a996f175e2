/*
 * Loads a page of pictures filtered by org ids, scene ids and a date range, then reports the list
 * and its total record count to PictureListView. Parameters are built by AlbumParams and sent
 * through a new AlbumApi with a LoadingCallback. Both error paths end in showLoadError.
 */
package com.dallalix.teldatro.module.picturecenter.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.Pictures;
import com.dallalix.teldatro.module.picturecenter.view.PictureListView;
import com.dallalix.teldatro.networkApi.album.AlbumApi;
import com.dallalix.teldatro.networkApi.album.AlbumParams;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

public class PictureListPresenter extends BasePresenter<PictureListView> {

    public void loadPictures(RequestContext tag, String orgIds, String sceneIds, String startDate,
                             String endDate, int offset, int limit) {
        RequestParams params = AlbumParams.buildPhotoListParams(tag, orgIds, sceneIds, startDate,
                endDate, offset, limit);

        AlbumApi api = new AlbumApi();
        api.getPhotoList(params, new LoadingCallback<List<Pictures>>() {
            @Override
            protected void onSuccess(List<Pictures> body, Integer recordCount) {
                super.onSuccess(body, recordCount);
                try {
                    // recordCount is an Integer unboxed into the int parameter of showPictures. A
                    // null count therefore throws, lands in the catch, and leaves the view
                    // un-updated.
                    getView().showPictures(body, recordCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    // The server error code is dropped; only the message is shown.
                    getView().showLoadError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                try {
                    getView().showLoadError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initialize() {

    }
}
