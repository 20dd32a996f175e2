/*
 * Uploads a file path or a Base64 picture to one OSS bucket through OSSClient's asynchronous put.
 * send attaches a progress callback and a completion callback to each request. Each callback
 * reports to the given listener, or posts PerCentBean and UploadOptions events on the default
 * EventBus when there is none. File object keys join the tag, the current millisecond time and the
 * file name. The reported url comes from uploadServer when it is set.
 */
package com.dallalix.teldatro.oss;

import android.os.Bundle;
import android.util.Base64;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dallalix.teldatro.model.PerCentBean;
import com.dallalix.teldatro.oss.callback.UploadOptions;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Uploads files to the app's OSS bucket. A plain upload posts its outcome on the EventBus as
 * UploadOptions (label = the caller's tag, key = the object's url) and its progress as PerCentBean;
 * an upload with a listener reports to the listener instead.
 */
public class OssUploader {

    /**
     * Receives one upload's events; uploadId is the tag passed to upload.
     */
    public interface OssUploadListener {

        /**
         * data holds "url", the object's address.
         */
        void onUploadSuccess(String uploadId, Bundle data, int totalSize);

        /**
         * data holds "currentSize" and "totalSize".
         */
        void onUploadProgress(String uploadId, Bundle data);

        /**
         * message is the service's raw message, else the client's, else empty.
         */
        void onUploadFailure(String uploadId, String message);
    }

    private final OSSClient oss;
    private final String bucket;
    /**
     * Read only when an upload succeeds, so changing it also affects uploads still running.
     */
    private String uploadServer;

    public OssUploader(OSSClient oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
    }

    /**
     * Address the uploaded objects are served from; without it the bucket's public url is used.
     */
    public void setUploadServer(String uploadServer) {
        this.uploadServer = uploadServer;
    }

    private String urlOf(String objectKey) {
        // E.g. base "cdn" and key "a.jpg" give "cdn/a.jpg", and a base ending in a slash is not
        // given a second one.
        if (uploadServer != null && !uploadServer.isEmpty()) {
            return uploadServer.endsWith("/") ? uploadServer + objectKey : uploadServer + "/" + objectKey;
        }
        return oss.presignPublicObjectURL(bucket, objectKey);
    }

    private static String objectKeyOf(String tag, String path) {
        // E.g. tag "photo" and path "/x/img.jpg" at time T give "photo_T_img.jpg". Two uploads of
        // the same file with the same tag in the same millisecond get the same key.
        return tag + "_" + System.currentTimeMillis() + "_" + new File(path).getName();
    }

    public void upload(final String tag, String path) {
        // With no listener, progress and outcome go out as EventBus events.
        upload(tag, path, null);
    }

    public void upload(final String tag, String path, final OssUploadListener listener) {
        send(tag, new PutObjectRequest(bucket, objectKeyOf(tag, path), path), listener);
    }

    /**
     * Uploads a picture given as Base64 text under key.
     */
    public void uploadImage(String name, int size, String key, String base64) {
        // name becomes the tag of the UploadOptions event. Base64.decode throws
        // IllegalArgumentException on malformed text before anything is sent.
        send(name, new PutObjectRequest(bucket, key, Base64.decode(base64, Base64.DEFAULT)), null);
    }

    private void send(final String tag, final PutObjectRequest request, final OssUploadListener listener) {
        // The progress callback is attached before the put starts, so no progress report is
        // missed.
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putRequest, long currentSize, long totalSize) {
                if (listener == null) {
                    EventBus.getDefault().post(new PerCentBean(0, currentSize, totalSize));
                } else {
                    Bundle data = new Bundle();
                    data.putLong("currentSize", currentSize);
                    data.putLong("totalSize", totalSize);
                    listener.onUploadProgress(tag, data);
                }
            }
        });
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putRequest, PutObjectResult result) {
                // The url is built from the key the request carried, so it names the object that
                // was stored.
                String url = urlOf(putRequest.getObjectKey());
                if (listener == null) {
                    EventBus.getDefault().post(new UploadOptions(true, tag, url));
                } else {
                    Bundle data = new Bundle();
                    data.putString("url", url);
                    // Byte uploads have no file path and report size 0, and files over
                    // Integer.MAX_VALUE bytes overflow the int cast.
                    File file = putRequest.getUploadFilePath() == null ? null : new File(putRequest.getUploadFilePath());
                    listener.onUploadSuccess(tag, data, file == null ? 0 : (int) file.length());
                }
            }

            @Override
            public void onFailure(PutObjectRequest putRequest, ClientException clientException,
                                  ServiceException serviceException) {
                // Service error text takes precedence over client error text; the message is empty
                // when neither is given.
                String message = serviceException != null ? serviceException.getRawMessage()
                        : clientException != null ? clientException.getMessage() : "";
                if (listener == null) {
                    // On failure the event's key carries the error text, not a url.
                    EventBus.getDefault().post(new UploadOptions(false, tag, message));
                } else {
                    listener.onUploadFailure(tag, message);
                }
            }
        });
    }
}
