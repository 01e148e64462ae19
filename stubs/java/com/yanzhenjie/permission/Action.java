// Stand-in for AndPermission 2.0 (not served by the registry). The system's permission dialog is not
// rebuilt: a request reports the permissions as the device holds them, granted or denied.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
