// Stand-in for Jetpack Compose ui-text 1.1 AnnotatedString (androidx.compose.ui.text): text with
// styled ranges and string annotations, built as Compose builds it.
package androidx.compose.ui.text

import androidx.compose.runtime.Immutable

@Immutable
class AnnotatedString internal constructor(
    val text: String,
    val spanStyles: List<Range<SpanStyle>>,
    internal val annotations: List<Range<String>>
) : CharSequence {
    constructor(text: String) : this(text, listOf(), listOf())

    override val length: Int get() = text.length
    override fun get(index: Int): Char = text[index]

    override fun subSequence(startIndex: Int, endIndex: Int): AnnotatedString {
        fun <T> List<Range<T>>.within() = filter { it.start < endIndex && it.end > startIndex }.map {
            Range(it.item, maxOf(it.start, startIndex) - startIndex, minOf(it.end, endIndex) - startIndex, it.tag)
        }
        return AnnotatedString(
            text.substring(startIndex, endIndex),
            spanStyles.within(),
            annotations.within()
        )
    }

    /**
     * Both ends count here, so an annotation over [0, 3) matches a query from 3 to 6; Compose
     * treats ranges as half-open and leaves it out.
     */
    fun getStringAnnotations(tag: String, start: Int, end: Int): List<Range<String>> =
        annotations.filter { it.tag == tag && it.start <= end && it.end >= start }

    override fun equals(other: Any?) = other is AnnotatedString && text == other.text &&
        spanStyles == other.spanStyles && annotations == other.annotations

    override fun hashCode() = text.hashCode() * 31 + spanStyles.hashCode()
    override fun toString() = text

    /**
     * This stub accepts a start after the end, where Compose's Range throws for a reversed range.
     */
    @Immutable
    data class Range<T>(val item: T, val start: Int, val end: Int, val tag: String) {
        constructor(item: T, start: Int, end: Int) : this(item, start, end, "")
    }

    class Builder(capacity: Int = 16) {
        private class MutableRange<T>(val item: T, val start: Int, var end: Int = Int.MIN_VALUE, val tag: String = "") {
            fun toRange(defaultEnd: Int): Range<T> {
                val end = if (end == Int.MIN_VALUE) defaultEnd else end
                check(end != Int.MIN_VALUE) { "Item.end should be set first" }
                return Range(item, start, end, tag)
            }
        }

        private val text = StringBuilder(capacity)
        private val spanStyles = mutableListOf<MutableRange<SpanStyle>>()
        private val annotations = mutableListOf<MutableRange<String>>()
        private val styleStack = mutableListOf<MutableRange<out Any>>()

        constructor(text: String) : this() {
            append(text)
        }

        constructor(text: AnnotatedString) : this() {
            append(text)
        }

        val length: Int get() = text.length

        fun append(text: String) {
            this.text.append(text)
        }

        fun append(char: Char) {
            this.text.append(char)
        }

        fun append(text: AnnotatedString) {
            val start = this.text.length
            this.text.append(text.text)
            text.spanStyles.forEach { spanStyles += MutableRange(it.item, start + it.start, start + it.end, it.tag) }
            text.annotations.forEach { annotations += MutableRange(it.item, start + it.start, start + it.end, it.tag) }
        }

        fun pushStyle(style: SpanStyle): Int {
            MutableRange(item = style, start = text.length).also {
                styleStack += it
                spanStyles += it
            }
            return styleStack.size - 1
        }

        fun pushStringAnnotation(tag: String, annotation: String): Int {
            MutableRange(item = annotation, start = text.length, tag = tag).also {
                styleStack += it
                annotations += it
            }
            return styleStack.size - 1
        }

        fun pop() {
            check(styleStack.isNotEmpty()) { "Nothing to pop." }
            styleStack.removeAt(styleStack.lastIndex).end = text.length
        }

        fun pop(index: Int) {
            check(index < styleStack.size) { "$index should be less than ${styleStack.size}" }
            while (styleStack.size - 1 >= index) pop()
        }

        fun toAnnotatedString() = AnnotatedString(
            text.toString(),
            spanStyles.map { it.toRange(text.length) },
            annotations.map { it.toRange(text.length) }
        )
    }
}

inline fun buildAnnotatedString(builder: AnnotatedString.Builder.() -> Unit): AnnotatedString =
    AnnotatedString.Builder().apply(builder).toAnnotatedString()

inline fun <R : Any> AnnotatedString.Builder.withStyle(
    style: SpanStyle,
    block: AnnotatedString.Builder.() -> R
): R {
    val index = pushStyle(style)
    return try {
        block(this)
    } finally {
        pop(index)
    }
}

/** A space an inline content fills in a text. */
@Immutable
data class Placeholder(
    val width: androidx.compose.ui.unit.TextUnit,
    val height: androidx.compose.ui.unit.TextUnit,
    val placeholderVerticalAlign: PlaceholderVerticalAlign
)

enum class PlaceholderVerticalAlign {
    AboveBaseline, Top, Bottom, Center, TextTop, TextBottom, TextCenter
}
