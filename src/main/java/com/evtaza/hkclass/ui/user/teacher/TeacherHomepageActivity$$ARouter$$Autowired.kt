/*
 * Injects TeacherHomepageActivity.routeParams. The extra's key is "params" even though the field
 * has a different name, so the extra key and the field name must be changed separately.
 */
package com.evtaza.hkclass.ui.user.teacher

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Generated-form injector (ARouter finds it by this name): "params" arrives as a JSON string extra.
class `TeacherHomepageActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        // The lookup runs again on each inject rather than reusing the stored field.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as TeacherHomepageActivity
        // Shadowing the mutable property with a val allows the null check to smart-cast.
        val serializationService = this.serializationService
        if (serializationService != null) {
            // TypeWrapper's anonymous subclass keeps the Map<String, Any> type information that
            // parseObject needs.
            substitute.routeParams = serializationService.parseObject(substitute.intent.getStringExtra("params"), object : TypeWrapper<Map<String, Any>>() {}.type)
        } else {
            // Only logs; routeParams keeps its previous value.
            Log.e("ARouter::", "You want automatic inject the field 'routeParams' in class 'TeacherHomepageActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }
    }
}
