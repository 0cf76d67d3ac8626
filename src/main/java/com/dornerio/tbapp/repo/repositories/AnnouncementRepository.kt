/*
 * Fetches a course's announcements through the network API and turns each one into a display item
 * holding its message and formatted creation date. getAnnouncements makes the request, buildItems
 * maps the response, and formatCreatedOn chooses relative or absolute date text, using the
 * injected resources for the absolute form.
 */
package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import app.network.api.PurchasedCourseApi
import com.dornerio.tbapp.libs.DateHelper
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.purchasedCourse.announcement.PurchasedCourseAnnouncementItem
import com.dornerio.tbapp.models.purchasedCourse.announcements.GetAnnouncementsResponse
import com.dornerio.tbapp.network.BaseRepository
import io.reactivex.Single

class AnnouncementRepository(private val resources: Resources) : BaseRepository() {

    /**
     * Created once per repository from the retrofit instance that BaseRepository provides.
     */
    private val service: PurchasedCourseApi = retrofit.create(PurchasedCourseApi::class.java)

    /**
     * A createdOn equal to the current time gives diff 0 and takes the absolute-date branch.
     */
    private fun formatCreatedOn(createdOn: String): String {
        val diff = DateUtils3.parseServerTime(createdOn).time - System.currentTimeMillis()
        return if (diff > 0) {
            // If the date is in the future, format it relatively
            DateHelper.formatRelative(createdOn)
        } else {
            // Otherwise format it as a regular date
            DateHelper.formatDate(resources, DateUtils3.parseServerTime(createdOn))
        }
    }

    /**
     * A null announcements list yields an empty result; otherwise one item per announcement,
     * reversed from response order, so [a, b, c] becomes [c, b, a].
     */
    private fun buildItems(response: GetAnnouncementsResponse): ArrayList<Any> {
        val sortedList = ArrayList<Any>()
        val action =
            PurchasedCourseAnnouncementItem()
        if (response.data.announcements == null) {
            return sortedList
        }
        for (announcement in response.data.announcements) {
            val item = PurchasedCourseAnnouncementItem()
            item.announcementTitle = (announcement.msg)
            item.announcementDate = (formatCreatedOn(announcement.createdOn))
            sortedList.add(item)
        }
        sortedList.reverse()
        return sortedList
    }
    
    /**
     * The list is built inside map after the Single succeeds, and every call sends the same fixed
     * second argument alongside courseId.
     */
    fun getAnnouncements(courseId:String):Single<ArrayList<Any>>
    {
        return service.getAnnouncementsObservable(courseId, "classes")
            .map { buildItems(it) }
    }
}
