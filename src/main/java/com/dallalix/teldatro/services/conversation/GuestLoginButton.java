/*
 * Wires a button so that a click starts a guest login through GuestLoginManager. On success it
 * either opens the activity named in TargetActivityConfig in a new task or sets RESULT_OK on the
 * hosting activity, and the failure and timeout callbacks do nothing.
 */
package com.dallalix.teldatro.services.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import tencent.tls.platform.TLSErrInfo;
import tencent.tls.platform.TLSUserInfo;

public class GuestLoginButton {
    private Context context;
    private Button loginButton;

    public GuestLoginButton(Context context, Button btn){
        this.context = context;
        loginButton = btn;
        // The click listener is attached as soon as the wrapper is built.
        initial();
    }

    private void initial(){
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestLoginManager.getInstance().login(new GuestLoginManager.GuestLoginCallback() {
                    @Override
                    public void OnGuestLoginSuccess(TLSUserInfo tlsUserInfo) {
                        String packageName = TargetActivityConfig.packageName;
                        String className = TargetActivityConfig.className;
                        Intent intent = new Intent();
                        intent.putExtra("com.tencent.tls.LOGIN_WAY", 32);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The activity is launched only when both names are configured. Otherwise
                        // the code falls back to setResult, which needs the context to be an
                        // Activity or the cast throws, and it leaves finishing that activity to
                        // the caller.
                        if (packageName != null && className != null) {
                            intent.setClassName(packageName, className);
                            context.startActivity(intent);
                        } else {
                            ((Activity) context).setResult(Activity.RESULT_OK, intent);
                        }
                    }

                    @Override
                    public void OnGuestLoginFail(TLSErrInfo tlsErrInfo) {

                    }

                    @Override
                    public void OnGuestLoginTimeout(TLSErrInfo tlsErrInfo) {

                    }
                });
            }
        });
    }
}
