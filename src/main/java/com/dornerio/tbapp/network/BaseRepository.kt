package com.dornerio.tbapp.network

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import retrofit2.Retrofit

/**
 * What every repository gets: the app's Retrofit (from NetworkModule, so the configured base URL
 * and interceptors apply) to create its API services from, and the dispatcher for blocking work.
 */
open class BaseRepository {

    @get:JvmName("retrofitInstance")
    val retrofit: Retrofit
        get() = getRetrofit()

    @get:JvmName("ioDispatcherInstance")
    val ioDispatcher: CoroutineDispatcher
        get() = getIoDispatcher()

    fun getRetrofit(): Retrofit = NetworkModule.instance.getRetrofit()

    fun getIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Starts the call on the IO dispatcher at once; the answer is null when the call fails, so
     * that several calls can be started together and awaited one by one.
     */
    fun <T> safeAsync(call: suspend () -> T): Deferred<T?> = CoroutineScope(ioDispatcher).async {
        try {
            call()
        } catch (e: Exception) {
            null
        }
    }
}
