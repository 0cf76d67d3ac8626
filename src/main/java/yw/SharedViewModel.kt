package yw

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the live-panel screens of one activity: a list that one screen hands on for the
 * others to show.
 */
class SharedViewModel : ViewModel() {

    private val examList = MutableLiveData<MutableList<Any>?>()

    fun getExamList(): LiveData<MutableList<Any>?> = examList

    private val takeLiveTest = MutableLiveData<Unit>()

    /** Asked for by a screen (the attempted tests) whose user wants to take a live test now. */
    val takeLiveTestRequests: LiveData<Unit> get() = takeLiveTest

    fun onTakeLiveTest() {
        takeLiveTest.value = Unit
    }
}
