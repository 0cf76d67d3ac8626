package com.dornerio.tbapp.models.ixbeVex.modulesList

import android.os.Parcelable
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassProgressData
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** A student's progress in a class as the module list loads it; it travels in the notes screen's arguments. */
@Parcelize
data class ClassProgress(
    val success: Boolean,
    val curTime: String?
) : Parcelable {
    /** The progress itself: the class's sections and the student's modules in them. */
    @IgnoredOnParcel
    var data: ClassProgressData? = null
}
