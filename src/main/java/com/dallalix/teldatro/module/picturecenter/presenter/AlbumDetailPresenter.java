/*
 * Drives the album detail screen: it loads a page of an album's pictures, removes selected
 * pictures from the album, and opens the sharing choices for a selection. Each network call builds
 * its parameters through AlbumParams and sends them with a new AlbumApi. The callback reports to
 * AlbumDetailView, and every error path ends in a show...Error method. A successful removal also
 * posts AlbumChangedEvent on the default EventBus. Sharing opens SharePicDialog, whose two choices
 * lead either to ProblemEditActivity or to an upload-and-share flow capped at nine pictures.
 */
package com.dallalix.teldatro.module.picturecenter.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Pictures;
import com.dallalix.teldatro.module.picturecenter.event.AlbumChangedEvent;
import com.dallalix.teldatro.module.picturecenter.model.AlbumDetialJson;
import com.dallalix.teldatro.module.picturecenter.model.SendToPromblemInfoModel;
import com.dallalix.teldatro.module.picturecenter.view.AlbumDetailView;
import com.dallalix.teldatro.module.picturecenter.widget.SharePicDialog;
import com.dallalix.teldatro.module.problem.activity.ProblemEditActivity;
import com.dallalix.teldatro.networkApi.album.AlbumApi;
import com.dallalix.teldatro.networkApi.album.AlbumParams;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.util.IntentLauncher;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlbumDetailPresenter extends PictureBasePresenter<AlbumDetailView> {

    /**
     * pageNo and pageSize go into the request unchecked. The result arrives later through the
     * callback, so this method returns before the view is updated.
     */
    public void loadAlbumDetail(int album_id, RequestContext tag, int pageNo, int pageSize) {
        AlbumApi api = new AlbumApi();
        api.getAlbumPictures(AlbumParams.buildAlbumPicturesParams(tag, album_id, pageNo, pageSize),
                new CancelableDialogCallback<AlbumDetialJson>() {

                    @Override
                    protected void onSuccess(AlbumDetialJson body) {
                        // The base callback runs first; only then does the view receive the parsed
                        // body.
                        super.onSuccess(body);
                        // Any exception thrown while updating the view is printed and dropped, so
                        // it never leaves the callback.
                        try {
                            getView().showAlbumDetail(body);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        try {
                            getView().showDetailError(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onSuccessError(String code, String message) {
                        super.onSuccessError(code, message);
                        try {
                            getView().showDetailError(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void removePicsFromAlbum(Map<String, Pictures> mSelectedData, int albumId, RequestContext
            tag) {
        // Guards the id join below: with no keys the buffer would stay empty, and deleteCharAt(-1)
        // would throw.
        if (mSelectedData == null || mSelectedData.size() == 0) {
            return;
        }
        // Joins the map keys into comma-separated ids in the map's key iteration order. For
        // example, keys 11 and 12 build "11,12,", and the trailing comma is then cut to give
        // "11,12".
        StringBuffer picIds = new StringBuffer();
        for (String key : mSelectedData.keySet()) {
            picIds.append(key);
            picIds.append(",");
        }
        picIds.deleteCharAt(picIds.length() - 1);
        AlbumApi api = new AlbumApi();
        api.removePicturesFromAlbum(AlbumParams.buildRemovePicturesParams(tag, albumId, picIds
                .toString()), new CancelableDialogCallback<Object>() {

            @Override
            protected void onSuccess(Object body) {
                super.onSuccess(body);
                try {
                    // The view is told first; the event then lets any EventBus subscriber refresh
                    // its album data. Both calls are inside the try, so an exception from the view
                    // stops the post.
                    getView().onPicsRemoved();
                    EventBus.getDefault().post(new AlbumChangedEvent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                try {
                    getView().showRemoveError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    getView().showRemoveError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * hasCamera goes to the dialog. info is used only by the problem choice, and pictures and
     * albumId only by the share choice.
     */
    public void sharePics(Activity aty, boolean hasCamera, SendToPromblemInfoModel info,
                          Map<String, Pictures> pictures, int albumId) {
        new SharePicDialog(aty, hasCamera, new SharePicDialog.ShareListener() {
            @Override
            public void onShareProblem() {
                startProblemEdit(aty, info);
            }

            @Override
            public void onShareWorkcircle() {
                //当图片张数超过 9张的时候点击“分享工作圈”按钮，会提示“超过最多图片数”，并忽略该请求
                if (pictures.size() > 9) {
                    // With 10 or more pictures, the toast is shown and nothing is shared; exactly
                    // 9 pictures still go through.
                    ToastUtils.showToast(aty, aty.getString(R.string.pic_center_str_share_workcircle_max));
                    return;
                }
                sharePicUrls(aty, pictures, albumId);
            }
        }).show();
    }

    /**
     * Collects each picture's photo URL in key order and hands the list and albumId to
     * IntentLauncher for an upload-and-share flow that expects a result.
     */
    private void sharePicUrls(Activity aty, Map<String, Pictures> pictures, int albumId) {
        List<String> picUris = new ArrayList<>();
        for (String key : pictures.keySet()) {
            picUris.add(pictures.get(key).getPhotoUrl());
        }
        IntentLauncher.uploadAndShareForResult(aty, "", picUris, albumId);
    }

    private void startProblemEdit(Activity activity, SendToPromblemInfoModel info) {
        // Packs url, id, position and source type from info under fixed string keys. These keys
        // must match the ones ProblemEditActivity reads back.
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_IMAGE_URL", info.getUrl());
        bundle.putInt("INTENT_IMAGE_ID", info.getId());
        bundle.putInt("INTENT_IMAGE_POS", info.getPosition());
        bundle.putInt("INTENT_SOURCE_TYPE", info.getSourceType());
        IntentLauncher.startActivity(activity, ProblemEditActivity.class, bundle);
    }

    @Override
    public void initialize() {
    }
}
