package com.evtaza.hkclass.ui.study

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Written by hand in the form that ARouter's compiler generates (it does not run in this build):
 * injects params from the "params" extra through the registered SerializationService.
 */
class `CourseDetailActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CourseDetailActivity
        if (null != serializationService) {
            substitute.params = serializationService.parseObject(substitute.intent.getStringExtra("params"), object : TypeWrapper<Map<String, Any?>>() {}.type)
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'params' in class 'CourseDetailActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }
    }
}
