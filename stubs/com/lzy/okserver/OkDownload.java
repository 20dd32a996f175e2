/*
 * A singleton that keeps DownloadTasks by tag in a synchronized map. request and restore reuse a
 * task already held for a tag, so a restored Progress only fills tasks that are new. startAll and
 * pauseAll loop over a copy of the tasks.
 */
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.download.DownloadThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for lzy OkServer 2's OkDownload (not served): the download manager - the folder files
 * go to, the thread pool, and the tasks by tag.
 */
public class OkDownload {

    private static final OkDownload INSTANCE = new OkDownload();

    private String folder = new File(Environment.getExternalStorageDirectory(), "download").getAbsolutePath();
    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private final Map<String, DownloadTask> taskMap = Collections.synchronizedMap(new LinkedHashMap<String, DownloadTask>());

    private OkDownload() {
    }

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The task for tag, created (not started) if there is none. */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        DownloadTask task = INSTANCE.taskMap.get(tag);
        if (task == null) {
            task = new DownloadTask(tag, request);
            INSTANCE.taskMap.put(tag, task);
        }
        return task;
    }

    /** Tasks for saved progresses (as they were, not running). */
    public static List<DownloadTask> restore(List<Progress> progresses) {
        List<DownloadTask> tasks = new ArrayList<>();
        for (Progress progress : progresses) {
            DownloadTask task = INSTANCE.taskMap.get(progress.tag);
            if (task == null) {
                task = request(progress.tag, new GetRequest<File>(progress.url));
                task.progress = progress;
            }
            tasks.add(task);
        }
        return tasks;
    }

    public OkDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public String getFolder() {
        return folder;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public DownloadTask getTask(String tag) {
        return taskMap.get(tag);
    }

    public Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }

    public void startAll() {
        for (DownloadTask task : new ArrayList<>(taskMap.values())) {
            task.start();
        }
    }

    public void pauseAll() {
        for (DownloadTask task : new ArrayList<>(taskMap.values())) {
            task.pause();
        }
    }

    /** Stops and forgets the task of tag (the file stays). */
    public DownloadTask removeTask(String tag) {
        DownloadTask task = taskMap.get(tag);
        return task == null ? null : task.remove(false);
    }

    public DownloadTask removeTaskOnly(String tag) {
        return taskMap.remove(tag);
    }
}
