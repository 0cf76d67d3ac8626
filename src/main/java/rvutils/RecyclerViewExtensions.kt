package rvutils

import androidx.recyclerview.widget.RecyclerView

/** Lets one row take a touch at a time, so two rows can't be tapped together. */
fun RecyclerView.rvsingleExecution() {
    isMotionEventSplittingEnabled = false
}
