package com.dornerio.tbapp.models.passes

import androidx.annotation.StringRes

/** A centred heading on the passes page. */
data class PassTitleCenterHeading(@StringRes val titleId: Int)
