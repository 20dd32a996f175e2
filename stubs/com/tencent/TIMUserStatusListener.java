// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): login state changes of the user.
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
