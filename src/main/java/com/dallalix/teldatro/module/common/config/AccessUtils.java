/*
 * Answers feature switches and sign-in questions from an enterprise config that is stored as JSON
 * in shared preferences. Each public check re-reads and re-parses that JSON through
 * getEnterpriseConfig, then reduces one field to a boolean, number or string. Any exception is
 * printed and swallowed, so the method returns the default it started with. The Integer switches
 * for site tour, photo sign, fix position and config score default to enabled, while the String,
 * Boolean and template-privilege switches default to disabled. isWithinSignScope combines the
 * radius from getSignScope2 with a straight-line map distance to decide whether a position counts
 * as at the shop.
 */
package com.dallalix.teldatro.module.common.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.dallalix.teldatro.result.EnterpriseConfigResult;
import com.dallalix.teldatro.result.ShopListObj;
import com.teldatro.framework.utils.PrefsHelper;

/**
 * 利用SharePreference去判断某项功能权限
 */
public class AccessUtils {


    /**
     * Reads the enterprise config JSON stored under "ENTERPRISE_CONFIG" in "TELDATRO_APP.prefs".
     * Every caller wraps the read in try/catch, so a missing or unparsable config falls back to
     * that caller's default.
     */
    private static EnterpriseConfigResult getEnterpriseConfig(Context context) {
        String enterpriseConfigSP = (String) PrefsHelper.getInstance("TELDATRO_APP.prefs").getValue(context, "ENTERPRISE_CONFIG", "");
        // The parsed object is not cached, so a change saved to the prefs is seen on the next
        // call.
        return JSONObject.parseObject(enterpriseConfigSP, EnterpriseConfigResult.class);
    }

