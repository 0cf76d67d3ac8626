/*
 * Holds one video layer and moves it through Android Parcels and kotlinx.serialization. The layer
 * has a position, a size, a rotation, and a video and thumbnail that are each given by URL or by
 * path. Both constructors pick videoSource and thumbnailSource in the same way: the URL wins if
 * set, then the path, and otherwise URL. The seen1 constructor instead keeps a source that was
 * explicitly decoded. VodLayerSerializer maps eleven elements in descriptor order, with element
 * index i matching bit 1 shl i of seen1, and x, y, w and h are required. createFromParcel reads
 * the fields in writeToParcel's order and passes every bit as set, so parcelled sources are kept
 * as written.
 */
package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import serialization.MissingFieldException
import serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

/**
 * Implements AdPlaceholder; the CREATOR companion and writeToParcel give it Parcel support.
 */
internal class PeltedorVodLayer : AdPlaceholder {
    /**
     * positionX, positionY, width and height are serialized under x, y, w and h, and all four are
     * required when decoding.
     */
    val positionX: Float

    val positionY: Float

    val width: Float

    val height: Float

    /**
     * The four source strings can be reassigned, but videoSource and thumbnailSource are fixed at
     * construction, so a later change to them leaves the chosen source as it was.
     */
    var videoUrl: String?

    var videoPath: String?

    var thumbnailUrl: String?

    var thumbnailPath: String?

    val rotation: Float

    /**
     * kotlinx serializes this enum by name, while the Parcel form stores its ordinal, so
     * reordering the entries changes what parcelled data means.
     */
    @Serializable
    internal enum class VideoSourceType {
        VideoUrl,
        VideoPath
    }
    /**
     * Decides whether videoUrl or videoPath is the source in use; it is set only in the
     * constructors.
     */
    val videoSource: VideoSourceType

    /**
     * As with VideoSourceType, reordering these entries changes the meaning of stored parcel
     * ordinals.
     */
    @Serializable
    internal enum class ThumbnailSourceType {
        ThumbnailUrl,
        ThumbnailPath
    }

    /**
     * Decides whether thumbnailUrl or thumbnailPath is the source in use; it is set only in the
     * constructors.
     */
    val thumbnailSource: ThumbnailSourceType

    /**
     * Only position and size must be supplied; the strings default to null and rotation defaults
     * to 0F, and both sources are then derived.
     */
    constructor(
        positionX: Float,
        positionY: Float,
        width: Float,
        height: Float,
        videoUrl: String? = null,
        videoPath: String? = null,
        thumbnailUrl: String? = null,
        thumbnailPath: String? = null,
        rotation: Float = 0F
    ) {
        this.positionX = positionX
        this.positionY = positionY
        this.width = width
        this.height = height
        this.videoUrl = videoUrl
        this.videoPath = videoPath
        this.thumbnailUrl = thumbnailUrl
        this.thumbnailPath = thumbnailPath
        this.rotation = rotation
        // The URL takes priority. Example: videoUrl null and videoPath "a.mp4" gives VideoPath; if
        // both are set, the result is VideoUrl.
        this.videoSource = if (this.videoUrl != null) {
            VideoSourceType.VideoUrl
        } else {
            if (this.videoPath != null) {
                VideoSourceType.VideoPath
            } else {
                // Neither source set; default to URL
                VideoSourceType.VideoUrl
            }
        }
        this.thumbnailSource = if (this.thumbnailUrl != null) {
            ThumbnailSourceType.ThumbnailUrl
        } else {
            if (this.thumbnailPath != null) {
                ThumbnailSourceType.ThumbnailPath
            } else {
                // Neither source set; default to URL
                ThumbnailSourceType.ThumbnailUrl
            }
        }
    }

