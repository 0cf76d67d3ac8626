/*
 * Holds one layer of a larger composition: a type tag, an id, the layer object, optional start and
 * end times in milliseconds, and a template flag. Items move between components as a Parcelable
 * and are read from and written to JSON by LayerItemSerializer. In that JSON the item and its
 * layer share one flat object: "type" picks the layer serializer that decodes that same object,
 * while "uid", "start_time", "end_time" (in seconds) and "placeholder" sit beside the layer's own
 * keys. writeToParcel and CREATOR must keep the same field order.
 */
package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.Locale
import java.util.UUID

/**
 * Plain class with hand-written equals, hashCode and toString, so those three must be kept in step
 * whenever a property is added.
 */
internal class PeltedorLayerItem(
    val type: String,
    val layerId: String,
    val peltedorLayer: AdPlaceholder,
    val startTime: Long?,
    val endTime: Long?,
    val isTemplateLayer: Boolean
) : Parcelable {

    /**
     * Returns a copy of this item holding a copy of its layer, or null if the layer type is not supported.
     */
    fun copy(): PeltedorLayerItem? {
        // The elvis applies to the whole when, so null is returned when the layer is none of the
        // listed types or when its own copy yields null.
        val layerCopy = when (val layer = peltedorLayer) {
            is PeltedorSwipeActionLayer -> layer.copy()
            is PeltedorButtonLayer -> layer.copy()
            is TextLayer -> layer.copy()
            is PeltedorEmojiLayer -> layer.copy()
            is PeltedorImageLayer -> layer.copy()
            is PeltedorPollLayer -> layer.copy()
            is PeltedorCountdownLayer -> layer.copy()
            is PeltedorQuizLayer -> layer.copy()
            is PeltedorRatingLayer -> layer.copy()
            is PeltedorProductTagLayer -> layer.copy()
            is VideoLayer -> layer.copy()
            is PeltedorVodLayer -> layer.copy()
            is PeltedorAdLayer -> layer.copy()
            else -> null
        } ?: return null
        // Id, times and flag are reused as they are, so the result equals the original exactly
        // when the layer copy equals the original layer.
        return PeltedorLayerItem(type, layerId, layerCopy, startTime, endTime, isTemplateLayer)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(layerId)
        dest.writeParcelable(peltedorLayer, flags)
        // A nullable Long is written as a 1/0 presence flag followed by the value only when
        // present; for example 1500 writes 1 then 1500, and null writes just 0.
        startTime?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)

        endTime?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)

        // The Boolean is stored as an int, and createFromParcel treats any nonzero value as true.
        dest.writeInt(if (isTemplateLayer) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PeltedorLayerItem) {
            return false
        }
        // All six properties take part, so two items with the same layer but different ids or
        // times are not equal; layer comparison uses the layer's own equals.
        if (type != other.type ||
            layerId != other.layerId ||
            peltedorLayer != other.peltedorLayer ||
            startTime != other.startTime ||
            endTime != other.endTime ||
            isTemplateLayer != other.isTemplateLayer
        ) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Uses the same six properties as equals, so equal items get equal hashes; a null time
        // adds 0.
        var result = type.hashCode()
        result = 31 * result + layerId.hashCode()
        result = 31 * result + peltedorLayer.hashCode()
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (if (isTemplateLayer) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PeltedorLayerItem(type=$type, layerId=$layerId, peltedorLayer=$peltedorLayer, " +
            "startTime=$startTime, endTime=$endTime, isTemplateLayer=$isTemplateLayer)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PeltedorLayerItem> {
            // Reads in exactly the order writeToParcel writes; the non-null assertions throw if
            // either string or the layer comes back null.
            override fun createFromParcel(source: Parcel): PeltedorLayerItem {
                return PeltedorLayerItem(
                    type = source.readString()!!,
                    layerId = source.readString()!!,
                    peltedorLayer = source.readParcelable(PeltedorLayerItem::class.java.classLoader)!!,
                    startTime = if (source.readInt() == 0) null else source.readLong(),
                    endTime = if (source.readInt() == 0) null else source.readLong(),
                    isTemplateLayer = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PeltedorLayerItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    @OptIn(InternalSerializationApi::class)
    internal object LayerItemSerializer : KSerializer<PeltedorLayerItem?> {
        /**
         * The element names here are camelCase, while deserialize and serialize read and write the
         * raw keys type, uid, start_time, end_time and placeholder directly.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
            serialName = "com.fentavio.peltedor.data.PeltedorLayerItem"
        ) {
            element<String>(elementName = "type", isOptional = false)
            element<String>(elementName = "layerId", isOptional = false)
            element(elementName = "peltedorLayer", descriptor = AdPlaceholder.serializer().descriptor, isOptional = false)
            element<Long?>(elementName = "startTime", isOptional = false)
            element<Long?>(elementName = "endTime", isOptional = false)
            element<Boolean>(elementName = "isTemplateLayer", isOptional = false)
        }

        override fun deserialize(decoder: Decoder): PeltedorLayerItem? {
            // Only JSON input is handled; any other decoder yields null without reading anything.
            if (decoder !is JsonDecoder) return null
            val json = decoder.decodeJsonElement().jsonObject
            // Without a "type" key the item is dropped; jsonPrimitive throws if "type" holds an
            // object or array instead of a primitive.
            val type = json["type"]?.jsonPrimitive?.content ?: return null
            // Presence alone counts, so "placeholder": false or "placeholder": null still mark the
            // item as a template.
            val isTemplateLayer = json["placeholder"] != null
            // When "uid" is absent a fresh upper-case UUID is generated, so decoding the same JSON
            // twice gives items with different ids that are not equal.
            val layerId = json["uid"]?.jsonPrimitive?.content ?: UUID.randomUUID().toString()
                .uppercase(Locale.ENGLISH)
            // The whole object, including type, uid and times, is handed to the layer serializer
            // chosen by type; "image" and "image_cta" share one serializer, and an unknown type
            // drops the item.
            val layerItem = when (type) {
                "swipe" -> decoder.json.decodeFromJsonElement(
                    PeltedorSwipeActionLayer.serializer(),
                    json
                )

                "button" -> decoder.json.decodeFromJsonElement(
                    PeltedorButtonLayer.serializer(),
                    json
                )

                "text" -> decoder.json.decodeFromJsonElement(
                    TextLayer.serializer(),
                    json
                )

                "emoji" -> decoder.json.decodeFromJsonElement(
                    PeltedorEmojiLayer.EmojiLayerSerializer,
                    json
                )

                "image" -> decoder.json.decodeFromJsonElement(
                    PeltedorImageLayer.PeltedorImageLayerSerializer,
                    json
                )

                "image_cta" -> decoder.json.decodeFromJsonElement(
                    PeltedorImageLayer.PeltedorImageLayerSerializer,
                    json
                )

                "poll" -> decoder.json.decodeFromJsonElement(
                    PeltedorPollLayer.serializer(),
                    json
                )

                "countdown" -> decoder.json.decodeFromJsonElement(
                    PeltedorCountdownLayer.serializer(),
                    json
                )

                "quiz" -> decoder.json.decodeFromJsonElement(
                    PeltedorQuizLayer.serializer(),
                    json
                )

                "rating" -> decoder.json.decodeFromJsonElement(
                    PeltedorRatingLayer.serializer(),
                    json
                )

                "product_tag" -> decoder.json.decodeFromJsonElement(
                    PeltedorProductTagLayer.serializer(),
                    json
                )

                "video" -> decoder.json.decodeFromJsonElement(
                    VideoLayer.serializer(),
                    json
                )

                "ivod" -> decoder.json.decodeFromJsonElement(
                    PeltedorVodLayer.VodLayerSerializer,
                    json
                )

                "ad" -> decoder.json.decodeFromJsonElement(
                    PeltedorAdLayer.serializer(),
                    json
                )

                else -> null
            } ?: return null

            var startTime: Long? = null
            var endTime: Long? = null
            try {
                // Seconds become milliseconds by truncation: 1.5 gives 1500 and 2.0004 gives 2000.
                // If start_time is not numeric, double throws and end_time is never read, so both
                // stay null.
                startTime = json["start_time"]?.jsonPrimitive?.double?.times(1000L)?.toLong()
                endTime = json["end_time"]?.jsonPrimitive?.double?.times(1000L)?.toLong()
            } catch (exception: Exception) {
                // Times that cannot be parsed are left unset
            }

            return PeltedorLayerItem(
                type = type,
                layerId = layerId,
                peltedorLayer = layerItem,
                startTime = startTime,
                endTime = endTime,
                isTemplateLayer = isTemplateLayer
            )
        }

        /**
         * Writes the layer's own keys with "type", "uid" and the times (in seconds) beside them,
         * the shape deserialize reads. Like deserialize, only JSON output is supported.
         */
        override fun serialize(encoder: Encoder, value: PeltedorLayerItem?) {
            // Mirrors deserialize: a non-JSON encoder gets no output at all.
            if (encoder !is JsonEncoder) return
            // A null item is written as JSON null rather than being skipped.
            if (value == null) {
                encoder.encodeJsonElement(JsonNull)
                return
            }
            // The serializer is chosen by the layer's runtime class; the cast unifies branches
            // whose type parameters differ. A layer of no listed class produces an empty field
            // set, so only the item's own keys are written.
            @Suppress("UNCHECKED_CAST")
            val layerSerializer = when (value.peltedorLayer) {
                is PeltedorSwipeActionLayer -> PeltedorSwipeActionLayer.serializer()
                is PeltedorButtonLayer -> PeltedorButtonLayer.serializer()
                is TextLayer -> TextLayer.serializer()
                is PeltedorEmojiLayer -> PeltedorEmojiLayer.EmojiLayerSerializer
                is PeltedorImageLayer -> PeltedorImageLayer.PeltedorImageLayerSerializer
                is PeltedorPollLayer -> PeltedorPollLayer.serializer()
                is PeltedorCountdownLayer -> PeltedorCountdownLayer.serializer()
                is PeltedorQuizLayer -> PeltedorQuizLayer.serializer()
                is PeltedorRatingLayer -> PeltedorRatingLayer.serializer()
                is PeltedorProductTagLayer -> PeltedorProductTagLayer.serializer()
                is VideoLayer -> VideoLayer.serializer()
                is PeltedorVodLayer -> PeltedorVodLayer.VodLayerSerializer
                is PeltedorAdLayer -> PeltedorAdLayer.serializer()
                else -> null
            } as KSerializer<AdPlaceholder>?
            val fields = layerSerializer
                ?.let { encoder.json.encodeToJsonElement(it, value.peltedorLayer).jsonObject }
                ?: JsonObject(emptyMap())
            // Copied to a mutable map so the item keys can be added; they overwrite any same-named
            // keys the layer produced.
            val item = fields.toMutableMap()
            item["type"] = JsonPrimitive(value.type)
            item["uid"] = JsonPrimitive(value.layerId)
            // Milliseconds back to seconds, the inverse of deserialize: 1500 becomes 1.5.
            value.startTime?.let { item["start_time"] = JsonPrimitive(it / 1000.0) }
            value.endTime?.let { item["end_time"] = JsonPrimitive(it / 1000.0) }
            // The key is written only when true, because deserialize treats any presence, even
            // false, as a template.
            if (value.isTemplateLayer) {
                item["placeholder"] = JsonPrimitive(true)
            }
            encoder.encodeJsonElement(JsonObject(item))
        }
    }
}
