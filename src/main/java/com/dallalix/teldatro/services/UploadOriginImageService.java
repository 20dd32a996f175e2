/*
 * Uploads original images one at a time on the IntentService worker thread, sending each PicBo's
 * file name and an encoded copy of its file to service/uploadOriginImg.action. The worker blocks
 * on a new CountDownLatch per image until that upload's onFinish counts it down, so the next image
 * starts only after the previous request ends. The callbacks only log; nothing is reported back to
 * the caller.
 */
package com.dallalix.teldatro.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;

import com.dallalix.teldatro.push.NotificationUtils;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.model.handover.PicBo;
import com.teldatro.framework.utils.BitmapUtils;
import com.dallalix.teldatro.util.FileUtils;
import com.teldatro.framework.utils.Logger;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class UploadOriginImageService extends IntentService implements RequestContext {

    private static final String TOKEN_KEY = "USER_TOKEN", IMAGES_KEY = "ORIGIN_IMAGES";

    private String token;

    private CountDownLatch latch;

    protected final String taskKey = "HttpTaskKey_" + hashCode();

    private void uploadImage(final PicBo bo) {
        long beginTime = System.currentTimeMillis();

        try {
            // The url becomes hashPrefix of the path followed by the file's Base64 content; if
            // reading or encoding throws, the url keeps its previous value and the upload still
            // goes ahead.
            bo.setUrl(FileUtils.hashPrefix(bo.getPath()) + BitmapUtils.fileToBase64(bo.getPath()));
        } catch (Exception e) {
        }

        RequestParams params = new RequestParams(this);
        params.put("fileName", bo.getFileName());
        // The encoded content goes out under the filePath parameter, not the local path.
        params.put("filePath", bo.getUrl());
        params.put("token", token);
        HttpRequestHelper.upload("service/uploadOriginImg.action", params, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object o) {
                onResponse((String) o);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            protected void onResponse(String response) {
                Logger.error("MORGAN " + bo.getFileName(), response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                latch.countDown();
            }

            @Override
            public void onProgress(int progress, long networkSpeed, boolean isDone) {
                super.onProgress(progress, networkSpeed, isDone);
                Logger.error("MORGAN ", progress + "");
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Logger.error("MORGAN ", strMsg);
            }
        });
    }

    public UploadOriginImageService() {
        super(UploadOriginImageService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a service started in the background must enter the foreground soon;
            // this one uses notification id 7.
            startForeground(7, new NotificationUtils(this).runningNotification());
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        List<PicBo> originPics = (List<PicBo>) intent.getExtras().getSerializable(IMAGES_KEY);
        token = intent.getStringExtra(TOKEN_KEY);

        for (PicBo bo : originPics) {
            try {
                latch = new CountDownLatch(1);
                uploadImage(bo);
                // An interrupted wait is swallowed and the loop continues with the next image.
                latch.await();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public String getHttpTaskKey() {
        return taskKey;
    }
}
