package com.dornerio.tbapp.models.exam.examScreen

import android.view.View

/**
 * A section heading with an icon (img, a drawable resource, 0 for none), an optional "view
 * more" text (cta), an optional chip and a free tag; listener handles taps on the cta and chip.
 */
data class ImgTitleViewAllModel(
    val heading: String? = null,
    val img: Int = 0,
    val cta: String? = null,
    val chipCta: String? = null,
    val freeTagVisible: Boolean = false,
    val listener: View.OnClickListener? = null
)
