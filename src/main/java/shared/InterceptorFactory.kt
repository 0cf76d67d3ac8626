package shared

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import okhttp3.Interceptor

/**
 * The extra interceptor of debuggable builds: it logs each call's method, URL, response code and
 * time taken. Release builds get none.
 */
object InterceptorFactory {
    private const val TAG = "Http"

    @JvmStatic
    fun create(context: Context): Interceptor? {
        val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        if (!debuggable) return null
        return Interceptor { chain ->
            val request = chain.request()
            val started = System.nanoTime()
            val response = chain.proceed(request)
            val tookMs = (System.nanoTime() - started) / 1_000_000
            Log.d(TAG, "${request.method} ${request.url} -> ${response.code} (${tookMs} ms)")
            response
        }
    }
}
