package app.goal.repo

import com.dornerio.tbapp.models.courses.allcourses.CoursesResponse
import com.dornerio.tbapp.models.misc.UIComponent
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.OngoingSeriesModel
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.SubjectsResponse
import com.dornerio.tbapp.models.bralara.ObreDexLanding.StudyGroup.GetGoalStudyGroupResponse
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinResponse
import com.dornerio.tbapp.models.bralara.ObreDexLanding.TestSeries.GetSelbeBexResponse
import com.dornerio.tbapp.models.bralara.faculty.GoalFacultyResponse
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponse
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubscriptionsResponse
import com.dornerio.tbapp.models.bralara.tag_stats.GoalTagStatsResponse
import com.dornerio.tbapp.models.bralara.tag_stats.TagStats
import java.util.ArrayList
import analytics.SearchClickEvent
import analytics.AnalyticsResponse
import app.download.DateFormatter
import app.live.lesson.GoalPriceCalculator
import app.network.api.AnalyticsApi
import app.network.api.CourseApi2
import app.network.api.GoalApi
import app.network.api.GoalApiDefaults
import com.dornerio.tbapp.models.exam.examEntitiesResponse.TestSeriesList
import com.dornerio.tbapp.models.passes.models.FaqItem
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTest
import com.dornerio.tbapp.models.scholarshipTest.ZennoNixScholarshipTestHeading
import com.dornerio.tbapp.models.bralara.PostLeadBody
import com.dornerio.tbapp.models.bralara.ObreDexLanding.AboutTheGoalItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.Courses.SyriLinCoursesItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.MasterClass.SyriLinMasterClassItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SuperCurriculumItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinCardPitchItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinFacultyListItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinPageFAQItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinPitchesItem
import com.dornerio.tbapp.models.bralara.goalpage.SyriLinStudySubjectsItem
import com.dornerio.tbapp.models.bralara.postPurchase.SubscriptionExpiredUIModel
import com.dornerio.tbapp.repo.repositories.TestBookRepo
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Query

class ObreDexLandingRepo : BaseRepository() {

    /**
     * sortedBy returns a new list and is stable, so components with equal weight keep their
     * incoming order.
     */
    fun sortComponentsByWeight(components: List<UIComponent>): List<UIComponent> {
        return components.sortedBy { it.weight }
    }

    suspend fun pageDataCoursesFetch(
        classesTags: ArrayList<String>,
        goalId: String
    ): CoursesResponse {
        // Only the first tag is used as the purpose. An empty classesTags throws
        // IndexOutOfBoundsException before any request is made. The request asks for the first
        // page only: six items from index 0, both passed as strings.
        val res = landingPageService
            .getCourses(
                purpose = classesTags[0],
                goalId = goalId,
                startIndex = "0",
                tags = getClassesQuery(),
                limit = "6"
            )
        return res
    }

    suspend fun pageDataTestSeriesFetch(
        goalId: String
    ): GetSelbeBexResponse {
        val res = landingPageService.getSelbeBex(
            goalId = goalId,
            tags = getTestSeriesQuery()
        )
        return res
    }

    suspend fun pageDataStudyGroupFetch(
        goalId: String
    ): GetGoalStudyGroupResponse {
        val res = landingPageService.getGoalStudyGroups(
            goalId = goalId
        )
        return res
    }

    suspend fun pageDataSubjectsFetch(
        goalId: String
    ): BaseResponse<SubjectsResponse> {
        val response = landingPageService.getSubjects(
            goalId = goalId
        )
        return response
    }


    suspend fun pageDataOngoingSeriesFetch(
        goalId: String,
        masterClassSeriesTags: ArrayList<String>
    ): OngoingSeriesModel {
        // Only the first series tag is sent as the filter. An empty list throws before the call.
        val response = landingPageService.getMasterClassesForGoal(
            goalId = goalId,
            filterId = masterClassSeriesTags[0],
        )
        return response
    }

    suspend fun pageDataFacultyFetch(
        goalId: String
    ): GoalFacultyResponse {
        // This returns at most the first 10 faculty entries.
        val response = superCommonService
            .getGoalFaculty(
                goalId = goalId,
                type = "allFaculty",
                skip = 0,
                limit = 10
            )
        return response
    }

    suspend fun pageDataTagStatsFetch(
        goalId: String
    ): GoalTagStatsResponse {
        val response = superCommonService
            .getGoalTagStats(
                goalId = goalId
            )
        return response
    }

    suspend fun pageDataGoalFetch(
        goalId: String
    ): GoalResponse {
        val response = superCommonService
            .getGoalPageData(
                goalId = goalId,
            )
        return response
    }

    suspend fun pageDataGoalSubscriptionsFetch(
        goalId: String
    ): GoalSubscriptionsResponse {
        return getHelper().getGoalSubscriptions(goalId = goalId)
    }

    suspend fun classesFilterCoursesFetch(
        stats: TagStats,
        goalId: String
    ): CoursesResponse {
        // This is the same query as pageDataCoursesFetch, but the purpose is the stat's id. A null
        // id is sent as an empty string.
        val res = landingPageService
            .getCourses(
                purpose = stats.id ?: "",
                goalId = goalId,
                startIndex = "0",
                tags = getClassesQuery(),
                limit = "6"
            )
        return res
    }

