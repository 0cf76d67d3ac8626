package app.text.cursor

import java.text.BreakIterator
import java.util.Locale

/**
 * Word boundaries of text between start and end, for moving a cursor by words. Offsets are
 * offsets into text; results outside [start, end] are BreakIterator.DONE. An end boundary is a
 * boundary that closes a word: a letter or digit before it and none after it.
 */
class TextBreakIterator(
    private val text: CharSequence,
    private val start: Int,
    private val end: Int,
    locale: Locale,
) {

    private val iterator: BreakIterator = BreakIterator.getWordInstance(locale).apply {
        setText(text.toString())
    }

    fun isBoundary(offset: Int): Boolean {
        if (offset < start || offset > end) return false
        return iterator.isBoundary(offset)
    }

    fun isEndBoundary(offset: Int): Boolean {
        if (!isBoundary(offset) || offset == start) return false
        val closesWord = Character.isLetterOrDigit(text[offset - 1])
        return closesWord && (offset == end || !Character.isLetterOrDigit(text[offset]))
    }

    /** The last boundary at or before offset. */
    fun floor(offset: Int): Int = if (isBoundary(offset)) offset else preceding(offset)

    /** The first boundary at or after offset. */
    fun ceiling(offset: Int): Int = if (isBoundary(offset)) offset else following(offset)

    fun following(offset: Int): Int {
        if (offset >= end) return BreakIterator.DONE
        if (offset < start && isBoundary(start)) return start
        val next = iterator.following(offset.coerceAtLeast(start))
        return if (next == BreakIterator.DONE || next > end) BreakIterator.DONE else next
    }

    fun preceding(offset: Int): Int {
        if (offset <= start) return BreakIterator.DONE
        if (offset > end && isBoundary(end)) return end
        val previous = iterator.preceding(offset.coerceAtMost(end))
        return if (previous == BreakIterator.DONE || previous < start) BreakIterator.DONE else previous
    }

    /** The first end boundary after offset. */
    fun followingEnd(offset: Int): Int {
        var boundary = following(offset)
        while (boundary != BreakIterator.DONE && !isEndBoundary(boundary)) {
            boundary = following(boundary)
        }
        return boundary
    }

    /** The last end boundary before offset. */
    fun precedingEnd(offset: Int): Int {
        var boundary = preceding(offset)
        while (boundary != BreakIterator.DONE && !isEndBoundary(boundary)) {
            boundary = preceding(boundary)
        }
        return boundary
    }
}
