/*
 * Loads one course and flattens it into the ordered, mixed-type item list the course screen
 * displays. getCourseDetails fetches the course on ioDispatcher and passes it to buildCourseItems,
 * which calls the add* helpers in a fixed order. Each helper appends to the same mutable list, so
 * the order of those calls is the on-screen order. Sections whose data is null or empty are
 * usually skipped. getNextActivityData is a separate single fetch that returns the response
 * unchanged.
 */
package com.dornerio.tbapp.repo.repositories

import androidx.annotation.StringRes
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.Instructor
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.course.Testimonial
import com.dornerio.tbapp.models.course.aboutTheCourse.CourseDetails
import com.dornerio.tbapp.models.course.aboutTheCourse.WhatYouGotItem
import com.dornerio.tbapp.models.course.overview.CourseFaqItem
import com.dornerio.tbapp.models.velviRa.CourseDetailPointerItem
import com.dornerio.tbapp.models.velviRa.CourseStudentReviews
import com.dornerio.tbapp.models.velviRa.CourseWhatIsCoveredTitleItem
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivityData
import com.dornerio.tbapp.models.purchasedCourse.skillCourses.SkillCoursesBanner
import com.dornerio.tbapp.models.viewType.TitleItem
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.resource_module.R
import app.network.api.VelviRaApi
import app.network.api.PurchasedCourseApi
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class AboutTheCourseRepository : BaseRepository() {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this
     * CourseModuleRepo() is built before either service below exists, and the instance is not
     * kept.
     */
    init {
        CourseModuleRepo()
    }

    private val courseService: VelviRaApi =
        getRetrofit().create(VelviRaApi::class.java)
    private val activityService:PurchasedCourseApi=
            getRetrofit().create(PurchasedCourseApi::class.java)

    /**
     * Suspends until the single remote call finishes on ioDispatcher, then returns its result
     * unchanged.
     */
    suspend fun getNextActivityData(courseId: String): CurrentActivityData {
        return withContext(ioDispatcher) {
            val activity=async{activityService.getCurrentActivity(courseId)}
            activity.await()
        }
    }

    /**
     * The remote call and the list building both run on ioDispatcher; slug is accepted but the
     * request is made with courseId alone.
     */
    suspend fun getCourseDetails(courseId: String, slug: String): List<Any> {
        return withContext(ioDispatcher) {
            val course = async {
                courseService.getCourse(
                    courseId,
                    true
                )
            }
            buildCourseItems(course.await())
        }
    }

    /**
     * The header, the "what you got" heading and its item, and the teachers heading are always
     * added. The certificate banner, skills, reviews and FAQ sections appear only when their data
     * is present, so the list's length varies per course.
     */
    private fun buildCourseItems(response: CourseResponse): List<Any> {
        val items = mutableListOf<Any>()
        val product = response.data.product
        addCourseDetails(items, product)
        addTitle(R.string.what_you_got, items)
        addWhatYouGot(items)
        addCertiSample(items, response)
        addLearnSkills(
            items,
            response.data.product
        )
        addTitle(R.string.know_your_teachers, items)
        addInstructors(items, response.data.instructors)
        addTestimonials(items, response.data.product.classInfo.testimonials)
        addFaqs(response.data.product, items)
        return items
    }

    /**
     * Instructors appear in the map's iteration order, and null values are dropped. An empty map
     * leaves the teachers heading with nothing after it.
     */
    private fun addInstructors(
        items: MutableList<Any>,
        instructors: Map<String, Instructor?>
    ) {
        val list = ArrayList<Any>()
        instructors.values.forEach {
            if (it != null) {
                list.add(it)
            }
        }
        items.addAll(list)
    }

    private fun addFaqs(
        product: Product,
        items: MutableList<Any>
    ) {
        // The heading depends only on non-null, so an empty but non-null list still adds the FAQ
        // heading with no entries.
        val faqs = product.classInfo.faqs
        if (faqs != null) {
            addTitle(R.string.faq, items)
            faqs.forEach {
                val element = CourseFaqItem()
                element.faqs = it
                items.add(element)
            }
        }
    }

    private fun addTestimonials(items: MutableList<Any>,
                                testimonials: List<Testimonial>?) {
        // Null and empty input both leave reviewsList empty. In that case neither the heading nor
        // the review block is added, and every review otherwise goes into one CourseStudentReviews
        // item.
        val reviewsList = ArrayList<Testimonial>()
        testimonials?.let {
            if (it.isNotEmpty()) {
                it.forEach { testimonial ->
                    reviewsList.add(testimonial)
                }
            }
        }
        if (reviewsList.isNotEmpty()) {
            addTitle(R.string.skill_course_student_review_title, items)
            items.add(CourseStudentReviews(reviewsList))
        }
    }

    private fun addLearnSkills(
        items: MutableList<Any>,
        product: Product
    ) {
        val learnSkills = product.classInfo.marketingTags.learnSkill
        if (learnSkills.isNotEmpty()) {
            items.add(
                CourseWhatIsCoveredTitleItem(
                    R.string.skill_course_what_is_covered_title,
                    learnSkills
                )
            )
        }
    }

    private fun addWhatYouGot(items: MutableList<Any>) {
        items.add(WhatYouGotItem())
    }

    /**
     * Only the first testsInfo entry is used; a sample certificate that is null or empty there
     * adds no banner, even if later entries have one.
     */
    private fun addCertiSample(items: MutableList<Any>, response: CourseResponse) {
        val certiTestsInfo = response.data.product.classProperties.certiTests?.testsInfo

        if (certiTestsInfo != null && certiTestsInfo.isNotEmpty()) {
            certiTestsInfo[0].sampleCerti?.let {
                if (it.isNotEmpty()) {
                    items.add(
                        SkillCoursesBanner(
                            false,
                            it,
                            null,
                            false,
                            false,
                            null
                        )
                    )
                }
            }

        }
    }

    private fun addTitle(@StringRes title: Int, items: MutableList<Any>) {
        val item = TitleItem()
        item.titleInt = title
        items.add(item)
    }

    private fun addCourseDetails(items: MutableList<Any>, product: Product) {
        val pointerItems = buildFeatureItems(product)
        val titles = product.titles
        val shortDesc = product.shortDesc
        items.add(CourseDetails(titles, shortDesc, pointerItems))
    }

    /**
     * Returns null rather than an empty list when there are no image features, so CourseDetails
     * can receive null pointers.
     */
    private fun buildFeatureItems(product: Product): ArrayList<CourseDetailPointerItem>? {
        var pointerItems: ArrayList<CourseDetailPointerItem>? = null
        if ((product.classInfo.classImageFeature != null) && (product.classInfo.classImageFeature.size > 0)) {
            pointerItems = ArrayList()
            product.classInfo.classImageFeature.forEach {
                // Enrolment-count pointers are replaced by a fixed "Industry Experts" pointer
                if (it.title.contains("enrolled") && it.title.contains("+")) {
                    pointerItems.add(CourseDetailPointerItem(it.image, "Industry Experts"))
                } else {
                    pointerItems.add(CourseDetailPointerItem(it.image, it.title))
                }
            }
        }
        return pointerItems
    }
}
