/*
 * Static helpers for a member record. dispatchRegType fills a blank name or level with placeholder
 * strings, then calls the RegTypeCallback methods that match the blacklist flag and the
 * registration type. getVipStatusCode maps isVip to a status number, and handleContactAction opens
 * the dialer or SMS app for the member's phone or shows a coming-soon toast. dispatchRegType
 * writes into the VipBo it is given, so the caller sees the changed name afterwards.
 */
package com.dallalix.teldatro.membership.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.MemberAction;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.ToastUtils;

public class VipBoHelper {

    /**
     * 补全默认名称和等级，并按regType分发回调
     */
    public static void dispatchRegType(Context context, VipBo data, RegTypeCallback callback) {

        // The defaults are written before the callback null check, so they apply even when no
        // callback is given.
        if (StringUtils.isBlank(data.getName())) {
            data.setName(context.getString(R.string.membership_current_no_name));
        }
        if (StringUtils.isBlank(data.getVipLevelName())) {
            data.setVipLevelName(context.getString(R.string.membership_current_no_level));
        }
        if (callback == null) {
            return;
        }
        // onBasicInfo runs first, so it sees the default name but not the type-specific name set
        // in the switch below.
        callback.onBasicInfo(data);

        // Null-safe: only the value 1 counts as blacklisted, and a blacklisted member still gets
        // one type callback below.
        if (data.getIsBlackList() != null && data.getIsBlackList() == 1) {
            callback.onBlackList(data);
        }

        // Types 0 and 3, and any unlisted value, replace the name before their callback, even a
        // real one; types 1, 2 and 4 keep it. For example, regType 5 sets the error name and calls
        // onUnknownType.
        switch (data.getRegType()) {
            case 0:
                data.setName(context.getString(R.string.member_new_customer));
                callback.onNewCustomer(data);
                break;

            case 1:
                callback.onRegTypeOne(data);
                break;
            case 2:
                callback.onRegTypeTwo(data);
                break;
            case 4:
                callback.onRegTypeFour(data);
                break;
            case 3:
                data.setName(context.getString(R.string.membership_regular_customer));
                callback.onRegularCustomer(data);
                break;
            default:
                data.setName(context.getString(R.string.member_ship_member_ship_customer_error));
                callback.onUnknownType(data);
                break;
        }


    }


    /**
     * 获取vip状态
     */
    public static int getVipStatusCode(VipBo vipBo) {
        // Null and any value outside 1 to 4 give 5, and both 2 and 4 give 31. For example, isVip 4
        // gives 31 and isVip 0 gives 5.
        int statusCode;
        if (vipBo.isVip() == null) {
            statusCode = 5;
        } else if (vipBo.isVip() == 1) {
            statusCode = 1;
        } else if (vipBo.isVip() == 2) {
            statusCode = 31;
        } else if (vipBo.isVip() == 3) {
            statusCode = 4;
        } else if (vipBo.isVip() == 4) {
            statusCode = 31;
        } else {
            statusCode = 5;
        }
        return statusCode;
    }


    /**
     * Only ids 5 (dial) and 6 (SMS) do anything; every other id, listed or not, shows the
     * coming-soon toast.
     */
    public static void handleContactAction(MemberAction action, Context context, VipBo data, boolean hasPhonePermission) {
        switch (action.getId()) {
            case 1:
                ToastUtils.showToast(context, context.getString(R.string.coming_soon));
                break;
            case 2:
                ToastUtils.showToast(context, context.getString(R.string.coming_soon));
                break;
            case 3:
                ToastUtils.showToast(context, context.getString(R.string.coming_soon));
                break;
            case 4:
                ToastUtils.showToast(context, context.getString(R.string.coming_soon));
                break;
            case 5:
                // The permission is checked first, so without it the phone number is never read.
                if (!hasPhonePermission) {
                    ToastUtils.showToast(context, context.getString(R.string.permission_no_phone_message));
                    return;
                }
                if (!StringUtils.isEmpty(data.getPhoneNumber())) {
                    // ACTION_DIAL opens the dialer with the number filled in, and the user still
                    // has to place the call.
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getPhoneNumber())));
                } else {
                    ToastUtils.showToast(context, context.getString(R.string.membership_empty_phone_number));
                }
                break;
            case 6:
                if (!hasPhonePermission) {
                    ToastUtils.showToast(context, context.getString(R.string.permission_no_phone_message));
                    return;
                }
                if (!StringUtils.isEmpty(data.getPhoneNumber())) {
                    // An smsto URI with ACTION_SENDTO opens a messaging app addressed to this
                    // number.
                    Uri uri = Uri.parse("smsto:" + data.getPhoneNumber());
                    context.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
                } else {
                    ToastUtils.showToast(context, context.getString(R.string.membership_empty_phone_number));
                }
                break;
            case 7:
                ToastUtils.showToast(context, context.getString(R.string.coming_soon));
                break;
            case 8:
                ToastUtils.showToast(context, context.getString(R.string.coming_soon));
                break;


            default:
                ToastUtils.showToast(context, context.getString(R.string.coming_soon));
                break;

        }
    }

    /**
     * In one dispatchRegType call, onBasicInfo comes first, then onBlackList at most once, then
     * exactly one of the six type callbacks.
     */
    public interface RegTypeCallback {

        void onBasicInfo(VipBo vipBo);

        void onBlackList(VipBo vipBo);

        void onNewCustomer(VipBo vipBo);

        void onRegularCustomer(VipBo vipBo);

        void onRegTypeOne(VipBo vipBo);


        void onRegTypeTwo(VipBo vipBo);

        void onRegTypeFour(VipBo vipBo);

        void onUnknownType(VipBo vipBo);
    }
}
