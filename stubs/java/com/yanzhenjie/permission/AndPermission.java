// Stand-in for AndPermission 2.0 (not served by the registry). The system's permission dialog is not
// rebuilt: a request reports the permissions as the device holds them, granted or denied.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import com.yanzhenjie.permission.option.Option;

public final class AndPermission {
    private AndPermission() {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static Option with(Context context) {
        return new Option(context);
    }
}
