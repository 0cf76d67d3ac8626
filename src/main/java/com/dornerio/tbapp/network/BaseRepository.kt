package com.dornerio.tbapp.network

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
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
}
