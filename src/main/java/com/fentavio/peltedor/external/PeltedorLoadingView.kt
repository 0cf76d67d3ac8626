package com.fentavio.peltedor.external

import android.view.View

/**
 * A loading view the app supplies to show while the story groups load, in place of the default
 * one.
 */
interface PeltedorLoadingView {
    val loadingView: View
}