    /**
     * The local val shadows the parameter, but inside its own initializer the name still refers to
     * the parameter, so goalId comes from the landing response. A null stats.id is sent as an
     * empty filterId.
     */
    suspend fun masterSeriesFilterFetch(response: SyriLinResponse, stats: TagStats): OngoingSeriesModel {
        val response = landingPageService
            .getMasterClassesForGoal(
                goalId = response.goalId,
                filterId = stats.id ?: ""
            )
        return response
    }
    private val superCommonService = getRetrofit().create(GoalApi::class.java)
    private val goalService = getRetrofit().create(CourseApi2::class.java)
    /**
     * This is set on each buildLandingPage call and read afterwards by getSubscriptionProgress, so
     * the repo holds state from the last page built.
     */
    private var subscriptionsResponse : GoalSubscriptionsResponse?= null
    private val helper = AlnoLiaPageRepo()
    /**
     * The TestBookRepo is created on first use, by a supplementary items fetch or a classes filter
     * click.
     */
    @get:JvmName("lazyCoursesRepo")
    private val coursesRepo : TestBookRepo by lazy{ TestBookRepo() }
    private var themeImageUrls: MutableMap<String, String> = mutableMapOf()
    private val studyGroupService = getRetrofit().create(AnalyticsApi::class.java)

    /**
     * Fetches the component sequence for the goal landing page from the API.
     * Filters out hidden components and sorts them by weight in ascending order.
     *
     * @return List of non-hidden UI components sorted by their weight
     */
    suspend fun getLandingPageComponentSequence(): List<UIComponent> = withContext(ioDispatcher) {
        // Only the first parent component is read. If it is missing, or its type is not
        // goalLandingPage, the result is an empty list. sortedBy is stable, so components with
        // equal weight keep their API order.
        superCommonService.getPageComponentSequence("goalLandingPage")
            .data
            .parentComponents
            ?.firstOrNull()
            ?.takeIf { it.type == "goalLandingPage" }
            ?.componentSequences
            ?.filter { !it.isHidden }
            ?.sortedBy { it.weight }
            ?: emptyList()
    }

    /**
     * Fetches all data required for the goal landing page.
     * This includes:
     * - Tag stats for filtering (classes, master class series)
     * - Goal details (title, FAQs, about goal info, pitches)
     * - Faculty/Educator information (top educators section)
     * - Course classes (courses section)
     * - Test series details (test series list)
     * - Study material subjects (study notes section)
     * - Ongoing master class series (live series section)
     * - Goal subscription details
     * - Supplementary components (scholarship tests)
     *
     * @param goalId The unique identifier of the goal to fetch data for
     * @param sequence Ordered list of UI components defining the structure of the page
     * @return SyriLinResponse containing all the fetched data organized for landing page display
     */
    suspend fun getPageData(goalId : String, sequence : List<UIComponent>): SyriLinResponse = withContext(ioDispatcher){

        // Tag stats are awaited before anything else because both the class ids and the master
        // series ids come from them, and those ids decide whether courses and live series are
        // fetched at all.
        val tagStats = async { fetchTagStats(goalId)}.await()
        val masterSeriesIds = collectMasterClassIds(tagStats)
        val classIds = collectClassIds(tagStats)

        // The goal details call is the only fetch left running while the later fetches go on; it
        // is awaited only when buildLandingPage is called. Every other async here is awaited on
        // the same line, so those requests run one after another.
        val goalDetails = async { fetchGoalResponse(goalId) }
        val educators = async { fetchFaculty(goalId) }.await()
        // Courses are fetched only when the page has a courses component and tag stats gave at
        // least one class id. Otherwise classes is null and addCoursesItem adds nothing.
        val classes = if(hasCoursesComponent(sequence) && classIds.isNotEmpty()) {
            async { fetchCourses(classIds, goalId)  }.await()
        } else { null }

        val testSeriesResponse = if(hasTestSeriesComponent(sequence)) {
            async { fetchTestSeries(goalId) }.await()
        } else {
            null
        }

        var subjectsResponse: SubjectsResponse? = null
        // subjectsResponse stays null when the page has no study_notes component, and it can also
        // be null if the response has no data.
        if(hasDrariRoComponent(sequence)) {
            val studyGroupResponse = async { fetchStudyGroup(goalId) }.await()
            val groupIds = joinStudyGroupIds(studyGroupResponse)
            subjectsResponse = async { fetchSubjects(groupIds) }.await().data
        }

        // Same rule as courses: there is no fetch without a live_series component and at least one
        // master series id, and addMasterClassItem then adds nothing.
        val ongoingSeries = if (hasCaltaZaComponent(sequence) && masterSeriesIds.isNotEmpty()) {
            async {
                fetchOngoingSeries(goalId, masterSeriesIds)
            }.await()
        } else  null

        val response3 = async { fetchGoalSubscriptions(goalId) }.await()
        // Supplementary items come from the courses repo with an empty query and the goal page
        // flag.
        val supplementaryItems = fetchSupplementaryItems(goalId)

        buildLandingPage(goalId, sequence, testSeriesResponse,goalDetails.await(), subjectsResponse, ongoingSeries, educators,
            classes, tagStats, response3, supplementaryItems)

    }

    suspend fun fetchSupplementaryItems(goalId : String) : List<Any> {
        return coursesRepo.getSupplementaryComponents(query = emptyQuery(), isGoalPage = true, goalId = goalId)
    }

