package com.dornerio.tbapp.models.doubts

import android.os.Parcelable
import com.dornerio.tbapp.models.misc.DoubtTag
import kotlinx.parcelize.Parcelize

/**
 * The doubts row of a test analysis, also what the doubts screen is opened with: the tag the
 * doubts are filtered by and the name of the student who asked the first of them.
 */
@Parcelize
data class DoubtsOnAnalysisResultInformation(
    val doubtTag: DoubtTag?,
    val userName: String?
) : Parcelable
