// Stand-in support shared by the Firebase Auth/Database/Firestore/Remote Config stand-ins in stubs/:
// they keep their data on the backend stand-in server (stubs/com/zenvotec/papercopy/backend) and reach
// it over HTTP at the address in the system property `papercopy.backend.url` (default 127.0.0.1:8787).
package com.google.firebase

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import java.io.IOException
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

internal object StandInBackend {
    const val URL_PROPERTY = "papercopy.backend.url"
    private val executor = Executors.newCachedThreadPool { Thread(it, "firebase-stand-in").apply { isDaemon = true } }

    val baseUrl: String get() = System.getProperty(URL_PROPERTY, "http://127.0.0.1:8787").trimEnd('/')

    /** Blocking call; throws IOException when the server is unreachable or answers non-2xx. */
    fun request(method: String, path: String, body: String? = null, bearer: String? = null): String {
        val conn = URL("$baseUrl/$path").openConnection() as HttpURLConnection
        conn.connectTimeout = 5_000
        conn.readTimeout = 15_000
        conn.requestMethod = method
        bearer?.let { conn.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(body.toByteArray()) }
        }
        val code = conn.responseCode
        val text = (if (code < 400) conn.inputStream else conn.errorStream)?.use { it.readBytes().decodeToString() }.orEmpty()
        if (code !in 200..299) throw IOException("HTTP $code from $path: $text")
        return text
    }

    /** Runs [block] off the calling thread and completes the Task with its result or failure. */
    fun <T> async(block: () -> T): Task<T> {
        val source = TaskCompletionSource<T>()
        executor.execute {
            try {
                source.setResult(block())
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    /** Maps JSON onto a plain class by its fields, the way a Firebase snapshot maps onto a bean. */
    fun fromJson(json: JsonElement?, type: Type): Any? {
        if (json == null || json is JsonNull) return null
        val cls = (if (type is ParameterizedType) type.rawType else type) as Class<*>
        if (json is JsonPrimitive) {
            return when (cls) {
                String::class.java -> json.content
                Int::class.java, Integer::class.java -> json.content.toDouble().toInt()
                Long::class.java, java.lang.Long::class.java -> json.content.toDouble().toLong()
                Double::class.java, java.lang.Double::class.java -> json.content.toDouble()
                Boolean::class.java, java.lang.Boolean::class.java -> json.booleanOrNull
                else -> if (cls.isEnum) cls.enumConstants.first { (it as Enum<*>).name == json.content } else json.content
            }
        }
        if (json is JsonArray) {
            val element = (type as? ParameterizedType)?.actualTypeArguments?.first() ?: Any::class.java
            return json.map { fromJson(it, element) }
        }
        json as JsonObject
        if (Map::class.java.isAssignableFrom(cls) || cls == Any::class.java) return json.mapValues { fromJson(it.value, String::class.java) }
        val instance = cls.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        for (field in cls.declaredFields) {
            if (Modifier.isStatic(field.modifiers) || field.name !in json) continue
            field.isAccessible = true
            field.set(instance, fromJson(json[field.name], field.genericType))
        }
        return instance
    }

    /** Writes an object's fields as JSON, the way Firestore/RTDB store a plain object. */
    fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Enum<*> -> JsonPrimitive(value.name)
        is Collection<*> -> JsonArray(value.map { toJson(it) })
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
        else -> JsonObject(value.javaClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) }
            .associate { it.isAccessible = true; it.name to toJson(it.get(value)) })
    }
}
