package com.dornerio.tbapp.models.bundles

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Opens the pass sheet: where it was opened from, the clicked text, whether an offer shows. */
@Parcelize
data class TBPassBottomSheetBundle(
    val module: String,
    val clickText: String,
    val onOffer: Boolean,
    val _for: String,
    val itemType: String,
    val itemId: String
) : Parcelable
