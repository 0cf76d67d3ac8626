/*
 * Binds the one card of a test list that opens every test the student attempted. The holder is
 * built through the companion's create, which inflates the card layout; bind sets the card's text
 * and a click that starts AttemptedTestActivity, for a goal when fromSuper is set, else for an
 * exam with isQuiz.
 */
package attemptedtest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.jallaRix.AttemptedTestActivity
import com.dornerio.tbapp.models.testSeries.explore.ViewAttemptedTestCard

/**
 * The card that opens every test (or quiz) the student attempted: for a goal when the list is a
 * goal's ([fromSuper]), else for the exam [goalId] names.
 */
class AttemptedTestCardViewHolder(
    itemView: View,
    private val isQuiz: Boolean,
    private val goalId: String?,
    private val goalTitle: String?,
    private val fromSuper: Boolean
) : RecyclerView.ViewHolder(itemView) {

    private val cardText: TextView = itemView.findViewById(R.id.attempted_test_card_tv)

    fun bind(card: ViewAttemptedTestCard) {
        cardText.setText(card.text)
        itemView.setOnClickListener {
            if (fromSuper) {
                // A missing goal id or title is passed on as an empty string.
                AttemptedTestActivity.startForGoal(itemView.context, goalId ?: "", goalTitle ?: "")
            } else {
                AttemptedTestActivity.startForExam(itemView.context, isQuiz, goalId ?: "", goalTitle ?: "")
            }
        }
    }

    companion object factory {
        /**
         * The card's layout id also serves as its view type.
         */
        val viewType = R.layout.item_view_attempted_test_card

        /**
         * fromSuper defaults to false, so callers that leave it out get the exam route.
         */
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            isQuiz: Boolean,
            goalId: String?,
            goalTitle: String?,
            fromSuper: Boolean = false
        ): AttemptedTestCardViewHolder {
            val view = inflater.inflate(viewType, parent, false)
            return AttemptedTestCardViewHolder(view, isQuiz, goalId, goalTitle, fromSuper)
        }
    }
}
