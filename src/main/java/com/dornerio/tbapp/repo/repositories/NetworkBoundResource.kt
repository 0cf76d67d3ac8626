/*
 * Drives a cache-then-network load and publishes each stage as a Resource through one
 * MediatorLiveData. It emits loading, reads the database once and lets shouldFetch choose. Without
 * a fetch, database values are emitted as success. With a fetch, cached values show as loading
 * until createCall answers. A success reply is saved on the disk executor and read back as
 * success, while error and partial replies are reported as errors with database data. Subclasses
 * supply the load, save, decision and call.
 */
package com.dornerio.tbapp.repo.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.dornerio.tbapp.network.ApiResponse
import com.dornerio.tbapp.network.ErrorResponse
import com.dornerio.tbapp.network.PartialResponse
import com.dornerio.tbapp.network.Resource
import com.dornerio.tbapp.network.SuccessResponse

abstract class NetworkBoundResource<ResultType, RequestType>(private val appExecutors: AppExecutors) {

    private val result = MediatorLiveData<Resource<ResultType>>()

    /**
     * This runs in the superclass constructor, so loadFromDb and shouldFetch are called before
     * subclass properties are initialized. Setting result.value also means construction must
     * happen on the main thread.
     */
    init {
        result.value = Resource.loading(null)
        val dbSource = loadFromDb()

        // The first database value only feeds the decision. The source is removed so it can be
        // re-added with a different observer, which MediatorLiveData rejects while it is still
        // attached.
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                result.addSource(dbSource) { newData ->
                    emitLoadedResult(newData)
                }
            }
        }
    }

    private fun updateResult(newValue: Resource<ResultType>) {
        // Values equal by Resource's own equality are skipped, so observers are not notified
        // twice.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val apiResponse = createCall()
        // Observers see loading with the cached data while the request is in flight.
        result.addSource(dbSource) { newData ->
            onDbValueForResult(newData)
        }
        result.addSource(apiResponse) { response ->
            onNetworkResponse(apiResponse, dbSource, response)
        }
    }

    private fun onDbValueForResult(data: ResultType) {
        updateResult(Resource.loading(data))
    }

    private fun onNetworkResponse(
        apiResponse: LiveData<ApiResponse<RequestType>>,
        dbSource: LiveData<ResultType>,
        response: ApiResponse<RequestType>
    ) {
        // Both sources are detached first, so the branches below can attach dbSource or a fresh
        // loadFromDb source without a duplicate-observer clash.
        result.removeSource(apiResponse)
        result.removeSource(dbSource)
        if (response is SuccessResponse) {
            appExecutors.diskIO().execute { saveNetworkResult(response) }
        } else if (response is ErrorResponse) {
            // The network error is published together with the cached data
            appExecutors.mainThread().execute { loadDbAfterError(response) }
        } else if (response is PartialResponse) {
            onFetchStarted()
            // A partial reply still reports error status, carrying its message and the current
            // database values.
            result.addSource(dbSource) { newData ->
                emitPartialResult(response, newData)
            }
        }
    }

    private fun saveNetworkResult(response: SuccessResponse<RequestType>) {
        saveCallResult(processResponse(response))
        // saveCallResult runs on the disk executor, and the reload is posted back because
        // addSource must be called on the main thread.
        appExecutors.mainThread().execute { reloadAfterSave() }
    }

    private fun reloadAfterSave() {
        // A new loadFromDb source is attached, so the emitted success carries what was stored
        // rather than the response body.
        result.addSource(loadFromDb()) { newData -> emitSavedResult(newData) }
    }

    private fun emitSavedResult(data: ResultType) {
        updateResult(Resource.success(data))
    }

    private fun loadDbAfterError(response: ErrorResponse<RequestType>) {
        result.addSource(loadFromDb()) { newData -> emitErrorResult(response, newData) }
    }

    private fun emitErrorResult(response: ErrorResponse<RequestType>, data: ResultType) {
        updateResult(Resource.error(response.errorMessage, data))
    }

    private fun emitPartialResult(
        response: PartialResponse<RequestType>,
        data: ResultType
    ) {
        updateResult(Resource.error(response.message(), data))
    }

    private fun emitLoadedResult(data: ResultType) {
        updateResult(Resource.success(data))
    }

    /**
     * Callers get a read-only view; only this class changes the value.
     */
    fun asLiveData() = result as LiveData<Resource<ResultType>>

    protected open fun processResponse(response: SuccessResponse<RequestType>): RequestType {
        return response.body()
    }

    protected abstract fun saveCallResult(item: RequestType)

    protected abstract fun shouldFetch(data: ResultType?): Boolean

    protected abstract fun loadFromDb(): LiveData<ResultType>

    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    protected open fun onFetchStarted() {
    }
}
