package com.dornerio.tbapp.models.viewType

import androidx.annotation.StringRes

/** The heading above the previous successful batches. */
data class OurPreviousSuccessfulBatchesTitleView(@StringRes val title: Int)
