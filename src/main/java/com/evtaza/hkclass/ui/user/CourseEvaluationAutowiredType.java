/*
 * TypeWrapper that fixes the generic type Map<String, ?>, so that CourseEvaluationActivity's
 * ARouter autowire helper can parse a map-typed parameter with its full generic information.
 */
package com.evtaza.hkclass.ui.user;

import com.alibaba.android.arouter.facade.model.TypeWrapper;

import java.util.Map;

class CourseEvaluationAutowiredType extends TypeWrapper<Map<String, ?>> {
    final CourseEvaluationActivity$$ARouter$$Autowired autowired;

    CourseEvaluationAutowiredType(CourseEvaluationActivity$$ARouter$$Autowired courseEvaluationActivity$$ARouter$$Autowired) {
        this.autowired = courseEvaluationActivity$$ARouter$$Autowired;
    }
}
