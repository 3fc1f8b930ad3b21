// Stand-in for DCloud's uni-app runtime (io.dcloud.uts), which no registry serves: only the members
// that the modules and their host call.
package io.dcloud.uts

import android.app.Activity
import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

open class UTSObject

annotation class JsonNotNull

open class Map<K, V>(entries: List<List<*>>? = null) : LinkedHashMap<K, V>() {
    init {
        @Suppress("UNCHECKED_CAST")
        entries?.forEach { put(it[0] as K, it[1] as V) }
    }
}

fun <T> utsArrayOf(vararg items: T): ArrayList<T> = arrayListOf(*items)

/** A JS object: its entries, and the properties that a subclass declares. */
open class UTSJSONObject() : LinkedHashMap<String, Any?>() {
    constructor(map: kotlin.collections.Map<String, Any?>) : this() {
        putAll(map)
    }
}

/** The host makes one for each JS function that it hands to a module. */
open class UTSCallback(private val function: (Array<out Any?>) -> Unit) {
    var fnJS: Any? = null

    open fun invoke(vararg args: Any?) = function(args)
}

object console {
    fun log(vararg args: Any?) = println(args.joinToString(" "))

    fun error(vararg args: Any?) = System.err.println(args.joinToString(" "))
}

object JSON {
    fun stringify(value: Any?): String = toJson(value).let { if (it is String) JSONObject.quote(it) else it.toString() }

    @Suppress("UNCHECKED_CAST")
    fun <T> parse(text: String): T? = fromJson(JSONTokener(text).nextValue()) as T?

    private fun toJson(value: Any?): Any? = when (value) {
        null -> JSONObject.NULL
        is kotlin.collections.Map<*, *>, is UTSObject -> JSONObject().also { json ->
            (value as? kotlin.collections.Map<*, *>)?.forEach { (key, item) -> json.put(key.toString(), toJson(item)) }
            // the properties that a subclass of UTSJSONObject or UTSObject declares
            val base = when (value) {
                is UTSJSONObject -> UTSJSONObject::class.java
                is UTSObject -> UTSObject::class.java
                else -> value.javaClass
            }
            var type: Class<*> = value.javaClass
            while (type != base) {
                type.declaredFields.filter { !it.isSynthetic && !it.name.startsWith("$") }.forEach {
                    it.isAccessible = true
                    json.put(it.name, toJson(it.get(value)))
                }
                type = type.superclass
            }
        }
        is List<*> -> JSONArray(value.map { toJson(it) })
        else -> value
    }

    private fun fromJson(value: Any?): Any? = when (value) {
        is JSONObject -> UTSJSONObject(value.keys().asSequence().associateWith { fromJson(value.get(it)) })
        is JSONArray -> (0 until value.length()).map { fromJson(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }
}

object UTSAndroid {
    var uniActivity: Activity? = null

    fun getDispatcher(name: String) = UTSTaskDispatcher(Handler(Looper.getMainLooper()))
}

class UTSTaskDispatcher(private val handler: Handler) {
    fun async(task: () -> Unit) {
        handler.post(task)
    }
}
