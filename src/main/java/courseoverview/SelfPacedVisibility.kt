/*
 * Shows the view when the SelfPacedViewModel is enabled; otherwise it is GONE and takes no layout
 * space.
 */
package courseoverview

import android.view.View

import app.courseoverview.SelfPacedViewModel

fun View.bindVisibility(courseOverviewSelfPacedViewModel: SelfPacedViewModel) {
    if (courseOverviewSelfPacedViewModel.isEnabled) visibility = View.VISIBLE
    else visibility = View.GONE
}
