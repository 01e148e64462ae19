/*
 * Fills PassActivity.params from the intent: it looks up a SerializationService through ARouter
 * and uses it to parse the "params" string extra into a map. When no such service is registered,
 * it logs an error instead.
 */
package com.evtaza.hkclass.ui.pass

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PassActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        // The service is looked up again on every inject call, and the result replaces the field
        // each time.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast requires the target to be a PassActivity; any other object throws
        // ClassCastException here.
        val substitute = target as PassActivity

        if (null != serializationService) {
            substitute.params = serializationService!!.parseObject(
                substitute.intent.getStringExtra("params")
                , object : TypeWrapper<Map<String?, Any?>?>() {}.type
            ) as Map<String, Any>
        } else {
            Log.e(
                "ARouter::", "You want automatic inject the field 'params' in class 'PassActivity' , then you should implement 'SerializationService' to support object auto inject!"
            )
        }
    }
}