    // Used by the serializer; seen1 holds one bit per decoded element
    constructor(
        seen1: Int,
        positionX: Float,
        positionY: Float,
        width: Float,
        height: Float,
        videoUrl: String?,
        videoPath: String?,
        thumbnailUrl: String?,
        thumbnailPath: String?,
        rotation: Float,
        videoSource: VideoSourceType?,
        thumbnailSource: ThumbnailSourceType?
    ) : super() {
        // Bits 0x1 to 0x8 are the required x, y, w and h, checked in that order. Example: input
        // without h passes the first three checks, then throws MissingFieldException("h").
        if ((seen1 and 0x1) == 0) {
            throw MissingFieldException("x")
        }
        this.positionX = positionX
        if ((seen1 and 0x2) == 0) {
            throw MissingFieldException("y")
        }
        this.positionY = positionY
        if ((seen1 and 0x4) == 0) {
            throw MissingFieldException("w")
        }
        this.width = width
        if ((seen1 and 0x8) == 0) {
            throw MissingFieldException("h")
        }
        this.height = height
        // Each optional element whose bit is clear is replaced by null, or by 0F for rotation,
        // whatever value was passed in.
        this.videoUrl = if ((seen1 and 0x10) != 0) videoUrl else null
        this.videoPath = if ((seen1 and 0x20) != 0) videoPath else null
        this.thumbnailUrl = if ((seen1 and 0x40) != 0) thumbnailUrl else null
        this.thumbnailPath = if ((seen1 and 0x80) != 0) thumbnailPath else null
        this.rotation = if ((seen1 and 0x100) != 0) rotation else 0F
        // An explicitly decoded source (bit 0x200 or 0x400) is kept even if it disagrees with the
        // strings. Example: videoUrl set with videoSource VideoPath stays VideoPath.
        this.videoSource = if ((seen1 and 0x200) != 0) {
            videoSource!!
        } else if (this.videoUrl != null) {
            VideoSourceType.VideoUrl
        } else {
            if (this.videoPath != null) {
                VideoSourceType.VideoPath
            } else {
                // Neither source set; default to URL
                VideoSourceType.VideoUrl
            }
        }
        this.thumbnailSource = if ((seen1 and 0x400) != 0) {
            thumbnailSource!!
        } else if (this.thumbnailUrl != null) {
            ThumbnailSourceType.ThumbnailUrl
        } else {
            if (this.thumbnailPath != null) {
                ThumbnailSourceType.ThumbnailPath
            } else {
                // Neither source set; default to URL
                ThumbnailSourceType.ThumbnailUrl
            }
        }
    }

    /**
     * The floats are compared with compareTo, so NaN equals NaN and 0.0F differs from -0.0F.
     * videoSource and thumbnailSource take no part, so layers that differ only in their sources
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PeltedorVodLayer) {
            return false
        }
        return positionX.compareTo(other.positionX) == 0 &&
                positionY.compareTo(other.positionY) == 0 &&
                width.compareTo(other.width) == 0 &&
                height.compareTo(other.height) == 0 &&
                videoUrl == other.videoUrl &&
                videoPath == other.videoPath &&
                thumbnailUrl == other.thumbnailUrl &&
                thumbnailPath == other.thumbnailPath &&
                rotation.compareTo(other.rotation) == 0
    }

    /**
     * Null strings add 0 through Kotlin's nullable hashCode. The source enums are left out here as
     * they are in equals.
     */
    override fun hashCode(): Int {
        var result = positionX.hashCode()
        result = result * 31 + positionY.hashCode()
        result = result * 31 + width.hashCode()
        result = result * 31 + height.hashCode()
        result = result * 31 + videoUrl.hashCode()
        result = result * 31 + videoPath.hashCode()
        result = result * 31 + thumbnailUrl.hashCode()
        result = result * 31 + thumbnailPath.hashCode()
        result = result * 31 + rotation.hashCode()
        return result
    }

    /**
     * The source enums are not printed.
     */
    override fun toString(): String {
        return "PeltedorVodLayer(x=$positionX, y=$positionY, w=$width, h=$height, videoUrl=$videoUrl, videoPath=$videoPath, thumbnailUrl=$thumbnailUrl, thumbnailPath=$thumbnailPath, rotation=$rotation)"
    }

