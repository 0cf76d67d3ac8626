/*
 * Loads course lists, tags and enrollment results from the repo and exposes each through its own
 * LiveData, with most loaders setting Loading first and then Success or Error from a
 * viewModelScope coroutine. loadCourseData caches the response that onFilterClicked depends on, so
 * filter clicks do nothing until a load has succeeded. enrollCourse(request) and the classes
 * filter replace courseItems, which mergeViewMoreItems then edits in place and republishes through
 * enrollCourseLiveData. The enroll and unenroll callbacks change the flags on the passed item and
 * publish it with its position.
 */
package app.garrirex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.goal.repo.SuperDashboardRepo
import app.daltevia.list.CourseClickListener
import com.dornerio.tbapp.models.masterclassmodule.ViewMoreModel
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinResponse
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle
import com.dornerio.tbapp.models.bralara.tag_stats.TagStats
import com.dornerio.tbapp.models.testbookSelect.response.PerticularSuperCoursesDetails
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class GalraVelCourseViewModel(val repo: SuperDashboardRepo) : ViewModel(), CourseClickListener {

    val enrollCourseLiveData by lazy { MutableLiveData<RequestResult<Any>>() }
    val courseLiveData by lazy { MutableLiveData<RequestResult<Any>>() }
    val filterLiveData by lazy { MutableLiveData<RequestResult<Any>>() }
    val moreLoadingLiveData = MutableLiveData<Boolean>()
    val enrollStateLiveData = MutableLiveData<Pair<PerticularSuperCoursesDetails, Int>>()
    val unenrollStateLiveData = MutableLiveData<Pair<PerticularSuperCoursesDetails, Int>>()
    val tagsLiveData by lazy { MutableLiveData<RequestResult<Any>>() }
    val tagStatsLiveData by lazy { MutableLiveData<List<TagStats>>() }
    val tagsBottomSheetLiveData by lazy { MutableLiveData<RequestResult<Any>>() }
    val enrolledLiveData = MutableLiveData<Boolean>()
    /**
     * Set only after a successful loadCourseData; while null, onFilterClicked returns at once.
     */
    private var courseResponse: SyriLinResponse? = null
    /**
     * Working list shared by enrollCourse(request), onFilterClicked and mergeViewMoreItems; it
     * becomes null if a filter result has no list, and then merging does nothing.
     */
    private var courseItems: MutableList<Any>? = mutableListOf()
    val refreshSignal = MutableLiveData<Boolean>()

    override fun enrollCourse(perticularSuperCoursesDetails: PerticularSuperCoursesDetails, position: Int) {
        viewModelScope.launch {
            // Requires a non-null id, because the !! runs before the flow and its catch operator
            // exist.
            repo.enrollCourse(perticularSuperCoursesDetails.id!!)
                .onStart {

                }
                .catch {
                    it.printStackTrace()
                    // On failure the item is published unchanged so the row at that position can
                    // show its old state again.
                    enrollStateLiveData.value = perticularSuperCoursesDetails to position
                }
                .collectLatest {
                    // The flags flip only when the repo emits true; a false emission still
                    // publishes the item unchanged.
                    if (it) {
                        perticularSuperCoursesDetails.unenroll = false
                        perticularSuperCoursesDetails.enroll = true
                    }
                    // The item is changed in place, so observers receive the same object the list
                    // holds.
                    enrollStateLiveData.value = perticularSuperCoursesDetails to position
                }
        }
    }


    override fun unenrollCourse(perticularSuperCoursesDetails: PerticularSuperCoursesDetails, position: Int) {
        viewModelScope.launch {
            repo.unenrollCourse(perticularSuperCoursesDetails.id!!)
                .onStart {

                }
                .catch {
                    it.printStackTrace()
                    // As in enrollCourse, failure republishes the item unchanged.
                    unenrollStateLiveData.value = perticularSuperCoursesDetails to position
                }
                .collectLatest {
                    if (it) {
                        perticularSuperCoursesDetails.unenroll = true
                        perticularSuperCoursesDetails.enroll = false
                    }
                    unenrollStateLiveData.value = perticularSuperCoursesDetails to position
                }
        }
    }

    fun loadCourseData(request: SuperRequestBundle) {
        // Loading is set synchronously, before the coroutine starts.
        courseLiveData.value = RequestResult.Loading("")
        viewModelScope.launch {
            try {
                val data = repo.getCoursesData(request)
                courseLiveData.value = RequestResult.Success(data)
                courseResponse = data
            } catch (ex: Exception) {
                ex.printStackTrace()
                courseLiveData.value = RequestResult.Error(ex)
            }
        }
    }

    fun enrollCourse(request: SuperRequestBundle) {
        enrollCourseLiveData.value = RequestResult.Loading("")
        viewModelScope.launch {
            try {
                val data = repo.getEnrollCoursesData(request)

                // Copied into a mutable list so mergeViewMoreItems can insert into it later.
                courseItems = data.toMutableList()
                publishItems(courseItems)
            } catch (ex: Exception) {
                ex.printStackTrace()
                enrollCourseLiveData.value = RequestResult.Error(ex)
            }
        }
    }

    private fun publishItems(list: List<Any?>?) {
        // A null list is published as an empty list rather than as null.
        enrollCourseLiveData.value = RequestResult.Success(list ?: ArrayList<Any>())
    }

    fun getTagsData(goalId: String) {
        tagsLiveData.value = RequestResult.Loading("")
        viewModelScope.launch {
            try {
                val data = repo.getTagsData(goalId)
                tagsLiveData.value = RequestResult.Success(data)
            } catch (ex: Exception) {
                ex.printStackTrace()
                tagsLiveData.value = RequestResult.Error(ex)
            }
        }
    }

    fun getTagsDataForBottomSheet(goalId: String) {
        // Uses the same repo call as getTagsData but a separate LiveData, so the bottom sheet and
        // the main tag list don't overwrite each other.
        tagsBottomSheetLiveData.value = RequestResult.Loading("")
        viewModelScope.launch {
            try {
                val data = repo.getTagsData(goalId)
                tagsBottomSheetLiveData.value = RequestResult.Success(data)
            } catch (ex: Exception) {
                ex.printStackTrace()
                tagsBottomSheetLiveData.value = RequestResult.Error(ex)
            }
        }
    }

    fun setEnrolled(isEnrolled: Boolean) {
        this.enrolledLiveData.value = isEnrolled
    }

    fun triggerRefresh() {
        this.refreshSignal.value = true
    }

    fun onFilterClicked(tagStats: TagStats, type: String, index: Int?) {
        val response = courseResponse ?: return
        // Tag selection is updated synchronously from the cached response before the filter
        // request runs.
        tagStatsLiveData.value = repo.markSelectedTags(response, tagStats)
        var multiClickPrevention = index
        filterLiveData.value = RequestResult.Loading("")
        if (courseResponse != null) {
            viewModelScope.launch {
                try {
                    // Only the "classes" type sends a request; any other type leaves
                    // filterLiveData in Loading.
                    if (type == "classes") {
                        val data = repo.onClassesFilterClicked(courseResponse!!, tagStats)!!
                        // The click index is carried on the result so observers can match it to
                        // the click that caused it.
                        data.index = multiClickPrevention
                        courseItems = data.enrolledCourseItemsList?.toMutableList()
                        // postValue delivers this asynchronously, unlike the value assignments
                        // elsewhere in this method.
                        filterLiveData.postValue(RequestResult.Success(data))
                    }

                } catch (ex: Exception) {
                    filterLiveData.value = RequestResult.Error(ex)
                }
            }
        }
    }

    fun setMoreLoading(isMoreLoading: Boolean) {
        this.moreLoadingLiveData.value = isMoreLoading
    }

    fun mergeViewMoreItems() {
        val viewMoreItem = courseItems?.find { it is ViewMoreModel }
        val viewMoreIndex = courseItems?.indexOf(viewMoreItem)
        val mergeList = mutableListOf<Any>()
        repo.appendViewMore(mergeList)
        viewMoreIndex?.let {
            // The first merged item replaces the ViewMoreModel and the rest go in right after it;
            // with [A, B, VM] and mergeList [C, D, VM2] the result is [A, B, C, D, VM2]. An empty
            // mergeList leaves the list unchanged.
            mergeList.forEachIndexed { index, any ->
                when (index) {
                    0 -> {
                        courseItems?.set(it, any)
                    }
                    else -> {
                        courseItems?.add(it + index, any)
                    }
                }
            }
            // A copy is published, so observers do not hold the list that later merges edit.
            publishItems(courseItems?.toMutableList())
        }
    }
}
