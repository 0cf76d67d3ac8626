/*
 * Holds screen state for a list of unpurchased modules and exposes it as LiveData. Loading the
 * list runs the repository's Rx stream on an IO thread and delivers the result on the main thread
 * into one result holder, which moves from Loading to Success or Error. Module registration runs
 * as a coroutine in viewModelScope and reports its result through its own holder. Click callbacks
 * from views store the current bundle and publish its click tag. onCleared disposes every
 * subscription that is still running.
 */
package app.modulelist

import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.android.modulelist.ModuleListRepo
import com.dornerio.tbapp.models.course.demo.RegisterModuleBody
import com.dornerio.tbapp.models.course.demo.RegisterModuleResponse
import com.dornerio.tbapp.models.unpurchasedModuleList.UnpurchasedCourseModuleListBundle
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.StudentsRepo
import kotlinx.coroutines.launch
import io.reactivex.schedulers.Schedulers
import viewholder.ClickHandler
import io.reactivex.android.schedulers.AndroidSchedulers

class UnpurchasedModuleListViewModel(private val moduleListRepo: ModuleListRepo) : ViewModel(), ClickHandler {

    /**
     * Only onBundleLoaded sets this value; it is separate from bundle, which click callbacks
     * replace.
     */
    private var bundleLiveData:MutableLiveData<UnpurchasedCourseModuleListBundle> = MutableLiveData()
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    private var moduleListResult: MutableLiveData<RequestResult<Any>> = MutableLiveData()
    private var clickTagLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Starts as an empty bundle, so unpurchasedBundle has a value before any click arrives.
     */
    private var bundle:UnpurchasedCourseModuleListBundle = UnpurchasedCourseModuleListBundle()
    private var registerModuleResponseLiveData: MutableLiveData<RequestResult<Any>> = MutableLiveData()

    // expose live data
    val moduleListBundleLiveData: MutableLiveData<UnpurchasedCourseModuleListBundle>
        get() = bundleLiveData

    val unpurchasedBundle: UnpurchasedCourseModuleListBundle
        get() = bundle

    val clickTag: MutableLiveData<String>
        get() = clickTagLiveData

    val getModuleList: MutableLiveData<RequestResult<Any>>
        get() = moduleListResult

    val registerModuleResponseMLD:MutableLiveData<RequestResult<Any>>
        get() = registerModuleResponseLiveData

    /**
     * Runs on the main thread because of observeOn, so setting value directly is allowed.
     */
    private fun onGetModuleListError(e:Throwable){
        moduleListResult.value = RequestResult.Error(e)
    }

    private fun onGetModuleListSuccess(moduleListViewType: Any?){
        moduleListResult.value = RequestResult.Success(moduleListViewType)
    }

    override fun onUnpurchasedBundleChanged(unpurchasedCourseModuleListBundle: UnpurchasedCourseModuleListBundle) {
        // The bundle is stored before the tag is posted, so a clickTag observer that reads
        // unpurchasedBundle sees the new bundle.
        bundle = unpurchasedCourseModuleListBundle
        clickTagLiveData.value = unpurchasedCourseModuleListBundle.clickTag
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops pending loads from writing into LiveData after the ViewModel is
        // cleared.
        disposables.clear()
    }

    fun postRegisterModule(registerModuleBody: RegisterModuleBody){
        // viewModelScope runs on the main thread, so the direct value assignments are allowed, and
        // the work is cancelled on clear.
        viewModelScope.launch {
            try{
                registerModuleResponseLiveData.value = RequestResult.Loading("Registering...")
                val response = StudentsRepo().postRegisterModule(body = registerModuleBody) as RegisterModuleResponse
                // Copies the request's mid into the response, so observers can tell which module
                // was registered.
                response.moduleId = registerModuleBody.mid
                registerModuleResponseLiveData.value = RequestResult.Success(response)
            }catch (e:Exception){
                // Also catches a ClassCastException thrown when the repository returns something
                // other than a RegisterModuleResponse.
                registerModuleResponseLiveData.value = RequestResult.Error(e)
            }
        }
    }

    override fun onBundleLoaded(unpurchasedCourseModuleListBundle: UnpurchasedCourseModuleListBundle) {
        bundleLiveData.value = unpurchasedCourseModuleListBundle
    }

    /**
     * Does nothing, so a reset leaves all state unchanged.
     */
    override fun onReset() {
    }

    fun loadUnpurchasedModules(courseId: String, sectionId: String) {
        // Set synchronously before subscribing, so this must be called on the main thread.
        moduleListResult.value = RequestResult.Loading(data = "")
        val disposable = moduleListRepo
            .getUnpurchasedModuleList(courseId, sectionId)
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(
                { result -> onGetModuleListSuccess(result) }

            ) { e -> onGetModuleListError(e) }
            // Tracked so that onCleared can dispose it.
            disposables.add(disposable)
    }

    override fun showLoading() {
        // Uses the same Loading state that loadUnpurchasedModules sets when a load starts.
        moduleListResult.value = RequestResult.Loading(data = "")
    }
}
