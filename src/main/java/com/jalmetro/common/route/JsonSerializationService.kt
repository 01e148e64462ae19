/*
 * Converts objects passed between ARouter pages to JSON and back with one shared Gson instance,
 * registered at /service/json.
 */
package com.jalmetro.common.route

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * ARouter 传递对象参数（withObject、@Autowired）时使用的 JSON 序列化服务。
 */
@Route(path = "/service/json")
class JsonSerializationService : SerializationService {
    private val gson = Gson()

    override fun init(context: Context?) {}

    override fun <T : Any?> json2Object(input: String?, clazz: Class<T>?): T = gson.fromJson(input, clazz)

    override fun object2Json(instance: Any?): String = gson.toJson(instance)

    /**
     * Takes a Type rather than a Class, so a generic target such as a list of some class keeps its
     * element type.
     */
    override fun <T : Any?> parseObject(input: String?, clazz: Type?): T = gson.fromJson(input, clazz)
}
