/*
 * Presenter for the picture manage screen. It sends a request for a set of picture ids and an
 * album, and offers the same two-choice share dialog as the album detail screen. A successful
 * request notifies the view, then posts AlbumChangedEvent and PictureDeletedEvent on the default
 * EventBus, in that order. Server errors and transport failures both end in showPicDeleteError.
 * Download, album and bitmap-sharing actions come from PictureBasePresenter.
 */
package com.dallalix.teldatro.module.picturecenter.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Pictures;
import com.dallalix.teldatro.module.picturecenter.event.AlbumChangedEvent;
import com.dallalix.teldatro.module.picturecenter.event.PictureDeletedEvent;
import com.dallalix.teldatro.module.picturecenter.model.SendToPromblemInfoModel;
import com.dallalix.teldatro.module.picturecenter.view.PictureManageView;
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

public class PictureDeletePresenter extends PictureBasePresenter<PictureManageView>{

    /**
     * picturesId arrives as one prebuilt string, so callers join the ids themselves. The request
     * goes through addPicturesToAlbum with buildAddPicturesParams.
     */
    public void deletePictures(RequestContext flag, int albumId, String picturesId) {
        AlbumApi api = new AlbumApi();
        api.addPicturesToAlbum(AlbumParams.buildAddPicturesParams(flag, albumId, picturesId),
                new CancelableDialogCallback<Object>() {

                    @Override
                    protected void onSuccess(Object body) {
                        super.onSuccess(body);
                        try {
                            // The view is updated before the events go out. All three calls share
                            // one try, so an exception in onPicsDeleted stops both posts.
                            getView().onPicsDeleted();
                            EventBus.getDefault().post(new AlbumChangedEvent());
                            EventBus.getDefault().post(new PictureDeletedEvent());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onSuccessError(String code, String message) {
                        super.onSuccessError(code, message);
                        try {
                            // Both error paths pass on only the message; the code is dropped.
                            getView().showPicDeleteError(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        try {
                            getView().showPicDeleteError(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same flow as AlbumDetailPresenter.sharePics: the problem choice uses only info, and the
     * share choice uses only the picture map and albumId.
     */
    public void sharePics(Activity aty,boolean hasCamera,  SendToPromblemInfoModel info,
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
                    // Ten or more pictures show a toast and return; nine or fewer go on to the
                    // share.
                    ToastUtils.showToast(aty, aty.getString(R.string.pic_center_str_share_workcircle_max));
                    return;
                }
                sharePicUrls(aty,pictures,albumId);
            }
        }).show();
    }

    /**
     * Photo URLs are gathered in the map's key order before the upload-and-share launch.
     */
    private void sharePicUrls(Activity aty,Map<String, Pictures> pictures,int albumId){
        List<String> picUris = new ArrayList<>();
        for (String key : pictures.keySet()) {
            picUris.add(pictures.get(key).getPhotoUrl());
        }
        IntentLauncher.uploadAndShareForResult(aty, "", picUris,albumId);
    }

    private void startProblemEdit(Activity activity, SendToPromblemInfoModel info) {
        // Four values from info go under fixed string keys, which ProblemEditActivity must read
        // back under the same names.
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_IMAGE_URL", info.getUrl());
        bundle.putInt("INTENT_IMAGE_ID", info.getId());
        bundle.putInt("INTENT_IMAGE_POS", info.getPosition());
        bundle.putInt("INTENT_SOURCE_TYPE", info.getSourceType());
        IntentLauncher.startActivity(activity, ProblemEditActivity.class, bundle);
    }

    /**
     * No setup is needed; state lives only in each callback.
     */
    @Override
    public void initialize() {

    }
}
