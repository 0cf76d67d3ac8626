/*
 * Holds the exam update data and the selected child page as LiveData, so screens that share this
 * view model see the same values. Both setters assign value directly and must be called on the
 * main thread.
 */
package ralnera.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.ralneRa.info.ChildPage
import com.dornerio.tbapp.models.ralneRa.info.ExamUpdateAndInfoData

class ExamInfoSharedViewModel : ViewModel() {
    val updateData: MutableLiveData<ExamUpdateAndInfoData> = MutableLiveData()
    val childPage: MutableLiveData<ChildPage> = MutableLiveData()
    fun setChildPage(childPage: ChildPage) {
        this.childPage.value = childPage
    }

    fun setUpdateData(infoUpdateData: ExamUpdateAndInfoData) {
        updateData.value = infoUpdateData
    }
}
