/*
 * Loads course resource data for a screen through the course resource repository and turns each
 * outcome into a RequestResult. Section loading pushes Loading and then Success or Error into one
 * shared LiveData, which getModuleList2 later reads back. Tab order loading returns a fresh
 * LiveData per call instead of using shared state.
 */
package app.courseresource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.android.courseResource.data.CResourceTabResponse
import com.dornerio.tbapp.android.modulelist.PurchasedModuleListViewModel
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.viewType.ModuleListViewType
import com.dornerio.tbapp.network.RequestResult
import el.CourseResourceRepo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import unnamed.AppHolder

class CourseResourceViewModel(
    private val repo1: CourseResourceRepo
) : PurchasedModuleListViewModel(AppHolder.getInstance(), repo1) {
    /**
     * Shared by loadSections and getModuleList2; only this class can replace it.
     */
    var resultLiveData: MutableLiveData<RequestResult<Any>> = MutableLiveData()
        private set

    /**
     * Built with the standard handler key, so it occupies the exception handler slot of the
     * liveData builder's context.
     */
    private val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler)

    fun loadSections(
        courseId: String,
        filterId: String, subjectId: String, moduleType: String
    ) {
        // Set synchronously before the coroutine starts, so observers see Loading before any
        // result.
        resultLiveData.value = RequestResult.Loading("")
        viewModelScope.launch {
            val data = try {
                RequestResult.Success(
                    repo1.getModuleListForCourseResource(
                        courseId, filterId, subjectId, moduleType, "",
                        false
                    )
                )
            } catch (e: Exception) {
                // Any exception from the repository becomes an Error value instead of ending the
                // coroutine.
                RequestResult.Error(e)
            }
            resultLiveData.value = data
        }
    }

    fun loadTabOrder(
        productId: String,
        moduleType: String
    ): LiveData<RequestResult<BaseResponse<CResourceTabResponse>>> = liveData(
        exceptionHandler
    ) {
        val data = try {
            val response = repo1.getTabOrder(
                productId, moduleType
            )
            // Comparing the string form accepts a success of Boolean true or the text "true"; any
            // other value gives an Error with an empty message.
            if (response.success.toString() == "true") RequestResult.Success(
                response
            )
            else RequestResult.Error(Exception(""))
        } catch (e: Exception) {
            RequestResult.Error(e)
        }
        emit(data)
    }

    /**
     * Only valid after loadSections has produced a Success whose data is a ModuleListViewType;
     * otherwise either cast throws.
     */
    fun getModuleList2(): List<Any> =
        (resultLiveData.value as RequestResult.Success<Any>).data
            .let { (it as ModuleListViewType).moduleList }

    private class CoroutineErrorHandler(
        key: CoroutineExceptionHandler.Key
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * Does nothing, so any exception that reaches this handler is dropped.
         */
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
        }
    }

}
