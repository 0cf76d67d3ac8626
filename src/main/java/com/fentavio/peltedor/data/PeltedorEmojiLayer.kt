/*
 * Holds one emoji layer and moves it through Android Parcels and kotlinx.serialization. The layer
 * carries a list of emoji code strings, a background color, an optional custom payload, optional
 * delay and offset values, and a rotation. writeToParcel and CREATOR.createFromParcel must use the
 * same field order, and so must EmojiLayerSerializer.serialize and deserialize. In the serializer,
 * descriptor element index i matches bit 1 shl i of the mask given to the seen1 constructor. That
 * constructor requires emoji_codes and supplies white, null, null, null and 0F for any other
 * element whose bit is clear.
 */
package com.fentavio.peltedor.data

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import serialization.MissingFieldException
import serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

/**
 * Serves as an AdPlaceholder through getDelay and getOffset; delay and offset are serialized under
 * the names x and y, and toString prints them with those labels too.
 */
internal class PeltedorEmojiLayer :
    AdPlaceholder,
    Parcelable {
    /**
     * This is the only required element of the serialized form: decoding input that lacks
     * emoji_codes throws MissingFieldException.
     */
    val emojiCodes: List<String>
    /**
     * Becomes PeltedorColor(Color.WHITE) when background_color is absent from decoded input.
     */
    val backgroundColor: PeltedorColor
    val customPayload: String?
    @get:JvmName("delayValue") val delay: Float?
    @get:JvmName("offsetValue") val offset: Float?
    override fun getDelay(): Float? = delay
    /**
     * These two overrides meet AdPlaceholder; the JvmName annotations rename the property getters
     * to delayValue and offsetValue, because default getters named getDelay and getOffset would
     * clash with these functions on the JVM.
     */
    override fun getOffset(): Float? = offset
    /**
     * Unlike delay and offset it is never null; it becomes 0F when rotation is absent from decoded
     * input.
     */
    val rotation: Float

    constructor(
        emojiCodes: List<String>,
        backgroundColor: PeltedorColor,
        customPayload: String?,
        delay: Float?,
        offset: Float?,
        rotation: Float
    ) {
        this.emojiCodes = emojiCodes
        this.backgroundColor = backgroundColor
        this.customPayload = customPayload
        this.delay = delay
        this.offset = offset
        this.rotation = rotation
    }

    // Used by the serializer; seen1 holds one bit per decoded element
    constructor(
        seen1: Int,
        emojiCodes: List<String>?,
        backgroundColor: PeltedorColor?,
        customPayload: String?,
        delay: Float?,
        offset: Float?,
        rotation: Float
    ) : super() {
        // Bit 0x1 stands for element index 0, emoji_codes; if that bit is clear, decoding fails
        // before any field is assigned.
        if ((seen1 and 0x1) == 0) {
            throw MissingFieldException("emoji_codes")
        }
        // A set bit 0x1 means index 0 was decoded with a non-nullable list serializer, so a value
        // was supplied.
        this.emojiCodes = emojiCodes!!
        // Each bit is 1 shl index. Example: input holding only emoji_codes and rotation gives 0x1
        // or 0x20 = 0x21. Since 0x21 and 0x2 is 0, the color becomes white, and customPayload,
        // delay and offset become null. Rotation keeps its decoded value.
        this.backgroundColor = if ((seen1 and 0x2) != 0) backgroundColor!! else PeltedorColor(Color.WHITE)
        this.customPayload = if ((seen1 and 0x4) != 0) customPayload else null
        this.delay = if ((seen1 and 0x8) != 0) delay else null
        this.offset = if ((seen1 and 0x10) != 0) offset else null
        this.rotation = if ((seen1 and 0x20) != 0) rotation else 0F
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PeltedorEmojiLayer) {
            return false
        }
        // Delay and offset are compared boxed, and rotation is compared with compareTo, so NaN
        // equals NaN and 0.0F differs from -0.0F; this agrees with the Float hash codes used in
        // hashCode.
        return emojiCodes == other.emojiCodes &&
            backgroundColor == other.backgroundColor &&
            customPayload == other.customPayload &&
            (delay as Any?) == other.delay &&
            (offset as Any?) == other.offset &&
            rotation.compareTo(other.rotation) == 0
    }

    override fun hashCode(): Int {
        var result = emojiCodes.hashCode()
        result = result * 31 + backgroundColor.hashCode()
        // A null customPayload, delay or offset adds 0 here, through Kotlin's nullable hashCode.
        result = result * 31 + customPayload.hashCode()
        result = result * 31 + delay.hashCode()
        result = result * 31 + offset.hashCode()
        result = result * 31 + rotation.hashCode()
        return result
    }

    override fun toString(): String {
        return "PeltedorEmojiLayer(emojiCodes=$emojiCodes, backgroundColor=$backgroundColor, customPayload=$customPayload, x=$delay, y=$offset, rotation=$rotation)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order (list, color, payload, delay, offset, rotation) must stay exactly the
        // order in which createFromParcel reads.
        parcel.writeStringList(emojiCodes)
        // The color writes itself inline, and PeltedorColor.CREATOR reads it back from the same
        // position.
        backgroundColor.writeToParcel(parcel, 0)
        parcel.writeString(customPayload)
        // A nullable Float is written as an int flag: 1 followed by the value, or a lone 0. For
        // example, a null delay writes only 0, and createFromParcel reads that 0 and skips
        // readFloat.
        val delay = this.delay
        if (delay != null) {
            parcel.writeInt(1)
            parcel.writeFloat(delay)
        } else {
            parcel.writeInt(0)
        }
        val offset = this.offset
        if (offset != null) {
            parcel.writeInt(1)
            parcel.writeFloat(offset)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeFloat(rotation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PeltedorEmojiLayer> {
        override fun createFromParcel(parcel: Parcel): PeltedorEmojiLayer {
            // Arguments are read in constructor order, which is the write order; each readInt flag
            // decides whether the readFloat after it happens.
            return PeltedorEmojiLayer(
                parcel.createStringArrayList(),
                PeltedorColor.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                parcel.readFloat()
            )
        }

        /**
         * Returns a sized array of nulls, used when Parcelable arrays are read.
         */
        override fun newArray(size: Int): Array<PeltedorEmojiLayer?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Element indexes 0 to 5 must stay aligned across childSerializers, the serialize calls, both
     * decode paths and the seen1 bits.
     */
    internal object EmojiLayerSerializer : KSerializer<PeltedorEmojiLayer> {
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.fentavio.peltedor.data.PeltedorEmojiLayer") {
                val children = childSerializers()
                element("emoji_codes", children[0].descriptor, isOptional = false)
                // Elements 1 to 5 may be missing from input; any missing element takes the seen1
                // constructor's default.
                element("background_color", children[1].descriptor, isOptional = true)
                element("custom_payload", children[2].descriptor, isOptional = true)
                element("x", children[3].descriptor, isOptional = true)
                element("y", children[4].descriptor, isOptional = true)
                element("rotation", children[5].descriptor, isOptional = true)
            }

        /**
         * Keep this order in step with the element indexes above, because element i takes its
         * descriptor from children[i].
         */
        fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(
                ListSerializer(String.serializer()),
                PeltedorColor.serializer(),
                String.serializer().nullable,
                Float.serializer().nullable,
                Float.serializer().nullable,
                Float.serializer()
            )

        /**
         * Encodes all six elements in index order, including null ones.
         */
        override fun serialize(encoder: Encoder, value: PeltedorEmojiLayer) {
            val desc = descriptor
            val enc = encoder.beginStructure(desc)
            enc.encodeSerializableElement(desc, 0, ListSerializer(String.serializer()), value.emojiCodes)
            enc.encodeSerializableElement(desc, 1, PeltedorColor.serializer(), value.backgroundColor)
            enc.encodeNullableSerializableElement(desc, 2, String.serializer(), value.customPayload)
            enc.encodeNullableSerializableElement(desc, 3, Float.serializer(), value.delay)
            enc.encodeNullableSerializableElement(desc, 4, Float.serializer(), value.offset)
            enc.encodeFloatElement(desc, 5, value.rotation)
            enc.endStructure(desc)
        }

        override fun deserialize(decoder: Decoder): PeltedorEmojiLayer {
            val desc = descriptor
            val dec = decoder.beginStructure(desc)
            // In sequential mode the six elements are read in index order without asking for
            // indexes; Integer.MAX_VALUE then marks every bit as seen, so no default replaces a
            // decoded value.
            return if (dec.decodeSequentially()) {
                val emojiCodes = dec.decodeSerializableElement(desc, 0, ListSerializer(String.serializer()), null)
                val backgroundColor = dec.decodeSerializableElement(desc, 1, PeltedorColor.serializer(), null)
                val customPayload = dec.decodeNullableSerializableElement(desc, 2, String.serializer(), null)
                val x = dec.decodeNullableSerializableElement(desc, 3, Float.serializer(), null)
                val y = dec.decodeNullableSerializableElement(desc, 4, Float.serializer(), null)
                val rotation = dec.decodeFloatElement(desc, 5)
                dec.endStructure(desc)
                PeltedorEmojiLayer(
                    Integer.MAX_VALUE,
                    emojiCodes,
                    backgroundColor,
                    customPayload,
                    x,
                    y,
                    rotation
                )
            } else {
                var emojiCodes: List<String>? = null
                var backgroundColor: PeltedorColor? = null
                // Collects 1 shl index for each decoded element and hands the result to the seen1
                // constructor.
                var readBitMask = 0
                var customPayload: String? = null
                var x: Float? = null
                var y: Float? = null
                var rotation = 0F
                var done = false
                loop@ while (!done) {
                    // Elements may arrive in any order. DECODE_DONE ends the loop, and an index
                    // outside 0 to 5 throws UnknownFieldException.
                    when (val index = dec.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> {
                            done = true
                            break@loop
                        }
                        0 -> {
                            // The current value is passed as the previous value, so when an
                            // element repeats, the decoder has the earlier result on hand.
                            emojiCodes = dec.decodeSerializableElement(desc, 0, ListSerializer(String.serializer()), emojiCodes)
                            readBitMask = readBitMask or 0x1
                        }
                        1 -> {
                            backgroundColor = dec.decodeSerializableElement(desc, 1, PeltedorColor.serializer(), backgroundColor)
                            readBitMask = readBitMask or 0x2
                        }
                        2 -> {
                            customPayload = dec.decodeNullableSerializableElement(desc, 2, String.serializer(), customPayload)
                            readBitMask = readBitMask or 0x4
                        }
                        3 -> {
                            x = dec.decodeNullableSerializableElement(desc, 3, Float.serializer(), x)
                            readBitMask = readBitMask or 0x8
                        }
                        4 -> {
                            y = dec.decodeNullableSerializableElement(desc, 4, Float.serializer(), y)
                            readBitMask = readBitMask or 0x10
                        }
                        5 -> {
                            rotation = dec.decodeFloatElement(desc, 5)
                            readBitMask = readBitMask or 0x20
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
                // The structure is closed before the layer is built, so a MissingFieldException
                // from the constructor comes only after all input is consumed.
                dec.endStructure(desc)
                PeltedorEmojiLayer(
                    readBitMask,
                    emojiCodes,
                    backgroundColor,
                    customPayload,
                    x,
                    y,
                    rotation
                )
            }
        }
    }

    /**
     * A new layer with the same values.
     */
    fun copy(): PeltedorEmojiLayer = PeltedorEmojiLayer(
        emojiCodes, backgroundColor, customPayload, delay, offset, rotation
    )
}
