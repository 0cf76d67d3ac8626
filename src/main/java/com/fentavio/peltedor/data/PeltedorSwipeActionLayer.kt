/*
 * Describes a swipe action button's label, text and icon colors, optional link and bold or italic
 * style, keyed in JSON by snake_case names.
 */
package com.fentavio.peltedor.data

import android.graphics.Color
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only buttonText is required, so JSON without the other keys still decodes: colors default to
 * white, actionUrl to null and both style flags to false.
 */
@Parcelize
@Serializable
internal data class PeltedorSwipeActionLayer(
    @SerialName("button_text")
    var buttonText: String,
    @SerialName("text_color")
    val textColor: PeltedorColor = PeltedorColor(Color.WHITE),
    @SerialName("icon_color")
    val iconColor: PeltedorColor = PeltedorColor(Color.WHITE),
    @SerialName("outlink")
    var actionUrl: String? = null,
    @SerialName("is_bold")
    val isBold: Boolean = false,
    @SerialName("is_italic")
    val isItalic: Boolean = false
) : AdPlaceholder()
