package com.dornerio.tbapp.feedback.commonFeedback

/**
 * The feedback sheet's start: the star rating already given (0 when none) and the extras of the
 * thing rated.
 */
class CommonFeedbackBottomSheetExtras {

    @set:JvmName("putRating")
    var rating: Int = 0

    @set:JvmName("putCommonFeedbackExtras")
    var commonFeedbackExtras: CommonFeedbackExtras? = null

    fun setRating(rating: Int) {
        this.rating = rating
    }

    fun setCommonFeedbackExtras(extras: CommonFeedbackExtras?) {
        commonFeedbackExtras = extras
    }
}
