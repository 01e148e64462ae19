/*
 * Fills FeedbackActivity.params on injection by parsing the "params" string extra as a Map through
 * ARouter's SerializationService.
 */
package com.evtaza.hkclass.ui.user.feedback

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by its name, so the name must stay as it is.
class `FeedbackActivity$$ARouter$$Autowired` : ISyringe {
    /**
     * The service is looked up again on every inject, so this field only holds the last lookup.
     */
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as FeedbackActivity
        // A local copy of the mutable field allows the smart cast in the null check.
        val serializationService = this.serializationService
        if (serializationService != null) {
            // The anonymous TypeWrapper subclass keeps the generic Map<String, Any> type at
            // runtime for the parser.
            activity.params = serializationService.parseObject(activity.intent.getStringExtra("params"), object : TypeWrapper<Map<String, Any>>() {}.type)
        } else {
            // Without the service, params keeps whatever value it already had.
            Log.e("ARouter::", "You want automatic inject the field 'params' in class 'FeedbackActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }
    }
}
