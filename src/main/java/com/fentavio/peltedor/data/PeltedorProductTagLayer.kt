/*
 * Holds one product tag's title, theme, position, link, tooltip placement, optional colors, price
 * and text style flags, read from and written to JSON by kotlinx.serialization under the
 * snake_case keys given by SerialName. Missing optional keys take the constructor defaults. The
 * same data is also passed through an Android Parcel by hand, where writeToParcel and CREATOR must
 * handle the fields in the same order. The x and y coordinates are what the AdPlaceholder getDelay
 * and getOffset overrides return.
 */
package com.fentavio.peltedor.data

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PeltedorProductTagLayer(
    var title: String,
    val theme: String,
    val x: Float,
    val y: Float,
    @SerialName(value = "has_title")
    val hasTitle: Boolean = true,
    var outlink: String,
    @SerialName(value = "tooltip_placement")
    val tooltipPlacement: TooltipPlacement = TooltipPlacement.UpMiddle,
    @SerialName(value = "bg_color")
    val backgroundColor: PeltedorColor? = null,
    @SerialName(value = "p_tag_border_color")
    var productTagBorderColor: PeltedorColor? = null,
    @SerialName(value = "t_color")
    val productTagTitleColor: PeltedorColor? = null,
    @SerialName(value = "p_color")
    val productTagPriceColor: PeltedorColor? = null,
    @SerialName(value = "text_scale")
    val textScale: Float = 0.0F,
    val price: String = "",
    @SerialName(value = "is_bold")
    val isBold: Boolean = true,
    @SerialName(value = "is_italic")
    val isItalic: Boolean = false,
    @SerialName(value = "p_tag_price_is_bold")
    val priceIsBold: Boolean = true,
    @SerialName(value = "p_tag_price_is_italic")
    val priceIsItalic: Boolean = false
) : Parcelable, AdPlaceholder() {
    /**
     * Returns the x coordinate unchanged, so any caller asking for a delay gets the horizontal
     * position value.
     */
    override fun getDelay(): Float = x

    /**
     * Returns the y coordinate unchanged as the offset.
     */
    override fun getOffset(): Float = y

    /**
     * Looks only at theme, not at productTagTitleColor, and the match on "Dark" is exact and
     * case-sensitive, so "dark" or any other value gives the #FFFFFF color.
     */
    val defaultTitleColor: PeltedorColor
        get() = if (theme == "Dark") {
            PeltedorColor(Color.parseColor("#141414"))
        } else {
            PeltedorColor(Color.parseColor("#FFFFFF"))
        }

    /**
     * An explicitly set productTagBorderColor wins; only when it is null does theme choose between
     * the two parsed hex colors.
     */
    val defaultProductTagBorderColor: PeltedorColor
        get() = productTagBorderColor ?: if (theme == "Dark") {
            PeltedorColor(Color.parseColor("#606060"))
        } else {
            PeltedorColor(Color.parseColor("#E0E0E0"))
        }

    /**
     * Fields are written in constructor order so createFromParcel can pass the reads straight to
     * the constructor as positional arguments; adding, removing or reordering a field here needs
     * the same change there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(theme)
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        // Booleans travel as 1 or 0 ints and are read back as "not zero".
        parcel.writeInt(if (hasTitle) 1 else 0)
        parcel.writeString(outlink)
        // The enum goes by name, so renaming a TooltipPlacement constant makes valueOf throw an
        // IllegalArgumentException for parcels written before the rename.
        parcel.writeString(tooltipPlacement.name)
        // Each nullable color is preceded by a 1 or 0 marker int telling the reader whether a
        // color payload follows.
        if (backgroundColor != null) {
            parcel.writeInt(1)
            backgroundColor.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (productTagBorderColor != null) {
            parcel.writeInt(1)
            // The safe call is needed because productTagBorderColor is a var, so the null check
            // above cannot smart-cast it.
            productTagBorderColor?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (productTagTitleColor != null) {
            parcel.writeInt(1)
            productTagTitleColor.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (productTagPriceColor != null) {
            parcel.writeInt(1)
            productTagPriceColor.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeFloat(textScale)
        parcel.writeString(price)
        parcel.writeInt(if (isBold) 1 else 0)
        parcel.writeInt(if (isItalic) 1 else 0)
        parcel.writeInt(if (priceIsBold) 1 else 0)
        parcel.writeInt(if (priceIsItalic) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeltedorProductTagLayer> = object : Parcelable.Creator<PeltedorProductTagLayer> {
            override fun createFromParcel(parcel: Parcel): PeltedorProductTagLayer {
                return PeltedorProductTagLayer(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    TooltipPlacement.valueOf(parcel.readString()!!),
                    if (parcel.readInt() != 0) PeltedorColor.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) PeltedorColor.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) PeltedorColor.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) PeltedorColor.CREATOR.createFromParcel(parcel) else null,
                    parcel.readFloat(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PeltedorProductTagLayer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
