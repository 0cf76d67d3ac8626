/*
 * Loads notifications page by page and deletes them, publishing each request as `Loading`, then
 * `Success` or `Error`, through LiveData. `page` works as an offset that grows by the number of
 * results received. Loading stops for good once an empty page arrives after earlier data. Deletes
 * report to `deleteResult` separately.
 */
package notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.NotificationRepository
import kotlinx.coroutines.launch

class NotificationViewModel : ViewModel() {

    val repository = NotificationRepository()
    private var pageSize = 10
    private var page = 0

    val notificationsResult = MutableLiveData<RequestResult<Any>>()
    val deleteResult = MutableLiveData<RequestResult<Any>>()

    private var reachedEnd = false
    /**
     * Two loads of 6 results move `page` from 0 to 6 to 12. An empty list sets `reachedEnd` only
     * when `page` > 0, so an empty first load can be retried. A null list changes nothing.
     */
    private fun updatePageCount(list: ArrayList<Any>?, currentPage: Int) {
        list?.let {
            if (it.isEmpty()) {
                if (page > 0) reachedEnd = true
            } else {
                page += it.size
            }
        }
    }

    fun loadNotifications() {
        // Once the end is reached, further calls return without touching `notificationsResult`.
        if (reachedEnd) return
        // Every load overwrites the initial 10 with 6.
        pageSize = 6

        viewModelScope.launch {

            notificationsResult.value = RequestResult.Loading("loading..")
            try {
                val response = repository.fetchNotifications(page, pageSize)
                updatePageCount(
                    response.data?.notifications?.results as ArrayList<Any>?,
                    page
                )
                // `Success` is posted only while `reachedEnd` is false, so the empty page that
                // ends paging is not delivered.
                if (!reachedEnd) notificationsResult.value =
                    RequestResult.Success(response)
            } catch (e: Exception) {
                notificationsResult.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * `ids` is the comma-joined string built by the holder; `position` is forwarded to the
     * repository unchanged.
     */
    fun deleteNotification(ids: String, position: Int) {
        viewModelScope.launch {
            deleteResult.value = RequestResult.Loading("deleting...")
            try {
                val response = repository.deleteNotifications(ids, position)
                deleteResult.value = RequestResult.Success(response)
            } catch (e: Exception) {
                deleteResult.value = RequestResult.Error(e)
            }
        }
    }
}
