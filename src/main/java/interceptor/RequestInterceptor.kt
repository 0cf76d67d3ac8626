package interceptor

import com.dornerio.tbapp.prefs.MySharedPreferences
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The default interceptor of every API call: it sends the signed-in user's access token, when
 * there is one, and the language the user chose.
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val token = MySharedPreferences.getAccessToken()
        if (!token.isNullOrEmpty()) {
            builder.header("Authorization", token)
        }
        builder.header("Accept-Language", MySharedPreferences.getLanguage())
        return chain.proceed(builder.build())
    }
}
