/*
 * Fills LookImageActivity.params from the "params" intent extra by deserializing it with ARouter's
 * SerializationService into a Map<String, Any>.
 */
package com.evtaza.hkclass.ui.user.teacher.evalute2

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the "params" extra into [LookImageActivity]; ARouter finds this class by its name. */
class `LookImageActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    // The service is looked up again on every inject call and kept in the field.
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as LookImageActivity
    val service = serializationService
    if (service != null) {
      // The anonymous TypeWrapper subclass keeps the generic Map<String, Any> type at runtime, so
      // the parser knows what to build.
      substitute.params = service.parseObject(substitute.getIntent().getStringExtra("params"), object : TypeWrapper<Map<String, Any>>() {}.type)
    } else {
      // Without a service, params keeps its initial empty HashMap.
      Log.e("ARouter::", "You want automatic inject the field 'params' in class 'LookImageActivity' , then you should implement 'SerializationService' to support object auto inject!")
    }
  }
}