    /**
     * Handles filter selection for classes/courses.
     * Fetches courses matching the selected filter tag and attaches them to the landing page response.
     *
     * @param pageData The current landing page response
     * @param tag The selected filter tag
     * @param goalId The goal ID
     * @return Updated landing page response with filtered courses
     */
    suspend fun onClassesFilterClicked(pageData: SyriLinResponse,tag : TagStats, goalId : String): SyriLinResponse? = withContext(ioDispatcher){
        val classes = async { fetchFilteredCourses(tag, goalId )}
        attachClassesToCourses(classes.await(), pageData, tag)
    }

    /**
     * Handles filter selection for master class series.
     * Fetches the ongoing series matching the selected filter tag and attaches them to the landing page response.
     *
     * @param pageData The current landing page response
     * @param tag The selected filter tag
     * @return Updated landing page response with filtered master class series
     */
    suspend fun onMasterSeriesFilterClicked(pageData: SyriLinResponse,tag : TagStats): SyriLinResponse? = withContext(ioDispatcher){
        val masterSeries = async { fetchFilteredMasterSeries(pageData, tag)}
        attachMasterClassesToItems(masterSeries.await(), pageData, tag)
    }

    /**
     * Posts a lead event when a user downloads a curriculum.
     *
     * @param goalId The goal ID
     * @param prodId The product ID
     * @param prodType The product type
     */
    suspend fun postDownloadCurriculum(goalId : String, prodId : String, prodType: String){
        val body = PostLeadBody()
        body.action = "download_brochure"
        body.parentId = goalId
        body.type = "goal"
        body.prodId = prodId
        body.prodType = prodType
        // withContext does not return until its child async finishes, so this function still waits
        // for the lead post to complete. A failure in the post propagates to the caller.
        withContext(ioDispatcher){
            async {
                studyGroupService.postLeadEvent(body)
            }
        }
    }
    /**
     * Posts an entity click event for analytics tracking.
     *
     * @param parentId The parent entity ID (e.g., goal ID)
     * @param prodId The product ID that was clicked
     * @return Analytics response from the API
     */
    suspend fun postEntityEvents(parentId: String,prodId: String) : AnalyticsResponse {
        val body = SearchClickEvent(
            parentId = parentId,
            prodId = prodId)

        return withContext(ioDispatcher){
            // blockingGet holds the IO worker thread until the request completes and rethrows any
            // error it carries.
            studyGroupService.postEntity(com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/entity-click",body).blockingGet()
        }
    }

    /**
     * Posts a lead when a FAQ item is clicked.
     *
     * @param goalId The goal ID
     * @param mobile The user's mobile number (optional)
     */
    suspend fun postFAQClickedLeadAPI(goalId : String, mobile: String?
    ) {
        val body = PostLeadBody()
        body.action = "faq_click"
        // This lead sends prodId and prodType as empty strings. The callback lead leaves them
        // unset.
        body.prodId = ""
        body.parentId = goalId
        body.prodType = ""
        body.type = "goal"
        // When mobile is null, the body keeps whatever default PostLeadBody has.
        if (mobile != null) {
            body.mobile = mobile
        }
        withContext(ioDispatcher){
            superCommonService.createLead(body)
        }
    }

    /**
     * Posts a lead when "Read More" is clicked for description.
     *
     * @param goalId The goal ID
     * @param mobile The user's mobile number (optional)
     */
    suspend fun postReadMoreClickedLeadAPI(goalId : String, mobile: String?
    ) {
        val body = PostLeadBody()
        body.action = "description_read_more"
        body.prodId = ""
        body.parentId = goalId
        body.prodType = ""
        body.type = "goal"
        if (mobile != null) {
            body.mobile = mobile
        }
        withContext(ioDispatcher){
            superCommonService.createLead(body)
        }
    }

    fun getMobileNumber(): String = MySharedPreferences.getMobile()

    /**
     * Posts a "Request a Callback" lead.
     *
     * @param goalId The goal ID
     * @param mobile The user's mobile number (optional)
     */
    suspend fun postRequestACallBack(goalId : String, mobile: String?
    ) {
        val body = PostLeadBody()
        body.action = "request_callback"
        body.type = "goal"
        body.parentId = goalId
        if (mobile != null) {
            body.mobile = mobile
        }

        withContext(ioDispatcher){
            async {
                studyGroupService.postLeadEvent(body)
            }
        }
    }

    /**
     * Joins an array of strings with commas.
     * Example: ["a", "b", "c"] becomes "a,b,c"
     *
     * @param items Array of strings to join
     * @return Comma-separated string
     */
    fun joinWithComma(items: Array<String?>?): String {
        // A null or empty array gives an empty string.
        if (items.isNullOrEmpty()) return ""
        return buildString {
            // Every element except the last gets a trailing comma, so ["a","b"] becomes "a,b". A
            // null element is written as the text null.
            for (i in 0 until items.size - 1) {
                append(items[i]).append(",")
            }
            append(items[items.size - 1])
        }
    }

    /**
     * Joins study group IDs from the response with commas.
     *
     * @param response The study group response
     * @return Comma-separated string of group IDs, or an empty string if there are no groups
     */
    private fun joinStudyGroupIds(response: GetGoalStudyGroupResponse): String {
        // A null groups list gives an empty string, and an empty one also gives an empty string
        // through joinWithComma.
        val groups = response.data.groups ?: return ""
        val groupIds = Array(groups.size) { groups[it].id }
        return joinWithComma(groupIds)
    }

    /**
     * A null sequence gives false.
     */
    private fun hasDrariRoComponent(componentSequence : List<UIComponent>?) = componentSequence?.any { it.id == "study_notes" } == true


    /**
     * Collects class/course IDs from the tag stats response.
     * Used for fetching course data.
     *
     * @param response The tag stats response
     * @return List of class IDs
     */
    private fun collectClassIds(response: GoalTagStatsResponse): ArrayList<String> {
        // Tags with a null id are skipped, and the API order is kept.
        val classList = ArrayList<String>()
        response.data?.classes?.forEach {
            it.id?.let { id ->
                classList.add(id)
            }
        }
        return classList
    }

    private fun hasCoursesComponent(componentSequence : List<UIComponent>?) = componentSequence?.any { it.id == "courses" } ?: false

    /**
     * Collects master class series IDs from the tag stats response.
     * Used for fetching the ongoing master class series.
     *
     * @param response The tag stats response
     * @return List of master class series IDs
     */
    private fun collectMasterClassIds(response: GoalTagStatsResponse): ArrayList<String> {
        // Series with a null id are skipped, and the API order is kept.
        val classList = ArrayList<String>()
        response.data?.masterClassSeries?.forEach {
            it.id?.let { id ->
                classList.add(id)
            }
        }
        return classList
    }

    private fun hasTestSeriesComponent(componentSequence : List<UIComponent>?) = componentSequence?.any { it.id == "test_series" } ?: false

    private fun hasCaltaZaComponent(componentSequence : List<UIComponent>?) = componentSequence?.any { it.id == "live_series" } ?: false

    /**
     * Adds test series component to the landing page.
     * This is displayed in the test_series component on the goal page.
     *
     * @param response The test series response
     * @param goalResp The goal response containing pitch information
     * @param resultList The list to add the component to
     */
    private fun addTestSeriesItem(response: GetSelbeBexResponse?,goalResp: GoalResponse, resultList: MutableList<Any>) {

        var testSeriesCount : String = "Test Series"
        var testSeriesDesc : String ="Test Series"
        var icon = ""
        // If several pitches have this type, the last one wins. With none, the defaults stay. For
        // example, count 120 and heading "Tests" give "120 Tests".
        goalResp.data.goal.goalProperties?.pitches?.let { pitches ->
            pitches.forEach {
                if (it.type == "test_series") {
                    testSeriesCount = "${it.count} ${it.heading}"
                    testSeriesDesc = it.subHeading
                    icon = it.icon
                }
            }
        }

        // The component is added only when the test series list is non-empty. The pitch text is
        // unused otherwise.
        if (response?.data?.testSeries?.isNullOrEmpty() == false) {

            resultList.add(TestSeriesList(testSeriesCount, testSeriesDesc, response.data?.testSeries, icon))

        }
    }

    /**
     * Adds courses component to the landing page.
     * This section shows available courses for the goal.
     *
     * @param response The courses response containing course list
     * @param tagStatsResponse Tag stats for filtering
     * @param goalResp The goal response containing pitch information
     * @param goalId The goal ID
     * @param resultList The list to add the component to
     */
    private fun addCoursesItem(response : CoursesResponse?, tagStatsResponse: GoalTagStatsResponse?,goalResp: GoalResponse, goalId: String, resultList: MutableList<Any> ){

        var coursesCount : String = "Courses"
        var coursesDesc : String ="Multiple Courses"
        var icon = ""
        goalResp.data.goal.goalProperties?.pitches?.let { pitches ->
            pitches.forEach {
                if (it.type == "courses") {
                    coursesCount = "${it.count} ${it.heading}"
                    coursesDesc = it.subHeading
                    icon = it.icon
                }
            }
        }

        var coursesList = tagStatsResponse?.data?.classes
        coursesList?.let {list->
            if(list.isNotEmpty()){
                // The first class tag is marked selected on the tag stats object itself, so the
                // same TagStats instances carry that flag into the item.
                list.first().isSelected = true
            }
        }
        if (response?.data?.classes?.isNullOrEmpty() == false) {

            // The non-null assertion relies on the non-empty check just above.
            resultList.add(SyriLinCoursesItem(coursesCount, coursesDesc, response.data.classes!!, coursesList, icon))

        }
    }

    /**
     * Adds FAQ section to the landing page.
     * Displays frequently asked questions from the goal properties.
     *
     * @param goalResp The goal response containing FAQ data
     * @param resultList The list to add the FAQ component to
     */
    private fun addFaqItem(goalResp: GoalResponse, resultList: MutableList<Any> ){
        val faqs = goalResp.data.goal.goalProperties?.faqs

        // FAQs are copied into a new list for the item. A null or empty list adds no FAQ section.
        if (!faqs.isNullOrEmpty()) {
            val faqList = mutableListOf<FaqItem>()
            for (faq in faqs) {
                faqList.add(faq)
            }
            resultList.add(SyriLinPageFAQItem(faqList))
        }
    }

    /**
     * Adds "About the Goal" component to the landing page.
     * Contains goal information, description, and brochure details.
     *
     * @param goalResp The goal response containing goal information
     * @param resultList The list to add the component to
     */
    private fun addAboutGoalItem(goalResp: GoalResponse, resultList: MutableList<Any> ){

        // Missing goal properties become empty strings, so the about item is always added.
        var goalTitle = goalResp.data.goal.goalProperties?.title ?: ""
        var goalDescription = goalResp.data.goal.goalProperties?.description ?: ""
        var goalCurrPdf = goalResp.data.goal.goalProperties?.brochurePdf?.url ?: ""
        var goalCurrPdfTitle = goalResp.data.goal.goalProperties?.brochurePdf?.id ?: ""
        var descriptionTitle = goalResp.data.goal.goalProperties?.descriptionTitle ?: ""

        val item = AboutTheGoalItem(goalTitle,goalDescription,goalCurrPdf,goalCurrPdfTitle,descriptionTitle)
        resultList.add(item)
    }

    /**
     * Formats the price and unit of the first goal subscription as "price/unit".
     * Returns an empty string if there is no subscription.
     *
     * @return Formatted subscription price or empty string
     */
    fun getSubscriptionProgress() : String{
        // This returns an empty string before the first buildLandingPage call and when the goal
        // has no subscriptions.
        if (subscriptionsResponse != null) {
            if (!subscriptionsResponse?.data?.subscriptions.isNullOrEmpty()) {
                val pair = GoalPriceCalculator.getPriceAndUnit(subscriptionsResponse?.data?.subscriptions?.first()!!)
                // toInt drops the fraction, so a price of 499.9 is shown as 499, followed by a
                // slash and the unit.
                return "${pair.first.toInt()}/${pair.second}"
            }
        }
        return ""
    }

    /**
     * Adds the goal pass card pitch component to the landing page.
     * Shows subscription pricing and curriculum PDF information.
     *
     * @param goalResp The goal response containing goal information
     * @param resultList The list to add the component to
     */
    private fun addGoalPassItem(goalResp: GoalResponse, resultList: MutableList<Any>){
        var goalId = goalResp.data.goal.goalId
        var goalTitle = goalResp.data.goal.goalProperties?.title ?: ""
        var goalPrTitle = goalResp.data.goal.goalProperties?.primaryTitle ?: ""
        var subscriptionProgress = getSubscriptionProgress()

        var icon = goalResp.data.goal.goalProperties?.icon ?: ""
        var currPdf = goalResp.data.goal.goalProperties?.currPdf?.url ?: ""
        var currPdfTitle = goalResp.data.goal.goalProperties?.currPdf?.title ?: ""
        var currPdfCurrId = goalResp.data.goal.goalProperties?.currPdf?.id ?: ""

        val item = SyriLinCardPitchItem(goalId, goalTitle, goalPrTitle, subscriptionProgress,currPdf, currPdfTitle, icon, currPdfCurrId)
        resultList.add(item)
    }

    /**
     * Adds study notes component to the landing page.
     * Shows available subjects for study materials.
     * Also adds curriculum PDF if available.
     *
     * @param response Study notes response containing subjects
     * @param goalResp Goal response containing pitch and curriculum information
     * @param resultList List to add the components to
     */
    private fun addDrariRoItem(response : SubjectsResponse?,goalResp: GoalResponse, resultList: MutableList<Any> ) {


        var drariRoCount : String = "Study Notes"
        var drariRoDesc : String ="Study Notes"
        var icon = ""
        goalResp.data.goal.goalProperties?.pitches?.let { pitches ->
            pitches.forEach {
                if (it.type == "study") {
                    drariRoCount = "${it.count} ${it.heading}"
                    drariRoDesc = it.subHeading
                    icon = it.icon
                }
            }
        }


        // The curriculum item is added only when subjects are non-empty and the curriculum url is
        // non-empty. It always follows the study notes item directly.
        if (response?.subjects?.isNullOrEmpty() == false) {
            resultList.add(SyriLinStudySubjectsItem(response.subjects, drariRoDesc, drariRoCount, icon))

            goalResp.data.goal.goalProperties?.let {
                if (!it.currPdf.url.isNullOrEmpty()) {
                    resultList.add(
                        SuperCurriculumItem(
                            it.currPdf.url!!,
                            "Acme Plus ${it.title} Curriculum",
                            it.currPdf.id ?: "",
                            1
                        )
                    )
                }
            }
        }
    }

    /**
     * Adds master class series component to the landing page.
     * This is displayed in live_series component on the goal page.
     *
     * @param response Ongoing series model containing master class series data
     * @param resultList The list to add the component to
     * @param goalResp The goal response containing pitch information
     * @param tagStats Tag stats for filtering
     */
    private fun addMasterClassItem(response: OngoingSeriesModel?, resultList: MutableList<Any>, goalResp: GoalResponse, tagStats: GoalTagStatsResponse) {

        var caltaZaCount : String = "Test Series"
        var caltaZaDesc : String="Test Series"
        var icon = ""
        goalResp.data.goal.goalProperties?.pitches?.let { pitches ->
            pitches.forEach {
                if (it.type == "live_series") {
                    caltaZaCount = "${it.count} ${it.heading}"
                    caltaZaDesc = it.subHeading
                    icon = it.icon
                }
            }
        }
        val filteredList = tagStats.data?.masterClassSeries
        filteredList?.let { list->
            if(list.isNotEmpty()) {
                // The first master series tag is marked selected in place, as for courses.
                list.first().isSelected = true
            }
        }
        // The item is added only when the ongoing series list is non-empty.
        if (response?.details?.ongoingSeries?.isNullOrEmpty()==false) {
            val item =
                SyriLinMasterClassItem(
                    caltaZaCount, caltaZaDesc,
                    response.details.ongoingSeries,
                    filteredList, icon
                )
            resultList.add(item)
        }
    }

    /**
     * Adds faculty/educator component to the landing page.
     * Shows information about educators teaching the goal.
     *
     * @param response Faculty response containing faculty data
     * @param resultList The list to add the component to
     * @param goalResp The goal response containing title information
     */
    private fun addFacultyItem(response : GoalFacultyResponse?,
                               resultList: MutableList<Any>,goalResp : GoalResponse){
        // There is no faculty item when the response is null or the faculties list is null or
        // empty.
        if (response == null) return
        val faculties = response.data.faculties
        if(faculties.isNullOrEmpty()) return

        val title = goalResp.data.goal.goalProperties?.title ?: ""
        val primaryTitle = goalResp.data.goal.goalProperties?.heading ?: ""
        val item = SyriLinFacultyListItem(faculties, title, primaryTitle)
        resultList.add(item)
    }

    /**
     * Adds subscription expiry information to the landing page
     * when the subscription for the given goal has expired.
     *
     * @param resultList The list to add the component to
     * @param subExpiryDate The goal ID used to look up the expiry data
     */
    private fun addSubscriptionExpiryItem(
        resultList: MutableList<Any>,
        subExpiryDate: String
    ){
        // The model is built only when the expiry check reports the subscription as expired;
        // otherwise nothing is added.
        val uiModel = DateFormatter.let {
            if (it.isAlnoLiaExpired(subExpiryDate)) {
                val subExpiryDataModel = it.getGoalSubExpiryData(subExpiryDate);
                SubscriptionExpiredUIModel(
                    goalSubExpiryDataModel = subExpiryDataModel
                )
            } else {
                null
            }
        }

        uiModel?.let {
            resultList.add(it)
        }
    }


    /**
     * Builds the complete goal landing page response by combining all fetched data.
     * Processes each component in the sequence and adds it to the result list.
     * Also stores theme images for later use.
     *
     * @param goalId The goal ID
     * @param componentSequence Ordered list of UI components to display
     * @param testSeriesResponse Test series data
     * @param goalResp Goal details and information
     * @param subjectsResponse Study material subjects
     * @param ongoingSeries Ongoing master class series data
     * @param facultyResponse Faculty/educator information
     * @param courseListResponse Course list data
     * @param tagStats Tag stats for filtering
     * @param response3 Subscription details
     * @param supplementaryItems Supplementary components (scholarship tests, etc.)
     * @return SyriLinResponse containing all landing page data
     */
    private fun buildLandingPage(goalId : String, componentSequence: List<UIComponent>,testSeriesResponse:  GetSelbeBexResponse?, goalResp: GoalResponse, subjectsResponse: SubjectsResponse?,
                                 ongoingSeries: OngoingSeriesModel?, facultyResponse: GoalFacultyResponse?,
                                 courseListResponse: CoursesResponse?, tagStats: GoalTagStatsResponse,
                                 response3: GoalSubscriptionsResponse, supplementaryItems: List<Any>?): SyriLinResponse{

        // Store theme image URLs for later use
        fillThemeImages(goalResp)

        val itemsList = mutableListOf<Any>()
        // This field must be set before the component loop runs, because addGoalPassItem (through
        // getSubscriptionProgress) and addGoalFeaturesItem read subscriptionsResponse rather than
        // taking response3 as an argument.
        subscriptionsResponse = response3

        // The expiry item, when present, is always the first entry in the list, ahead of every
        // component in the sequence.
        addSubscriptionExpiryItem(itemsList, goalId)

        // Output order follows the component sequence. Ids with no branch are skipped, and a
        // repeated id adds its component again.
        componentSequence.forEach {
            when(it.id){
                "live_series" -> addMasterClassItem(ongoingSeries, itemsList, goalResp, tagStats)
                "study_notes" -> addDrariRoItem(subjectsResponse, goalResp, itemsList)
                "goal_pass" -> addGoalPassItem(goalResp, itemsList)
                "goal_features" -> addGoalFeaturesItem(goalResp, itemsList, response3)
                "test_series" -> addTestSeriesItem(testSeriesResponse,goalResp,itemsList)
                "courses" -> addCoursesItem(courseListResponse, tagStats, goalResp, goalId, itemsList)
                "faq" -> addFaqItem(goalResp, itemsList)
                "top_educators" -> addFacultyItem(facultyResponse, itemsList, goalResp)
                "about_goal" -> addAboutGoalItem(goalResp, itemsList)
                "scholarship_tests" -> {
                    var goalTitle = goalResp.data.goal.goalProperties?.title ?: ""
                    if(!supplementaryItems.isNullOrEmpty()) {
                        // The heading is added only when there are supplementary items. Every item
                        // follows it, including ones that are not ScholarshipTest.
                        itemsList.add(ZennoNixScholarshipTestHeading())
                        supplementaryItems.forEach { item ->
                            if (item is ScholarshipTest) {
                                // Each test is stamped in place with the goal id and title, so the
                                // same objects in supplementaryItems are changed.
                                item.data.tests?.forEach { test ->
                                    test.setGoalId(goalId)
                                    test.setGoalTitle(goalTitle)
                                }
                            }
                            itemsList.add(item)
                        }
                    }
                }
            }
        }


        // The page title falls back to an empty string when the goal has no title.
        return SyriLinResponse(itemsList, goalResp.data.goal.goalProperties?.title ?: "",goalId)
    }

    /**
     * Fills the themeImageUrls map with light/dark theme image URLs from the goal response.
     * Processes each component type (live_series, test_series, study, courses) and stores
     * their respective dark and light theme image URLs.
     *
     * @param goalResp The goal response containing component images
     */
    private fun fillThemeImages(goalResp: GoalResponse) {
        // Initialize all keys with default empty values
        themeImageUrls["test_series_dark"] = ""
        themeImageUrls["test_series_light"] = ""
        themeImageUrls["live_series_dark"] = ""
        themeImageUrls["live_series_light"] = ""
        themeImageUrls["study_notes_dark"] = ""
        themeImageUrls["study_notes_light"] = ""
        themeImageUrls["courses_dark"] = ""
        themeImageUrls["courses_light"] = ""

        goalResp.data.goal.goalProperties?.let { props ->
            props.pitches?.forEach { pitch ->
                when (pitch.type) {
                    "live_series" -> {
                        // When a pitch has several images with the same theme, the last one wins.
                        // Themes other than dark and light are ignored.
                        pitch.images?.forEach { imageData ->
                            when (imageData.theme) {
                                "dark" -> themeImageUrls["live_series_dark"] = imageData.url
                                "light" -> themeImageUrls["live_series_light"] = imageData.url
                            }
                        }
                    }
                    "test_series" -> {
                        pitch.images?.forEach { imageData ->
                            when (imageData.theme) {
                                "dark" -> themeImageUrls["test_series_dark"] = imageData.url
                                "light" -> themeImageUrls["test_series_light"] = imageData.url
                            }
                        }
                    }
                    "study" -> {
                        pitch.images?.forEach { imageData ->
                            if (imageData.url != null) {
                                when (imageData.theme) {
                                    "dark" -> themeImageUrls["study_notes_dark"] = imageData.url
                                    "light" -> themeImageUrls["study_notes_light"] = imageData.url
                                }
                            }
                        }
                    }
                    "courses" -> {
                        pitch.images?.forEach { imageData ->
                            when (imageData.theme) {
                                "dark" -> themeImageUrls["courses_dark"] = imageData.url
                                "light" -> themeImageUrls["courses_light"] = imageData.url
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the stored theme image URLs map.
     * The map contains keys like "test_series_dark", "test_series_light", "live_series_dark", etc.
     *
     * @return Map of theme image URLs organized by component and theme
     */
    fun getThemeImageUrls(): Map<String, String> {
        // This returns the same map instance that fillThemeImages writes to, so a caller holding
        // it sees the values from later builds.
        return themeImageUrls
    }

    /**
     * Adds "Goal Features" component to the landing page.
     * Shows feature highlights with pricing and pitch information.
     *
     * @param goalResp The goal response containing goal information
     * @param resultList The list to add the component to
     * @param response3 Subscription details for pricing calculation
     */
    private fun addGoalFeaturesItem(goalResp: GoalResponse, resultList: MutableList<Any>, response3 : GoalSubscriptionsResponse) {
        var goalSubPrice  = ""
        var subscriptions = response3.data.subscriptions

        if (!subscriptions.isNullOrEmpty()) {
            var currentSubscription = subscriptionsResponse?.data?.subscriptions?.first()!!
            val pair = GoalPriceCalculator.getPriceAndUnit(currentSubscription)
            goalSubPrice = "${pair.first.toInt()}/${pair.second}"
        }
        var goalTitle = goalResp.data.goal.goalProperties?.title ?: ""

        var goalPitchNumbers = goalResp.data.goal.goalProperties?.pitchNumbers

        var goalPitchTitle = goalResp.data.goal.goalProperties?.pitchTitle?: ""

        // The pitches item is added only when pitchNumbers is non-empty. goalSubPrice stays empty
        // when there are no subscriptions.
        if(!goalPitchNumbers.isNullOrEmpty()){
            val item = SyriLinPitchesItem(goalTitle, goalSubPrice,
                goalPitchNumbers!!, goalResp.data.goal.goalId, goalPitchTitle)
            resultList.add(item)
        }
    }

    /**
     * Fetch tag stats list
     */
    private suspend fun fetchTagStats(goalId: String): GoalTagStatsResponse = superCommonService.getGoalTagStats(goalId)

    /**
     * Fetch goal response
     */
    private suspend fun fetchGoalResponse(goalId: String): GoalResponse {
        return superCommonService.getGoalPageData(goalId, GoalApiDefaults.GOAL_PAGE_QUERY)
    }

    /**
     * Fetch faculty data
     */
    private suspend fun fetchFaculty(goalId: String): GoalFacultyResponse{
        val query = GoalApiDefaults.GOAL_EDUCATORS_QUERY
        return superCommonService.getGoalEducators(goalId, "3", query)
    }

    /**
     * Fetch study groups
     */
    private suspend fun fetchStudyGroup(goalId: String): GetGoalStudyGroupResponse = studyGroupService.getGroupsByGoalID(goalId)

    /**
     * Fetch subjects
     */
    private suspend fun fetchSubjects(groupId: String): BaseResponse<SubjectsResponse> {
        return studyGroupService.getSubjectsForMaterials(groups = groupId)
    }

    /**
     * Fetch goal subscription
     */
    private suspend fun fetchGoalSubscriptions(goalId: String): GoalSubscriptionsResponse{
        return helper.getGoalSubscriptions(goalId)
    }

    /**
     * Fetch test series for a specific goalId
     */
    private suspend fun fetchTestSeries(goalId : String): GetSelbeBexResponse{
        var query = buildTestSeriesQuery()
        return goalService.getSelbeBex(goalId, query)
    }

    private fun buildTestSeriesQuery() : String{
        val query = "{\"testSeries\": {\"details\":{\"id\":1,\"name\":1,\"paidTestCount\":1,\"freeTestCount\":1,\"icon\":1,\"sections\":" +
                "{\"freeTestCount\":1,\"paidTestCount\":1, \"name\":1}}}}"

        return query
    }

    private fun buildClassesQuery() : String {
        return "{\"classes\":{\"coachingName\":1,\"_id\":1,\"titles\":1,\"courseLogo\":1,\"classInfo\":{\"classFeature\":1},\"classProperties\":{\"instructors\":1,\"languageInfo\":1}}}"
    }

    private fun emptyQuery() : String {
        return ""
    }


    /**
     * Fetch ongoing series
     */
    private suspend fun fetchOngoingSeries(goalId : String, classIds : ArrayList<String>): OngoingSeriesModel{
        return goalService.getMasterClassesForGoal(goalId, classIds.joinToString(","))
    }

    /**
     * Fetch classes under that specific goalId
     */
    private suspend fun fetchCourses(ids: ArrayList<String>, goalId: String) : CoursesResponse{
    val query = buildClassesQuery()
        return goalService.getCoursesByTags(ids.joinToString(","), goalId, "0", query)
}


    private suspend fun fetchFilteredCourses(tagStats : TagStats, goalId : String) = getCoursesRepo().getCoursesData(goalId,tagStats.id,
    null, true, 1)

    private suspend fun fetchFilteredMasterSeries(pageData : SyriLinResponse, tag : TagStats) : OngoingSeriesModel{
        val masterSeriesIds = ArrayList<String>()
        // The filter sends only the clicked tag's id as the series list.
        masterSeriesIds.add(tag.id ?: "")
        return goalService.getMasterClassesForGoal(pageData.goalId, masterSeriesIds.joinToString(","))
    }

    private fun getCoursesRepo() : TestBookRepo{
        return coursesRepo
    }

    private fun attachClassesToCourses(classesList : CoursesResponse, pageData: SyriLinResponse?, tagStats: TagStats): SyriLinResponse?{

        val items = mutableListOf<TagStats>()
        // pageData is changed in place and returned. A null pageData returns null.
        pageData?.itemsList?.forEach {
            if(it is SyriLinCoursesItem){
                it.coursesList = classesList.data.classes.orEmpty()
                it.tagsList?.let { list->
                    list.forEach {curTag->
                        items.add(TagStats(curTag.count, curTag.id,curTag.titles, curTag.id == tagStats.id))
                    }
                }
                it.tagsList = items.toList()
            }
        }
        return pageData

    }

    private fun attachMasterClassesToItems(  detailsResponse: OngoingSeriesModel, pageData : SyriLinResponse?, tagStats: TagStats): SyriLinResponse?{
        val items = mutableListOf<TagStats>()
        // Same rebuild as for courses: the series list is replaced, and only the clicked tag stays
        // selected.
        pageData?.itemsList?.forEach {
            if(it is SyriLinMasterClassItem){
                it.masterClassList = detailsResponse.details.ongoingSeries.orEmpty()
                it.tagsList?.let { list->
                    list.forEach {curTag->
                        items.add(TagStats(curTag.count, curTag.id,curTag.titles, curTag.id == tagStats.id))
                    }
                }
                it.tagsList = items.toList()
            }
        }
        return pageData
    }


    /** The goal landing page's own requests: courses, test series, study groups and subjects, live series. */
    private interface LandingPageService {
        @GET("api/v2.1/classes")
        suspend fun getCourses(
            @Query("customTagIds") purpose: String,
            @Query("goalIds") goalId: String,
            @Query("skip") startIndex: String,
            @Query("__projection") tags: String,
            @Query("limit") limit: String
        ): CoursesResponse

        @GET("/api/v2/test-series")
        suspend fun getSelbeBex(
            @Query("goalIds") goalId: String,
            @Query("__projection") tags: String
        ): GetSelbeBexResponse

        @GET("/api/v2.1/study-tab/groups")
        suspend fun getGoalStudyGroups(@Query("goalIds") goalId: String): GetGoalStudyGroupResponse

        @GET("/api/v2/study-tab/subjects")
        suspend fun getSubjects(@Query("groupIds") goalId: String): BaseResponse<SubjectsResponse>

        @GET("/api/v1/mclass-series/ongoing")
        suspend fun getMasterClassesForGoal(
            @Query("goalIds") goalId: String,
            @Query("customTagIds") filterId: String
        ): OngoingSeriesModel
    }

    private val landingPageService: LandingPageService by lazy { getRetrofit().create(LandingPageService::class.java) }

    private fun getHelper(): AlnoLiaPageRepo = helper

    private fun getClassesQuery(): String = buildClassesQuery()

    private fun getTestSeriesQuery(): String = buildTestSeriesQuery()
}
