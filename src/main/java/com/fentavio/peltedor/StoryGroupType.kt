package com.fentavio.peltedor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.Locale

/**
 * Kind of a story group, by the "type" string of the group JSON: an ordinary group, a group of long
 * videos or a sponsored (ad) group. A type this version does not know reads as Default.
 */
enum class StoryGroupType(val customName: String) {
    Default("default"),
    Vod("ivod"),
    Ad("ad");

    internal object StoryGroupTypeDeserializer : KSerializer<StoryGroupType> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("StoryGroupType", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): StoryGroupType {
            val value = decoder.decodeString().lowercase(Locale.ENGLISH)
            return values().firstOrNull { it.customName == value } ?: Default
        }

        override fun serialize(encoder: Encoder, value: StoryGroupType) {
            encoder.encodeString(value.customName)
        }
    }
}
