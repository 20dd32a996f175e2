/*
 * Looks up one of several server addresses, chosen by an integer type code, from a JSON-encoded
 * ServerUrlModel kept in shared preferences. getServerUrl reads and parses the stored JSON on
 * every call and returns the field that matches the code.
 */
package com.dallalix.teldatro.module.common.config;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.model.ServerUrlModel;
import com.teldatro.framework.utils.PrefsHelper;

/**
 * websocket ,boss, 客服 等服务器地址
 */
public class WebSocketUrlProvider {

    /**
     * Type codes accepted by getServerUrl; each selects one ServerUrlModel getter.
     */
    public static final int SERVER_WEBSOCKET = 0;
    public static final int SERVER_BOSS = 1;
    public static final int SERVER_SUPPORT = 2;
    public static final int SERVER_FACE = 3;


    private static ServerUrlModel getServerUrlModel(Context context){
        String newSPValue = (String) PrefsHelper.getInstance("SERVER_ADDR").getValue(context, "SERVER_NEW_ADDR_KEY", "");

        // The result is not cached, and a null model is handled by getServerUrl.
        return JSONObject.parseObject(newSPValue, ServerUrlModel.class);
    }

    public static String getServerUrl(Context context, int type) {

        // The empty string is returned for an unknown type code, an absent model or any exception.
        // A getter that returns null passes null through.
        String url = "";
        ServerUrlModel serverUrlModel = null;
        try {
            serverUrlModel = getServerUrlModel(context);
            if (serverUrlModel != null) {
                switch (type) {
                    case SERVER_WEBSOCKET:
                        url = serverUrlModel.getWebsocketServerUrl();
                        break;
                    case SERVER_BOSS:
                        url = serverUrlModel.getBossServerUrl();
                        break;
                    case SERVER_SUPPORT:
                        url = serverUrlModel.getSupportServerUrl();
                        break;
                    case SERVER_FACE:
                        url = serverUrlModel.getFacePulsPlusIp();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;

    }
}
