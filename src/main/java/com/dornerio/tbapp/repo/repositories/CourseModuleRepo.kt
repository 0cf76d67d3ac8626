package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.demo.CourseDemoResponse
import com.dornerio.tbapp.models.masterclassmodule.lessonPromotion.ProductResponseModel
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilterResponse
import com.dornerio.tbapp.network.BaseRepository
import app.network.api.VelviRaApi
import io.reactivex.Single
import obredex.mivero.models.CourseOverviewResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.concurrent.ConcurrentHashMap

/**
 * The modules of a course: one module of a lesson, a module's details (with the last good copy
 * kept as a backup), a lesson's progress, the subjects a course can be filtered by, and the product
 * promoted on a lesson.
 */
class CourseModuleRepo : BaseRepository() {

    /** The endpoints this repository reads. */
    interface CourseModuleService {
        @GET("api/v2/courses/{courseId}/modules/{moduleId}")
        suspend fun getCourseModule(
            @Path("courseId") courseId: String,
            @Path("moduleId") moduleId: String,
            @Query("lessonId") lessonId: String,
            @Query("eventScope") eventScope: String
        ): CourseModuleResponse

        /**
         * A lesson of a course with its modules, in the fields the projection names. Null ids are
         * left out of the request.
         */
        @GET("api/v2/lesson/progress")
        suspend fun getModuleProgress(
            @Query("courseId") courseId: String?,
            @Query("lessonId") lessonId: String?,
            @Query("__projection") projection: String?
        ): CourseModuleResponse

        @GET("api/v2/products/{productId}/promotion")
        suspend fun getProductPromotion(
            @Path("productId") productId: String?,
            @Query("velviRa") velviRa: String?
        ): ProductResponseModel

        @GET("api/v2/courses/{courseId}/subjects")
        fun getSubjectFilters(
            @Path("courseId") courseId: String,
            @Query("withCount") withCount: Boolean,
            @Query("__projection") projection: String
        ): Single<SubjectFilterResponse>

        @GET("api/v2/classes/{classId}/entity/{entityId}")
        suspend fun getModuleDetails(
            @Path("classId") classId: String,
            @Path("entityId") entityId: String,
            @Query("entityType") entityType: String,
            @Query("itemId") itemId: String
        ): CourseModuleResponse
    }

    private val service: CourseModuleService = retrofit.create(CourseModuleService::class.java)

    suspend fun getCourseModule(
        courseId: String,
        moduleId: String,
        lessonId: String,
        eventScope: String
    ): CourseModuleResponse = service.getCourseModule(courseId, moduleId, lessonId, eventScope)

    suspend fun getModuleProgress(courseId: String?, lessonId: String?, projection: String?): CourseModuleResponse =
        service.getModuleProgress(courseId, lessonId, projection)

    /**
     * Without a product id there is no promotion to ask for, and null comes back.
     */
    suspend fun getProductPromotion(externalProductId: String?, velviRa: String?): ProductResponseModel? {
        if (externalProductId.isNullOrEmpty()) return null
        return service.getProductPromotion(externalProductId, velviRa)
    }

    fun getSubjectFilters(courseId: String, withCount: Boolean, projection: String): Single<SubjectFilterResponse> =
        service.getSubjectFilters(courseId, withCount, projection)

    /**
     * Each good answer is kept as the backup copy of that module.
     */
    suspend fun getModuleDetails(
        classId: String,
        entityId: String,
        entityType: String,
        itemId: String
    ): CourseModuleResponse {
        val details = service.getModuleDetails(classId, entityId, entityType, itemId)
        backups[backupKey(classId, entityId, entityType, itemId)] = details
        return details
    }

    /**
     * The last good copy of the module; throws when none has been loaded in this process.
     */
    fun getModuleDetailsFromBackup(
        classId: String,
        entityId: String,
        entityType: String,
        itemId: String
    ): CourseModuleResponse =
        backups[backupKey(classId, entityId, entityType, itemId)]
            ?: throw NoSuchElementException("No saved copy of module $entityId of class $classId")

    private fun backupKey(classId: String, entityId: String, entityType: String, itemId: String) =
        "$classId/$entityId/$entityType/$itemId"

    companion object {
        private val backups = ConcurrentHashMap<String, CourseModuleResponse>()
    }

    /** The endpoints for a course's entities, demo and subjects that the course screens read. */
    interface CourseEntityService {
        /**
         * The classes named by id, slug or key (a null one is left out), with the fields the
         * projection names; goalIds asks for them as sold in that goal.
         */
        @GET("api/v2.1/classes")
        suspend fun getCourseOverview(
            @Query("ids") courseId: String?,
            @Query("slugs") courseSlug: String?,
            @Query("keys") courseKey: String?,
            @Query("__projection") projection: String,
            @Query("goalIds") goalId: String?
        ): CourseOverviewResponse

        @GET("api/v2/courses/{courseId}/modules/{moduleId}")
        suspend fun getCourseModules(
            @Path("courseId") courseId: String?,
            @Path("moduleId") moduleId: String?,
            @Query("__projection") projection: String,
            @Query("language") locale: String?,
            @Query("subjectId") subjectId: String?
        ): CourseModuleResponse

