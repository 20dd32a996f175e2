/*
 * A lazily created singleton whose login always refuses. It builds a TLSErrInfo with code -1 and a
 * message, then calls OnGuestLoginFail synchronously, before login returns. OnGuestLoginSuccess
 * and OnGuestLoginTimeout are never called from here.
 */
package com.dallalix.teldatro.services.conversation;

import tencent.tls.platform.TLSErrInfo;
import tencent.tls.platform.TLSUserInfo;

/**
 * Guest sign-in to IM. The guest accounts come from Tencent's TLS sign-in service, which is not
 * reachable here (a remote sign-in service, see stubs/README.md): every attempt is refused.
 */
public class GuestLoginManager {

    /** TLS error code of a refused sign-in. */
    private static final int ERR_REFUSED = -1;

    private static GuestLoginManager instance;

    public interface GuestLoginCallback {
        void OnGuestLoginSuccess(TLSUserInfo tlsUserInfo);

        void OnGuestLoginFail(TLSErrInfo tlsErrInfo);

        void OnGuestLoginTimeout(TLSErrInfo tlsErrInfo);
    }

    /**
     * Synchronized, so two threads calling at once still get one shared instance.
     */
    public static synchronized GuestLoginManager getInstance() {
        if (instance == null) {
            instance = new GuestLoginManager();
        }
        return instance;
    }

    public void login(GuestLoginCallback callback) {
        TLSErrInfo err = new TLSErrInfo();
        err.ErrCode = ERR_REFUSED;
        err.Msg = "guest sign-in is not available";
        // The failure arrives on the caller's thread while login is still running. A null callback
        // throws here.
        callback.OnGuestLoginFail(err);
    }
}
