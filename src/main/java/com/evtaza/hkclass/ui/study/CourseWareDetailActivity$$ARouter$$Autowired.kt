/*
 * Fills CourseWareDetailActivity.routeParams from the "params" intent extra when ARouter injects
 * the activity. A SerializationService is looked up on every inject call and parses the extra into
 * a Map<String, Any>. When no service is found the field stays an empty map and an error is
 * logged.
 */
package com.evtaza.hkclass.ui.study

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CourseWareDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CourseWareDetailActivity
        if (null != serializationService) {
            // The anonymous TypeWrapper subclass carries the Map<String, Any> type to the parser.
            substitute.routeParams = serializationService!!.parseObject(substitute.intent.getStringExtra("params"), object : TypeWrapper<Map<String, Any>>() {}.type)
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'params' in class 'CourseWareDetailActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }
    }
}
