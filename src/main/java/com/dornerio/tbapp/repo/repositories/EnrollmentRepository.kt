/*
 * Builds the lists of row models shown after a payment and on the referral screen, fetching what
 * they need through three Retrofit service interfaces made from the inherited retrofit instance.
 * getTbPassExpiryDate loads the student's pass expiry, then assembles an ordered List<Any> of
 * rows. Which rows it adds depends on whether a course or a pass was bought, on courseDetailsType
 * and on two flags; localized strings get their placeholders filled and are parsed as HTML into
 * Spanned text. getReferralData relies on getReferralCardAndBranchData, which fetches the referral
 * card, posts deeplink parameters built from the card's discount, then fetches the card again with
 * the returned URL. Network work runs on ioDispatcher.
 */
package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.Spanned

import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.events.EventGsonStudent
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentAnnimation
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentPassTitle
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentReferralPassTitle
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentReferralSelectTitle
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentReferralTermsAndConditions
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentScreenDetails
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentScreenSubText
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentSelectTitle
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentStartLearning
import com.dornerio.tbapp.models.referral.renbeTixInfo.RNERequiredParams
import com.dornerio.tbapp.models.referral.renbeTixInfo.RNERequiredParamsData
import com.dornerio.tbapp.models.referral.renbeTixInfo.response.RNEParamsResponse
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.referral.tnc.ReferralTnc
import com.dornerio.tbapp.models.referral.tnc.RowTnc
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R

import app.network.api.VelviRaApi
import app.network.api.ReferralApi
import app.network.api.StudentApi

import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Needs Resources only to look up localized strings; drawable ids are passed through as raw
 * resource ints for the view layer to load.
 */
class EnrollmentRepository(private val resources: Resources) : BaseRepository() {

    /**
     * Used both to fetch the referral card component and to post the deeplink parameters.
     */
    private val service: ReferralApi = retrofit.create(ReferralApi::class.java)

    /**
     * Despite its name it serves two calls: the terms-and-conditions sheet and the student record
     * that carries the pass expiry.
     */
    private val sheetService: StudentApi = retrofit.create(StudentApi::class.java)

    /**
     * Only used by getSelectCourseDataResponse, to load course details for the select referral
     * title.
     */
    private val velviRaService: VelviRaApi = retrofit.create(VelviRaApi::class.java)

    /**
     * Supplies the HTML title strings for the pass and select referral headers read in
     * getReferralData.
     */
    private val firebaseRemoteConfig: RemoteConfigValues =
        RemoteConfigValues.getInstance()

    /**
     * JSON field projection sent with the student request so the response carries only
     * globalPassExpiry.expiry, which is the one value getTbPassExpiryDate reads from it; the
     * getter builds the string on each access.
     */
    private val expiryQuery: String
        get() = "{\"globalPassExpiry\":{\"expiry\":1}}"
    /**
     * Projection for the course request, limited to the purchase flag and the product id, titles
     * and logo.
     */
    private val courseQuery: String
        get() {
            return "{" +
                "\"hasPurchased\":1," +
                "\"product\":{" +
                    "\"_id\":1," +
                    "\"titles\":1," +
                    "\"courseLogo\":1}" +
                "}"
        }

    /**
     * Projection for the referral card; it must keep discountPercent, because
     * getReferralCardAndBranchData reads that field from the first card response to build the
     * deeplink.
     */
    private val referralCardQuery: String
        get() {
            return "{" +
                "\"card\":{" +
                    "\"_id\":1," +
                    "\"title\":1," +
                    "\"subTitle\":1," +
                    "\"heading\":1," +
                    "\"descriptionThread\":1," +
                    "\"shareInfo\":{" +
                        "\"image\":1," +
                        "\"text\":1}," +
                    "\"referralInfo\":{" +
                        "\"title\":1," +
                        "\"postPurchase\":1}," +
                    "\"discountPercent\":1" +
                    "}" +
                "}"
        }

    /**
     * Builds an absolute URL from NetworkModule's base URL plus the sheet endpoint and its query
     * string; it switches no dispatcher itself, so it relies on getTermsAndCondition to call it
     * inside ioDispatcher.
     */
    private suspend fun fetchTncSheet(): ReferralTnc {
        return sheetService.getReferralTnc(
            com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "getSheetJSON?id=YOUR_SHEET_ID&gid=1063717217&cache=true"
        )
    }

