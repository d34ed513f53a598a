/*
 * Stand-in for RxHttp (not served by any registry): a request is awaited in a coroutine on the IO
 * dispatcher and its JSON body parsed with Gson into the asked type.
 */
package rxhttp

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp

interface Await<T> {
    suspend fun await(): T
}

inline fun <reified T> RxHttp.toClass(): Await<T> = toAwait(object : TypeToken<T>() {}.type)

fun <T> RxHttp.toAwait(type: Type): Await<T> = object : Await<T> {
    override suspend fun await(): T = withContext(Dispatchers.IO) {
        newCall().execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} ${response.request.url}")
            Gson().fromJson<T>(response.body!!.string(), type) ?: throw IOException("empty body")
        }
    }
}

suspend inline fun <T> Await<T>.awaitResult(onSuccess: (value: T) -> Unit): Result<T> =
    runCatching { await() }.onSuccess(onSuccess)
