/*
 * Progress lives only in memory here, unlike OkGo's DownloadManager, which stores it in a SQLite
 * table; replace overwrites by tag.
 */
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for lzy OkGo's download table (not served): the saved Progress of each download task,
 * by tag, kept for the life of the process.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, Progress> progresses = new LinkedHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(progresses.values());
    }

    public synchronized Progress get(String tag) {
        return progresses.get(tag);
    }

    public synchronized void replace(Progress progress) {
        progresses.put(progress.tag, progress);
    }

    public synchronized void delete(String tag) {
        progresses.remove(tag);
    }
}
