package shared

import android.content.Context
import android.util.Log
import chucker.repo.RepositoryProvider
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import com.dornerio.tbapp.libs.DateUtils3
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor

/**
 * The app's last interceptor, which sets up the HTTP inspector's repositories: in a debug build
 * (DateUtils3.isDebugBuild) it logs each call's method, URL, response code and time taken and
 * records the call for the inspector; otherwise it passes the call on.
 */
object InterceptorFactory {
    private const val TAG = "Http"

    @JvmStatic
    fun create(context: Context): Interceptor? {
        RepositoryProvider.init(context.applicationContext)
        val transactions = RepositoryProvider.getTransactionRepository()
        return Interceptor { chain ->
            val request = chain.request()
            if (!DateUtils3.isDebugBuild()) return@Interceptor chain.proceed(request)
            val requestDate = System.currentTimeMillis()
            val started = System.nanoTime()
            val response = chain.proceed(request)
            val tookMs = (System.nanoTime() - started) / 1_000_000
            Log.d(TAG, "${request.method} ${request.url} -> ${response.code} (${tookMs} ms)")
            val url = request.url
            runBlocking {
                transactions.insertTransaction(HttpTransaction(
                    requestDate = requestDate, tookMs = tookMs, method = request.method,
                    path = url.encodedPath + (url.encodedQuery?.let { "?$it" } ?: ""), scheme = url.scheme,
                    requestContentLength = request.body?.contentLength(), responseCode = response.code,
                    responseContentLength = response.body?.contentLength()
                ))
            }
            response
        }
    }
}
