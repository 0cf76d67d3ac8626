package com.dornerio.tbapp.network

import android.content.Context
import android.util.Log
import app.currentaffairs.LiveDataCallAdapterFactory
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The app's network layer: one OkHttp client carrying the interceptors that the Application hands
 * in, and one Retrofit on top of it. The base URL is a setting: the system property
 * [BASE_URL_PROPERTY], else the preference [BASE_URL_PREF] of [PREFS_NAME], else
 * [DEFAULT_BASE_URL]. Client and Retrofit are built on first use and built again after init or
 * setInterceptors.
 */
class NetworkModule private constructor() {
    private lateinit var context: Context
    private var interceptors: List<Interceptor> = emptyList()
    private var client: OkHttpClient? = null
    private var retrofitInstance: Retrofit? = null

    fun getName(): String = NAME

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
        reset()
    }

    fun setInterceptors(interceptors: ArrayList<Interceptor>) {
        this.interceptors = ArrayList(interceptors)
        reset()
    }

    fun getBaseUrl(): String {
        val fromProperty = System.getProperty(BASE_URL_PROPERTY)
        if (!fromProperty.isNullOrEmpty()) return withSlash(fromProperty)
        val fromPrefs = if (::context.isInitialized) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(BASE_URL_PREF, null)
        } else {
            null
        }
        return withSlash(if (fromPrefs.isNullOrEmpty()) DEFAULT_BASE_URL else fromPrefs)
    }

    fun getOkHttpClient(): OkHttpClient {
        return client ?: OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .apply { interceptors.forEach { addInterceptor(it) } }
            .build()
            .also { client = it }
    }

    fun getRetrofit(): Retrofit {
        return retrofitInstance ?: Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .client(getOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build()
            .also { retrofitInstance = it }
    }

    /**
     * For the company's own test accounts: logs each call with its response code.
     */
    fun createTestInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            val response = chain.proceed(request)
            Log.i(NAME, "test account: ${request.method} ${request.url} -> ${response.code}")
            response
        }
    }

    fun reset() {
        client = null
        retrofitInstance = null
    }

    private fun withSlash(url: String) = if (url.endsWith("/")) url else "$url/"

    companion object {
        const val NAME = "NetworkModule"
        const val BASE_URL_PROPERTY = "tbapp.api.baseUrl"
        const val PREFS_NAME = "network"
        const val BASE_URL_PREF = "api_base_url"
        const val DEFAULT_BASE_URL = "http://localhost/"
        private const val TIMEOUT_SECONDS = 30L

        @JvmField
        val instance = NetworkModule()
    }
}
