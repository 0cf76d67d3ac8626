/*
 * A keyed filter message carrying optional subject text and items.
 */
package app.doubt.filter

class FilterEvent(
    val key: String,
    val subjectTags: String = "",
    val items: ArrayList<Any>? = null
) {
    constructor(key: String) : this(key, "", ArrayList())
}
