package com.fentavio.peltedor.data

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A layer color as an ARGB int. In the story JSON it is a "#RRGGBB" or "#AARRGGBB" string; in a
 * parcel it is the int alone.
 * @property color ARGB color value
 */
@Serializable(with = PeltedorColor.ColorSerializer::class)
data class PeltedorColor(val color: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(color)
    }

    override fun describeContents(): Int = 0

    object ColorSerializer : KSerializer<PeltedorColor> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("PeltedorColor", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): PeltedorColor =
            PeltedorColor(Color.parseColor(decoder.decodeString()))

        override fun serialize(encoder: Encoder, value: PeltedorColor) {
            encoder.encodeString(String.format("#%08X", value.color))
        }
    }

    companion object CREATOR : Parcelable.Creator<PeltedorColor> {
        override fun createFromParcel(parcel: Parcel): PeltedorColor = PeltedorColor(parcel.readInt())

        override fun newArray(size: Int): Array<PeltedorColor?> = arrayOfNulls(size)
    }
}
