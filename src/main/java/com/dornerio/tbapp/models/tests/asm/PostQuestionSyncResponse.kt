package com.dornerio.tbapp.models.tests.asm

/** The answer to an answer sync: the test's remaining time (negative once it is over). */
data class PostQuestionSyncResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(
        val remT: Long? = null
    )
}
