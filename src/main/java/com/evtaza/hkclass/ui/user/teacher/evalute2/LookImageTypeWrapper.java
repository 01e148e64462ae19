/*
 * ARouter TypeWrapper subclass whose generic superclass captures Map<String, ? extends Object> at
 * runtime, holding the LookImageActivity autowired helper passed to it.
 */
package com.evtaza.hkclass.ui.user.teacher.evalute2;

import com.alibaba.android.arouter.facade.model.TypeWrapper;

import java.util.Map;

class LookImageTypeWrapper extends TypeWrapper<Map<String, ? extends Object>> {
    final LookImageActivity$$ARouter$$Autowired autowired;

    LookImageTypeWrapper(LookImageActivity$$ARouter$$Autowired lookImageActivity$$ARouter$$Autowired) {
        this.autowired = lookImageActivity$$ARouter$$Autowired;
    }
}
