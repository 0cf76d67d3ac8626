package serialization

import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer

/**
 * Resolves the serializer for [serializableClass] from the decoder's serializers module at runtime.
 * If none is registered there, [fallbackSerializer] is used instead; if that is missing too, deserialization fails.
 */
public class ContextualSerializer<T : Any>(
    private val serializableClass: KClass<T>,
    private val fallbackSerializer: Serializer<T>?,
    private val typeParametersSerializers: Array<Serializer<*>>
) : Serializer<T> {
    /**
     * Kind CONTEXTUAL, with serializableClass attached through withContext. The descriptor names
     * the class even though the real serializer is chosen per decoder.
     */
    override val serialization: SerialDescriptor =
        buildSerialDescriptor("kotlinx.serialization.ContextualSerializer", SerialKind.CONTEXTUAL)
            .withContext(serializableClass)

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): T {
        // A module registration wins over fallbackSerializer. serializer() throws when none is found, so
        // actualSerializer is never null.
        val actualSerializer = decoder.serializersModule.getContextual(serializableClass)
            ?: fallbackSerializer?.asStrategy()
            ?: serializableClass.serializer()

        return decoder.decodeSerializableValue(actualSerializer)
    }

    private fun Serializer<T>.asStrategy(): DeserializationStrategy<T> {
        val source = this
        return object : DeserializationStrategy<T> {
            override val descriptor: SerialDescriptor = source.serialization
            override fun deserialize(decoder: Decoder): T = source.deserialize(decoder)
        }
    }
}
