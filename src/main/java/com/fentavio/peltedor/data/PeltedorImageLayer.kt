/*
 * Holds one positioned image layer (x, y, w, h, rotation, corner radius and content mode) whose
 * picture comes from a solid color, a gradient, a local path or a URL. The class moves this layer
 * across process boundaries and reads it in from structured input. Parcel writing and reading go
 * through writeToParcel and CREATOR, which must agree field by field on order and presence flags.
 * Decoding goes through the hand-written PeltedorImageLayerSerializer, whose element indices tie
 * the descriptor, childSerializers and the bit mask in deserialize together. imageSource is first
 * derived from the other fields, then overwritten by whichever path rebuilds the object when that
 * path carries an explicit value.
 */
package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import java.util.ArrayList

/**
 * The custom serializer replaces the generated one, so serial names, defaults and indices below
 * must be kept in step with PeltedorImageLayerSerializer by hand. Adding a constructor parameter
 * means adding a descriptor element, a childSerializers entry, a when branch and a mask bit.
 */
@Serializable(with = PeltedorImageLayer.PeltedorImageLayerSerializer::class)
internal data class PeltedorImageLayer(
    val x: Float,
    val y: Float,
    @SerialName("w") val w: Float,
    @SerialName("h") val h: Float,
    @SerialName("content_mode") val contentMode: Int = 0,
    @SerialName("image_url") var imageUrl: String? = null,
    @SerialName("image_path") var imagePath: String? = null,
    @SerialName("bg_color") val backgroundColor: PeltedorColor? = null,
    @SerialName("gradient_colors") val gradientColors: List<PeltedorColor>? = null,
    val rotation: Float = 0f,
    @SerialName("border_radius") val borderRadius: Int = 0,
    @SerialName("outlink") val actionUrl: String? = null,
) : AdPlaceholder(), Parcelable {

    // Derived from the other fields unless the source sets it explicitly
    var imageSource: ImageSourceType = if (backgroundColor != null) {
        // The checks run in priority order: a background color wins over a gradient, which wins
        // over an image path. For example, bg_color null, gradient_colors an empty list and
        // image_path "a" yields Gradient, because an empty list is still non-null. ImageUrl is the
        // fallback and is chosen even when imageUrl is null as well.
        ImageSourceType.Color
    } else if (gradientColors != null) {
        ImageSourceType.Gradient
    } else if (imagePath != null) {
        ImageSourceType.ImagePath
    } else {
        ImageSourceType.ImageUrl
    }
        /**
         * Only code inside this class, namely CREATOR and the serializer, can replace the derived
         * value.
         */
        private set

    /**
     * Declaration order fixes each constant's ordinal, which the parcel format stores, so the
     * writer and the reader must see the same order.
     */
    @Serializable
    internal enum class ImageSourceType {
        Color,
        Gradient,
        ImageUrl,
        ImagePath
    }

    override fun getDelay(): Float? = x

    override fun getOffset(): Float? = y

    /**
     * Each value is written in the exact sequence createFromParcel reads it. Moving, adding or
     * dropping a write without the matching read shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Bare write calls target the parcel here; inside the run blocks this refers to the color
        // or list, so the parcel is passed as this@with.
        with(parcel) {
            writeFloat(x)
            writeFloat(y)
            writeFloat(w)
            writeFloat(h)
            writeInt(contentMode)
            writeString(imageUrl)
            writeString(imagePath)
            // A nullable object is written as a 1 or 0 presence flag, followed by the object only
            // when the flag is 1.
            backgroundColor?.run {
                writeInt(1)
                backgroundColor.writeToParcel(this@with, 0)
            } ?: kotlin.run {
                writeInt(0)
            }
            // Gradient colors go out as flag, element count, then each color in list order, so a
            // null list takes one int and an empty list takes two.
            gradientColors?.run {
                writeInt(1)
                writeInt(size)
                gradientColors.forEach {
                    it.writeToParcel(this@with, 0)
                }
            } ?: kotlin.run {
                writeInt(0)
            }
            writeFloat(rotation)
            writeInt(borderRadius)
            writeString(actionUrl)
            // Written last so it can be applied after construction, replacing the value derived in
            // the initializer.
            writeInt(imageSource.ordinal)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are read as constructor arguments, which Kotlin evaluates left to right, so the read
     * order matches the write order.
     */
    companion object CREATOR : Parcelable.Creator<PeltedorImageLayer> {
        override fun createFromParcel(parcel: Parcel): PeltedorImageLayer {
            return parcel.run {
                // The constructor derives imageSource, then also() overwrites it with the stored
                // ordinal; an ordinal outside the enum's range throws an index exception.
                PeltedorImageLayer(
                    x = readFloat(),
                    y = readFloat(),
                    w = readFloat(),
                    h = readFloat(),
                    contentMode = readInt(),
                    imageUrl = readString(),
                    imagePath = readString(),
                    backgroundColor = if (readInt() != 0) {
                        // Any nonzero flag counts as present, though the writer only emits 1.
                        PeltedorColor.CREATOR.createFromParcel(this@run)
                    } else {
                        null
                    },
                    gradientColors = if (readInt() != 0) {
                        // The count read here sizes the list and drives the loop; a count of 3,
                        // for example, reads three colors back to back.
                        val length = readInt()
                        val colors = ArrayList<PeltedorColor>(length)
                        repeat(length) {
                            colors.add(PeltedorColor.CREATOR.createFromParcel(this))
                        }
                        colors
                    } else {
                        null
                    },
                    rotation = readFloat(),
                    borderRadius = readInt(),
                    actionUrl = readString()
                ).also { it.imageSource = ImageSourceType.values()[readInt()] }
            }
        }

        /**
         * Required by Parcelable.Creator for building typed arrays; every slot starts null.
         */
        override fun newArray(size: Int): Array<out PeltedorImageLayer?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Builds the element layout and reads elements by hand instead of relying on a
     * plugin-generated serializer.
     */
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    internal object PeltedorImageLayerSerializer : KSerializer<PeltedorImageLayer> {
        /**
         * Element indices 0 to 12 here are the indices deserialize switches on and the positions
         * in childSerializers. Only x, y, w and h are required, matching the four
         * MissingFieldException checks.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.fentavio.peltedor.data.PeltedorImageLayer") {
                val children = childSerializers()
                element("x", children[0].descriptor, isOptional = false)
                element("y", children[1].descriptor, isOptional = false)
                element("w", children[2].descriptor, isOptional = false)
                element("h", children[3].descriptor, isOptional = false)
                element("content_mode", children[4].descriptor, isOptional = true)
                element("image_url", children[5].descriptor, isOptional = true)
                element("image_path", children[6].descriptor, isOptional = true)
                element("bg_color", children[7].descriptor, isOptional = true)
                element("gradient_colors", children[8].descriptor, isOptional = true)
                element("rotation", children[9].descriptor, isOptional = true)
                element("border_radius", children[10].descriptor, isOptional = true)
                element("outlink", children[11].descriptor, isOptional = true)
                // imageSource has no constructor parameter and is listed last so that input may
                // set it explicitly; its serializer is not nullable.
                element("imageSource", children[12].descriptor, isOptional = true)
            }

        /**
         * Unset elements keep the locals' initial values, which equal the constructor defaults for
         * the optional fields, so an absent key and a defaulted parameter give the same result.
         */
        override fun deserialize(decoder: Decoder): PeltedorImageLayer {
            var x = 0f
            var y = 0f
            var w = 0f
            var h = 0f
            var contentMode = 0
            var imageUrl: String? = null
            var imagePath: String? = null
            var bgColor: PeltedorColor? = null
            var gradientColor: List<PeltedorColor>? = null
            var rotation = 0f
            var borderRadius = 0
            var outLink: String? = null
            var imageSource: ImageSourceType? = null
            // Bit mask of the elements present in the input
            var seen = 0
            // Opens the structure against this descriptor; endStructure is called on the same
            // decoder once reading stops.
            val dec = decoder.beginStructure(descriptor)
            // A decoder that reports sequential decoding supplies every element in index order, so
            // all thirteen are read without asking for indices.
            if (dec.decodeSequentially()) {
                x = dec.decodeFloatElement(descriptor, 0)
                y = dec.decodeFloatElement(descriptor, 1)
                w = dec.decodeFloatElement(descriptor, 2)
                h = dec.decodeFloatElement(descriptor, 3)
                contentMode = dec.decodeIntElement(descriptor, 4)
                imageUrl = dec.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
                imagePath = dec.decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
                bgColor = dec.decodeNullableSerializableElement(descriptor, 7, PeltedorColor.serializer(), null)
                gradientColor = dec.decodeNullableSerializableElement(
                    descriptor,
                    8,
                    ListSerializer(PeltedorColor.serializer()),
                    null
                )
                rotation = dec.decodeFloatElement(descriptor, 9)
                borderRadius = dec.decodeIntElement(descriptor, 10)
                outLink = dec.decodeNullableSerializableElement(descriptor, 11, String.serializer(), null)
                imageSource = dec.decodeSerializableElement(descriptor, 12, ImageSourceType.serializer(), null)
                // Setting every bit makes all required-field checks pass and lets the explicit
                // imageSource apply.
                seen = Int.MAX_VALUE
            } else {
                while (true) {
                    // Each returned index selects a branch, and bit i of seen (1 shl i) records
                    // it; index 8, for example, sets 0x100. A key repeated in the input is decoded
                    // again with the earlier value passed as previousValue.
                    when (val i = dec.decodeElementIndex(descriptor)) {
                        0 -> {
                            x = dec.decodeFloatElement(descriptor, 0)
                            seen = seen or 0x1
                        }
                        1 -> {
                            y = dec.decodeFloatElement(descriptor, 1)
                            seen = seen or 0x2
                        }
                        2 -> {
                            w = dec.decodeFloatElement(descriptor, 2)
                            seen = seen or 0x4
                        }
                        3 -> {
                            h = dec.decodeFloatElement(descriptor, 3)
                            seen = seen or 0x8
                        }
                        4 -> {
                            contentMode = dec.decodeIntElement(descriptor, 4)
                            seen = seen or 0x10
                        }
                        5 -> {
                            imageUrl = dec.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 5,
                                deserializer = String.serializer(),
                                previousValue = imageUrl
                            )
                            seen = seen or 0x20
                        }
                        6 -> {
                            imagePath = dec.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 6,
                                deserializer = String.serializer(),
                                previousValue = imagePath
                            )
                            seen = seen or 0x40
                        }
                        7 -> {
                            bgColor = dec.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 7,
                                deserializer = PeltedorColor.serializer(),
                                previousValue = bgColor
                            )
                            seen = seen or 0x80
                        }
                        8 -> {
                            gradientColor = dec.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 8,
                                deserializer = ListSerializer(PeltedorColor.serializer()),
                                previousValue = gradientColor
                            )
                            seen = seen or 0x100
                        }
                        9 -> {
                            rotation = dec.decodeFloatElement(descriptor, 9)
                            seen = seen or 0x200
                        }
                        10 -> {
                            borderRadius = dec.decodeIntElement(descriptor, 10)
                            seen = seen or 0x400
                        }
                        11 -> {
                            outLink = dec.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 11,
                                deserializer = String.serializer(),
                                previousValue = outLink
                            )
                            seen = seen or 0x800
                        }
                        12 -> {
                            imageSource = dec.decodeSerializableElement(
                                    descriptor,
                                    12,
                                    ImageSourceType.serializer(),
                                    imageSource
                            )
                            seen = seen or 0x1000
                        }
                        // DECODE_DONE ends the loop; any other index outside 0 to 12 throws
                        // UnknownFieldException.
                        CompositeDecoder.DECODE_DONE -> {
                            break
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            // The structure is closed before the required checks, so a missing field is reported
            // only after the whole object has been read.
            dec.endStructure(descriptor)
            // The checks run x, y, w, h in turn, so when several are absent the exception names
            // the first one; missing y and h, for example, reports y.
            if ((seen and 0x1) == 0) {
                throw MissingFieldException("x")
            }
            if ((seen and 0x2) == 0) {
                throw MissingFieldException("y")
            }
            if ((seen and 0x4) == 0) {
                throw MissingFieldException("w")
            }
            if ((seen and 0x8) == 0) {
                throw MissingFieldException("h")
            }
            // Construction derives imageSource from the decoded fields; the block below replaces
            // it only when the input carried the imageSource element.
            return PeltedorImageLayer(
                x = x,
                y = y,
                w = w,
                h = h,
                contentMode = contentMode,
                imageUrl = imageUrl,
                imagePath = imagePath,
                backgroundColor = bgColor,
                gradientColors = gradientColor,
                rotation = rotation,
                borderRadius = borderRadius,
                actionUrl = outLink,
            ).also { layer ->
                // An explicit source from the input overrides the derived one
                if ((seen and 0x1000) != 0) {
                    // Bit 0x1000 is set only after the element was decoded, so the override
                    // applies to explicit input and never to the initial null.
                    imageSource?.let { layer.imageSource = it }
                }
            }
        }

        override fun serialize(encoder: Encoder, value: PeltedorImageLayer) {
        }

        /**
         * The order must match the descriptor indices. The String, color and list entries are
         * wrapped as nullable so their descriptors allow null, while the Float and Int entries and
         * ImageSourceType do not.
         */
        fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                Float.serializer(),
                Float.serializer(),
                Float.serializer(),
                Float.serializer(),
                Int.serializer(),
                String.serializer().nullable,
                String.serializer().nullable,
                PeltedorColor.serializer().nullable,
                ListSerializer(PeltedorColor.serializer()).nullable,
                Float.serializer(),
                Int.serializer(),
                String.serializer().nullable,
                ImageSourceType.serializer()
            )
        }
    }
}
