/*
 * Injects the params field of RecordedVideoActivity from its launching intent. inject fetches
 * ARouter's SerializationService, then parses the "params" string extra into a map; when no such
 * service is registered the field keeps its default and an error is logged.
 */
package com.evtaza.hkclass.ui.user

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RecordedVideoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? =
        null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws if target is null or not a RecordedVideoActivity.
        val substitute =
            target as RecordedVideoActivity
        // The local copy lets the compiler smart-cast the mutable property to non-null.
        val serializationService = this.serializationService
        if (null != serializationService) {
            substitute.params = serializationService.parseObject(
                substitute.intent.getStringExtra("params"),
                object : TypeWrapper<Map<String, Any?>>() {}.type
            )
        } else {
            Log.e(
                "ARouter::",
                "You want automatic inject the field 'params' in class 'RecordedVideoActivity' , then you should implement 'SerializationService' to support object auto inject!"
            )
        }
    }
}
