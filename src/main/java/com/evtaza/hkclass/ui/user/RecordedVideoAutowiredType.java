/*
 * TypeWrapper that pins the generic type Map<String, ?> for the ARouter autowire helper of
 * RecordedVideoActivity, so a map parameter keeps its full type.
 */
package com.evtaza.hkclass.ui.user;

import com.alibaba.android.arouter.facade.model.TypeWrapper;

import java.util.Map;

class RecordedVideoAutowiredType extends TypeWrapper<Map<String, ?>> {
    final RecordedVideoActivity$$ARouter$$Autowired autowired;

    RecordedVideoAutowiredType(RecordedVideoActivity$$ARouter$$Autowired recordedVideoActivity$$ARouter$$Autowired) {
        this.autowired = recordedVideoActivity$$ARouter$$Autowired;
    }
}
