package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for lzy OkServer's DownloadTask (not served): downloads one URL into the folder on the
 * download thread pool, resuming a partial file with a Range request, and reports start,
 * progress, pause, error, finish and removal to its listeners on the main thread.
 */
public class DownloadTask implements Runnable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public Progress progress;
    /**
     * The priority value only lands in progress here, since the pool runs waiting tasks in arrival
     * order, whereas OkServer runs higher-priority waiting tasks first.
     */
    private final GetRequest<File> request;
    private final Map<Object, DownloadListener> listeners = Collections.synchronizedMap(new LinkedHashMap<Object, DownloadListener>());
    private volatile boolean pauseRequested;

    public DownloadTask(String tag, GetRequest<File> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request == null ? tag : request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
        progress.status = Progress.NONE;
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask save() {
        if (!TextUtils.isEmpty(progress.folder) && !TextUtils.isEmpty(progress.fileName)) {
            progress.filePath = new File(progress.folder, progress.fileName).getAbsolutePath();
        }
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    public void unRegister(String tag) {
        listeners.remove(tag);
    }

    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        if (progress.status == Progress.FINISH && progress.filePath != null && new File(progress.filePath).exists()) {
            post(Event.FINISH);
            return;
        }
        pauseRequested = false;
        progress.status = Progress.WAITING;
        post(Event.PROGRESS);
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    public void pause() {
        if (progress.status == Progress.WAITING) {
            OkDownload.getInstance().getThreadPool().remove(this);
            progress.status = Progress.PAUSE;
            post(Event.PROGRESS);
        } else if (progress.status == Progress.LOADING) {
            pauseRequested = true;
        }
    }

    /** Stops the task, forgets it, and deletes the file when asked. */
    public DownloadTask remove(boolean isDeleteFile) {
        pause();
        if (isDeleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        DownloadManager.getInstance().delete(progress.tag);
        DownloadTask removed = OkDownload.getInstance().removeTaskOnly(progress.tag);
        progress.status = Progress.NONE;
        post(Event.REMOVE);
        listeners.clear();
        return removed;
    }

    @Override
    public void run() {
        progress.status = Progress.LOADING;
        post(Event.START);
        if (progress.fileName == null) {
            String url = progress.url;
            progress.fileName = url.substring(url.lastIndexOf('/') + 1);
        }
        File file = new File(progress.folder, progress.fileName);
        progress.filePath = file.getAbsolutePath();
        long start = file.exists() ? file.length() : 0;
        Map<String, String> range = new LinkedHashMap<>();
        if (start > 0) {
            range.put("Range", "bytes=" + start + "-");
        }
        try (Response response = request.getRawCall(range).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            boolean append = start > 0 && response.code() == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                start = 0;
            }
            long length = body.contentLength();
            progress.totalSize = length < 0 ? -1 : start + length;
            progress.currentSize = start;
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            byte[] buffer = new byte[8192];
            long lastPost = System.currentTimeMillis();
            long lastSize = start;
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (pauseRequested) {
                        progress.status = Progress.PAUSE;
                        progress.speed = 0;
                        DownloadManager.getInstance().replace(progress);
                        post(Event.PROGRESS);
                        return;
                    }
                    out.write(buffer, 0, count);
                    progress.currentSize += count;
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= 300) {
                        progress.speed = (progress.currentSize - lastSize) * 1000 / (now - lastPost);
                        progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
                        lastPost = now;
                        lastSize = progress.currentSize;
                        post(Event.PROGRESS);
                    }
                }
            }
            progress.totalSize = progress.currentSize;
            progress.fraction = 1;
            progress.speed = 0;
            progress.status = Progress.FINISH;
            DownloadManager.getInstance().replace(progress);
            post(Event.FINISH);
        } catch (Exception e) {
            progress.status = Progress.ERROR;
            progress.speed = 0;
            progress.exception = e;
            DownloadManager.getInstance().replace(progress);
            post(Event.ERROR);
        }
    }

    private enum Event { START, PROGRESS, ERROR, FINISH, REMOVE }

    private void post(final Event event) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener[] current;
                synchronized (listeners) {
                    current = listeners.values().toArray(new DownloadListener[0]);
                }
                for (DownloadListener listener : current) {
                    switch (event) {
                        case START:
                            listener.onStart(progress);
                            break;
                        case PROGRESS:
                            listener.onProgress(progress);
                            break;
                        case ERROR:
                            listener.onError(progress);
                            break;
                        case FINISH:
                            listener.onFinish(new File(progress.filePath), progress);
                            break;
                        default:
                            listener.onRemove(progress);
                            break;
                    }
                }
            }
        });
    }
}
