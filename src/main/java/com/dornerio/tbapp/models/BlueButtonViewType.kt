package com.dornerio.tbapp.models

import android.content.Context
import androidx.annotation.StringRes

/** A list row that shows one blue button; its text is a string resource. */
data class BlueButtonViewType(@StringRes val ctaId: Int) {
    fun getCta(context: Context): String = context.getString(ctaId)
}
