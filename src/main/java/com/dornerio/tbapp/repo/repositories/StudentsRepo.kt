/*
 * A repository that turns the app's student-related calls into requests on Retrofit services built
 * from the shared retrofit instance of BaseRepository. Most methods pass their arguments straight
 * to CourseApi and return the parsed response. Some reshape input first, by joining id lists into
 * one comma-separated string or by wrapping fields in request models. The block, unlock and
 * blocked-list calls run inside ioDispatcher and reduce the reply to a Boolean or a list, while
 * schedule, saved-notes and target reads attach a JSON projection string.
 */
package com.dornerio.tbapp.repo.repositories

import android.text.TextUtils

import com.dornerio.tbapp.models.common.DeleteTargetResponse
import com.dornerio.tbapp.models.common.PostTargetResponse
import com.dornerio.tbapp.models.common.pyp.SuperGroupTargets_PyPResponse
import com.dornerio.tbapp.models.common.pyp.TargetSuperGroupResponse
import com.dornerio.tbapp.models.course.demo.RegisterModuleBody
import com.dornerio.tbapp.models.course.demo.RegisterModuleResponse
import com.dornerio.tbapp.models.velviRa.DownloadCurriculumPostEventResponse
import com.dornerio.tbapp.models.velviRa.RequestCallbackStatusResponse
import com.dornerio.tbapp.models.courseVideo.notes.models.GetUserModuleNotesResponse.GetUserModuleNotesResponse
import com.dornerio.tbapp.models.courseVideo.notes.models.PostUserModuleNotesBody
import com.dornerio.tbapp.models.courseVideo.notes.models.PostUserModulesResponse.PostUserModuleNotesResponse
import com.dornerio.tbapp.models.courseVideo.notes.models.UploadImageResponse
import com.dornerio.tbapp.models.courseVideo.reportVideo.PostReportBody
import com.dornerio.tbapp.models.courseVideo.reportVideo.PostReportResponse.PostReportResponse
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.students.StudentTargetsResponse
import com.dornerio.tbapp.models.students.blockedStudents.Student
import com.dornerio.tbapp.models.suggestedTargets.SuggestedTargetsResponse
import com.dornerio.tbapp.models.targetFamilyResponse.TargetFamilyDetailsResponse
import com.dornerio.tbapp.models.testbookSelect.RequestACallWithCourseId
import com.dornerio.tbapp.models.testbookSelect.RequestCallbackRequestModel
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClassResponse
import com.dornerio.tbapp.models.testbookSelect.reqCall.req.RequestACallBody
import com.dornerio.tbapp.models.testbookSelect.reqCall.response.CommonResponseWithMessageOnly
import com.dornerio.tbapp.models.vault.savedNotes.SavedNotes
import com.dornerio.tbapp.network.BaseRepository

import services.PageSuggestionService
import app.network.api.CourseApi

import okhttp3.MultipartBody

