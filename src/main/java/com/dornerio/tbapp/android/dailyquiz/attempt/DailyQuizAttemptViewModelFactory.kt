/*
 * Returns a new DailyQuizAttemptViewModel for whatever class is requested, using an unchecked
 * cast.
 */
package com.dornerio.tbapp.android.dailyquiz.attempt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DailyQuizAttemptViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DailyQuizAttemptViewModel() as T
    }
}
