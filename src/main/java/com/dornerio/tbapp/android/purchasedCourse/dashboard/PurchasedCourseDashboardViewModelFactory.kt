/*
 * Builds the dashboard view model on each create call, giving each instance its own new
 * PurchasedCourseDashboardRepo over the same Resources.
 */
package com.dornerio.tbapp.android.purchasedCourse.dashboard

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.PurchasedCourseDashboardRepo

class PurchasedCourseDashboardViewModelFactory(
    private val resources: Resources
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is ignored: it always builds PurchasedCourseDashboardViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PurchasedCourseDashboardViewModel(resources, PurchasedCourseDashboardRepo(resources)) as T
    }
}