import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class StudentsRepo : BaseRepository() {
    /**
     * Created once per repository instance, and every endpoint method below goes through this
     * service.
     */
    private val studentsService = retrofit.create(CourseApi::class.java)
    private val pageSuggestionService = retrofit.create(PageSuggestionService::class.java)

    suspend fun postDownloadCurriculumDownloadEvent(
        courseId: String,
        source: String = ""
    ): DownloadCurriculumPostEventResponse {
        return studentsService.downloadCurriculum(courseId, source)
    }

    suspend fun postRegisterModule(body: RegisterModuleBody): RegisterModuleResponse {
        // The call runs on ioDispatcher, and the async block is awaited at once. The caller
        // therefore suspends until the response arrives, and an exception from registerModule
        // surfaces here.
        return withContext(ioDispatcher) { async { studentsService.registerModule(body) }.await() }
    }

    suspend fun postRequestACall(phone: String?): CommonResponseWithMessageOnly {
        return studentsService.requestCallback(RequestACallBody(phone))
    }

    suspend fun requestCallbackForMasterClassSeries(
        courseBatchId: String,
        phone: String,
        name: String?,
        nameText: String
    ): CommonResponseWithMessageOnly {
        // A null name becomes an empty string, so the request model always receives a non-null
        // name.
        val name = name ?: ""
        // The phone value is sent as the pageId with the fixed pageType "masterClassSeries".
        // nameText is passed separately as the second argument of requestCallbackWithAction.
        val pageInfo =
            RequestCallbackRequestModel.PageInfo(pageId = phone, pageType = "masterClassSeries")
        return studentsService.requestCallbackWithAction(
            RequestCallbackRequestModel(name, courseBatchId, pageInfo),
            nameText
        )
    }

    suspend fun requestACallWithCourseId(
        contact: String,
        courseId: String,
        actionText: String
    ): CommonResponseWithMessageOnly {
        return studentsService.requestCallbackWithCourseId(
            RequestACallWithCourseId(contact, courseId),
            actionText
        )
    }

    suspend fun postTargets(targetIdList: ArrayList<String>): PostTargetResponse {
        // The list is flattened into one parameter, so ["a","b","c"] is sent as "a,b,c". The order
        // of the list is kept.
        val targetIds = TextUtils.join(",", targetIdList)
        return studentsService.postTargets(targetIds)
    }

    suspend fun postUserModuleNotes(body: PostUserModuleNotesBody): PostUserModuleNotesResponse {
        // entityId is read from the body and also passed on its own as the second argument, so the
        // body must already carry the right entityId.
        return studentsService.postModuleNotes(body, body.entityId)
    }

    suspend fun postReport(body: PostReportBody): PostReportResponse {
        return studentsService.postEntityReport(body)
    }

    suspend fun unlockUser(studentId: String): Boolean {
        // The request runs on ioDispatcher, and only the success flag of the reply is kept. The
        // method returns true only when success is exactly true, so a false or null flag both
        // yield false.
        return withContext(ioDispatcher) {
            studentsService.unlockUser(studentId)
        }.success == true
    }

    suspend fun uploadImage(image: MultipartBody.Part): UploadImageResponse {
        return studentsService.uploadModuleNotesImage(image)
    }

    suspend fun uploadEntityReportImage(image: MultipartBody.Part): UploadImageResponse {
        return studentsService.uploadEntityReportImage(image)
    }

    /**
     * This mirrors unlockUser: it calls blockUser on ioDispatcher and maps a success that is not
     * exactly true to false.
     */
    suspend fun blockUser(studentId: String): Boolean {
        return withContext(ioDispatcher) {
            studentsService.blockUser(studentId)
        }.success == true
    }

    suspend fun deleteTargets(targetIdList: ArrayList<String>): DeleteTargetResponse {
        val targetIds = TextUtils.join(",", targetIdList)
        return studentsService.deleteTargets(targetIds)
    }

    suspend fun getUserPassDetails(): UserPassDetailsData {
        return studentsService.getPassDetails()
    }

    suspend fun getBlockedUsers(): List<Student>? {
        // If the response has no data, the method returns null rather than an empty list, so
        // callers must handle null.
        return withContext(ioDispatcher) { studentsService.getBlockedUsers() }.data?.studentList
    }

    suspend fun getDailyScheduleClasses(
        day: String,
        timeZone: String,
        classes: Boolean,
        exams: Boolean
    ): DailyScheduleClassResponse {
        return studentsService.getClassScheduleByFlags(day, timeZone, classes, exams)
    }

    suspend fun getDailyScheduleClassesWithProjection(
        day: String,
        timeZone: String,
        projection: String,
        classes: Boolean
    ): DailyScheduleClassResponse {
        // Two projections reach the service: the caller's projection string and the fixed field
        // selection from getDailyScheduleResponseProjection, which is passed last.
        return studentsService.getClassSchedule(
            day,
            timeZone,
            projection,
            classes,
            getDailyScheduleResponseProjection()
        )
    }

    suspend fun getSuperGroupTargets(targetId: String): SuperGroupTargets_PyPResponse {
        return studentsService.getSuperGroupTargetsPyp(targetId)
    }

    suspend fun getRequestCallbackStatus(entityParentId: String): RequestCallbackStatusResponse {
        return studentsService.getRequestCallbackStatus(entityParentId)
    }

    suspend fun getSavedNotes(limit: Int, skip: Int): SavedNotes {
        // limit and skip go to the service unchanged, along with the fixed savedNotesProjection.
        return studentsService.getSavedModuleNotes(limit, skip, savedNotesProjection())
    }

    /**
     * targetId defaults to an empty string and is sent as tsgId.
     */
    suspend fun getStudentTargetsResponse(targetId: String = ""): StudentTargetsResponse {
        val response = studentsService.getStudentTargets(
            projection = studentTargetsProjection(),
            tsgId = targetId
        )
        // setCustomProperties is called on each returned target before the response is handed
        // back, so callers receive targets that are already processed. The same response object is
        // changed in place and returned. An empty target list skips the loop.
        val targets = response.studentTargetsData.targets
        targets.forEach {
            it.setCustomProperties()
        }
        return response
    }

    suspend fun getSuggestedTargets(existingTargetIds: java.util.ArrayList<String>): SuggestedTargetsResponse {
        // The method joins the ids the same way as postTargets, so ["x","y"] becomes "x,y".
        val targetIdList = TextUtils.join(",", existingTargetIds)
        return studentsService.getSuggestedTargets(targetIdList)
    }

    suspend fun getTargetFamilyDetailsResponse(
        targetId: String,
        paid: Boolean = true
    ): TargetFamilyDetailsResponse {
        // paid defaults to true when a caller omits it.
        return studentsService.getTargetFamilyDetails(targetId, paid)
    }

    suspend fun getTargetSuperGroup(targetId: String): TargetSuperGroupResponse {
        return studentsService.getTargetSuperGroupResponse(targetId)
    }

    suspend fun getUserModuleNotes(entityId: String): GetUserModuleNotesResponse {
        return studentsService.getModuleNotes(entityId)
    }

    /**
     * This is a nested JSON projection. Each key set to 1 asks for that field, and the nested
     * objects pick sub-fields of classes and of moduleEntities inside them.
     */
    private fun getDailyScheduleResponseProjection(): String {
        return "{\"curTime\":1,\"data\":1,\"classes\":{\"_id\":1,\"titles\":1,\"moduleEntities\":{\"_id\":1,\"thumbnail\":1,\"modules\":1,\"isLive\":1,\"isExternal\":1,\"entityName\":1,\"startTime\":1,\"availableFrom\":1,\"endTime\":1,\"instructors\":1,\"type\":1,\"duration\":1,\"availableForDownload\":1,\"chatRoomId\":1,\"oldStartTime\":1,\"qCount\":1,\"qsAdded\":1,\"subjects\":1,\"maxM\":1,\"rscInfo\":1,\"preLaunch\":1,\"stage\":1,\"isLiveCurrently\":1}}}"
    }

    private fun savedNotesProjection(): String {
        // A raw string is used so the JSON needs no escaped quotes. It selects the listed fields
        // of each entry in studentNotes.
        return """{"studentNotes": {"parentId":1, "entityId":1, "className": 1, "entityName": 1 , "parentType":1, "lessonId":1}}"""
    }

    /**
     * Unlike the other two projection helpers, this one is public, so code outside the repository
     * can reuse the same target field selection. The nested entityCount object requests per-type
     * counts for classes, live classes, notes, quizzes, tests and videos.
     */
    fun studentTargetsProjection(): String {
        return "{\"targets\":{\"id\":1,\"title\":1,\"logo\":1, \"studentImages\":1, \"superGroupInfo\": 1,\"studentCount\":1,\"courseId\":1,\"courseName\":1,\"entityCount\":{\"classes\":1,\"liveClass\":1,\"notes\":1,\"quiz\":1,\"test\":1,\"video\":1}}}"
    }
}
