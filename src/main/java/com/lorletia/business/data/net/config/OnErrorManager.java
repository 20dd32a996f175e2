/*
 * Maps error codes reported by the HTTP library to localized messages from string resources. The
 * int overload covers numbered transport errors, and the String overload covers server error names
 * through getErrorMessage. Both fall back to a generic message for anything unlisted.
 * HttpConfig.init installs one instance, and it keeps only the application context.
 */
package com.lorletia.business.data.net.config;

import android.content.Context;

import com.oblaria.okhttplib.okhttp.ErrorHandler;
import com.lorletia.business.data.R;

/**
 * 错误管理
 */
public class OnErrorManager implements ErrorHandler {

    /**
     * Application context, so holding this handler for the client's lifetime does not keep an
     * activity alive.
     */
    private Context context;

    public OnErrorManager(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String getMessage(String errorCode) {
        // Delegates to getErrorMessage with the stored application context.
        return getErrorMessage(errorCode, context);
    }

    @Override
    public void logError(int errorType, String message) {

    }

    @Override
    public String getMessage(int errorType) {
        String errorMsg;
        // 1001 and 1005 share the connection-failure text, while 1003 and every unlisted number
        // get the unknown-failure text, so 9999 returns connect_unknown_failed.
        switch (errorType) {
            case 1004:
                errorMsg = context.getString(R.string.connect_timeout);
                break;
            case 1001:
            case 1005:
                errorMsg = context.getString(R.string.connect_failed);
                break;
            case 1002:
                errorMsg = context.getString(R.string.connect_parse_failed);
                break;
            case 1003:
            default:
                errorMsg = context.getString(R.string.connect_unknown_failed);
                break;
        }
        return errorMsg;
    }

    @Override
    public void clearCache(String result) {

    }

    /**
     * The match on the code name is exact and case-sensitive, so "no_data" does not match NO_DATA
     * and falls to the default. Resources are read through the passed context, which need not be
     * the stored one.
     */
    public String getErrorMessage(String errorCode, Context context) {//错误信息
        String errorMessage;
        // A switch on a null String throws, hence the explicit check; null gets the same generic
        // text as an unknown code.
        if (null != errorCode) {
            switch (errorCode) {
                case "NO_DATA":
                    errorMessage = context.getString(R.string.no_data);
                    break;
                case "INVALID_PARAMETER":
                    // Some cases use getResources().getString and others use getString, and both
                    // resolve the same resource id.
                    errorMessage = context.getResources().getString(R.string.parameter_not_valid);
                    break;
                case "USERNAME_REGISTERED":
                    errorMessage = context.getString(R.string.username_has_been_registered);
                    break;
                case "DUPLICATE":
                    errorMessage = context.getResources().getString(R.string.contact_label_name_repetition);
                    break;
                case "EMAIL_REGISTERED":
                    errorMessage = context.getString(R.string.mailbox_has_been_registered);
                    break;
                case "EMAIL_INVALID":
                    errorMessage = context.getString(R.string.mailbox_address_not_valid);
                    break;
                case "INPUT_FAILED":
                    errorMessage = context.getString(R.string.verification_code_input_error);
                    break;
                case "EXPIRE":
                    errorMessage = context.getString(R.string.verification_code_has_expired);
                    break;
                case "LOGIN_FAILED":
                    errorMessage = context.getString(R.string.login_failed_username_password_error);
                    break;
                case "USER_EXPIRED":
                    errorMessage = context.getString(R.string.account_has_expired_contact_superior);
                    break;
                case "USER_UNCHECK":
                    errorMessage = context.getString(R.string.message_register_audit);
                    break;
                case "USER_UNPASS":
                    errorMessage = context.getString(R.string.unfortunately_audit_failure_re_apply);
                    break;
                case "EMAIL_NOT_NULL":
                    errorMessage = context.getString(R.string.mailbox_cannot_be_empty);
                    break;
                case "PASSWORD_NOT_NULL":
                    errorMessage = context.getString(R.string.password_can_not_be_empty);
                    break;
                case "INVALID_TOKEN":
                    errorMessage = context.getString(R.string.invalid_token);
                    break;
                case "INVALID_PHONE_FORMAT":
                    errorMessage = context.getString(R.string.phone_number_not_correct);
                    break;
                case "INVALID_EMAIL_FORMAT":
                    errorMessage = context.getString(R.string.mailbox_format_not_correct);
                    break;
                case "PHONE_REGISTERED":
                    errorMessage = context.getString(R.string.phone_number_has_been_registered);
                    break;
                case "PHONE_NUMBER_ALREADY_EXIST":
                    errorMessage = context.getString(R.string.phone_number_already_exist);
                    break;
                case "ID_NUMBER_ALREADY_EXIST":
                    errorMessage = context.getString(R.string.id_number_already_exist);
                    break;
                case "PHONE_AND_ID_NUMBER_ALREADY_EXIST":
                    errorMessage = context.getString(R.string.phone_and_id_number_already_exist);
                    break;
                // Any code not listed, including new server codes, yields error_str_null.
                default:
                    errorMessage = context.getResources().getString(R.string.error_str_null);
                    break;
            }
        } else {
            errorMessage = context.getResources().getString(R.string.error_str_null);
        }
        return errorMessage;
    }
}
