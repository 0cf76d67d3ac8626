package serialization

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.internal.throwSubtypeNotRegistered

/**
 * Throws through throwSubtypeNotRegistered when no serializer is found for klassName under
 * baseClass.
 */
public fun <T : Any> AbstractPolymorphicSerializer<T>.findPolymorphicSerializer(
    decoder: CompositeDecoder,
    klassName: String?,
): Deserializer<out T> =
    findPolymorphicSerializerOrNull(decoder, klassName)
        ?: throwSubtypeNotRegistered(klassName, baseClass)
