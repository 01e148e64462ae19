// Stand-in for AndPermission 2.0 (not served by the registry). The system's permission dialog is not
// rebuilt: a request reports the permissions as the device holds them, granted or denied.
package com.yanzhenjie.permission.runtime.option;

import android.content.Context;

import com.yanzhenjie.permission.runtime.PermissionRequest;

public class RuntimeOption {
    private final Context context;

    public RuntimeOption(Context context) {
        this.context = context;
    }

    public PermissionRequest permission(String... permissions) {
        return new PermissionRequest(context, permissions);
    }
}
