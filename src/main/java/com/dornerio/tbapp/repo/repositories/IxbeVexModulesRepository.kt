/*
 * Wraps a Retrofit-made IxbeVexApi with calls for module entities, note details, live-stream
 * tokens, and completion or status updates. Suspend methods run their request on ioDispatcher
 * through withContext, while the methods returning Single hand back the API's Rx stream for the
 * caller to subscribe to. Note details pass through prepareModuleDetails, which filters the
 * resource or external links when access is granted. It then gives each kept item a card
 * background attribute based on its position, so the list renders as one joined card stack.
 */
package com.dornerio.tbapp.repo.repositories

import android.net.Uri
import com.dornerio.tbapp.models.PdfViewerScreenDurationResponseBody
import com.dornerio.tbapp.models.PostResponseBody
import com.dornerio.tbapp.models.course.CourseModuleDetailsData
import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.course.ReadNoteRequest
import com.dornerio.tbapp.models.ixbeVex.model.IxbeVexEntities
import com.dornerio.tbapp.models.ixbeVex.model.moduleUpdate.ModuleUpdate
import com.dornerio.tbapp.models.ixbeVex.videoModule.LiveStreamTokenData
import com.dornerio.tbapp.models.ixbeVex.videoModule.TokenObject
import com.dornerio.tbapp.models.stateHandling.course.response.ExternalResource
import com.dornerio.tbapp.models.stateHandling.course.response.ResourceUrl
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.R
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.network.api.IxbeVexApi
import io.reactivex.Single

class IxbeVexModulesRepository : BaseRepository() {
    /**
     * Built from the retrofit instance inherited from BaseRepository; every network method here
     * goes through it.
     */
    private val modulesService: IxbeVexApi = retrofit.create(IxbeVexApi::class.java)

    init {
        // Constructed only for their initialisation; the instances are not kept.
        ModuleEntityRepository()
        ModuleStatusRepository()
    }

    /**
     * Mutates response.data in place and returns that same object. Lists are rebuilt only when
     * hasAccess is exactly true, so null or false leave them as the server sent them. isExternal
     * true fills externalUrlList; false or null fills pdfList.
     */
    private fun prepareModuleDetails(response: CourseModuleResponse): CourseModuleDetailsData {
        response.data.run {
            if (hasAccess == true) {
                if (entity.isExternal == true) {
                    entity.externalUrlList = buildExternalUrlList(entity.external)
                } else {
                    entity.pdfList = buildPdfList(entity.resourceUrls)
                }
            }
        }
        return response.data
    }

    /**
     * Flattens the nested lists and keeps only entries whose name and url are both non-null. With
     * three kept items the backgrounds become top, middle and bottom. With two they become top and
     * bottom, and a single item gets the fully rounded one. An empty or null input gives an empty
     * list.
     */
    private fun buildPdfList(resourceUrls: List<List<ResourceUrl>>?): List<ResourceUrl> {
        val resultSet: MutableList<ResourceUrl> = ArrayList()
        resourceUrls?.forEach { resources ->
            resources.forEach { resource ->
                if (resource.name != null && resource.url != null) {
                    resultSet.add(resource)
                }
            }
        }

        if (resultSet.size >= 2) {
            // Elements are replaced by index, never added or removed, so the list size stays fixed
            // during the iteration.
            resultSet.forEachIndexed { index, resourceUrl ->
                when (index) {
                    // Because the size is at least 2 here, index 0 and size - 1 never coincide, so
                    // the first item always gets the top background.
                    0 -> {
                        resultSet[0] = resultSet.first()
                                .copy(background = com.dornerio.tbapp.resource_module.R.attr.bg_test_card_top_rounded_14dp)
                    }
                    resultSet.size - 1 -> {
                        resultSet[resultSet.size - 1] = resultSet.last()
                                .copy(background = com.dornerio.tbapp.resource_module.R.attr.bg_test_card_bottom_rounded_14dp)
                    }
                    else -> {
                        resultSet[index] = resultSet[index]
                                .copy(background = com.dornerio.tbapp.resource_module.R.attr.bg_test_card_middle)
                    }
                }
            }
        } else if (resultSet.size == 1) {
            resultSet[0] = resultSet.first().copy(background = com.dornerio.tbapp.resource_module.R.attr.bg_rounded_14dp)
        }

        return resultSet
    }

    /**
     * Same positional scheme as buildPdfList, for external links, keeping entries whose linkText
     * and link are both non-null. The attributes here come from com.dornerio.tbapp.repo.R rather
     * than resource_module.
     */
    private fun buildExternalUrlList(external: List<ExternalResource>?): List<ExternalResource> {
        val resultSet: MutableList<ExternalResource> = ArrayList()
        external?.forEach { resource ->
            if (resource.linkText != null && resource.link != null) {
                resultSet.add(resource)
            }
        }

        if (resultSet.size >= 2) {
            resultSet.forEachIndexed { index, resourceUrl ->
                when (index) {
                    0 -> {
                        resultSet[0] = resultSet.first()
                                .copy(background = R.attr.bg_test_card_top_rounded_14dp)
                    }
                    resultSet.size - 1 -> {
                        resultSet[resultSet.size - 1] = resultSet.last()
                                .copy(background = R.attr.bg_test_card_bottom_rounded_14dp)
                    }
                    else -> {
                        resultSet[index] = resultSet[index]
                                .copy(background = R.attr.bg_test_card_middle)
                    }
                }
            }
        } else if (resultSet.size == 1) {
            resultSet[0] = resultSet.first().copy(background = R.attr.bg_rounded_14dp)
        }

        return resultSet
    }

