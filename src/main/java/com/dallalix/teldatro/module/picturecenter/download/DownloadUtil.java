/*
 * Queues a batch of URLs with the OkDownload server into one folder and reports results to a
 * PictureActionListener. download first removes any existing tasks for the same URLs, then
 * registers a fresh task per URL with its own callback, and finally starts every queued task. A
 * finished download is reported with its saved path, and a failed one passes its URL back through
 * onPicClicked.
 */
package com.dallalix.teldatro.module.picturecenter.download;

import android.util.Log;

import com.dallalix.teldatro.module.picturecenter.listener.PictureActionListener;
import com.lzy.okserver.OkDownload;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.util.List;

public class DownloadUtil {

    public static void download(String savePath, List<String> urls, PictureActionListener listener) {
        OkDownload.getInstance().setFolder(savePath);
        // A null or empty list does nothing and starts no tasks, though the folder has already
        // been set above.
        if(null != urls && urls.size() >0) {
            removeTasks(urls);
            for (final String url : urls) {
                int index = url.lastIndexOf("/");
                if (index != -1) {
                    final String fileName = url.substring(index + 1, url.length());
                    if ( OkDownload.getInstance().getTask(url) == null) {
                        OkDownload.request(url, com.lzy.okgo.OkGo.<java.io.File>get(url))
                                .priority(1)
                                .fileName(fileName)
                                .save().register(new com.lzy.okserver.download.DownloadListener(url) {

                            @Override
                            public void onProgress(Progress progress) {

                            }

                            @Override
                            public void onStart(Progress progress) {

                            }

                            @Override
                            public void onError(Progress progress) {
                                Log.v("DownloadUtil", "onError"+url);
                                listener.onPicClicked(url);
                            }
                            @Override
                            public void onFinish(File file, Progress progress) {
                                Log.v("DownloadUtil", "onFinish"+url);
                                // Only a complete download (fraction 1) is reported, and the path
                                // is savePath and fileName joined with no separator, so savePath
                                // must end with one.
                                if (progress.fraction == 1 && null != listener) {
                                    listener.onPicDownload(savePath + fileName);
                                }
                            }

                            @Override
                            public void onRemove(Progress progress) {

                            }
                        });
                    }
                }
            }
            OkDownload.getInstance().startAll();
        }
    }

    public static void removeTasks(List<String> urls){
        for(String url : urls){
            OkDownload.getInstance().removeTask(url);
        }
    }

}
