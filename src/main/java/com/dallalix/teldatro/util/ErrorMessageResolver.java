/*
 * Turns a server error code string into a localized user-facing message by matching it against a
 * fixed set of codes and loading the matching string resource from the given Context. Unknown
 * codes and null both fall back to the same error_str_null resource, so every path assigns a
 * resource string rather than leaving msg null.
 */
package com.dallalix.teldatro.util;

import android.content.Context;

import com.dallalix.teldatro.R;

public class ErrorMessageResolver {
    
    /**
     * The Context must be non-null because every branch, including the fallback, reads a resource
     * through it, while errorStr may be null. Matching is exact and case-sensitive, so
     * "login_failed" gets the default message.
     */
    public static String getErrorMessage(String errorStr, Context context){
        String msg = null;
        if (errorStr != null) {
            // A switch on a String throws NullPointerException when the value is null, which is
            // why the null check above is needed.
            switch (errorStr) {
                case "EMAIL_NOT_NULL":
                    msg = context.getString(R.string.mailbox_cannot_be_empty);
                    break;
                case "PASSWORD_NOT_NULL":
                    msg = context.getString(R.string.password_can_not_be_empty);
                    break;
                case "LOGIN_FAILED":
                    msg = context.getString(R.string.login_failed_username_password_error);
                    break;
                case "INVALID_EMAIL_FORMAT":
                    msg = context.getString(R.string.mailbox_format_not_correct);
                    break;
                case "EMAIL_INVALID":
                    msg = context.getString(R.string.mailbox_address_not_valid);
                    break;
                case "EMAIL_REGISTERED":
                    msg = context.getString(R.string.mailbox_has_been_registered);
                    break;
                
                case "USERNAME_REGISTERED":
                    msg = context.getString(R.string.username_has_been_registered);
                    break;
                    
                case "INVALID_PHONE_FORMAT":
                    msg = context.getString(R.string.phone_number_not_correct);
                    break;
                case "PHONE_REGISTERED": // 手机号已注册
                    msg = context.getString(R.string.phone_number_has_been_registered);
                    break;
                    
                case "NO_DATA":
                    msg = context.getString(R.string.no_data);
                    break;
                
                case "INPUT_FAILED":
                    msg = context.getString(R.string.verification_code_input_error);
                    break;    
                
                case "EXPIRE":
                    msg = context.getString(R.string.verification_code_has_expired);
                    break;
                case "USER_EXPIRED":
                    msg = context.getString(R.string.account_has_expired_contact_superior);
                    break;
                case "USER_UNCHECK":
                    msg = context.getString(R.string.message_register_audit);
                    break;
                    
                case "USER_UNPASS":
                    msg = context.getString(R.string.unfortunately_audit_failure_re_apply);
                    break;
                    
                //参数失效
                case "INVALID_PARAMETER":
                    // context.getResources().getString and context.getString resolve the same
                    // resource, and both forms appear in this switch.
                    msg = context.getResources().getString(R.string.parameter_not_valid);
                    break;
                //重复
                case "DUPLICATE":
                    // Any DUPLICATE code shows the contact-label name repetition text, whatever
                    // was duplicated.
                    msg = context.getResources().getString(R.string.contact_label_name_repetition);
                    break;
                case "INVALID_TOKEN":
                    msg = context.getString(R.string.invalid_token);
                    break;
                case "PHONE_NUMBER_ALREADY_EXIST":
                    msg = context.getString(R.string.phone_number_already_exist);
                    break;
                case "ID_NUMBER_ALREADY_EXIST":
                    msg = context.getString(R.string.id_number_already_exist);
                    break;
                // The combined phone-and-ID code is its own case, separate from the two single
                // ones, so each of the three gets its own message.
                case "PHONE_AND_ID_NUMBER_ALREADY_EXIST":
                    msg = context.getString(R.string.phone_and_id_number_already_exist);
                    break;
                
                // Any code not listed, such as a new server code, lands here with the generic
                // message instead of raising an error.
                default:
                    msg = context.getResources().getString(R.string.error_str_null);
                    break;
            }
        }else {
            msg = context.getResources().getString(R.string.error_str_null);
        }
        return msg;
    }
}
