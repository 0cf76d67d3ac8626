/*
 * Builds PurchasedCourseScheduleViewModel for a ViewModelProvider, handing each new instance the
 * given Resources and a newly built PurchasedCourseScheduleRepo.
 */
package com.dornerio.tbapp.android.purchasedCourse.schedule

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.PurchasedCourseScheduleRepo

class PurchasedCourseScheduleViewModelFactory(private val resources: Resources) :
        ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PurchasedCourseScheduleViewModel(resources, PurchasedCourseScheduleRepo()) as T
    }
}
