/*
 * Holds one title string; @Keep stops code shrinking from removing or renaming it.
 */
package com.dornerio.tbapp.android.ui.activities.testPassSeries.data.models

import androidx.annotation.Keep

@Keep
class HeaderTitle constructor(
        val title: String
)
