/*
 * Presenter for the problem detail and operation screens: each request method builds params
 * through ProblemRequestParams, calls ProblemApi or DeviceApi, and routes the callback's success,
 * server-error and failure branches to methods of the attached ProblemOperateView. Every callback
 * first calls super so the base callback's own handling runs, then wraps the view call in
 * try/catch, so an exception from getView() or the view is printed instead of thrown back into the
 * network layer. buildCommentEvent runs synchronously on the caller's thread, copying chosen
 * pictures to new files for a CommentSaveEvent.
 */
package com.dallalix.teldatro.module.problem.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.CommentSaveEvent;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.PictureInfo;
import com.dallalix.teldatro.module.problem.view.ProblemOperateView;
import com.dallalix.teldatro.module.problem.api.ProblemApi;
import com.dallalix.teldatro.module.problem.api.ProblemRequestParams;
import com.dallalix.teldatro.module.problem.model.ProblemOperateData;
import com.dallalix.teldatro.module.problem.model.ProblemPicVideoBean;
import com.dallalix.teldatro.module.problem.model.PromOperateModel;
import com.dallalix.teldatro.module.videosetting.api.DeviceApi;
import com.dallalix.teldatro.module.videosetting.api.DeviceParamBuilder;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.teldatro.framework.utils.BitmapUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProblemPresenter extends BasePresenter<ProblemOperateView> {

    /**
     * Nothing to set up; the presenter declares no fields of its own.
     */
    @Override
    public void initialize() {

    }

    /**
     * 转发
     * @param problemId 问题id
     * @param messages  附言
     * @param forwardUserId 转发对象
     * @param copyUserIds   抄送对象
     */
    public void forwardProblem(RequestContext context, final String problemId, final String messages, final String forwardUserId, final String copyUserIds) {
        // The callback uses the no-argument constructor, unlike submitComment, which passes the
        // activity and a string resource; obj from the response is only handed to super.
        ProblemApi.getInstance().forwardOrCopy(ProblemRequestParams.buildForwardParams(context, problemId, messages, forwardUserId, copyUserIds), new CancelableDialogCallback() {

            @Override
            protected void onSuccess(Object obj) {
                super.onSuccess(obj);
                try {
                    getView().showLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                try {
                    getView().showMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showMessage(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) ;
    }

    /**
     * 获取设备信息
     */
    public void startVideo(Activity activity, RequestContext context, final String deviceId) {
        // Looks up the device by id through DeviceApi and DeviceParamBuilder; the returned Device
        // goes to showDevice, while both error branches pass their message to showName.
        DeviceApi.getInstance().getDeviceInfo(DeviceParamBuilder.buildIdParams(context, deviceId), new LoadingCallback<Device>(activity, R.string.alarm_start_video) {
            @Override
            protected void onSuccess(Device device) {
                super.onSuccess(device);
                try {
                    getView().showDevice(device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                try {
                    getView().showName(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showName(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 评论
     *
     * @param problemId   问题id
     * @param messages    评论内容
     * @param attachments 视频或图片
     */
    public void submitComment(Activity activity, RequestContext context, final String problemId, final String messages, final List<ProblemPicVideoBean> attachments) {
        // problemId, messages and attachments are final so the success callback can hand the
        // submitted values to showMedia; nothing from the response object reaches the view.
        ProblemApi.getInstance().submitComment(ProblemRequestParams.buildCommentParams(context, problemId, messages, attachments), new CancelableDialogCallback(activity, R.string.message_submit_ing) {

            @Override
            protected void onSuccess(Object obj) {
                super.onSuccess(obj);
                try {
                    getView().showMedia(problemId, messages, attachments);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                try {
                    getView().showStatus(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showStatus(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取详情内容
     * @param shopId    门店id
     */
    public void loadPromOperateDetail(RequestContext context, int shopId) {
        // shopId is sent as dbViewShopId; the parsed PromOperateModel goes to showPromOperate and
        // any error message goes to showCode.
        ProblemApi.getInstance().getPromOperateDetail(ProblemRequestParams.buildShopParams(context, shopId), new LoadingCallback<PromOperateModel>() {
            @Override
            protected void onSuccess(PromOperateModel promOperateModel) {
                super.onSuccess(promOperateModel);
                try {
                    getView().showPromOperate(promOperateModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                try {
                    getView().showCode(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showCode(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取单个问题的详请
     */
    public void loadSingleProblem(Activity activity, RequestContext context, String problemId) {
        // A successful ProblemOperateData goes to showOperateData; errors from this lookup go to
        // showRemark.
        ProblemApi.getInstance().getSingleProblem(ProblemRequestParams.buildProblemIdParams(context, problemId), new LoadingCallback<ProblemOperateData>(activity, R.string.loading_tips) {

            @Override
            protected void onSuccess(ProblemOperateData problemOperateData) {
                super.onSuccess(problemOperateData);
                try {
                    getView().showOperateData(problemOperateData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                try {
                    getView().showRemark(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showRemark(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交问题的回复和状态
     */
    public void submitFeedback(RequestContext context, String problemId, int status, String content, List<ProblemPicVideoBean> attachments) {
        // A status below 0 is dropped by buildFeedbackParams, so passing -1 submits content and
        // attachments without a status; success calls hideLoading and errors go to showAddress.
        ProblemApi.getInstance().submitFeedback(ProblemRequestParams.buildFeedbackParams(context, problemId, status, content, attachments), new CancelableDialogCallback() {
            @Override
            protected void onSuccess(Object obj) {
                super.onSuccess(obj);
                try {
                    getView().hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                try {
                    getView().showAddress(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showAddress(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a CommentSaveEvent from an id, a description and a list of picture paths. Each path
     * is decoded to a Bitmap and saved to a fresh path from BitmapUtils.createPicPath(1); the File
     * and a PictureInfo holding the original path are added only when that file exists, so
     * picFiles and pictureInfos always stay the same length and index-aligned. An exception for
     * one path is printed and only that entry is skipped: for three paths where the second throws,
     * both lists end with two entries.
     */
    public CommentSaveEvent buildCommentEvent(String id, String description, List<String> data) {
        CommentSaveEvent event = new CommentSaveEvent();
        // An empty id leaves the event's id unset rather than setting an empty string.
        if (!StringUtils.isEmpty(id)) {
            event.setId(id);
        }

        List<File> picFiles = new ArrayList<>();
        List<PictureInfo> pictureInfos = new ArrayList<>();
        // The saved files are new copies; the caller's paths survive only in PictureInfo.picUrl.
        for (String picUrl : data) {
            try {
                Bitmap bitmap = BitmapUtils.decodeBitmap(picUrl);
                String  tempPicUrl = BitmapUtils.createPicPath(1);
                FileUtils.saveBitmap(tempPicUrl, bitmap);
                PictureInfo info = new PictureInfo();
                File file = new File(tempPicUrl);

                // Whether the written path exists decides inclusion, so a save that produced no
                // file drops the picture without an error.
                if (file.exists()) {
                    picFiles.add(file);
                    info.setPicUrl(picUrl);
                    pictureInfos.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The picture info list is always set, possibly empty, while the file list and the
        // description are set only when non-empty, so with no saved pictures setmListFilePic is
        // never called.
        event.setPictureInfoList(pictureInfos);
        if (!CollectionUtils.isEmpty(picFiles)) {
            event.setmListFilePic(picFiles);
        }

        if (!TextUtils.isEmpty(description)) {
            event.setDescription(description);
        }

        return event;
    }
}
