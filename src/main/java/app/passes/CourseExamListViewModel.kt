/*
 * Backs a screen listing a target's courses and exams. It loads rows from CourseExamRepository,
 * keeps them in items and publishes them through examListState as Loading, Success or Error.
 * Deleting a target goes through PassRepository and reports progress on deleteState; if the delete
 * does not fail, the row is dropped and the list is published again. The first load starts from
 * init, callNextPage fetches more using the count of TargetExamCourseContent rows already shown,
 * and replaceViewAllItems swaps a view-all placeholder for the repository's expanded rows. Every
 * state change runs in viewModelScope on the main thread, so LiveData values are assigned
 * directly.
 */
package app.passes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.dashboard.TargetExamCourseContent
import com.dornerio.tbapp.models.exam.examScreen.ViewAllModel
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch
import repository.CourseExamRepository
import com.dornerio.tbapp.repo.repositories.PassRepository
import unnamed.TargetActions.DeleteTargetListener

class CourseExamListViewModel(
    val courseExamListRepo: CourseExamRepository,
    val targetId: String,
    val targetName: String
): ViewModel(), DeleteTargetListener {

    private var currentPage = 0L;
    val examListState = MutableLiveData<RequestResult<Any>>()
    val passRepository: PassRepository
    /**
     * Holds the rows last posted. It stays null until the first fetch, postItems or clearItems
     * assigns it.
     */
    private var items: MutableList<Any>? = null;

    init {
        startLoading(currentPage)
        passRepository = PassRepository(courseExamListRepo.passRepository())
        // created and discarded, never kept in a property
        MutableLiveData<RequestResult<Any>>()
    }

    val deleteState = MutableLiveData<RequestResult<Any>>()


    private fun clearItems() {
        if (items == null) {
            items = ArrayList()
        } else {
            items!!.clear()
        }
    }

    /**
     * Reads the posted Success list and counts its TargetExamCourseContent rows, which
     * callNextPage passes to the repository as its offset. A null list counts as 0.
     */
    private fun countTargetContents(): Long {
        val result = examListState.value!!
        val data = (result as RequestResult.Success<Any>).data
        var list = data as List<Any>?
        if(list == null) return 0L
        return list.count {
            it is TargetExamCourseContent
        }.toLong()
    }

    private fun startLoading(page: Long){
        examListState.value = RequestResult.Loading("")
        getCourseExamList(page)
    }

    private fun postError(ex: Exception){
        examListState.value = RequestResult.Error(ex)
    }

    /**
     * Stores the list as the current rows and posts it. A null list is posted as an empty list,
     * while items itself stays null.
     */
    private fun postItems(list: MutableList<Any>?) {
        items = list
        examListState.value = RequestResult.Success(list?:ArrayList<Any>())
    }

    fun deleteTargetResponse(targetId: String, position: Int) {
        viewModelScope.launch {
            try {
                deleteState.value = RequestResult.Loading(Unit)

                 deleteState.value = RequestResult.Success(passRepository.deleteTargetFromServer(targetId))
            }catch (ex: Exception){
                deleteState.value = RequestResult.Error(ex)
            } finally {
                // The row is only removed when the delete didn't fail. Out-of-range
                // positions are never removed.
                if (deleteState.value !is RequestResult.Error) {
                    // Example: with 3 rows, position 1 is removed and 2 rows are posted again,
                    // while position 3 or -1 leaves the list unchanged.
                    if (position < items?.size?:0 && position >= 0) {
                        items?.removeAt(position)
                        items?.let { postItems(it) }
                    }
                }
            }

        }
    }

    fun getCourseExamList(page: Long){
        viewModelScope.launch {
            try {
                clearItems()
                items = courseExamListRepo.fetchCourseExamList(targetId, targetName, currentPage = page)
                postItems(items)
            }catch (ex: Exception){
                postError(ex)
            }
        }
    }

    fun retry(){
        // The repository cache is emptied before reloading currentPage, which nothing in this
        // class changes from 0.
        courseExamListRepo.cachedItems().clear()
        startLoading(currentPage)
    }

    fun replaceViewAllItems(viewAllType: Int) {


        // This local items holds the matching ViewAllModel row and shadows the property, so the
        // list itself is reached through this.items below.
        val items = items?.firstOrNull { it is ViewAllModel && it.type == viewAllType }
        val viewAllPosition = this.items?.indexOfFirst { it == items }

        val viewAllItems = courseExamListRepo.viewAllItems()
        if (viewAllPosition != null && viewAllPosition == -1) return

        // The first expanded row overwrites the placeholder and each later row is inserted after
        // it. For example, a placeholder at 4 with three expanded rows ends up as rows 4, 5 and 6.
        viewAllItems?.forEachIndexed { index, itemData ->

            if (index == 0) {
                this.items?.set(viewAllPosition!!, itemData)
            } else {
                this.items?.add(viewAllPosition!! + index, itemData)
            }

        }

        examListState.value = RequestResult.Success(this.items!!)

    }

    override fun deleteTarget(targetId: String, position: Int) {
       deleteTargetResponse(targetId, position)
    }

    fun callNextPage(){
        viewModelScope.launch {
            try {
                courseExamListRepo.fetchNextPage(targetId, countTargetContents())
                // The posted list is the repository's cache rather than a value returned by
                // fetchNextPage, so the cache decides which rows are shown.
                items = courseExamListRepo.cachedItems()
                postItems(items)
            } catch (ex: Exception) {
                postError(ex)
            }
        }
    }
}
