package app.feedback

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.rating.RatingDialog
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackExtras

/**
 * Asks for feedback on a test, paper or lesson: the star rating popup first, which hands a rating
 * under five stars over to the feedback sheet on the given fragment manager.
 */
object CommonFeedbackLauncher {

    fun show(context: Context, fragmentManager: FragmentManager, extras: CommonFeedbackExtras?) {
        RatingDialog(context, fragmentManager, extras).show()
    }

    fun show(fragment: Fragment, fragmentManager: FragmentManager, extras: CommonFeedbackExtras?) {
        show(fragment.requireContext(), fragmentManager, extras)
    }

    fun launch(context: Context, fragmentManager: FragmentManager, extras: CommonFeedbackExtras?) {
        show(context, fragmentManager, extras)
    }
}
