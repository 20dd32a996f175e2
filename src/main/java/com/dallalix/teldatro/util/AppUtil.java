/*
 * Helpers for random tokens, opening the phone dialer, and turning problem type and status codes
 * into localized labels. Each method is static and stands alone, and none of them share state.
 */
package com.dallalix.teldatro.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dallalix.teldatro.R;

import java.util.Random;

public class AppUtil {


    /**
     * 生成随机字符串
     */
    private static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Builds a string of length characters, each picked uniformly from the 62 characters of
     * ALPHABET with a fresh Random. A length of 0 gives an empty string.
     */
    private static String randomString(int length) {
        Random rand = new Random();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < length; ++i) {
            int position = rand.nextInt(ALPHABET.length());
            char c = ALPHABET.charAt(position);
            stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }

    /**
     * @param oldToken
     * @return 8位随机字符串
     */
    public static String generateUniqueToken(String oldToken){
        // Produces an 8-character token from randomString, so there are 62^8 possible values.
        String token = randomString(8);
        if (token.equals(oldToken)) {
            generateUniqueToken(oldToken);
        }
        return token;
    }
    

    /**
     * 打电话
     */
    public static void dialPhone(Activity activity, String telePhoneNumber) {
        // A null number is ignored silently rather than being sent to the dialer as "tel:null".
        if (telePhoneNumber == null) {
            return;
        }
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call
            // itself. NEW_TASK lets the dialer start as its own task.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telePhoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // Reached when no installed app handles the dial intent, so the user gets a toast
            // instead of a crash.
            ToastUtils2.showToast(activity, R.string.device_not_support_call);
        }
    }

    /**
     * Type 1 reads status: 1, 2, 3, 4 and 6 map to strings, while 5 and other values fall through.
     * Types 3 and 4 ignore status. Type 2 and any unmatched case return an empty string; for
     * example, type 1 with status 5 gives "".
     */
    public static String getProblemStatusText(Context context, int type, int status) {
        switch (type) {
            case 1:
                /**
                 * "已整改"
                 * "不整改"
                 * "复查未通过"
                 * "复查通过"
                 */
                switch (status) {
                    case 1:
                        return context.getString(R.string.already_rectification);
                    case 2:
                        return context.getString(R.string.no_rectification);
                    case 3:
                        return context.getString(R.string.recheck_not_by);
                    case 4:
                        return context.getString(R.string.recheck_pass);
                    case 6:
                        return context.getString(R.string.discover_problems);
                }
                break;
            case 2:
                break;
            case 3:
                return context.getString(R.string.problem_operate_forwarding);
            case 4:
                return context.getString(R.string.copied_to);
            default:
                break;
        }

        return "";
    }


}
