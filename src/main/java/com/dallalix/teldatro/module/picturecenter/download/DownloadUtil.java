package com.dallalix.teldatro.module.picturecenter.download;

import android.util.Log;

import com.dallalix.teldatro.module.picturecenter.listener.PictureActionListener;
import com.lzy.a.b_2;
import com.lzy.okgo.i.e_2;

import java.io.File;
import java.util.List;

public class DownloadUtil {

    /**
     * Urls are handled only when the list is non-null and non-empty; an empty or null list returns
     * after the save path is set.
     */
    public static void download(String savePath, List<String> urls, PictureActionListener listener) {
        b_2.a().a(savePath);
        if(null != urls && urls.size() >0) {
            // Tasks for these urls are removed before re-adding, so the null check below sees no
            // earlier task for the same url.
            removeTasks(urls);
            for (final String url : urls) {
                int index = url.lastIndexOf("/");
                if (index != -1) {
                    // The file name is the text after the last slash; for "a/b/c.jpg" that is
                    // "c.jpg", and a url ending in "/" gives an empty name.
                    final String fileName = url.substring(index + 1, url.length());
                    if ( b_2.a().b(url) == null) {
                        b_2.a(url, com.lzy.okgo.b_2.a(url))
                                .a(1)
                                .b(fileName)
                                .a().a(new com.lzy.a.a.a_2(url) {

                            @Override
                            public void b(e_2 progress) {

                            }

                            @Override
                            public void a(e_2 progress) {

                            }

                            @Override
                            public void c(e_2 progress) {
                                Log.v("DownloadUtil", "onError"+url);
                                listener.onPicClicked(url);
                                // On the error path the listener is called without a null check,
                                // unlike the finish path below.
                                listener.onPicDownload(savePath + fileName);
                            }
                            @Override
                            public void a(File file, e_2 progress) {
                                Log.v("DownloadUtil", "onFinish"+url);
                                if (progress.A == 1 && null != listener) {
                                    listener.onPicDownload(savePath + fileName);
                                }
                            }

                            @Override
                            public void d(e_2 progress) {

                            }
                        });
                    }
                }
            }
            // Runs once after all new tasks are queued.
            b_2.a().b();
        }
    }

    public static void removeTasks(List<String> urls){
        for(String url : urls){
            b_2.a().d(url);
        }
    }

}
