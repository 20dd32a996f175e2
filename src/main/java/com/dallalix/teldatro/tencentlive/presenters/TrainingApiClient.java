/*
 * Sends live-training data to the backend. Blocking OkHttp helpers handle JSON and form posts on
 * one shared client with 5-second timeouts. Asynchronous calls through HttpRequestHelper push the
 * current room state from CurLiveInfo and the token from MySelfInfo to saveTraining.action and
 * addTrainingUser.action. The blocking helpers run on the caller's thread, so on Android they must
 * be called from a background thread.
 */
package com.dallalix.teldatro.tencentlive.presenters;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.tencentlive.presenters.callbacks.LiveRoomView;
import com.teldatro.framework.utils.Logger;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TrainingApiClient
{
    private final static String TAG = "e";
    public final static MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * getInstance creates this lazily on its first call. The constructor is public, so callers can
     * still build separate instances with their own clients.
     */
    private static TrainingApiClient instance;
    private OkHttpClient client = null;
    
    public static TrainingApiClient getInstance()
    {
        if (null == instance)
        {
            instance = new TrainingApiClient();
        }
        return instance;
    }
    
    public TrainingApiClient()
    {
        client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
    }
    
    /**
     * Blocks until the reply arrives. A non-2xx status yields an empty string, while network
     * IOExceptions propagate to the caller. The url is used as given, unlike postForm, which
     * prepends the base URL.
     */
    public String postJson(String url, String json)
        throws IOException
        
    {
        RequestBody body = RequestBody.create(JSON_TYPE, json);
        Request request = new Request.Builder().url(url).post(body).build();
        Response response = client.newCall(request).execute();
        if (response.isSuccessful())
        {
            return response.body().string();
        }
        else
        {
            // The body is not read on this path, so closing the response releases the connection.
            response.close();
            return "";
        }
    }
    
    /**
     * Posts params as a form to the base URL plus url and returns the body text. It returns null
     * both on a non-2xx status and on any exception, so callers cannot tell the two apart.
     */
    public String postForm(String url, Map<String, String> params)
    {
        FormBody.Builder formBuilder = new FormBody.Builder();
        // The map's iteration order decides the field order in the form body.
        for (String key : params.keySet())
        {
            formBuilder.add(key, params.get(key));
        }
        Request request =
            new Request.Builder().url(ApiEndpoints.getInstance().getBaseUrl() + url).post(formBuilder.build()).build();
        try
        {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful())
            {
                return response.body().string();
            }
            else
            {
                response.close();
                return null;
            }
        }
        catch (Exception e1)
        {
            return null;
        }
        
    }
    
    /**
     * Builds the same request as postForm but returns the raw Response, which the caller must
     * close. It returns null on any exception.
     */
    public Response postFormResponse(String url, Map<String, String> params)
    {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : params.keySet())
        {
            formBuilder.add(key, params.get(key));
        }
        Request request =
            new Request.Builder().url(ApiEndpoints.getInstance().getBaseUrl() + url).post(formBuilder.build()).build();
        try
        {
            return client.newCall(request).execute();
        }
        catch (Exception e1)
        {
            return null;
        }
    }
    
    /**
     * Posts the room's state with status fixed at 2. The reply is ignored, and failures are only
     * logged.
     */
    public void saveTrainingInfo()
    {
        RequestParams params = new RequestParams();
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("id", CurLiveInfo.getCourseId());
        params.put("heartBeat", CurLiveInfo.getAdmires());
        params.put("roomId", CurLiveInfo.getRoomNum());
        params.put("announcer", CurLiveInfo.getHostID());
        params.put("status", 2);
        params.put("viewCount", CurLiveInfo.getMaxMembers());
        // The record flag is sent as 1 or 0 rather than as a boolean.
        if (CurLiveInfo.isRecord())
        {
            params.put("hasRecord", 1);
        }
        else
        {
            params.put("hasRecord", 0);
        }
        HttpRequestHelper.post("service/saveTraining.action", params, new HttpResponseCallback() {
            
            @Override
            public void onSuccess(Object response)
            {
                handleResponse((String)response);
            }
            
            @Override
            public void onFailure(int statusCode, String error_msg)
            {
                Logger.i(TAG, "退出房间失败"+statusCode+" "+error_msg);
            }

            public void handleResponse(String str)
            {
                
            }
            
        });
    }
    
    /**
     * Heartbeat variant with a caller-supplied status. It sends nothing when getCourseId() returns
     * -1.
     */
    public void saveTrainingStatus(int status)
    {
        RequestParams params = new RequestParams();
        if (CurLiveInfo.getCourseId() == -1)
        {
            Logger.i(TAG, "心跳包同步房间信息失败  没有课程id");
            return;
        }
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("id", CurLiveInfo.getCourseId());
        params.put("heartBeat", CurLiveInfo.getAdmires());
        params.put("roomId", CurLiveInfo.getRoomNum());
        params.put("announcer", CurLiveInfo.getHostID());
        params.put("status", status);
        params.put("viewCount", CurLiveInfo.getMaxMembers());
        if (CurLiveInfo.isRecord())
        {
            params.put("hasRecord", 1);
        }
        else
        {
            params.put("hasRecord", 0);
        }
        // Unlike saveTrainingInfo, this uses HttpRequestHelper.request with a false first
        // argument. HttpRequestHelper decides what that flag does.
        HttpRequestHelper.request(false, "service/saveTraining.action",
            params,
            new HttpResponseCallback() {
                
                @Override
                public void onSuccess(Object response)
                {
                    handleResponse((String)response);
                }
                
                @Override
                public void onFailure(int statusCode, String error_msg)
                {
                    Logger.i(TAG, "心跳包同步房间信息失败" +statusCode+" "+error_msg);
                }
                
                public void handleResponse(String str)
                {
                    
                }
            });
    }
    
    /**
     * Sends only the start and end times for the current course. The null callback means nothing
     * observes the reply.
     */
    public void saveTrainingTime(String startTime, String endTime)
    {
        RequestParams params = new RequestParams();
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("id", CurLiveInfo.getCourseId());
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        HttpRequestHelper.post("service/saveTraining.action", params, null);
    }

    /**
     * Registers audience for the current course and signals the view after a successful reply.
     * Failures are silently ignored.
     */
    public void addTrainingUser(String audience, final LiveRoomView liveRoomView)
    {
        RequestParams params = new RequestParams();
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("id", CurLiveInfo.getCourseId());
        params.put("audience", audience);
        HttpRequestHelper.post("service/addTrainingUser.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object response)
            {
                handleAddUser((String)response);
            }
            
            public void handleAddUser(String str)
            {
                // liveRoomView may be null for callers that don't need the notification.
                if(liveRoomView != null)
                {
                    liveRoomView.onAudienceAdded();
                }
            }
            
            @Override
            public void onFailure(int statusCode, String error_msg)
            {

            }
        });
    }
}
