package com.dornerio.tbapp.doubt.addComment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the reply screen needs: the doubt and the answer replied to, whether it was opened from the
 * exam screen, and the subject the doubt is tagged with (sent with the analytics of the reply).
 */
@Parcelize
data class AddCommentBundle(
    val doubtId: String,
    val answerId: String,
    val fromExamScreen: Boolean = false,
    val subject: String? = null
) : Parcelable