    /**
     * Fetches course details on ioDispatcher; the async block is awaited at once, so the call is
     * in effect sequential. isFull defaults to false, and the only caller in this class leaves the
     * default.
     */
    private suspend fun getSelectCourseDataResponse(courseId: String, isFull: Boolean = false): CourseResponse {

        return withContext(ioDispatcher) {
            async {

                velviRaService.getCourse(
                    courseId, false, courseQuery,isFull
                )
            }.await()
        }
    }

    /**
     * Returns the row list together with the raw expiry string from the student record; both
     * branches read that expiry. liveDate is used only for a non-skill course with
     * courseDetailsType 1, and passValidity only decides whether the validity row appears.
     */
    suspend fun getTbPassExpiryDate(
        courseId: String,
        courseName: String,
        isCourse: Boolean,
        liveDate: String,
        courseDetailsType: Int,
        passValidity: String,
        isSkillCourse: Boolean,
        isEnhancedPersonalCoachingFlowEnabled: Boolean
    ): Pair<List<Any>, String> {

        return withContext(ioDispatcher) {
            // The student request is awaited immediately, so every row below is built after the
            // network result arrives; a failure in that request propagates out of this method.
            val eventStudentdata = async { getEventStudent() }
            val data = eventStudentdata.await()
            // Pass purchase: always six rows in fixed order: animation, pass title with expiry,
            // three detail rows, then the start-learning link.
            return@withContext if (!isCourse) {
                val listData: MutableList<Any> = ArrayList()
                listData.add(PostPaymentAnnimation("Payment Successful"))
                val expiryDate = data.data.globalPassExpiry.expiry

                listData.add(PostPaymentPassTitle(expiryDate))
                // The three counts come from local preferences rather than the network, so they
                // reflect whatever was last stored there.
                val testCount = MySharedPreferences.getMockTestCount().toString()
                val coursesCount = MySharedPreferences.getSelfPacedCount().toString()
                val targetCount = MySharedPreferences.getTargetCount().toString()
                var postPaymentText = resources.getString(R.string.post_payment_pass_info)

                // String.replace swaps every occurrence of the placeholder; if the localized
                // string lacks it, the text is left unchanged and no error is raised.
                postPaymentText =
                    postPaymentText.replace(
                        "{testCount}",
                        testCount
                    )

                postPaymentText =
                    postPaymentText.replace(
                        "{courseCount}",
                        coursesCount
                    )

                postPaymentText =
                    postPaymentText.replace("{examsCount}", targetCount)

                // Each detail row pairs an icon resource with the HTML-parsed text; the raw HTML
                // string is not kept.
                listData.add(
                    PostPaymentScreenDetails(
                        R.drawable.ic_pass,
                        toSpannedText(postPaymentText)
                    )
                )

                listData.add(
                    PostPaymentScreenDetails(

                        R.drawable.ic_video_blue,
                        toSpannedText(resources.getString(R.string.select_download_text))
                    )
                )
                listData.add(
                    PostPaymentScreenDetails(

                        R.drawable.ic_msg_blue,
                        toSpannedText(resources.getString(R.string.select_doubts_text))
                    )
                )

                // The trailing false here contrasts with true in the course branches below; it is
                // the only difference between the two link rows besides the label text.
                listData.add(
                    PostPaymentScreenSubText(
                        resources.getString(R.string.start_learning_cta),
                        R.drawable.ic_arrow_blue_rounded,
                        courseId,
                        courseName,
                        false
                    )
                )
                Pair(listData, expiryDate)
            } else {
                // Course purchase: starts with the animation and a title carrying the course name
                // and skill flag, then adds rows chosen by courseDetailsType.
                val listData: MutableList<Any> = ArrayList()
                val expiryDate = data.data.globalPassExpiry.expiry
                listData.add(PostPaymentAnnimation("Payment Successful"))
                listData.add(PostPaymentSelectTitle(courseName, isSkillCourse))

                // Three cases: exactly 1, exactly -1, and any other value such as 0 or 2, which
                // falls to else.
                when (courseDetailsType) {
                    1 -> {

                        // Skill course under type 1: two fixed statements, then the optional
                        // validity row; the coaching rows below are not added.
                        if (isSkillCourse) {
                            listData.add(
                                PostPaymentScreenDetails(
                                    R.drawable.ic_play_video,
                                    toSpannedText(
                                        resources.getString(R.string.skill_course_statement_1)
                                            .replace("{b}", "<b>")
                                            .replace("{/b}", "</b>")
                                    )
                                )
                            )

                            listData.add(
                                PostPaymentScreenDetails(
                                    R.drawable.ic_certificate,
                                    toSpannedText(
                                        resources.getString(R.string.skill_course_statement_2)
                                            .replace("{b}", "<b>")
                                            .replace("{/b}", "</b>")
                                    )
                                )
                            )
                            // The validity row is skipped only for an empty string or the exact
                            // text "0 Day"; for example "6 Months" is wrapped in bold tags with a
                            // fixed suffix and put in place of {date}.
                            if (passValidity.isNotEmpty() && passValidity != "0 Day") {
                                listData.add(
                                    PostPaymentScreenDetails(
                                        R.drawable.ic_testbook_pass_orange,
                                        toSpannedText(
                                            resources.getString(R.string.testbook_pass_validity)
                                                .replace(
                                                    "{date}",
                                                    "<b>$passValidity Studyapp Pass</b>"
                                                )
                                        )
                                    )
                                )
                            }
                        } else {
                            // Non-skill course under type 1: the live class date is passed through
                            // DateUtils2.formatDate and shown in bold.
                            listData.add(
                                PostPaymentScreenDetails(
                                    R.drawable.ic_play_video,
                                    toSpannedText(
                                        resources.getString(R.string.live_class_start_soon).replace(
                                            "{date}",
                                            "<b>${DateUtils2.formatDate(liveDate)}</b>"
                                        )
                                    )
                                )
                            )
                            // The enhanced coaching flag only swaps which coaching string is
                            // shown; both use the same orange students icon.
                            if (isEnhancedPersonalCoachingFlowEnabled) {
                                listData.add(
                                    PostPaymentScreenDetails(
                                        R.drawable.ic_students_orange,
                                        toSpannedText(
                                            resources.getString(R.string.enhance_preparation)
                                                .replace("{b}", "<b>")
                                                .replace("{/b}", "</b>")
                                        )
                                    )
                                )
                            } else {
                                listData.add(
                                    PostPaymentScreenDetails(
                                        R.drawable.ic_students_orange,
                                        toSpannedText(
                                            resources.getString(R.string.personal_coach)
                                                .replace("{b}", "<b>")
                                                .replace("{/b}", "</b>")
                                        )
                                    )
                                )
                            }

                            if (passValidity.isNotEmpty() && passValidity != "0 Day") {

                                listData.add(
                                    PostPaymentScreenDetails(
                                        R.drawable.ic_testbook_pass_orange,
                                        toSpannedText(
                                            resources.getString(R.string.testbook_pass_validity)
                                                .replace(
                                                    "{date}",
                                                    "<b>$passValidity Studyapp Pass</b>"
                                                )
                                        )
                                    )
                                )
                            }
                        }
                        // Every type 1 course, skill or not, ends with the study plan link,
                        // flagged true.
                        listData.add(
                            PostPaymentScreenSubText(
                                resources.getString(R.string.study_plan),
                                R.drawable.ic_arrow_blue_rounded,
                                courseId,
                                courseName,
                                true
                            )
                        )
                    }
                    -1 -> {

                        // Type -1 starts with the generic start-learning statement, as the else
                        // branch does.
                        listData.add(
                            PostPaymentScreenDetails(
                                R.drawable.ic_play_video,
                                toSpannedText(
                                    resources.getString(R.string.start_learning)
                                        .replace("{b}", "<b>")
                                        .replace("{/b}", "</b>")
                                )
                            )
                        )
                        // In this branch the validity row is nested under the enhanced flag, so
                        // with the flag off no validity row is added even when passValidity is
                        // set.
                        if (!isEnhancedPersonalCoachingFlowEnabled) {
                            listData.add(
                                PostPaymentScreenDetails(
                                    R.drawable.ic_students_orange,
                                    toSpannedText(
                                        resources.getString(R.string.personal_coach_shortly)
                                            .replace("{b}", "<b>")
                                            .replace("{/b}", "</b>")
                                    )
                                )
                            )
                        } else {
                            listData.add(
                                PostPaymentScreenDetails(

                                    R.drawable.ic_students_orange,
                                    toSpannedText(
                                        resources.getString(R.string.enhance_preparation)
                                            .replace("{b}", "<b>")
                                            .replace("{/b}", "</b>")
                                    )
                                )
                            )

                            if (passValidity.isNotEmpty() && passValidity != "0 Day") {

                                listData.add(
                                    PostPaymentScreenDetails(
                                        R.drawable.ic_testbook_pass_orange,
                                        toSpannedText(
                                            resources.getString(R.string.testbook_pass_validity)
                                                .replace(
                                                    "{date}",
                                                    "<b>$passValidity Studyapp Pass</b>"
                                                )
                                        )
                                    )
                                )
                            }
                        }
                        // Type -1 ends with the same link label as the pass branch but flagged
                        // true.
                        listData.add(
                            PostPaymentScreenSubText(
                                resources.getString(R.string.start_learning_cta),
                                R.drawable.ic_arrow_blue_rounded,
                                courseId,
                                courseName,
                                true
                            )
                        )
                    }
                    else -> {

                        // Fallback for any other type: start-learning statement, one coaching row
                        // chosen by the flag, then the validity row whatever the flag is.
                        listData.add(
                            PostPaymentScreenDetails(
                                R.drawable.ic_play_video,
                                toSpannedText(
                                    resources.getString(R.string.start_learning)
                                        .replace("{b}", "<b>")
                                        .replace("{/b}", "</b>")
                                )
                            )
                        )

                        if (isEnhancedPersonalCoachingFlowEnabled) {
                            listData.add(
                                PostPaymentScreenDetails(

                                    R.drawable.ic_students_orange,
                                    toSpannedText(
                                        resources.getString(R.string.enhance_preparation)
                                            .replace("{b}", "<b>")
                                            .replace("{/b}", "</b>")
                                    )
                                )
                            )
                        } else {
                            listData.add(
                                PostPaymentScreenDetails(
                                    R.drawable.ic_students_orange,
                                    toSpannedText(
                                        resources.getString(R.string.personal_coach_shortly)
                                            .replace("{b}", "<b>")
                                            .replace("{/b}", "</b>")
                                    )
                                )
                            )
                        }

                        // Same passValidity guard as the other branches, applied here outside the
                        // flag check.
                        if (passValidity.isNotEmpty() && passValidity != "0 Day") {

                            listData.add(
                                PostPaymentScreenDetails(
                                    R.drawable.ic_testbook_pass_orange,
                                    toSpannedText(
                                        resources.getString(R.string.testbook_pass_validity)
                                            .replace(
                                                "{date}",
                                                "<b>$passValidity Studyapp Pass</b>"
                                            )
                                    )
                                )
                            )
                        }

                        // Only this branch ends with PostPaymentStartLearning instead of a
                        // PostPaymentScreenSubText link.
                        listData.add(PostPaymentStartLearning(courseName, courseId))
                    }
                }
                Pair(listData, expiryDate)
            }
        }
    }

