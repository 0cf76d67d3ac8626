// Stand-in for Jetpack Compose ui 1.1 semantics (androidx.compose.ui.semantics): the properties a
// semantics block sets are kept in a plain map.
package androidx.compose.ui.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.thenValue

@Immutable
class Role private constructor(private val name: String) {
    override fun toString() = name

    companion object {
        val Button = Role("Button")
    }
}

interface SemanticsPropertyReceiver {
    operator fun set(key: String, value: Any?)
    operator fun get(key: String): Any?
}

var SemanticsPropertyReceiver.role: Role
    get() = this["Role"] as Role
    set(value) {
        this["Role"] = value
    }

/** The semantics properties of one element. */
class SemanticsConfiguration : SemanticsPropertyReceiver {
    val properties = LinkedHashMap<String, Any?>()
    override fun set(key: String, value: Any?) {
        properties[key] = value
    }

    override fun get(key: String): Any? = properties[key]
}

fun Modifier.semantics(
    mergeDescendants: Boolean = false,
    properties: SemanticsPropertyReceiver.() -> Unit
): Modifier = thenValue("semantics", mergeDescendants, SemanticsConfiguration().apply(properties))
