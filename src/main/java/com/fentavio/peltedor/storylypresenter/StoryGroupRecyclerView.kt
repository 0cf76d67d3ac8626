package com.fentavio.peltedor.storylypresenter

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.peltedor.util.PeltedorTracker

/**
 * The pager of story groups: one group a page, side by side. selectedPeltedorGroupIndex is the
 * page shown; isAnimating is set while a move to another group runs.
 */
@SuppressLint("ViewConstructor")
internal class StoryGroupRecyclerView(
    context: Context,
    val peltedorTracker: PeltedorTracker
) : RecyclerView(context) {

    val peltedorGroupLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    /** Named apart from RecyclerView.isAnimating() (its item animations) for the JVM. */
    @get:JvmName("isGroupAnimating")
    @set:JvmName("setGroupAnimating")
    var isAnimating: Boolean = false

    var selectedPeltedorGroupIndex: Int = 0

    init {
        layoutManager = peltedorGroupLayoutManager
        PagerSnapHelper().attachToRecyclerView(this)
    }
}
