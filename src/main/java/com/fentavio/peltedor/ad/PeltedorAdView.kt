package com.fentavio.peltedor.ad

import android.content.Context
import android.widget.FrameLayout

/**
 * The view an ad layer of a story shows; the app supplies it when the stories ask for an ad.
 */
open class PeltedorAdView(context: Context) : FrameLayout(context)
