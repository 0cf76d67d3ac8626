package com.fentavio.peltedor.data

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Layer that has display text
 * @property posX x position
 * @property posY y position
 * @property width width of layer
 * @property text text to display
 * @property height height
 * @property lineHeight line height
 * @property lineCount line count
 * @property textColor text color
 * @property textSize text size
 * @property textAlignment text alignment
 * @property gravity gravity of text layer
 * @property textSpanColor span color of text
 * @property rotation rotation value
 * @property isBold bold style
 * @property isItalic Italic style
 */
@Serializable
@SerialName("com.fentavio.peltedor.data.PeltedorTextLayer")
class TextLayer constructor(

    /**
     * x position
     */
    @SerialName("x") @JvmField val posX: Float,

    /**
     * y position
     */
    @SerialName("y") @JvmField val posY: Float,

    /**
     * width of layer
     */
    @SerialName("w") @JvmField val width: Float,

    /**
     * text to display
     */
    @SerialName("text") @JvmField var text: String,

    /**
     * height
     */
    @SerialName("h") @JvmField val height: Float? = null,

    /**
     * line height
     */
    @SerialName("l_h") @JvmField val lineHeight: Float? = null,

    /**
     * line count
     */
    @SerialName("line_count") @JvmField val lineCount: Int? = null,

    /**
     * text color
     */
    @SerialName("text_color") @JvmField val textColor: PeltedorColor = PeltedorColor(Color.WHITE),

    /**
     * text size
     */
    @SerialName("text_size") @JvmField val textSize: Int = 0,

    /**
     * text alignment
     */
    @SerialName("text_alignment") @JvmField val textAlignment: Int = 1,

    /**
     * gravity of text layer
     */
    @SerialName("gravity") @JvmField val gravity: Int = 0,

    /**
     * span color of text
     */
    @SerialName("text_span_color") @JvmField val textSpanColor: PeltedorColor = PeltedorColor(Color.TRANSPARENT),

    /**
     * rotation value
     */
    @SerialName("rotation") @JvmField val rotation: Float = .0f,

    /**
     * bold style
     */
    @SerialName("is_bold") @JvmField val isBold: Boolean = false,

    /**
     * Italic style
     */
    @SerialName("is_italic") @JvmField val isItalic: Boolean = false
) : AdPlaceholder() {

    override fun getDelay(): Float? = posX
    override fun getOffset(): Float? = posY

    /**
     * Floats are compared with compareTo, so NaN equals NaN and 0.0f differs from -0.0f. This
     * matches the bit-based Float.hashCode used below, so equal layers always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextLayer) return false
        return posX.compareTo(other.posX) == 0
                && posY.compareTo(other.posY) == 0
                && width.compareTo(other.width) == 0
                && text == other.text
                && height == other.height
                && lineHeight == other.lineHeight
                && lineCount == other.lineCount
                && textColor == other.textColor
                && textSize == other.textSize
                && textAlignment == other.textAlignment
                && gravity == other.gravity
                && textSpanColor == other.textSpanColor
                && rotation.compareTo(other.rotation) == 0
                && isBold == other.isBold
                && isItalic == other.isItalic
    }

    /**
     * Folds the same fields in the same order as equals, multiplying by 31 at each step. A null
     * nullable field adds 0, and a boolean adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = posX.hashCode()
        result = 31 * result + posY.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (lineHeight?.hashCode() ?: 0)
        result = 31 * result + (lineCount?.hashCode() ?: 0)
        result = 31 * result + textColor.hashCode()
        result = 31 * result + textSize
        result = 31 * result + textAlignment
        result = 31 * result + gravity
        result = 31 * result + textSpanColor.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + (if (isBold) 1 else 0)
        result = 31 * result + (if (isItalic) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PeltedorTextLayer(x=$posX, y=$posY, w=$width, text=$text, h=$height, lineHeight=$lineHeight, lineCount=$lineCount, textColor=$textColor, textSize=$textSize, textAlignment=$textAlignment, gravity=$gravity, textSpanColor=$textSpanColor, rotation=$rotation, isBold=$isBold, isItalic=$isItalic)"
    }

    companion object CREATOR : Parcelable.Creator<TextLayer> {
        @Suppress("ComplexMethod")
        override fun createFromParcel(parcel: Parcel) :TextLayer = parcel.run {
            // Arguments are evaluated top to bottom, so this read order must match writeToParcel
            // step for step. Each nullable value is preceded by an int flag, and the value is read
            // only when the flag is non-zero. The !! on text holds because writeToParcel always
            // writes the non-null text.
            TextLayer(
                posX = readFloat(),
                posY = readFloat(),
                width = readFloat(),
                text = readString()!!,
                height = if (readInt() != 0) readFloat() else null,
                lineHeight = if (readInt() != 0) readFloat() else null,
                lineCount = if (readInt() != 0) readInt() else null,
                textColor = PeltedorColor.CREATOR.createFromParcel(parcel),
                textSize = readInt(),
                textAlignment = readInt(),
                gravity = readInt(),
                textSpanColor = PeltedorColor.CREATOR.createFromParcel(parcel),
                rotation = readFloat(),
                isBold = readInt() != 0,
                isItalic = readInt() != 0
            )
        }
        override fun newArray(size: Int): Array<TextLayer?> = arrayOfNulls(size)
    }

    /**
     * Field order here is the parcel layout that createFromParcel reads back, so a field added or
     * moved must change both in the same way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(posX)
        dest.writeFloat(posY)
        dest.writeFloat(width)
        dest.writeString(text)

        // A nullable field is written as a presence flag followed by its value only when present.
        // For example, height=null with lineHeight=2.5f writes 0, then 1, 2.5f.
        if (height != null) {
            dest.writeInt(1)
            dest.writeFloat(height)
        } else {
            dest.writeInt(0)
        }
        if (lineHeight != null) {
            dest.writeInt(1)
            dest.writeFloat(lineHeight)
        } else {
            dest.writeInt(0)
        }
        if (lineCount != null) {
            dest.writeInt(1)
            dest.writeInt(lineCount)
        } else {
            dest.writeInt(0)
        }

        // Each color writes its own fields inline, at this exact position, and is read back with
        // PeltedorColor.CREATOR at the matching step. The flags argument is not forwarded.
        textColor.writeToParcel(dest, 0)
        dest.writeInt(textSize)
        dest.writeInt(textAlignment)
        dest.writeInt(gravity)
        textSpanColor.writeToParcel(dest, 0)
        dest.writeFloat(rotation)
        // Booleans travel as 1 or 0 and are read back as true for any non-zero int.
        dest.writeInt(if (isBold) 1 else 0)
        dest.writeInt(if (isItalic) 1 else 0)
    }

    /**
     * A new layer with the same values, so a template's text can be filled in on the copy alone.
     */
    fun copy(): TextLayer = TextLayer(
        posX, posY, width, text, height, lineHeight, lineCount, textColor, textSize, textAlignment,
        gravity, textSpanColor, rotation, isBold, isItalic
    )
}
