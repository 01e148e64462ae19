/*
 * An ARouter TypeWrapper subclass that captures the full generic type Map<String, ?>. It also
 * stores the course list autowire helper.
 */
package com.evtaza.hkclass.ui.study;

import com.alibaba.android.arouter.facade.model.TypeWrapper;

import java.util.Map;

class CourseListTypeWrapper extends TypeWrapper<Map<String, ?>> {
    final CourseListActivity$$ARouter$$Autowired autowired;

    CourseListTypeWrapper(CourseListActivity$$ARouter$$Autowired autowired) {
        this.autowired = autowired;
    }
}
