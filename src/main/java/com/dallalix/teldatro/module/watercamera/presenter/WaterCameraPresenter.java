/*
 * Presenter for the watercamera view: it sends a patting request for a picture, starts a download
 * of one picture into the app download folder, and cancels such a download by its key. Results
 * reach the caller only through the PictureActionListener it passes in; the patting callback adds
 * nothing beyond a log line on success.
 */
package com.dallalix.teldatro.module.watercamera.presenter;

import android.util.Log;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.platform.Stat;
import com.dallalix.teldatro.module.picturecenter.download.DownloadUtil;
import com.dallalix.teldatro.module.picturecenter.listener.PictureActionListener;
import com.dallalix.teldatro.module.watercamera.WaterCameraView;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.patting.PattingApiHolder;
import com.dallalix.teldatro.networkApi.patting.SimplePictureParams;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WaterCameraPresenter extends BasePresenter<WaterCameraView> {


    @Override
    public void initialize() {

    }

    /**
     * Params are built from the request context, user id, picture id and type; each overridden
     * callback method first defers to CancelableDialogCallback, so its built-in handling still
     * runs.
     */
    public void sendPatting(final RequestContext requestContext, String userId, String picId, int type) {
        PattingApiHolder.INSTANCE.getApi().sendPatting(SimplePictureParams.buildPictureParams(requestContext, userId, picId, type), new CancelableDialogCallback(){
            @Override
            protected void onSuccess(Object obj) {
                super.onSuccess(obj);
                Log.v("zxb","patting success");
            }

            @Override
            protected void onSuccessError(String errorMsg, String errorCode) {
                super.onSuccessError(errorMsg, errorCode);
            }

            @Override
            protected void onSuccessError(Stat stat) {
                super.onSuccessError(stat);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
            }
        });

    }

    public void downloadPic(String url, PictureActionListener listener){
        // mkdir creates only the final directory of the path, so its parent has to exist already.
        File file = new File(AppConstants.StoragePaths.DOWNLOAD_PATH);
        if (!file.exists()) {
            file.mkdir();
        }
        String localFilepaths = AppConstants.StoragePaths.DOWNLOAD_PATH;

        // DownloadUtil takes a list of urls, so the single url is wrapped in a one-element list.
        List<String> urls = new ArrayList<>();
        urls.add(url);

        DownloadUtil.download(localFilepaths,urls,listener);
        Log.d("开启下载到本地", "downloadPics: ");
    }

    /**
     * Removes the OkDownload task stored under this key.
     */
    public void cancelDownload(String key){
        com.lzy.okserver.OkDownload.getInstance().removeTask(key);
    }
}
