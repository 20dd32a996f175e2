/*
 * Library error handler that turns failures into user text. String error info is resolved by
 * ErrorMessageResolver, numeric codes map to connect_* string resources, and logError toasts the
 * code and the info.
 */
package com.dallalix.teldatro.networkApi.network;

import android.content.Context;

import com.oblaria.okhttplib.okhttp.ErrorHandler;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.ErrorMessageResolver;
import com.teldatro.framework.utils.ToastUtils;

public class OnErrorManager implements ErrorHandler {
    private Context context;

    public OnErrorManager(Context context) {
        // Keeps only the application context, so an Activity passed in is not retained.
        this.context = context.getApplicationContext();
    }

    @Override
    public String getMessage(String errorInfo) {
        return ErrorMessageResolver.getErrorMessage(errorInfo, context);
    }

    @Override
    public String getMessage(int errorCode) {
        String errorMessage;

        // 1001 and 1005 share connect_failed; any other unlisted code, such as 1006, gets
        // connect_unknown_failed like 1003.
        switch (errorCode) {
            case 1001:
            case 1005:
                errorMessage = this.context.getString(R.string.connect_failed);
                break;
            case 1002:
                errorMessage = this.context.getString(R.string.connect_parse_failed);
                break;
            case 1003:
                errorMessage = this.context.getString(R.string.connect_unknown_failed);
                break;
            case 1004:
                errorMessage = this.context.getString(R.string.connect_timeout);
                break;
            default:
                errorMessage = this.context.getString(R.string.connect_unknown_failed);
        }
        return errorMessage;
    }

    @Override
    public void clearCache(String errorInfo) {

    }

    @Override
    public void logError(int errorCode, String errorInfo) {
        // Code 1004 with info "x" shows "errorCode = 1004msg = x".
        ToastUtils.showToast(context, "errorCode = " + errorCode + "msg = " + errorInfo);
    }
}