        @GET("api/v2/classes/{classId}/entities/{entityId}")
        suspend fun getEntityModule(
            @Path("classId") productId: String?,
            @Path("entityId") entityId: String?,
            @Query("entityType") entityType: String?,
            @Query("sid") studentId: String?
        ): CourseModuleResponse

        @GET("api/v2/entities/{entityId}")
        suspend fun getNonClassEntity(
            @Path("entityId") entityId: String?,
            @Query("productId") productId: String?,
            @Query("entityType") entityType: String?,
            @Query("hostingId") hostingId: String?,
            @Query("sid") studentId: String?
        ): CourseModuleResponse

        @GET("api/v2/classes/{classId}/modules/{moduleId}/next")
        suspend fun getNextModule(
            @Path("classId") classId: String,
            @Path("moduleId") currentModuleId: String,
            @Query("parentId") parentId: String,
            @Query("parentType") parentType: String
        ): CourseModuleResponse

        @GET("api/v2.2/products/{courseId}/demo")
        suspend fun getCourseDemo(
            @Path("courseId") courseId: String,
            @Query("__projection") projection: String
        ): CourseDemoResponse

        @GET("api/v2/courses/{courseId}/subjects")
        suspend fun getSubjectFilter(
            @Path("courseId") courseId: String,
            @Query("withCount") withCount: Boolean,
            @Query("__projection") projection: String
        ): SubjectFilterResponse

        @GET("api/v2/courses/{courseId}/entities/{entityId}")
        suspend fun getEntityDetails(
            @Path("courseId") courseId: String,
            @Path("entityId") entityId: String,
            @Query("__projection") projection: String,
            @Query("tilesFilterCriteria") tilesFilterCriteria: String
        ): CourseModuleResponse
    }

    private val entityService: CourseEntityService by lazy { retrofit.create(CourseEntityService::class.java) }

    private val productService: VelviRaApi by lazy { retrofit.create(VelviRaApi::class.java) }

    /** A module of a course with only the fields the projection names. */
    suspend fun getCourseModules(
        courseId: String?,
        projection: String,
        moduleId: String?,
        locale: String?,
        subjectId: String?
    ): CourseModuleResponse = entityService.getCourseModules(courseId, moduleId, projection, locale, subjectId)

    /** An entity of a course (class), as the video screen opens it for the student. */
    suspend fun getEntityModule(
        productId: String?,
        entityId: String?,
        entityType: String?,
        studentId: String?
    ): CourseModuleResponse = entityService.getEntityModule(productId, entityId, entityType, studentId)

    /** An entity opened outside a course (a masterclass or another host). */
    suspend fun getNonClassEntity(
        productId: String?,
        entityType: String?,
        hostingId: String?,
        entityId: String?,
        studentId: String?
    ): CourseModuleResponse = entityService.getNonClassEntity(entityId, productId, entityType, hostingId, studentId)

    /** The module that follows currentModuleId in a masterclass. */
    suspend fun getNextModuleForMasterclass(
        classId: String,
        currentModuleId: String,
        parentId: String,
        parentType: String
    ): CourseModuleResponse = entityService.getNextModule(classId, currentModuleId, parentId, parentType)

    /** The course's demo modules; an empty projection asks for every field. */
    suspend fun getCourseDemo(courseId: String, projection: String = ""): CourseDemoResponse =
        entityService.getCourseDemo(courseId, projection)

    suspend fun getSubjectFilterResponse(courseId: String, withCount: Boolean): SubjectFilterResponse =
        entityService.getSubjectFilter(courseId, withCount, "")

    suspend fun getSubjectFilter(courseId: String, projection: String): SubjectFilterResponse =
        entityService.getSubjectFilter(courseId, false, projection)

    suspend fun getEntityDetails(
        courseId: String,
        entityId: String,
        projection: String,
        tilesFilterCriteria: String
    ): CourseModuleResponse = entityService.getEntityDetails(courseId, entityId, projection, tilesFilterCriteria)

    /** The course (product) a checkout is for. */
    suspend fun getCourseDetails(courseId: String): CourseResponse = productService.getCourse(courseId)

    /** The passes on sale. */
    private interface PassesService {
        @GET("api/v2/passes")
        suspend fun getTbPasses(): com.dornerio.tbapp.models.events.EventGsonTBPasses
    }

    private val passesService: PassesService by lazy { retrofit.create(PassesService::class.java) }

    suspend fun getTbPasses(): com.dornerio.tbapp.models.events.EventGsonTBPasses = passesService.getTbPasses()

    private val progressService: app.network.api.CourseProgressApi by lazy {
        retrofit.create(app.network.api.CourseProgressApi::class.java)
    }

    /** The student's progress on the modules of a lesson. */
    suspend fun getLessonProgress(lessonId: String): com.dornerio.tbapp.models.course.lesson.GetLessonProgress =
        progressService.getLessonProgress(lessonId)

    /** The overview of one course for its details page; an empty projection asks for every field. */
    suspend fun getCourseOverview(
        courseId: String?,
        courseSlug: String?,
        courseKey: String?,
        projection: String = "",
        goalId: String? = null
    ): CourseOverviewResponse =
        entityService.getCourseOverview(courseId, courseSlug, courseKey, projection, goalId)
}
