/*
 * Fills CourseDetailNewActivity.params when ARouter injects the activity. It looks up the
 * registered SerializationService and parses the intent's "params" string extra into a Map<String,
 * Any>. With no service, it only logs an error, and params keeps whatever value it already had.
 */
package com.evtaza.hkclass.ui.study

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CourseDetailNewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        val target: CourseDetailNewActivity = `object` as CourseDetailNewActivity
        val service = serializationService
        if (null != service) {
            // The anonymous TypeWrapper subclass keeps the generic Map<String, Any> type available
            // at runtime, so the service can parse the string into that exact type.
            target.params = service.parseObject(
                target.getIntent().getStringExtra("params"),
                object : TypeWrapper<Map<String, Any>>() {}.getType()
            )
        } else {
            Log.e(
                "ARouter::",
                "You want automatic inject the field 'params' in class 'CourseDetailNewActivity' , then you should implement 'SerializationService' to support object auto inject!"
            )
        }
    }
}
