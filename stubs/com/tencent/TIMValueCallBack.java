// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): result callback with a value.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