    /**
     * 判断巡店功能是否打开（平台出来的按钮开关）
     */
    public static boolean isSiteTourEnabled(Context context) {
        // Starts enabled. If the config or its siteTour field is null, the dereference or unboxing
        // throws and the catch keeps true, so only a present value other than 1 turns the feature
        // off.
        boolean isEnable = true;
        try {
            Integer siteTour = getEnterpriseConfig(context).getSiteTour();
            // The Integer is unboxed and compared by value, so 0 or 2 both disable it.
            if (siteTour != 1) {
                isEnable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnable;
    }

    /**
     * 判断拍照打卡功能是否打开（平台出来的按钮开关）
     */
    public static boolean isPhotoSignEnabled(Context context) {
        // Same pattern as isSiteTourEnabled: a missing config or field leaves photo sign on.
        boolean isEnable = true;
        try {
            Integer photoSign = getEnterpriseConfig(context).getPhotoSign();
            if (photoSign != 1) {
                isEnable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnable;
    }

    /**
     * Fix-position switch: enabled unless the config holds a value other than 1. A missing config
     * or a null field keeps it enabled.
     */
    public static boolean isFixPositionEnabled(Context context) {
        boolean isEnable = true;
        try {
            Integer isFixPosition = getEnterpriseConfig(context).getIsFixPosition();
            if (isFixPosition != 1) {
                isEnable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnable;
    }

    /**
     * Config-score switch with the same default-on rule: only a stored value other than 1 disables
     * it.
     */
    public static boolean isConfigScoreEnabled(Context context) {
        boolean isEnable = true;
        try {
            Integer isConfigScore = getEnterpriseConfig(context).getIsConfigScore();
            if (isConfigScore != 1) {
                isEnable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnable;
    }

    /**
     *
     * @param lat 当前范围纬度
     * @param lon 当时范围经度
     * @param shop 需要判断的门店
     * @return 1表示当前范围位于门店签到的有效范围内，0表示无效范围
     */
    public static int isWithinSignScope(Context context, double lat, double lon, ShopListObj shop) {
        // A null shop, or a shop without both coordinates, is treated as out of scope.
        if (shop == null) {
            return 0;
        }
        String shopLatitude = shop.getLatitude();
        String shopLongitude = shop.getLongitude();
        if (TextUtils.isEmpty(shopLatitude) || TextUtils.isEmpty(shopLongitude)) {
            return 0;
        }

        // Shop coordinates are stored as strings and parsed here. The radius is read only after
        // the shop checks pass.
        LatLng shopLatLng = new LatLng(Double.valueOf(shopLatitude), Double.valueOf(shopLongitude));
        int signScopeNormal = getSignScope2(context);
        // 签到范围最小为500米
        signScopeNormal = signScopeNormal < 500 ? 500 : signScopeNormal;
        // Straight-line distance in metres between the given point and the shop. For example, a
        // configured scope of 300 is raised to 500, so a point 450 m away returns 1 and one 600 m
        // away returns 0.
        float distance = AMapUtils.calculateLineDistance(new LatLng(lat, lon), shopLatLng);
        if (distance <= signScopeNormal) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns the configured sign radius, or 500 when the config is missing, the field is null
     * (unboxing throws) or the value is 0. Other values, including ones below 500, pass through
     * unchanged and are clamped only in isWithinSignScope.
     */
    public static int getSignScope2(Context context) {
        int distance = 0;
        try {
            Integer signScope = getEnterpriseConfig(context).getSignScope();
            distance = signScope;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (distance == 0) {
            distance = 500;
        }
        return distance;
    }

    /**
     * Returns the configured insurance phone, or null when the config cannot be read. A stored
     * null or empty value is returned as is.
     */
    public static String getInsurancePhone2(Context context) {
        String phone = null;
        try {
            String insurancePhone = getEnterpriseConfig(context).getInsurancePhone();
            phone = insurancePhone;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone;
    }

    /**
     * 签到时是否必须拍照
     */
    public static boolean isSignPictureRequired(Context context) {
        boolean required = false;
        try {
            // A null signPicture throws on unboxing, so only an explicit true makes a picture
            // required.
            Boolean signPicture = getEnterpriseConfig(context).getSignPicture();
            required = signPicture;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return required;
    }


    public static boolean isSelfieRequired(Context context) {
        boolean required = false;
        try {
            String isSelfie = getEnterpriseConfig(context).getIsSelfie();
            // Required only when the stored string is exactly "0". Any other text, or null, means
            // not required.
            required = "0".equals(isSelfie);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return required;
    }

    public static boolean isConfigScoreRight(Context context) {
        boolean required = false;
        try {
            String isConfigScoreRight = getEnterpriseConfig(context).getIsConfigScoreRight();
            // Only the exact string "1" grants the right. Null, "0" or any other text gives false.
            required = "1".equals(isConfigScoreRight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return required;
    }

    /**
     * 是否启动签到权限
     */
    public static boolean isSignEnabled(Context context) {
        boolean enable = false;
        try {
            String isSign = getEnterpriseConfig(context).getIsSign();
            // Same "1"-only rule: a missing config or field leaves sign-in disabled.
            enable = "1".equals(isSign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enable;
    }

    /**
     * 是否审批
     */
    public static boolean isApprovalEnabled(Context context) {
        boolean enable = false;
        try {
            String isApproval = getEnterpriseConfig(context).getIsApproval();
            enable = "1".equals(isApproval);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enable;
    }

    /**
     * 是否需要活体检测
     */
    public static boolean isOnlyLivePhoto(Context context) {
        boolean only = false;
        try {
            String isOnlyLivePhoto = getEnterpriseConfig(context).getIsOnlyLivePhoto();
            only = "1".equals(isOnlyLivePhoto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return only;
    }

    /**
     * 是否需要签到总结
     */
    public static boolean isSummaryEnabled(Context context) {
        boolean showSummary = false;
        try {
            String isSummary = getEnterpriseConfig(context).getIsSummary();
            showSummary = "1".equals(isSummary);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showSummary;
    }

    /**
     * 是否使用模板权限
     */
    public static boolean isTemplatePrivilegeEnabled(Context context) {
        boolean isTemplatePrivilege = false;
        try {
            Integer isTemplatePrivilege2 = getEnterpriseConfig(context).getIsTemplatePrivilege();
            // Comparing the literal with the Integer unboxes it, so a null field throws and leaves
            // false. Unlike the Integer switches above, this one defaults to disabled.
            isTemplatePrivilege = (1 == isTemplatePrivilege2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTemplatePrivilege;
    }

    /**
     * 判断是否开启视频权限
     */
    public static boolean isVideoAllowed(Context context) {
        boolean allowed = false;
        try {
            String isVideoAllowed = getEnterpriseConfig(context).getIsVideoAllowed();
            // Video is allowed only for the exact string "1".
            allowed = "1".equals(isVideoAllowed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allowed;
    }

}
