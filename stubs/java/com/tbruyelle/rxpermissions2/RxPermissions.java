// Stand-in for RxPermissions 0.10 (not served by the registry). The system's permission dialog is not
// rebuilt: a request reports whether the device holds all the permissions.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return Observable.just(false);
        }
        return Observable.just(true);
    }
}
