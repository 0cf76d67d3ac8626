package app.network.api

import com.dornerio.tbapp.models.course.CategoriesResponse
import com.dornerio.tbapp.models.course.allCourses.CategoryCountResponse
import com.dornerio.tbapp.models.course.allCourses.PopularCoursesResponse
import com.dornerio.tbapp.models.course.category.CoursesCategoryResponse
import com.dornerio.tbapp.models.courses.courseSubjects.GetSubjectTagsResponse
import com.dornerio.tbapp.models.courses.mycourses.MyCoursesResponse
import com.dornerio.tbapp.models.purchasedCourse.unenrolledCourses.AllClassesData
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The courses tab: course categories and their counts, the student's enrolled classes, popular
 * courses, subject tags and the courses of one subject or one category.
 */
interface CoursesService {

    /**
     * projection names the category fields that come back.
     */
    @GET("api/v2/classes/categories")
    fun getCategories(@Query("projection") projection: String): Single<CategoriesResponse>

    /**
     * One page of the classes the student is enrolled in: skip classes are passed over and at most
     * limit come back.
     */
    @GET("api/v2/students/me/classes")
    fun getEnrolledCourses(
        @Query("skip") skip: Int,
        @Query("limit") limit: Int
    ): Single<AllClassesData>

    @GET("api/v2/classes/subject-tags")
    fun getSubjectTags(): Single<GetSubjectTagsResponse>

    /**
     * projection names the fields of each category's count.
     */
    @GET("api/v2/classes/categories/count")
    fun getCategoryCount(@Query("projection") projection: String): Single<CategoryCountResponse>

    @GET("api/v2/classes/popular")
    fun getPopularCourses(): Single<PopularCoursesResponse>

    @GET("api/v2/classes/subject-tags/{subjectId}/classes")
    suspend fun getCoursesBySubjectId(@Path("subjectId") subjectId: String): PopularCoursesResponse

    /**
     * The classes of one category. segregateUnpurchased splits them into enrolled and unenrolled;
     * projection names the fields of each.
     */
    @GET("api/v2/classes/categories/{categoryId}/classes")
    fun getCoursesCategory(
        @Path("categoryId") categoryId: String,
        @Query("segregateUnpurchased") segregateUnpurchased: Boolean,
        @Query("addClassProgress") addClassProgress: Boolean,
        @Query("addLiveVideo") addLiveVideo: Boolean,
        @Query("projection") projection: String,
        @Query("classType") classType: String
    ): Single<CoursesCategoryResponse>

    /**
     * The student's courses: those enrolled in, and those bought on EMI and not yet enrolled.
     */
    @GET("api/v2/students/me/classes")
    fun getMyCourses(): Single<MyCoursesResponse>
}
