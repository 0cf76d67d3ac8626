// Stand-in for Jetpack Compose ui 1.1 inspector information (androidx.compose.ui.platform): what a
// modifier tells a layout inspector about itself, kept as plain values.
package androidx.compose.ui.platform

class InspectorInfo {
    var name: String? = null
    var value: Any? = null
    val properties = ValueElementSequence()
}

data class ValueElement(val name: String, val value: Any?)

class ValueElementSequence : Sequence<ValueElement> {
    private val elements = mutableListOf<ValueElement>()

    override fun iterator(): Iterator<ValueElement> = elements.iterator()

    operator fun set(name: String, value: Any?) {
        elements += ValueElement(name, value)
    }
}

inline fun debugInspectorInfo(
    crossinline definitions: InspectorInfo.() -> Unit
): InspectorInfo.() -> Unit = { definitions() }
