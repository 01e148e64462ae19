/*
 * An ARouter TypeWrapper subclass that captures the full generic type Map<String, ?>. It also
 * stores the course detail autowire helper.
 */
package com.evtaza.hkclass.ui.study;

import com.alibaba.android.arouter.facade.model.TypeWrapper;

import java.util.Map;

class CourseDetailTypeWrapper extends TypeWrapper<Map<String, ?>> {
    final CourseDetailNewActivity$$ARouter$$Autowired autowired;

    CourseDetailTypeWrapper(CourseDetailNewActivity$$ARouter$$Autowired autowired) {
        this.autowired = autowired;
    }
}
