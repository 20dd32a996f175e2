package com.rx.permissions;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Stand-in for the maker's permission wrapper (not public): requests permissions through
 * RxPermissions and emits one PermissionResult, granted when all were granted.
 */
public class PermissionRequester {

    private final RxPermissions rxPermissions;

    public PermissionRequester(Activity activity) {
        rxPermissions = new RxPermissions(activity);
    }

    public Observable<PermissionResult> request(String... permissions) {
        return rxPermissions.request(permissions).map(new Function<Boolean, PermissionResult>() {
            @Override
            public PermissionResult apply(Boolean granted) {
                return new PermissionResult(granted);
            }
        });
    }
}
