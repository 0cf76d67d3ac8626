/*
 * Hashes a descriptor from its serial name, its type parameter descriptors and each element's
 * serial name and kind, the same parts GeneratedDescriptor.equals compares.
 */
package serialization.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.elementDescriptors

internal object DescriptorHashing {

    fun descriptorHashCode(
        hashCodeImpl: SerialDescriptor,
        typeParams: Array<SerialDescriptor>
    ): Int {
        val hash = 31 * hashCodeImpl.serialName.hashCode() + typeParams.contentHashCode()
        val elements = hashCodeImpl.elementDescriptors
        var name = 1
        var number = 1
        for (element in elements) {
            name = 31 * name + element.serialName.hashCode()
        }
        for (element in elements) {
            number = 31 * number + element.kind.hashCode()
        }
        // Names and kinds fold into separate running hashes, so reordering elements changes the
        // result.
        return 31 * (31 * hash + name) + number
    }
}
