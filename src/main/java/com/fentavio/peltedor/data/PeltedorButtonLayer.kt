package com.fentavio.peltedor.data

import android.graphics.Color
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Button layer: a text button that opens its outlink. buttonText and actionUrl stay mutable, since
 * template layers get both filled in per user.
 */
@Parcelize
@Serializable
internal data class PeltedorButtonLayer(
    val x: Float,
    val y: Float,
    val w: Float,
    val h: Float,
    @SerialName("button_text")
    var buttonText: String,
    @SerialName("outlink")
    var actionUrl: String? = null,
    @SerialName("text_color")
    val textColor: PeltedorColor = PeltedorColor(Color.WHITE),
    @SerialName("bg_color")
    val backgroundColor: PeltedorColor = PeltedorColor(Color.TRANSPARENT),
    val rotation: Float = 0f,
    @SerialName("is_bold")
    val isBold: Boolean = false,
    @SerialName("is_italic")
    val isItalic: Boolean = false
) : AdPlaceholder() {

    override fun getDelay(): Float? = x

    override fun getOffset(): Float? = y
}
