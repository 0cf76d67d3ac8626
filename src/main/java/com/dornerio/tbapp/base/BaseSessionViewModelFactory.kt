/*
 * Builds a BaseSessionViewModel around the given SessionRepository whatever modelClass is
 * requested, and casts it to the requested type.
 */
package com.dornerio.tbapp.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.SessionRepository

class BaseSessionViewModelFactory(private val baseSessionRepo: SessionRepository) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BaseSessionViewModel(baseSessionRepo) as T
    }
}
