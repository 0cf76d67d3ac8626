/*
 * Interprets touch gestures on one news card. A single tap toggles the app bar through
 * BookmarkCallbacks, and a double tap toggles the bookmark of this card's item through the
 * adapter. A long press opens a ClickableLinkSpan under the finger in the card text. A strong
 * horizontal fling is claimed, and a leftward one tells a CurrentAffairsFragment listener to show
 * its empty state. Each instance is bound to one card view, item and position.
 */
package zaldazo

import android.text.Spanned
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.currentaffairs.BookmarkCallbacks
import app.currentaffairs.CurrentAffairsFragment
import app.currentaffairs.NewsCardPagerAdapter
import com.dornerio.tbapp.ca_module.R
import com.dornerio.tbapp.ca_module.model.QuestionCard
import kotlin.math.abs

class CardGestureListener(private val adapter: NewsCardPagerAdapter, private val view: View,
                          private val item: Any, private val position: Int,
                          private val listener: BookmarkCallbacks) : GestureDetector.SimpleOnGestureListener() {
    private val minSwipeDistance = 100
    private val minSwipeVelocity = 100

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        listener.toggleAppBar()
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        adapter.toggleBookmark(view, item, position, true)
        return true
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

        try {
            val diffY = e2.y - e1.y
            val diffX = e2.x - e1.x

            // A fling counts only when horizontal movement is larger than vertical and both
            // distance and velocity exceed 100. For example, diffX -150, diffY 40 and velocityX
            // -300 qualifies, and because it is leftward it triggers onEmptyState.
            if (abs(diffX) > abs(diffY) && abs(diffX) > minSwipeDistance
                    && abs(velocityX) > minSwipeVelocity) {
                if (diffX < 0) if (listener is CurrentAffairsFragment) listener.onEmptyState()
                return true
            }
            else
                return false

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }


    /**
     * GestureDetector.onTouchEvent returns this value for the down event, so a touch listener that
     * passes it on keeps receiving the rest of the gesture.
     */
    override fun onDown(e: MotionEvent) = true

    override fun onLongPress(event: MotionEvent?) {
        // Question cards get no link handling on long press.
        if (item is QuestionCard) return
        event ?: return
        val x = event.x.toInt()
        val y = event.y.toInt()

        val textView = view.findViewById<TextView>(R.id.news_card_text)
        var tapX = x
        var tapY = y

        // Touch coordinates are moved into text-layout space by removing padding and adding
        // scroll; for example, x 120 with left padding 20 and scrollX 0 gives 100.
        tapX -= textView.totalPaddingLeft
        tapY -= textView.totalPaddingTop

        tapX += textView.scrollX
        tapY += textView.scrollY

        val layout = textView.layout

        val line = layout.getLineForVertical(tapY)
        val off = layout.getOffsetForHorizontal(line, tapX.toFloat())

        val text = textView.text as Spanned
        // Querying the range off..off returns the spans that cover that character; only the first
        // one found is invoked.
        val linkSpans = text.getSpans(off, off, ClickableLinkSpan::class.java)
        if (linkSpans.isNotEmpty()) linkSpans[0].onLinkClicked(textView)

    }
}