    /**
     * Write order must match the read order in createFromParcel. The source enums are written
     * last, so an explicitly decoded source survives a parcel round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(positionX)
        parcel.writeFloat(positionY)
        parcel.writeFloat(width)
        parcel.writeFloat(height)
        parcel.writeString(videoUrl)
        parcel.writeString(videoPath)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(thumbnailPath)
        parcel.writeFloat(rotation)
        // Stored as an ordinal; createFromParcel indexes values() with it, so an out-of-range int
        // throws ArrayIndexOutOfBoundsException.
        parcel.writeInt(videoSource.ordinal)
        parcel.writeInt(thumbnailSource.ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PeltedorVodLayer> {
        override fun createFromParcel(parcel: Parcel): PeltedorVodLayer {
            // 0x7FF sets bits 0 to 10, one per element, so no MissingFieldException can occur and
            // both parcelled sources are used as given rather than derived again.
            return PeltedorVodLayer(
                0x7FF,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                VideoSourceType.values()[parcel.readInt()],
                ThumbnailSourceType.values()[parcel.readInt()]
            )
        }

        /**
         * Returns a sized array of nulls, used when Parcelable arrays are read.
         */
        override fun newArray(size: Int): Array<PeltedorVodLayer?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Element indexes 0 to 10 must stay aligned across childSerializers, serialize, both decode
     * paths and the seen1 bits.
     */
    object VodLayerSerializer : KSerializer<PeltedorVodLayer> {
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.fentavio.peltedor.data.PeltedorVodLayer") {
                val children = childSerializers()
                // Elements 0 to 3 are required; elements 4 to 10 may be missing, and missing ones
                // take the seen1 constructor's defaults.
                element("x", children[0].descriptor, isOptional = false)
                element("y", children[1].descriptor, isOptional = false)
                element("w", children[2].descriptor, isOptional = false)
                element("h", children[3].descriptor, isOptional = false)
                element("video_url", children[4].descriptor, isOptional = true)
                element("video_path", children[5].descriptor, isOptional = true)
                element("thumbnail_url", children[6].descriptor, isOptional = true)
                element("thumbnail_path", children[7].descriptor, isOptional = true)
                element("rotation", children[8].descriptor, isOptional = true)
                // The derived sources are encoded too, so decoding brings them back through bits
                // 0x200 and 0x400 instead of deriving them again.
                element("videoSource", children[9].descriptor, isOptional = true)
                element("thumbnailSource", children[10].descriptor, isOptional = true)
            }

        /**
         * Element i takes its descriptor from index i of this array, so the order must match the
         * element list above.
         */
        fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(Float.serializer(), Float.serializer(), Float.serializer(), Float.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Float.serializer(), VideoSourceType.serializer(), ThumbnailSourceType.serializer())

        /**
         * Writes all eleven elements in index order, including null strings and both source enums.
         */
        override fun serialize(encoder: Encoder, value: PeltedorVodLayer) {
            val desc = descriptor
            val enc = encoder.beginStructure(desc)
            enc.encodeFloatElement(desc, 0, value.positionX)
            enc.encodeFloatElement(desc, 1, value.positionY)
            enc.encodeFloatElement(desc, 2, value.width)
            enc.encodeFloatElement(desc, 3, value.height)
            enc.encodeNullableSerializableElement(desc, 4, String.serializer(), value.videoUrl)
            enc.encodeNullableSerializableElement(desc, 5, String.serializer(), value.videoPath)
            enc.encodeNullableSerializableElement(desc, 6, String.serializer(), value.thumbnailUrl)
            enc.encodeNullableSerializableElement(desc, 7, String.serializer(), value.thumbnailPath)
            enc.encodeFloatElement(desc, 8, value.rotation)
            enc.encodeSerializableElement(desc, 9, VideoSourceType.serializer(), value.videoSource)
            enc.encodeSerializableElement(desc, 10, ThumbnailSourceType.serializer(), value.thumbnailSource)
            enc.endStructure(desc)
        }

