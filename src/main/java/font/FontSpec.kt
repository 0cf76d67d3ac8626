package font

/**
 * One font of a family, matched by its weight and style.
 */
interface FontSpec {
    val weight: FontWeight
    val style: FontStyle
}
