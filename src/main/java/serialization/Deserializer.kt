/*
 * Describes a type that reads a T from a Decoder and exposes its SerialDescriptor.
 */
package serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

interface Deserializer<T> {
    val serialization: SerialDescriptor

    fun deserialize(decoder: Decoder): T
}
