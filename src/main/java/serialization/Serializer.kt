/*
 * Extends Deserializer without new members, only redeclaring its descriptor property.
 */
package serialization

import kotlinx.serialization.descriptors.SerialDescriptor

interface Serializer<T> : Deserializer<T> {
    override val serialization: SerialDescriptor
}
