package com.dornerio.tbapp.doubt.subjectFilter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The doubts' subject filter dialog's start: the product whose subjects are listed and the
 * subject filter applied now (empty for none); it travels as "subject_filter_bundle".
 */
@Parcelize
data class SubjectFilterBundle(
    val productId: String,
    val selectedFilter: String,
) : Parcelable
