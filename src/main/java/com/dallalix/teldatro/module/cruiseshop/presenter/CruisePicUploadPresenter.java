/*
 * Uploads patrol pictures and videos, then saves the checkpoint record on the server, reporting
 * each outcome to the attached view. submitPics turns the picture entries into upload models on an
 * IO thread. It then starts an UploadTask on the main thread and passes the resulting holder to
 * onUploadFinished. Empty input or an error sends a holder built from 3 and null instead.
 * applyUploadedUrls copies the returned URLs back onto the entries by position. submitCheckPoints
 * serialises the entries to JSON and hands them to postCheckPoints, which posts the form and
 * routes success or failure to onSubmitSuccess or onSubmitFailed.
 */
package com.dallalix.teldatro.module.cruiseshop.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.oblaria.cameraview.callback.ResultCallback;
import com.oblaria.okhttplib.okhttp.HttpRequest;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.view.CruisePicUploadView;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.oss.UploadTask;
import com.dallalix.teldatro.oss.callback.FileListHolder;
import com.dallalix.teldatro.oss.model.OssFileModel;
import com.dallalix.teldatro.result.listobj.CruiseShopParentListPic;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.CrashReporter;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.CollectionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class CruisePicUploadPresenter extends BasePresenter<CruisePicUploadView> {
    @Override
    public void initialize() {

    }

    /**
     * Converts the entries to upload models inside a Flowable on the IO scheduler and consumes
     * them on the main thread, where the UploadTask is created from the activity. Results and
     * failures both reach the view through onUploadFinished.
     */
    public void submitPics(final Activity activity, List<CruiseShopParentListPic> cruiseShopParentListPics) {
        try {
            // A null or empty list skips the upload and reports the (3, null) holder at once, the
            // same holder the error paths send.
            if (CollectionUtils.isEmpty(cruiseShopParentListPics)) {
                getView().onUploadFinished(new FileListHolder(3, null));
                return;
            }
            Flowable
                    .just(cruiseShopParentListPics)
                    .map(new Function<List<CruiseShopParentListPic>, List<OssFileModel>>() {
                        @Override
                        public List<OssFileModel> apply(List<CruiseShopParentListPic> cruiseShopParentListPics) throws Exception {
                            List<OssFileModel> ossFileModelString = new ArrayList<>();
                            // An exception inside the loop is printed, and the models built so far
                            // are still returned, so a partial list can go on to the upload.
                            try {
                                // attach type "1" is uploaded as video (3), everything else as picture (0)
                                for (CruiseShopParentListPic picMedia : cruiseShopParentListPics) {
                                    // Calling equals on the literal lets a null attach type fall
                                    // to 0 instead of throwing. The entry's URL goes into the
                                    // model unchanged.
                                    ossFileModelString.add(new OssFileModel("1".equals(picMedia.getAttachType()) ? 3 : 0, picMedia.getUrl()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return ossFileModelString;
                        }
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<OssFileModel>>() {
                        @Override
                        public void accept(List<OssFileModel> ossFileModels) throws Exception {
                            // If the mapped list is empty, no upload starts and this path sends
                            // the view no callback at all.
                            if (!CollectionUtils.isEmpty(ossFileModels))
                                UploadTask
                                        .create(activity)
                                        .setFiles(ossFileModels)
                                        .setGifEnabled(false)
                                        .setSource(new ResultCallback<FileListHolder>() {
                                            @Override
                                            protected void onResult(FileListHolder fileListHolder) throws Exception {
                                                getView().onUploadFinished(fileListHolder);
                                            }
                                        })
                                        .start();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            // Only Exception subtypes go to the crash reporter; an Error is
                            // printed and the view is still told.
                            if (throwable instanceof Exception) {
                                CrashReporter.reportException((Exception) throwable);
                            }
                            // The view call is wrapped so that a failure there cannot escape the
                            // error consumer.
                            try {
                                getView().onUploadFinished(new FileListHolder(3, null));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            // Covers failures while building or subscribing the chain, and reports the same (3,
            // null) holder as the other failure paths.
            e.printStackTrace();
            CrashReporter.reportException(e);
            try {
                getView().onUploadFinished(new FileListHolder(3, null));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Writes uploaded URLs back into the original entries by position, so fileModels must follow
     * the order of ossPics and be no longer than it, or get(i) throws. For example, models [url
     * set, null, empty url] update only ossPics[0], and the other two entries keep their old URLs
     * and thumbnails.
     */
    public void applyUploadedUrls(List<OssFileModel> fileModels, List<CruiseShopParentListPic> ossPics) {
        if (!CollectionUtils.isEmpty(fileModels)) {
            for (int i = 0; i < fileModels.size(); i++) {
                OssFileModel fileModel = fileModels.get(i);
                if (fileModel != null) {
                    if (!StringUtils.isEmpty((CharSequence) fileModel.getUrl())) {
                        ossPics.get(i).setUrl(fileModel.getUrl());
                        // The thumbnail is copied whenever the URL is, even if the model's
                        // thumbnail is null or empty.
                        ossPics.get(i).setThumbUrl(fileModel.getThumbUrl());
                    }
                }
            }
        }
    }


    /**
     * Serialises the entries with fastjson and posts them. A null or empty list sends an empty
     * string as picUrlStrs. Any exception before the request goes out reaches the view as the
     * generic submit-failure text and is also sent to the crash reporter.
     */
    public void submitCheckPoints(Activity activity, RequestContext requestContext, String description, int isSubmit, String id, String evaluationId, String deviceIds, List<CruiseShopParentListPic> list) {
        try {
            String picMedia = "";
            if (!CollectionUtils.isEmpty(list)) {
                picMedia = JSON.toJSONString(list);
            }
            postCheckPoints(activity, requestContext, description, isSubmit, id, evaluationId, deviceIds, picMedia);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                getView().onSubmitFailed(activity.getString(R.string.handover_submit_fail));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            CrashReporter.reportException(e);
        }
    }

    /**
     * Builds the save request. isContainVideo is always 1, isSubmit travels as isTemplate, and
     * deviceIds is added only when not blank, so a blank value leaves the parameter out instead of
     * sending it empty.
     */
    private void postCheckPoints(final Activity activity, RequestContext requestContext, String description, int isSubmit, String id, String evaluationId, String deviceIds, String picMedias) {
        RequestParams requestParams = new RequestParams(requestContext);
        requestParams.put("isContainVideo",1);
        requestParams.put("id",id);
        requestParams.put("evaluationId", evaluationId);
        requestParams.put("description", description);
        requestParams.put("isTemplate", isSubmit);
        requestParams.put("picUrlStrs",picMedias);
        if (!StringUtils.isBlank(deviceIds)) {
            requestParams.put("deviceIds",deviceIds);
        }
        new HttpRequest.Builder()
                .params(requestParams)
                .url("service/saveLiveCheckPointsPicOnOss.action")
                .callback(new LoadingCallback(activity, false) {
                    @Override
                    protected void onSuccess(Object data) {
                        // Each override calls super first so that LoadingCallback's own handling
                        // runs before the view is notified.
                        super.onSuccess(data);
                        try {
                            getView().onSubmitSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Server-reported errors and transport failures both reach the view as
                    // onSubmitFailed, carrying the callback's message.
                    @Override
                    protected void onSuccessError(String errorCode, String errorMessage) {
                        super.onSuccessError(errorCode, errorMessage);
                        try {
                            getView().onSubmitFailed(errorMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        super.onFailure(errorCode, errorMessage);
                        try {
                            getView().onSubmitFailed(errorMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build()
                .execute();
    }
}
