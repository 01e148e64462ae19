/*
 * Subclasses ARouter's TypeWrapper so the generic type Map<String, ? extends Object> is captured
 * in the superclass signature at runtime, holding the autowired helper passed in.
 */
package com.evtaza.hkclass.ui.user.complaint;

import com.alibaba.android.arouter.facade.model.TypeWrapper;

import java.util.Map;

class ComplaintTypeWrapper extends TypeWrapper<Map<String, ? extends Object>> {
    final ComplaintActivity$$ARouter$$Autowired autowired;

    ComplaintTypeWrapper(ComplaintActivity$$ARouter$$Autowired complaintActivity$$ARouter$$Autowired) {
        this.autowired = complaintActivity$$ARouter$$Autowired;
    }
}
