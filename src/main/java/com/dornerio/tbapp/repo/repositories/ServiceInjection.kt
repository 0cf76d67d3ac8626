package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.network.NetworkModule

/**
 * The Retrofit service a repository of this package is handed (`by inject()`): made from the
 * app's Retrofit (NetworkModule, with its configured base URL) the first time it is used.
 */
internal inline fun <reified T : Any> inject(): Lazy<T> =
    lazy { NetworkModule.instance.getRetrofit().create(T::class.java) }
