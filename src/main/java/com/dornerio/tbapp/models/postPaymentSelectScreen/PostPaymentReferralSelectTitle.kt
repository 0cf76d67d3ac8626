package com.dornerio.tbapp.models.postPaymentSelectScreen

import android.text.Spanned
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse

/** The title card after buying a course: the course bought, the title and the referral card. */
data class PostPaymentReferralSelectTitle(
    val courseResponse: CourseResponse,
    val title: Spanned,
    val referralCardResponse: ReferralCardResponse
)
