/*
 * Maps a numeric device type code to a localized display name from string resources; codes 1
 * through 10 each have their own string, and null or any other code falls back to the shared
 * "other" string.
 */
package com.dallalix.teldatro.module.videosetting;

import android.content.Context;

import com.dallalix.teldatro.R;

public class DeviceTypeNames {
    public static String getDeviceTypeName(Context context, Integer type) {
        // Checked first because switching on a null Integer would unbox it and throw
        // NullPointerException.
        if (type == null) {
            return context.getString(R.string.other);
        }
        switch (type) {
            case 1:
                return context.getString(R.string.device_type_ipc);
            case 2:
                return context.getString(R.string.device_type_nvr);
            case 3:
                return context.getString(R.string.device_type_flow);
            case 4:
                return context.getString(R.string.device_type_flow_box);
            case 5:
                return context.getString(R.string.device_type_hot);
            case 6:
                return context.getString(R.string.device_type_hot_box);
            case 7:
                return context.getString(R.string.device_type_pc4);
            case 8:
                return context.getString(R.string.device_type_box);
            case 9:
                return context.getString(R.string.device_type_smart);
            case 10:
                return context.getString(R.string.device_type_ovostation);
            // For example 0, 11 or a negative code all land here.
            default:
                return context.getString(R.string.other);
        }
    }
}
