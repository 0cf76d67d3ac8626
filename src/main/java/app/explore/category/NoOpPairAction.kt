/*
 * Supplies a two-string callback that ignores both arguments.
 */
package app.explore.category

internal object NoOpPairAction : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {}
}
