/*
 * Describes a font by its resource id, weight and style, and compares, hashes and prints by
 * exactly those three values.
 */
package font

/**
 * Font descriptor created from a font resource id.
 */
class ResourceFont(
    val resId: Int,
    override val weight: FontWeight,
    override val style: FontStyle
) : FontSpec {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ResourceFont) return false

        if (resId != other.resId) return false
        if (weight != other.weight) return false
        if (style != other.style) return false

        return true
    }

    /**
     * Mixes the fields with multiplier 31: resId 7 gives (7*31 + weight hash)*31 + style hash.
     */
    override fun hashCode(): Int {
        var result = resId
        result = 31 * result + weight.hashCode()
        result = 31 * result + style.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResourceFont(resId=$resId, weight=$weight, style=$style)"
    }
}
