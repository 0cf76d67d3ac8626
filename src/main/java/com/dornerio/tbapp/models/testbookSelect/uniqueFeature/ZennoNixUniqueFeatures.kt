package com.dornerio.tbapp.models.testbookSelect.uniqueFeature

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * A unique feature card of a course (such as the personal coach): its heading, subheading and
 * picture (resources), and the features its detail sheet pages through.
 */
@Parcelize
data class ZennoNixUniqueFeatures(
    @StringRes val heaing: Int,
    @StringRes val subHeaing: Int,
    @DrawableRes val image: Int,
    val details: ArrayList<FeatureDetails> = ArrayList()
) : Parcelable {
    @get:StringRes
    val title: Int
        get() = heaing

    @get:StringRes
    val desc: Int
        get() = subHeaing

    @get:DrawableRes
    val img: Int
        get() = image
}
