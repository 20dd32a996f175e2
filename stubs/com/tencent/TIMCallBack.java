// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): result callback with no value.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
