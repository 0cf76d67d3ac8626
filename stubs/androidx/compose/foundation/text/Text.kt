// Stand-in for Jetpack Compose foundation 1.1 text (androidx.compose.foundation.text): keyboard
// options and actions, and inline content in annotated strings.
package androidx.compose.foundation.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

@Immutable
data class KeyboardOptions(
    val keyboardType: KeyboardType = KeyboardType.Text,
    val imeAction: ImeAction = ImeAction.Default
) {
    companion object {
        val Default = KeyboardOptions()
    }
}

interface KeyboardActionScope {
    /** Runs what the IME action does by default. */
    fun defaultKeyboardAction(imeAction: ImeAction)
}

@Stable
class KeyboardActions(
    val onDone: (KeyboardActionScope.() -> Unit)? = null
) {
    companion object {
        val Default = KeyboardActions()
    }
}

/** The tag of the annotations that mark inline content in an annotated string. */
internal const val INLINE_CONTENT_TAG = "androidx.compose.foundation.text.inlineContent"

@Immutable
class InlineTextContent(
    val placeholder: Placeholder,
    val children: @Composable (String) -> Unit
)

fun AnnotatedString.Builder.appendInlineContent(id: String, alternateText: String = "\uFFFD") {
    require(alternateText.isNotEmpty()) { "alternateText can't be an empty string." }
    pushStringAnnotation(INLINE_CONTENT_TAG, id)
    append(alternateText)
    pop()
}

/** Runs the inline content of each placeholder in [text] with its alternate text. */
@Composable
internal fun InlineChildren(text: AnnotatedString, inlineContent: Map<String, InlineTextContent>) {
    text.getStringAnnotations(INLINE_CONTENT_TAG, 0, text.length).forEach { range ->
        inlineContent[range.item]?.children?.invoke(text.text.substring(range.start, range.end))
    }
}
