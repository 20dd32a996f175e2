/*
 * Uploads a list of attachment files to service/uploadAttach.action one after another on the
 * IntentService worker thread, posting LabeledCountHolder progress events on EventBus and one
 * final event when the list is done. The worker starts each upload and then blocks on a fresh
 * CountDownLatch until that upload's onFinish counts it down, which keeps the uploads sequential.
 * Fields such as currentIndex, fileName, lastProgress and uploadedCount are shared between that
 * loop and the upload callbacks.
 */
package com.dallalix.teldatro.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;

import com.dallalix.teldatro.push.NotificationUtils;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.event.LabeledCountHolder;
import com.dallalix.teldatro.util.FileUtils;
import com.teldatro.framework.xutils.common.util.FileProviderUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

public class UploadAttachmentService extends IntentService implements RequestContext {

    /**
     * Intent extra keys: FILE_KEY holds a serializable list of path strings, ID_KEY the attachment
     * id, TYPE_KEY an int type and TOKEN_KEY the user token.
     */
    private static final String FILE_KEY = "ATTACH_FILE", ID_KEY = "ATTACH_ID", TYPE_KEY = "ATTACH_TYPE", TOKEN_KEY = "USER_TOKEN";

    private List<String> filePaths;

    private String attachId, token;

    private int attachType;

    private int currentIndex, lastProgress = -1, uploadedCount;

    private CountDownLatch latch;

    /**
     * Built from this instance's hash code and returned by getHttpTaskKey; the service itself is
     * passed to each RequestParams as its RequestContext.
     */
    protected final String taskKey = "HttpTaskKey_" + hashCode();

    private String fileName;

    /**
     * Resolved once when the class loads, from the external storage root.
     */
    private static final String ATTACHMENT_DIR = Environment.getExternalStorageDirectory() + "/Teldatro/Attachment/";

    private void uploadFile(final File file) {
        RequestParams params = new RequestParams(this);
        params.put("file", file);
        params.put("type", attachType);
        params.put("filename", file.getName());
        params.put("mimeType", FileUtils.getMimeType(file.getPath()));
        fileName = file.getName();
        params.put("id", attachId);
        params.put("token", token);
        HttpRequestHelper.upload("service/uploadAttach.action", params, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object o) {
                onResponse((String) o);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            protected void onResponse(String response) {
                // The latch is counted down in onFinish, which follows every outcome, so the next
                // upload waits until this one's callbacks are done.
                // A successfully uploaded file is also copied into the local attachment folder
                // under its own name.
                uploadedCount++;
                FileProviderUtils.copyFile(file.getPath(), ATTACHMENT_DIR + fileName);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                latch.countDown();
            }

            @Override
            public void onProgress(int progress, long networkSpeed, boolean isDone) {
                super.onProgress(progress, networkSpeed, isDone);

                // Only rising progress is posted: reports 0, 10, 10, 5, 20 post 0, 10 and 20.
                // Resetting to -1 on isDone lets the next file's first report of 0 be posted.
                if (progress > lastProgress) {
                    EventBus.getDefault().post(new LabeledCountHolder(progress, currentIndex, false, attachId, fileName));
                }

                lastProgress = progress;

                if (isDone) {
                    lastProgress = -1;
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    public UploadAttachmentService() {
        super(UploadAttachmentService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a service started in the background must call startForeground soon.
            // A notification on the app's channel is used with id 6.
            startForeground(6, new NotificationUtils(this).runningNotification());
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        filePaths = (List<String>) intent.getExtras().getSerializable(FILE_KEY);
        attachId = intent.getStringExtra(ID_KEY);
        // A missing type extra becomes -1 and is sent as it is.
        attachType = intent.getIntExtra(TYPE_KEY, -1);
        token = intent.getStringExtra(TOKEN_KEY);
        // Reset per intent, because the same IntentService instance can handle several intents in
        // turn.
        uploadedCount = 0;

        for (int i = 0; i < filePaths.size(); i++) {
            try {
                currentIndex = i;
                latch = new CountDownLatch(1);
                uploadFile(new File(filePaths.get(i)));
                // If the wait is interrupted, the exception is printed and the loop moves on to
                // the next file.
                latch.await();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The final event reports 100 with the last index and the last file name once every file
        // was uploaded; after a failed upload it reports -1, not complete.
        boolean allUploaded = uploadedCount == filePaths.size();
        // With an empty list, 0 equals 0, so a complete event is posted with whatever currentIndex
        // and fileName already hold.
        EventBus.getDefault().post(new LabeledCountHolder(allUploaded ? 100 : -1, currentIndex, allUploaded, attachId, fileName));
    }

    @Override
    public String getHttpTaskKey() {
        return taskKey;
    }
}
