package com.dornerio.tbapp.repo.repositories

import app.network.api.NotificationApi
import com.dornerio.tbapp.models.notification.NotificationDeleteResponse
import com.dornerio.tbapp.models.notification.NotificationResponse
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import kotlinx.coroutines.withContext

/**
 * The signed-in student's notifications: a page of them, and deleting one.
 */
class NotificationRepository : BaseRepository() {
    private val service: NotificationApi = retrofit.create(NotificationApi::class.java)

    /**
     * skip is the number of notifications already loaded; limit is the page size.
     */
    suspend fun fetchNotifications(skip: Int, limit: Int): NotificationResponse =
        withContext(ioDispatcher) {
            service.getNotifications(MySharedPreferences.getUserId(), skip, limit)
        }

    /**
     * The response carries the position of the row that was deleted, so the screen can remove it.
     */
    suspend fun deleteNotifications(activities: String, position: Int): NotificationDeleteResponse =
        withContext(ioDispatcher) {
            service.deleteNotifications(MySharedPreferences.getUserId(), activities).also {
                it.deletePosition = position
            }
        }
}
