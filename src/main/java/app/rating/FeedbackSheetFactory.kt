package app.rating

import android.os.Bundle
import app.feedback.CommonFeedbackBottomSheet
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackBottomSheetExtras

/** Builds the feedback sheet that a rating under five stars hands over to. */
object FeedbackSheetFactory {

    /** The key the rating travels under in the sheet's arguments. */
    const val key = "rating"

    /** The sheet for these extras, with the given arguments added to its own. */
    fun build(arguments: Bundle, extras: CommonFeedbackBottomSheetExtras): CommonFeedbackBottomSheet {
        val sheet = CommonFeedbackBottomSheet.newInstance(extras)
        sheet.arguments?.putAll(arguments)
        return sheet
    }
}
