/*
 * Supplies the ViewModelProvider with a PurchasedModuleListViewModel, making a new
 * CourseResourceRepo from the stored Resources on every create call and passing the stored
 * Application along with it.
 */
package com.dornerio.tbapp.android.modulelist

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import el.CourseResourceRepo

/** Builds a PurchasedModuleListViewModel whose repository reads with the given resources. */
class ModuleListViewModelFactory(
    private val app: Application,
    private val resources: Resources
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PurchasedModuleListViewModel(app, CourseResourceRepo(resources)) as T
    }
}
