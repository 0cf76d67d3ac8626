/*
 * A touch down on the toolbar counter refreshes the tooltip text from the optional section. It
 * then places the tooltip at the card's screen position and toggles its blink.
 */
package testattempt

import android.view.MotionEvent
import android.view.View
import androidx.cardview.widget.CardView
import com.dornerio.tbapp.models.tests.attempt.GenericSectionDetails

/** The toolbar counter of a single-section test shows its tooltip like a section tab. */
class ToolbarSectionTooltipTouchListener(
        val sectionSummary: CardView,
        val section: GenericSectionDetails?,
        val activity: TestTypeTestAttemptViewPagerFragment
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // A null event has a null action, so it skips this block.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val location = IntArray(2)
            sectionSummary.getLocationOnScreen(location)
            // With a null section, the previous tooltip text stays, but the tooltip is still moved
            // and toggled.
            section?.let {
                activity.binding.tooltipTextView.text = "• ${it.attemptedList.size} Qs. Answered\n• You can attempt any \n${it.maxAttemptableCount} Qs. out of ${it.totalQuestions} Qs.\n"
            }

            activity.binding.languageInfoTooltipLl.x = location[0].toFloat()
            activity.binding.languageInfoTooltipLl.y = location[1].toFloat()
            activity.toggleBlinkView(activity.binding.languageInfoTooltipLl)

        }
        // Every event, down or not, is passed to the view's onTouchEvent. A null view makes this
        // return true.
        return (if (v != null) {
               v.onTouchEvent(event)
            } else true)
    }

}
