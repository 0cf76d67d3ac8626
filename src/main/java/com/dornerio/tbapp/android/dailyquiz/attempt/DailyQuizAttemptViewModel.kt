/*
 * Lets the daily quiz attempt screen report lesson progress and the chosen test language through a
 * modules repository. Each call runs in viewModelScope, so it stops when the ViewModel is cleared.
 * The outcome of a progress report, success or error, is published on result, while language posts
 * publish nothing.
 */
package com.dornerio.tbapp.android.dailyquiz.attempt

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.ixbeVex.model.moduleUpdate.ModuleUpdate
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.IxbeVexModulesRepository
import kotlinx.coroutines.launch

class DailyQuizAttemptViewModel : ViewModel() {
    val attemptRepository = IxbeVexModulesRepository()
    val result = MutableLiveData<RequestResult<Any>>()

    fun postLessonEntityModuleProgress(lessonId: String, parentId: String, status: String, testId: String, parentType: String){
        viewModelScope.launch {
            try{
                // The arguments go to the repository in a different order from this method's
                // parameters: status comes before testId and parentId. A returned value that is
                // not a ModuleUpdate throws ClassCastException, and the catch below turns it into
                // an Error result.
                val update = attemptRepository.notifyLessonEntityCompletion(lessonId, status, testId, parentId, parentType) as ModuleUpdate
                // setValue works here because viewModelScope runs on the main dispatcher.
                result.setValue(RequestResult.Success(update))
            }catch (e: Exception){
                result.setValue(RequestResult.Error(e))
            }
        }
    }

    fun postTestLanguage(selectedLang: String, testId: String) {
        viewModelScope.launch {
            try {
                val response = attemptRepository.postTestLang(testId, selectedLang)
            } catch (e: Exception) {
                // Failures are ignored
            }
        }
    }
}
