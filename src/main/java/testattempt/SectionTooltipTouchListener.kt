/*
 * On a touch down, fills the fragment's tooltip with the section's answered count and attempt
 * limit. It then moves the tooltip to the card's screen position and toggles its blink.
 */
package testattempt

import android.view.MotionEvent
import android.view.View
import androidx.cardview.widget.CardView
import com.dornerio.tbapp.models.tests.attempt.GenericSectionDetails

class SectionTooltipTouchListener(
        val sectionSummary: CardView,
        val activity: TestTypeTestAttemptViewPagerFragment,
        val section: Map.Entry<Int, GenericSectionDetails>
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val location = IntArray(2)
            sectionSummary.getLocationOnScreen(location)
            // For example, 3 attempted, a limit of 10 and 20 total give "• 3 Qs. Answered", "• You
            // can attempt any" and "10 Qs. out of 20 Qs." on three lines.
            activity.binding.tooltipTextView.text = "• ${section.value.attemptedList.size} Qs. Answered\n• You can attempt any \n${section.value.maxAttemptableCount} Qs. out of ${section.value.totalQuestions} Qs.\n"
            activity.binding.languageInfoTooltipLl.x = location[0].toFloat()
            activity.binding.languageInfoTooltipLl.y = location[1].toFloat()
            activity.toggleBlinkView(activity.binding.languageInfoTooltipLl)
        }
        // Every event goes on to the view's own onTouchEvent. With no view, the event counts as
        // consumed.
        return (if (v != null) {
               v.onTouchEvent(event)
            } else true)
    }

}
