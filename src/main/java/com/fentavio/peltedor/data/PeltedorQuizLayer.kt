package com.fentavio.peltedor.data

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Quiz layer ("quiz" in the story JSON): its place and size on the story; other keys of the
 * layer are not read.
 */
@Parcelize
@Serializable
internal data class PeltedorQuizLayer(
    val x: Float,
    val y: Float,
    val w: Float,
    val h: Float = 0f,
    val rotation: Float = 0f
) : AdPlaceholder() {

    override fun getDelay(): Float? = x

    override fun getOffset(): Float? = y
}
