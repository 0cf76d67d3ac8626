package serialization

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer

/**
 * Throws through the serializer's own lookup when no serializer is found for klassName under
 * baseClass.
 */
public fun <T : Any> AbstractPolymorphicSerializer<T>.findPolymorphicSerializer(
    decoder: CompositeDecoder,
    klassName: String?,
): Deserializer<out T> =
    findPolymorphicSerializer(decoder, klassName)
