package com.dornerio.tbapp.base_test_series.testSeriesSections

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the test series screen opens with: the series, whether it is a goal's (super) series, and
 * how it is shown. A series opened from within another screen is not standalone; fromScreen and
 * extras go on to each section's list.
 */
@Parcelize
data class TestSeriesSectionsBundle(
    val testSeriesId: String,
    val isSuper: Boolean = false,
    val goalId: String? = null,
    val goalTitle: String? = null,
    var isStandalone: Boolean = true,
    var isShareable: Boolean = true,
    var showHeader: Boolean = true,
    var fromScreen: String? = null,
    var extras: Bundle? = null,
) : Parcelable
