package font

/**
 * Thickness of a font's glyphs, from 1 (thinnest) to 1000 (heaviest); 400 is normal, 700 bold.
 */
data class FontWeight(val weight: Int) : Comparable<FontWeight> {

    init {
        require(weight in 1..1000) { "Font weight can be in range [1, 1000]. Current value: $weight" }
    }

    override fun compareTo(other: FontWeight): Int = weight.compareTo(other.weight)
}
