/*
 * Adapts the library's polymorphic serializer lookup to this package's Deserializer interface, so
 * callers get the strategy found for klassName wrapped together with its descriptor.
 */
package serialization

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.findPolymorphicSerializer as libraryLookup
import kotlinx.serialization.internal.AbstractPolymorphicSerializer

/**
 * Throws through the serializer's own lookup when no serializer is found for klassName under
 * baseClass.
 */
@OptIn(InternalSerializationApi::class)
public fun <T : Any> AbstractPolymorphicSerializer<T>.findPolymorphicSerializer(
    decoder: CompositeDecoder,
    klassName: String?,
): Deserializer<out T> {
    val strategy = libraryLookup(decoder, klassName)
    // The wrapper forwards both the descriptor and deserialize to the library strategy and keeps
    // no state of its own.
    return object : Deserializer<T> {
        override val serialization: SerialDescriptor = strategy.descriptor
        override fun deserialize(decoder: Decoder): T = strategy.deserialize(decoder)
    }
}
