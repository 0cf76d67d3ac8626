/*
 * Builds the announcement screen's view model from the Resources the factory holds, returning a
 * new instance on each create call, cast unchecked to T.
 */
package com.dornerio.tbapp.android.purchasedCourse.announcement

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PurchasedCourseAnnouncementViewModelFactory(
    private val resources: Resources
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is ignored: it always builds PurchasedCourseAnnouncementViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PurchasedCourseAnnouncementViewModel(resources) as T
    }
}