        /**
         * Locals start at null or 0F; the constructor replaces anything whose bit stays clear, so
         * these starting values never reach the layer.
         */
        override fun deserialize(decoder: Decoder): PeltedorVodLayer {
            val desc = descriptor
            val dec = decoder.beginStructure(desc)

            var videoSource: VideoSourceType? = null
            var thumbnailSource: ThumbnailSourceType? = null
            var videoUrl: String? = null
            var videoPath: String? = null
            var thumbnailUrl: String? = null
            var thumbnailPath: String? = null
            var positionX = 0F
            var positionY = 0F
            var width = 0F
            var height = 0F
            var rotation = 0F

            return if (dec.decodeSequentially()) {
                // bitMask stays 0; combining it with Integer.MAX_VALUE below sets every bit from
                // 0x1 through 0x400, so every element counts as decoded.
                var bitMask = 0
                positionX = dec.decodeFloatElement(desc, 0)
                positionY = dec.decodeFloatElement(desc, 1)
                width = dec.decodeFloatElement(desc, 2)
                height = dec.decodeFloatElement(desc, 3)
                videoUrl = dec.decodeNullableSerializableElement(desc, 4, String.serializer(), null)
                videoPath = dec.decodeNullableSerializableElement(desc, 5, String.serializer(), null)
                thumbnailUrl = dec.decodeNullableSerializableElement(desc, 6, String.serializer(), null)
                thumbnailPath = dec.decodeNullableSerializableElement(desc, 7, String.serializer(), null)
                rotation = dec.decodeFloatElement(desc, 8)
                videoSource = dec.decodeSerializableElement(desc, 9, VideoSourceType.serializer(), null)
                thumbnailSource = dec.decodeSerializableElement(desc, 10, ThumbnailSourceType.serializer(), null)
                dec.endStructure(desc)
                PeltedorVodLayer(
                    bitMask or Integer.MAX_VALUE,
                    positionX,
                    positionY,
                    width,
                    height,
                    videoUrl,
                    videoPath,
                    thumbnailUrl,
                    thumbnailPath,
                    rotation,
                    videoSource,
                    thumbnailSource
                )
            } else {
                var done = false
                // Collects 1 shl index for each element read. Example: x, y, w, h and video_path
                // give 0x2F; bit 0x200 is clear, so videoSource is derived as VideoPath from the
                // path.
                var seen1 = 0
                loop@ while (!done) {
                    // Elements may arrive in any order; DECODE_DONE ends the loop.
                    when (val index = dec.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> {
                            done = true
                            break@loop
                        }
                        0 -> {
                            positionX = dec.decodeFloatElement(desc, 0)
                            seen1 = seen1 or 0x1
                        }
                        1 -> {
                            positionY = dec.decodeFloatElement(desc, 1)
                            seen1 = seen1 or 0x2
                        }
                        2 -> {
                            width = dec.decodeFloatElement(desc, 2)
                            seen1 = seen1 or 0x4
                        }
                        3 -> {
                            height = dec.decodeFloatElement(desc, 3)
                            seen1 = seen1 or 0x8
                        }
                        4 -> {
                            // The current value is passed as the previous value, so when an
                            // element repeats, the decoder has the earlier result on hand.
                            videoUrl = dec.decodeNullableSerializableElement(desc, 4, String.serializer(), videoUrl)
                            seen1 = seen1 or 0x10
                        }
                        5 -> {
                            videoPath = dec.decodeNullableSerializableElement(desc, 5, String.serializer(), videoPath)
                            seen1 = seen1 or 0x20
                        }
                        6 -> {
                            thumbnailUrl = dec.decodeNullableSerializableElement(desc, 6, String.serializer(), thumbnailUrl)
                            seen1 = seen1 or 0x40
                        }
                        7 -> {
                            thumbnailPath = dec.decodeNullableSerializableElement(desc, 7, String.serializer(), thumbnailPath)
                            seen1 = seen1 or 0x80
                        }
                        8 -> {
                            rotation = dec.decodeFloatElement(desc, 8)
                            seen1 = seen1 or 0x100
                        }
                        9 -> {
                            videoSource = dec.decodeSerializableElement(desc, 9, VideoSourceType.serializer(), videoSource)
                            seen1 = seen1 or 0x200
                        }
                        10 -> {
                            thumbnailSource = dec.decodeSerializableElement(desc, 10, ThumbnailSourceType.serializer(), thumbnailSource)
                            seen1 = seen1 or 0x400
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
                // The structure is closed first, so any missing-field error comes only after all
                // input is consumed.
                dec.endStructure(desc)
                PeltedorVodLayer(
                    seen1,
                    positionX,
                    positionY,
                    width,
                    height,
                    videoUrl,
                    videoPath,
                    thumbnailUrl,
                    thumbnailPath,
                    rotation,
                    videoSource,
                    thumbnailSource
                )
            }
        }
    }

    /**
     * A new layer with the same values; the sources are worked out again from the copied fields.
     */
    fun copy(): PeltedorVodLayer = PeltedorVodLayer(
        positionX, positionY, width, height, videoUrl, videoPath, thumbnailUrl, thumbnailPath, rotation
    )
}
