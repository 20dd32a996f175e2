package com.permission.helper;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

/**
 * Stand-in for the maker's permission helper (not public): requests permissions through
 * RxPermissions and emits true when all were granted.
 */
public class PermissionRequester {

    private final RxPermissions rxPermissions;

    public PermissionRequester(Activity activity) {
        rxPermissions = new RxPermissions(activity);
    }

    public Observable<Boolean> request(String... permissions) {
        return rxPermissions.request(permissions);
    }
}
