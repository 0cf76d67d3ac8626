/*
 * Moves a cursor offset to the next or previous segment boundary of a CharSequence, using one
 * TextBreakIterator built at construction over the whole text for a locale. Both methods return
 * the given offset unchanged when the iterator answers BreakIterator.DONE.
 */
package app.text.cursor

import java.text.BreakIterator
import java.util.Locale

class TextSegmenter(
    locale: Locale,
    text: CharSequence,
) {

    private val iterator = TextBreakIterator(text, start = 0, end = text.length, locale)

    fun following(from: Int): Int {
        val thisBoundary = iterator.floor(from)
        val followingOrThis = if (iterator.isBoundary(thisBoundary)) {
            iterator.following(from)
        } else {
            iterator.preceding(from)
        }
        return followingOrThis.takeIf { it != BreakIterator.DONE } ?: from
    }

    fun preceding(from: Int): Int {
        val thisBoundary = iterator.ceiling(from)
        val followingOrThis = if (iterator.isEndBoundary(thisBoundary)) {
            iterator.precedingEnd(from)
        } else {
            iterator.precedingEnd(from)
        }
        return followingOrThis.takeIf { it != BreakIterator.DONE } ?: from
    }
}
