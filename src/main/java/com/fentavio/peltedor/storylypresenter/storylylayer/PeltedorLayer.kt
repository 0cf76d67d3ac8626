package com.fentavio.peltedor.storylypresenter.storylylayer

import android.content.Context
import app.peltedor.layer.LayerView

/**
 * A layer that offers options to pick from (a poll, a quiz); a click on an option reports its
 * index.
 */
internal abstract class PeltedorLayer(context: Context) : LayerView(context) {

    abstract fun onOptionClick(index: Int)
}
