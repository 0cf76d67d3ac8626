/*
 * Holds the answer that carries how many videos, tests and quizzes are live now.
 */
package com.dornerio.tbapp.models.misc

data class LiveEntityCountResponse(
    val success: Boolean = false,
    val data: LiveEntityCount? = null,
)
