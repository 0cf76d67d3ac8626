/*
 * Drives a live class leaderboard through LiveClassLeaderBoardRepo. loadEntityStatus subscribes to
 * UT updates and flags entityLoaded, and onCleared releases that subscription.
 * loadClassLeaderBoard fetches the class board once into classLeaderBoardResult.
 * loadRankClassLeaderBoard collects a flow and posts each emission to rankLeaderBoardResult. Each
 * launch has its own exception handler, which posts failures as RequestResult.Error into the
 * LiveData its success path uses; neither load posts a loading state.
 */
package app.liveclass.leaderboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.install.DataCallback
import com.dornerio.tbapp.models.liveClassPolling.leaderboard.ClassLeaderBoardData
import com.dornerio.tbapp.models.liveClassPolling.leaderboard.UT
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.LiveClassLeaderBoardRepo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class LiveClassLeaderBoardViewModel(
    val leaderBoardRepo: LiveClassLeaderBoardRepo
) : ViewModel() {

    /**
     * Only ever set to true here; observers see no value until the first UT success.
     */
    val entityLoaded = MutableLiveData<Boolean>()

    fun loadEntityStatus(entityId: String) {
        leaderBoardRepo.subscribeToUt(entityId, object : DataCallback<UT> {
            override fun onSuccess(data: UT) {
                entityLoaded.postValue(true)
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        // The UT subscription is not tied to viewModelScope, so this call is the only place it is
        // released.
        leaderBoardRepo.unsubscribeFromUt()
    }

    val rankLeaderBoardResult = MutableLiveData<RequestResult<Any>>()
    private val exceptionHandler: CoroutineExceptionHandler = LeaderBoardErrorHandler(this)
    /**
     * Failures while collecting the rank flow go to rankLeaderBoardResult, whereas
     * LeaderBoardErrorHandler sends its failures to classLeaderBoardResult.
     */
    private val rankExceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        println("Caught $exception")
        rankLeaderBoardResult.postValue(RequestResult.Error(exception))
    }

    fun loadClassLeaderBoard(entityId: String, classId: String, classType: String, lessonId: String) {
        // viewModelScope uses a SupervisorJob, so the handler in this launch's context receives
        // any non-cancellation exception the coroutine throws instead of it propagating.
        viewModelScope.launch(exceptionHandler) {
            val result = leaderBoardRepo.getClassLeaderBoard(entityId, classId, classType, lessonId)
            // A null result posts nothing, so observers keep whatever value they had.
            result?.let {
                classLeaderBoardResult.postValue(RequestResult.Success(it))
            }
        }
    }

    val classLeaderBoardResult = MutableLiveData<RequestResult<Any>>()

    fun loadRankClassLeaderBoard(entityId: String, classId: String, classType: String, lessonId: String) {
        viewModelScope.launch(rankExceptionHandler) {
            val result = leaderBoardRepo.getClassLeaderBoardForRank(entityId, classId, classType, lessonId)
            // Collection runs until the flow completes or viewModelScope is cancelled on clear.
            // postValue can coalesce emissions that arrive before the main thread runs, so
            // observers may see only the latest board.
            result?.collect(RankFlowCollector(this@LiveClassLeaderBoardViewModel))
        }
    }

    private class RankFlowCollector(private val viewModel: LiveClassLeaderBoardViewModel) :
        FlowCollector<ClassLeaderBoardData> {
        override suspend fun emit(value: ClassLeaderBoardData) {
            viewModel.rankLeaderBoardResult.postValue(RequestResult.Success(value))
        }
    }

    /**
     * Keyed as CoroutineExceptionHandler so launch picks it up. Failures from the class leaderboard
     * load end up in classLeaderBoardResult. That field is read only when a failure arrives, so
     * it can be declared after this handler.
     */
    private class LeaderBoardErrorHandler(private val viewModel: LiveClassLeaderBoardViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * postValue lets this run on whatever thread the failing coroutine used.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            println("Caught $exception")
            viewModel.classLeaderBoardResult.postValue(RequestResult.Error(exception))
        }
    }
}
