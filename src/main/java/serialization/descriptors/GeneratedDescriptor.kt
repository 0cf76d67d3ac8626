/*
 * Implements a class-kind SerialDescriptor whose element names are filled in order by addElement.
 * Element descriptors and type parameters come lazily from the optional serializer provider. The
 * name-to-index map, child serializers, type parameter descriptors and hash code are each computed
 * once on first use and then cached. Every addElement call must therefore come before the first
 * lookup, toString, elementNameSet or hashCode.
 */
package serialization.descriptors

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.CompositeDecoder

internal class GeneratedDescriptor(
    override val serialName: String,
    private val serializerProvider: GeneratedSerializer<*>? = null,
    private val elementCount: Int,
) : SerialDescriptor {
    override val kind: SerialKind
        get() = StructureKind.CLASS

    /**
     * Starts at -1 so the first addElement writes index 0. A call past elementCount throws
     * ArrayIndexOutOfBoundsException.
     */
    private var lastIndex = -1
    private val elementNames = Array<String>(elementCount) { "[UNINITIALIZED]" }
    private val elementAnnotations = arrayOfNulls<List<Annotation>>(elementCount)
    private val elementOptional = BooleanArray(elementCount)

    override val elementsCount: Int
        get() = elementCount

    override fun getElementName(index: Int): String = elementNames[index]

    /**
     * Unknown names map to UNKNOWN_NAME. When names repeat, the later index wins, because
     * buildIndexMap overwrites entries in order.
     */
    override fun getElementIndex(name: String): Int = getIndexMap()[name] ?: CompositeDecoder.UNKNOWN_NAME

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        // Without a serializer provider the child array is empty, so any index throws.
        return getChildSerializers()[index].descriptor
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is GeneratedDescriptor) {
            // Compares serial names and element kinds but not element names or optional flags,
            // matching what DescriptorHashing hashes.
            if (serialName != other.serialName) return false
            if (!getTypeParameterDescriptors().contentEquals(other.getTypeParameterDescriptors())) return false
            if (elementsCount != other.elementsCount) return false
            for (i in 0 until elementsCount) {
                if (getElementDescriptor(i).serialName != other.getElementDescriptor(i).serialName) return false
                if (getElementDescriptor(i).kind != other.getElementDescriptor(i).kind) return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return computeHashCode()
    }

    fun addElement(name: String, isOptional: Boolean) {
        elementNames[++lastIndex] = name
        elementOptional[lastIndex] = isOptional
        elementAnnotations[lastIndex] = null
    }

    val elementNameSet: Set<String>
        get() = getIndexMap().keys

    override fun toString(): String {
        return getIndexMap()
            .entries
            .joinToString(", ", "$serialName(", ")") { "${it.key}: ${getElementDescriptor(it.value).serialName}" }
    }

    private val indexMapLazy = lazy { buildIndexMap() }
    private fun getIndexMap(): Map<String, Int> = indexMapLazy.value

    private val childSerializersLazy = lazy { serializerProvider?.childSerializers() ?: emptyArray<KSerializer<*>>() }
    private fun getChildSerializers(): Array<KSerializer<*>> = childSerializersLazy.value

    /**
     * Slots never filled by addElement keep the placeholder name and collapse onto one key holding
     * the highest such index. For example, elementCount 3 with only "a" added gives a→0 and
     * placeholder→2.
     */
    private fun buildIndexMap(): Map<String, Int> {
        val map = HashMap<String, Int>()
        for (i in elementNames.indices) {
            map[elementNames[i]] = i
        }
        return map
    }

    private val typeParameterDescriptorsLazy = lazy { serializerProvider?.typeParametersSerializers()?.map { serializer -> serializer.descriptor }.toDescriptorArray() }
    private fun getTypeParameterDescriptors(): Array<SerialDescriptor> = typeParameterDescriptorsLazy.value


    private val hashCodeLazy = lazy { DescriptorHashing.descriptorHashCode(this, getTypeParameterDescriptors()) }
    private fun computeHashCode(): Int = hashCodeLazy.value
}
