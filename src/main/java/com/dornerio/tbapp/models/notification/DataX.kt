package com.dornerio.tbapp.models.notification

import androidx.annotation.Keep

/** The unseen notification count. */
@Keep
data class DataX(
    private val unseen: Int = 0
) {
    fun getUnseen(): Int = unseen
}
