/*
 * Calls the cloud VOD HTTP API to list recorded playback files and to delete one. Each request
 * builds a GET URL from an action name, a random nonce, the timestamp in seconds and the file
 * parameter. It then enqueues that URL on a new OkHttpClient with 8-second timeouts. List replies
 * are parsed into RecordInfo objects and posted to the main thread for RecordView.showRecords. A
 * transport failure on delete is reported through showRecordError.
 */
package com.dallalix.teldatro.tencentlive.presenters;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dallalix.teldatro.tencentlive.model.RecordInfo;
import com.dallalix.teldatro.tencentlive.presenters.callbacks.RecordPageView;
import com.dallalix.teldatro.tencentlive.presenters.callbacks.RecordView;
import com.teldatro.framework.utils.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordListPresenter
{
    private static final String TAG = "RecListViewHelper";
    private RecordView view;
    private RecordPageView selectView;
    /**
     * Supplies the Nonce query value, from 0 to 9999 per request.
     */
    private Random random = new Random();
    
    public RecordListPresenter(RecordView view)
    {
        this.view = view;
    }
    
    /**
     * The reply is handled on OkHttp's background thread. parseRecords moves the result to the
     * main thread before touching the view.
     */
    public void fetchRecordInfo(String fileName)
    {
        // A new client is built for each call, with 8-second connect and read timeouts.
        OkHttpClient client =
            new OkHttpClient.Builder().connectTimeout(8, TimeUnit.SECONDS).readTimeout(8, TimeUnit.SECONDS).build();
        String req =
            "https://vod.api.qcloud.com/v2/index.php?Action=DescribeVodPlayInfo&Region=gz&Nonce="
                + random.nextInt(10000);
        req += "&SecretId=YOUR_SECRET_ID";
        req += "&fileName=" + fileName;
        // The timestamp is in whole seconds. For example, 12345678 ms divided by 1000 gives 12345,
        // and the remainder is dropped.
        req += "&Timestamp=" + System.currentTimeMillis() / 1000;
        
        client.newCall(new Request.Builder().url(req).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // List transport errors are only logged. The view is not told, so it keeps its
                // current list.
                Logger.e(TAG, "onVideoFailure->err: " + e.toString());
            }
            
            @Override
            public void onResponse(Call call, Response response)
                throws IOException
            {
                // The HTTP status is not inspected, so any body is passed on. parseRecords
                // discards it unless its JSON code is 0.
                String ret = response.body().string();
                Logger.i(TAG, "onVideoSuccess->" + ret);
                parseRecords(ret);
            }
        });
    }
    
    public void deleteRecord(String fileId)
    {
        OkHttpClient client =
            new OkHttpClient.Builder().connectTimeout(8, TimeUnit.SECONDS).readTimeout(8, TimeUnit.SECONDS).build();
        String req =
            "https://vod.api.qcloud.com/v2/index.php?Action=DeleteVodFile&Region=gz&Nonce="
                + random.nextInt(10000);
        req += "&SecretId=YOUR_SECRET_ID";
        req += "&fileId=" + fileId;
        req += "&priority=0";
        req += "&Timestamp=" + System.currentTimeMillis() / 1000;
        Logger.v(TAG, "deleteRecord onResponse->req: " + fileId);
        client.newCall(new Request.Builder().url(req).build()).enqueue(new Callback() {
            
            @Override
            public void onFailure(Call call, IOException e)
            {
                Logger.e(TAG, "deleteRecord onVideoFailure->err: " + e.toString());
                // This runs on the OkHttp callback thread, not the main thread, and reports error
                // type 1 with the exception text.
                view.showRecordError(1, e.toString());
            }
            
            @Override
            public void onResponse(Call call, Response response)
                throws IOException
            {
                String ret = response.body().string();
                Logger.i(TAG, "deleteRecord onVideoSuccess->" + ret);
                
                try
                {
                    // A body that is not JSON, or that lacks code, is only printed as a stack
                    // trace. No view callback follows any response here.
                    JSONObject resp = new JSONObject(ret);
                    int code = resp.getInt("code");
                }
                catch (JSONException exception)
                {
                    exception.printStackTrace();
                }
            }
        });
    }
    
    /**
     * 解析server返回的回放列表信息
     */
    private void parseRecords(String ret)
    {
        Logger.v(TAG, "parseRespnose->ret: " + ret);
        try
        {
            // The list is final so the Runnable posted below can capture it.
            final ArrayList<RecordInfo> records = new ArrayList<RecordInfo>();
            JSONObject resp = new JSONObject(ret);
            // A nonzero code returns with no view call. A missing code makes getInt throw, which
            // ends in the catch below.
            int code = resp.getInt("code");
            if (code != 0)
            {
                return;
            }
            JSONArray recArray = resp.getJSONArray("fileSet");
            // Each fileSet entry becomes one RecordInfo, in server order. An exception on any
            // entry drops the whole list, because nothing is posted.
            for (int i = 0; i < recArray.length(); ++i)
            {
                JSONObject item = recArray.getJSONObject(i);
                RecordInfo recInfo = new RecordInfo(item);
                records.add(recInfo);
            }
            // The views show the list, so it is handed over on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run()
                {
                    view.showRecords(records);
                }
            });
        } catch (Exception e)
        {
            Log.e(TAG, "parseRespnose->error: " + e.toString());
        }
    }
}
