package com.fentavio.peltedor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.Locale

/**
 * Kind of a story, by the "type" string of the story JSON; a type this version does not know
 * reads as Unknown.
 */
enum class StoryType(val customName: String) {
    Unknown("unknown"),
    Image("image"),
    Video("video"),
    Vod("ivod");

    internal object StoryTypeDeserializer : KSerializer<StoryType> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("StoryType", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): StoryType {
            val value = decoder.decodeString().lowercase(Locale.ENGLISH)
            return values().firstOrNull { it.customName == value } ?: Unknown
        }

        override fun serialize(encoder: Encoder, value: StoryType) {
            encoder.encodeString(value.customName)
        }
    }
}
