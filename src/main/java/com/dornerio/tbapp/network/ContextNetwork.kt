package com.dornerio.tbapp.network

import android.content.Context

/** Whether the device has a connection, read as a property of any context. */
val Context.isOnline: Boolean
    get() = NetworkUtils.isOnline(this)
