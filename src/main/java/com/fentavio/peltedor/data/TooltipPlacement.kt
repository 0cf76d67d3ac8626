package com.fentavio.peltedor.data

import kotlinx.serialization.Serializable

/**
 * Where a product tag's tooltip opens relative to the tag: above or below it, at its left, middle
 * or right. Parceled by name.
 */
@Serializable
enum class TooltipPlacement {
    UpLeft,
    UpMiddle,
    UpRight,
    DownLeft,
    DownMiddle,
    DownRight
}