    /**
     * Loads the sheet on ioDispatcher and returns only the values of its terms rows; a failed
     * request propagates to the caller.
     */
    suspend fun getTermsAndCondition(): List<Any> {
        return withContext(ioDispatcher) {
            val tncData = async { fetchTncSheet() }

            return@withContext extractTermsAndConditions(tncData.await())
        }
    }

    /**
     * Keeps rows in sheet order whose type equals the exact, case-sensitive text; with no matching
     * rows the result is an empty list.
     */
    private fun extractTermsAndConditions(tncData: ReferralTnc): List<Any> {
        val listData: MutableList<Any> = ArrayList()
        for (row: RowTnc in tncData.rows) {
            if (row.type == "Terms and Conditions") {
                listData.add(row.value)
            }
        }
        return listData
    }

    /**
     * On API 24 and above it parses with the compact mode flag; older devices use the
     * single-argument overload, which is why the deprecation warning is suppressed.
     */
    @Suppress("DEPRECATION")
    private fun toSpannedHtml(text: String): Spanned {

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(text)
        }
    }

    /**
     * Same version-dependent HTML parsing; this one is used for every post-payment detail row.
     */
    @Suppress("DEPRECATION")
    private fun toSpannedText(text: String): Spanned {

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(text)
        }
    }

    /**
     * Sends the expiry projection; it sets no dispatcher and runs inside getTbPassExpiryDate's
     * ioDispatcher block.
     */
    private suspend fun getEventStudent(): EventGsonStudent {
        return sheetService.getAsyncStudent(
            expiryQuery
        )
    }

    /**
     * Returns exactly two items: a header chosen by isSelect, then a terms marker. The card lookup
     * makes three sequential network calls before any item is built, and a select purchase adds a
     * fourth, the course fetch.
     */
    suspend fun getReferralData(
        isSelect: Boolean,
        courseId: String,
        refKey: String,
        coursePrice: String
    ): List<Any> {
        val listData: MutableList<Any> = ArrayList()
        val referralCardResponse = getReferralCardAndBranchData(
            isSelect, courseId, refKey
        )
        // Pass header: the remote-config HTML title plus the final card response.
        if (!isSelect) {
            val title = firebaseRemoteConfig.postPaymentPassScreenTitle
            listData.add(
                PostPaymentReferralPassTitle(
                    toSpannedHtml(title),
                    referralCardResponse
                )
            )
        } else {
            // Select header additionally carries the course details fetched with the default
            // isFull of false.
            listData.add(
                PostPaymentReferralSelectTitle(
                    getSelectCourseDataResponse(
                        courseId
                    ),
                    toSpannedHtml(firebaseRemoteConfig.postPaymentSelectScreenTitle),
                    referralCardResponse
                )
            )
        }

        // A marker row holding a fixed label; the actual terms text is loaded separately through
        // getTermsAndCondition.
        listData.add(PostPaymentReferralTermsAndConditions("TermsAndConditions"))

        return listData
    }

    /**
     * Maps the purchase kind to the source type sent with the card request, for example true gives
     * "selectInfo".
     */
    fun getReferralSourceKey(isSelect: Boolean): String {
        return if (isSelect) "selectInfo" else "tbPass"
    }

    /**
     * Order matters: the first card fetch supplies discountPercent, that value goes into the
     * deeplink request, and the URL it returns is sent with a second card fetch. Only the second
     * response is returned; the first is used only for its discount.
     */
    suspend fun getReferralCardAndBranchData(
        isSelect: Boolean,
        courseId: String,
        refKey: String
    ): ReferralCardResponse {

        val sourceType = getReferralSourceKey(isSelect)

        val referralCardResponse =
            getReferredCardTitle(courseId, "", sourceType)

        // discountPercent is read with safe calls, so a response without data or card passes null
        // on rather than throwing.
        val branchData = fetchBranchDeeplink(
            isSelect,
            courseId,
            refKey,
            referralCardResponse.data?.card?.discountPercent
        )
        // If the deeplink response has no data or URL, the empty string is sent, the same as the
        // default used in the first fetch.
        val referralCardNewResponse =
            getReferredCardTitle(
                courseId,
                "",
                sourceType,
                branchData.rneParamsResponseData?.url ?: ""
            )
        return referralCardNewResponse
    }

    /**
     * Posts the built parameters to the base URL plus the fixed branchDeeplink path and returns
     * the parsed response.
     */
    suspend fun fetchBranchDeeplink(
        isSelect: Boolean,
        courseId: String,
        refKey: String,
        discountPercent: String?
    ): RNEParamsResponse {

        return service.postReferralData(
            com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "branchDeeplink",
            buildBranchParams(isSelect, courseId, refKey, discountPercent)
        )
    }

    private fun buildBranchParams(
        isSelect: Boolean,
        courseId: String,
        refKey: String,
        discountPercent: String?
    ): RNERequiredParams {
        val refCode = MySharedPreferences.getReferCode()
        val refName = MySharedPreferences.getName()
        // passUrl is built on every call, even when the select link is chosen.
        val passUrl = "studyapp://app/refer-earn/pass/$discountPercent/$refCode/$refName"
        // Select purchases link to the course referral page, others to the pass referral page
        val deeplink = if (isSelect) {
            "studyapp://app/refer-earn/$courseId/$refKey/$refName/$discountPercent/$refCode"
        } else {
            passUrl
        }
        // The first and third fields are fixed literals, the same for both link kinds; only the
        // deeplink varies.
        val params = RNERequiredParams(
            RNERequiredParamsData(
                "ReferralSelectExplore",
                deeplink,
                "https://studyapp.example/select/61b21a6a4763e8828c856fe0/slug"
            )
        )
        return params
    }

    /**
     * Both callers pass an empty id, and url defaults to empty for the first lookup. The referral
     * id comes from preferences at call time, and the request runs on ioDispatcher with
     * referralCardQuery limiting the returned fields.
     */
    private suspend fun getReferredCardTitle(
        courseId: String,
        id: String,
        type: String,
        url: String = ""
    ):
            ReferralCardResponse {
        return withContext(ioDispatcher) {
            async {
                service.getReferredCardComponent(
                    courseId,
                    id,
                    type,
                    MySharedPreferences.getRefId(),
                    false,
                    url,
                    referralCardQuery
                )
            }.await()
        }
    }

}
