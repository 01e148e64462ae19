/*
 * Fills StudentLeaveActivity.params by parsing the intent's "params" string extra through
 * ARouter's SerializationService into a map with string keys. If no serialization service is
 * registered, the field keeps its default empty map and only an error is logged.
 */
package com.evtaza.hkclass.ui.user.leave

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `StudentLeaveActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: StudentLeaveActivity = target as StudentLeaveActivity
    val service = serializationService
    if (service != null) {
      substitute.params = service.parseObject(substitute.getIntent().getStringExtra("params"), object : TypeWrapper<Map<String, Any>>() {}.type)
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'params' in class 'StudentLeaveActivity' , then you should implement 'SerializationService' to support object auto inject!")
    }
  }
}
