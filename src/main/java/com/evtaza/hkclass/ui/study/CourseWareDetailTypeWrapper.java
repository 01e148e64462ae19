/*
 * An ARouter TypeWrapper subclass that captures the full generic type Map<String, ?>. It also
 * stores the courseware detail autowire helper.
 */
package com.evtaza.hkclass.ui.study;

import com.alibaba.android.arouter.facade.model.TypeWrapper;

import java.util.Map;

class CourseWareDetailTypeWrapper extends TypeWrapper<Map<String, ?>> {
    final CourseWareDetailActivity$$ARouter$$Autowired autowired;

    CourseWareDetailTypeWrapper(CourseWareDetailActivity$$ARouter$$Autowired autowired) {
        this.autowired = autowired;
    }
}
