/*
 * Drives the about-the-course screen: two coroutine loaders in viewModelScope fetch course details
 * and the next activity from the repository and publish them through LiveData. Module clicks from
 * the list store the clicked bundle and then emit its click tag for the screen to observe.
 */
package app.coursedetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivityData
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.AboutTheCourseRepository

import listeners.ItemClickListener

import kotlinx.coroutines.launch

class AboutTheCourseViewModel() : ViewModel(), ItemClickListener {
    private val repository: AboutTheCourseRepository = AboutTheCourseRepository()
    /**
     * Each getCourseDetails call sets Loading first, then either Success with the repository
     * result or Error with the caught exception.
     */
    val courseDetailsResult = MutableLiveData<RequestResult<Any>>()
    val nextActivityData = MutableLiveData<CurrentActivityData>()
    val clickTag = MutableLiveData<String>()
    var purchasedCourseLiveData: PurchasedCourseModuleBundle = PurchasedCourseModuleBundle()

    fun getNextActivity(courseId: String){
        viewModelScope.launch {
            try {
                // On failure the stack trace is printed and nextActivityData keeps its previous
                // value, so observers get no update.
                val nextActivityData = repository.getNextActivityData(courseId)
                this@AboutTheCourseViewModel.nextActivityData.value = nextActivityData
            }catch (e: Exception){
                e.printStackTrace()
            }

        }
    }
    fun getCourseDetails(courseId:String, projection: String){
        viewModelScope.launch {
            try {
                courseDetailsResult.value = RequestResult.Loading("loading")
                val list = repository.getCourseDetails(courseId, projection)
                courseDetailsResult.value = RequestResult.Success(list)

            }catch (e: Exception){
                courseDetailsResult.value = RequestResult.Error(e)
            }
        }


    }
    override fun onViewMoreItemViewTypeClicked() {
      //do nothing
    }
    override fun onScheduleCtaClicked() {
//do nothing
    }
    override fun onModuleClicked(purchasedCourseDashboardModuleBundle: PurchasedCourseModuleBundle) {
        // The bundle is stored before the tag is emitted, so an observer reacting to clickTag can
        // already read the clicked bundle here.
        purchasedCourseLiveData = purchasedCourseDashboardModuleBundle
        clickTag.setValue(purchasedCourseDashboardModuleBundle.clickTag)
    }
}
