// Stand-in for AndPermission 2.0 (not served by the registry). The system's permission dialog is not
// rebuilt: a request reports the permissions as the device holds them, granted or denied.
package com.yanzhenjie.permission.option;

import android.content.Context;

import com.yanzhenjie.permission.runtime.option.RuntimeOption;

public class Option {
    private final Context context;

    public Option(Context context) {
        this.context = context;
    }

    public RuntimeOption runtime() {
        return new RuntimeOption(context);
    }
}
