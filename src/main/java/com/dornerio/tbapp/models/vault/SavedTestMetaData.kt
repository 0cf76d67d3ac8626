package com.dornerio.tbapp.models.vault

import com.dornerio.tbapp.models.misc.Test

/** What is kept of a saved test: the test, and when it was saved (milliseconds). */
data class SavedTestMetaData(
    val test: Test,
    val savedOn: Long
)
