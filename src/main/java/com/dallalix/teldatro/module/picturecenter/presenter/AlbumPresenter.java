/*
 * Handles the network work of the album list screen: loading albums, creating an album and
 * deleting one. Each method builds parameters with AlbumParams, sends them through a new AlbumApi,
 * and reports back to AlbumView through either a success method or a matching show...Error method.
 * In every callback, the base method runs before the view is touched, and any exception raised
 * while updating the view is printed and swallowed. Only album creation turns a server error code
 * into a local message.
 */
package com.dallalix.teldatro.module.picturecenter.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.picturecenter.model.AlbumJson;
import com.dallalix.teldatro.module.picturecenter.view.AlbumView;
import com.dallalix.teldatro.networkApi.album.AlbumApi;
import com.dallalix.teldatro.networkApi.album.AlbumParams;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class AlbumPresenter extends BasePresenter<AlbumView> {

    /**
     * The String tag and the RequestContext flag both go into the list parameters. The parsed
     * AlbumJson reaches showAlbum unchanged.
     */
    public void loadAlbum(String tag, RequestContext flag) {
        AlbumApi api = new AlbumApi();
        api.getAlbums(AlbumParams.buildAlbumListParams(flag, tag), new CancelableDialogCallback<AlbumJson>() {
            @Override
            protected void onSuccess(AlbumJson body) {
                super.onSuccess(body);
                try {
                    getView().showAlbum(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                try {
                    getView().showAlbumError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    getView().showAlbumError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creation goes through the editAlbum endpoint with a name, an int type and a cover. On
     * success the view receives no data, only the onAlbumAdded signal.
     */
    public void addAlbum(String albumName, RequestContext flag, int albumType, String albumCover) {
        AlbumApi api = new AlbumApi();
        api.editAlbum(AlbumParams.buildAlbumEditParams(flag, albumName, albumType, albumCover),
                new CancelableDialogCallback<Object>() {
                    @Override
                    protected void onSuccess(Object body) {
                        super.onSuccess(body);
                        try {
                            getView().onAlbumAdded();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onSuccessError(String code, String message) {
                        super.onSuccessError(code, message);
                        try {
                            // A "DUPLICATE" code is replaced by the localized
                            // add_album_fail_duplicate text, and any other code passes the server
                            // message through. The literal comes first in the equals call, so a
                            // null code falls to the else branch instead of throwing.
                            if ("DUPLICATE".equals(code)) {
                                String mes = getContext().getString(R.string.add_album_fail_duplicate);
                                getView().showAddError(mes);
                            } else {
                                getView().showAddError(message);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        try {
                            getView().showAddError(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Takes a single int id. Success signals onAlbumDeleted, and both error paths go to
     * showDeleteError.
     */
    public void deleteAlbum(RequestContext flag, int albumIds) {
        AlbumApi api = new AlbumApi();
        api.deleteAlbum(AlbumParams.buildAlbumDeleteParams(flag, albumIds), new CancelableDialogCallback<Object>() {
            @Override
            protected void onSuccess(Object body) {
                super.onSuccess(body);
                try {
                    getView().onAlbumDeleted();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    getView().showDeleteError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                try {
                    getView().showDeleteError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Nothing to prepare; each request keeps its state only in its own callback.
     */
    @Override
    public void initialize() {

    }
}