    fun getIxbeVexEntities(
        id: String,
        courseId: String
    ): Single<IxbeVexEntities> {
        // The Single is returned as is, and the request is tied to the caller's subscription.
        return modulesService.getIxbeVexEntities(id, courseId)
    }

    suspend fun getLiveStreamToken(): TokenObject {
        return withContext(ioDispatcher) {
            modulesService.getLivestreamToken()
        }
    }

    fun buildLiveStreamUrl(
        m3u8Url: String,
        liveStreamTokenObject: LiveStreamTokenData
    ): String {
        // Appends the token data after any existing query, with values encoded by Uri.Builder. For
        // example, stream.m3u8 with timestamp 1700, clientId 5 and token abc becomes
        // stream.m3u8?timestamp=1700&clientId=5&token=abc.
        val uri: Uri = Uri.parse(m3u8Url).buildUpon()
            .appendQueryParameter("timestamp", liveStreamTokenObject.timestamp.toString())
            .appendQueryParameter("clientId", liveStreamTokenObject.clientId.toString())
            .appendQueryParameter("token", liveStreamTokenObject.token)
            .build()
        return uri.toString()
    }

    suspend fun getNotesForNonCourseEntity(
        moduleId: String,
        classId: String,
        chapterId: String,
        studentId: String
    ): CourseModuleDetailsData {
        return withContext(ioDispatcher) {
            // Started and then awaited straight away, so the request and prepareModuleDetails run
            // one after the other on the IO dispatcher.
            val notesForModuleId = async {
                modulesService.getNoteDetails(
                    moduleId,
                    classId,
                    chapterId,
                    studentId
                )
            }
            prepareModuleDetails(notesForModuleId.await())
        }
    }

    fun getStudentId(): String {
        // Read from the student stored in shared preferences, not from the server.
        return MySharedPreferences.getStudent()._id
    }

    suspend fun notifyLessonEntityCompletion(
        courseId: String,
        lessonId: String,
        caselesetId: String,
        status: String,
        notes: String
    ): ModuleUpdate {
        return withContext(ioDispatcher) {
            // The API takes notes before status, the reverse of this method's parameter order.
            modulesService.postLessonSummary(courseId, lessonId, caselesetId, notes, status)
        }
    }

    fun notifyModuleCompletionObservable(
        productId: String,
        studentId: String,
        status: String,
        moduleId: String
    ): Single<ModuleUpdate> {
        // Returned without subscribing, so no request is tied to this call until the caller
        // subscribes.
        return modulesService
            .postStudentClassStatus(productId, studentId, status, moduleId)
    }

    suspend fun notifyModuleCompletionAsync(
        courseId: String,
        studentId: String,
        completionStatus: String,
        moduleId: String
    ): ModuleUpdate {
        return withContext(ioDispatcher) {
            modulesService
                .updateStudentClassStatus(courseId, studentId, completionStatus, moduleId)
        }
    }

    suspend fun postPDFViewerScreenTimeDuration(body: PdfViewerScreenDurationResponseBody): PostResponseBody {
        return withContext(ioDispatcher) {
            // Awaiting the async block at once gives the same result as calling syncNotes directly
            // inside withContext.
            async { modulesService.syncNotes(body) }.await()
        }
    }

    suspend fun readNotesPdf(body: ReadNoteRequest): PostResponseBody {
        return withContext(ioDispatcher) {
            async {
                // Only notesId, parentId and parentType from the request object are sent.
                modulesService.markNoteRead(body.notesId, body.parentId, body.parentType)
            }.await()
        }
    }

    suspend fun postTestLang(entityId: String, status: String): ModuleUpdate {
        return withContext(ioDispatcher) {
            async {
                modulesService.updateTestLanguage(entityId, status)
            }.await()
        }
    }

    suspend fun updateModule(
        moduleId: String,
        parentId: String,
        classId: String,
        parentType: String,
        isSequentialScheduledLesson: String
    ): ModuleUpdate {
        return withContext(ioDispatcher) {
            // classId goes first to the API, ahead of moduleId, which differs from this method's
            // parameter order.
            modulesService.updateModule(classId, moduleId, parentId, parentType, isSequentialScheduledLesson)
        }
    }

    /**
     * Marks the module of the class productId as updated (seen) within its parent entity; the
     * student is the one the session carries.
     */
    suspend fun getModuleUpdate(
        entityId: String?,
        moduleId: String?,
        productId: String?,
        entityType: String?,
        studentId: String?
    ): ModuleUpdate {
        return withContext(ioDispatcher) {
            // A null productId or moduleId becomes an empty string, entityId and entityType pass
            // through as they are, and the sequential flag is always sent as "false".
            modulesService.updateModule(productId ?: "", moduleId ?: "", entityId, entityType, "false")
        }
    }
}
