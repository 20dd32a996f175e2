/*
 * Static helpers that start the video-setting screens from a given Activity, each packing its
 * arguments into a Bundle under fixed keys and starting an explicit Intent. The device list and
 * device manager screens both receive a root id and shop name under the same two keys, while the
 * split-video screen takes either one shop under "data" or a list of shops under "list".
 */
package com.dallalix.teldatro.module.videosetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.module.videosetting.activity.DeviceListV2Activity;
import com.dallalix.teldatro.module.videosetting.activity.DeviceManagerActivity;
import com.dallalix.teldatro.ui.activity.VideoSplitActivity;

import java.util.ArrayList;

public class VideoSettingNavigator {

    public static void openDeviceList(Activity activity, String rootId, String shopName) {
        Intent start = new Intent(activity, DeviceListV2Activity.class);
        Bundle bundle = new Bundle();
        // The key strings must match what the target screen reads back; DeviceManagerActivity
        // reads these same two keys in onCreate.
        bundle.putString("INTENT_ROOT_ID_TAG", rootId);
        bundle.putString("INTENT_SHOP_NAME", shopName);
        start.putExtras(bundle);
        activity.startActivity(start);
    }

    public static void openVideoSplit(Activity activity, FavorShop shop) {
        Intent start = new Intent(activity, VideoSplitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", shop);
        start.putExtras(bundle);
        activity.startActivity(start);
    }

    public static void openVideoSplitList(Activity activity, ArrayList<FavorShop> list) {
        Intent start = new Intent(activity, VideoSplitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", list);
        start.putExtras(bundle);
        activity.startActivity(start);
    }

    /**
     * 打开设备管理窗口
     */
    public static void openDeviceManager(Activity activity, String rootId, String shopName) {
        // Same keys as openDeviceList, so both screens get identical arguments.
        Intent intent = new Intent(activity, DeviceManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_ROOT_ID_TAG", rootId);
        bundle.putString("INTENT_SHOP_NAME", shopName);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
