/*
 * Builds the ordered list of items for the passes screen. getPassRepoData fetches page data, user
 * pass details, covered exams and passes in parallel on the IO dispatcher, waits for all four,
 * then hands them to buildItems. buildItems appends sections in a fixed order: referral, notice,
 * title and pass cards, must-have and advance-prep blocks, covered exam groups, pass heading, and
 * FAQ. addPassTitle adds a header only when every count field is present, then lets the coupon
 * repository add coupon and pass card items to the same list.
 */
package app.dashboard

import android.content.res.Resources
import com.dornerio.tbapp.analytics.AnalyticsInitializer
import com.dornerio.tbapp.models.dashboard.PassHeading
import com.dornerio.tbapp.models.dashboard.PassesTestPassStart
import com.dornerio.tbapp.models.dashboard.examsCovered.CoveredExamsResponse
import com.dornerio.tbapp.models.events.EventGsonTBPasses
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.mockTest.TestPassStartsFrom
import com.dornerio.tbapp.models.pageScreen.PassesPageData
import com.dornerio.tbapp.models.passes.PassTitleHeading
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.passes.models.AdvancePreparationClass
import com.dornerio.tbapp.models.passes.models.PassFAQs
import com.dornerio.tbapp.models.passes.models.PassMustHaveClass
import com.dornerio.tbapp.models.tbPassBottomSheet.TBPassBottomSheetCoupon
import com.dornerio.tbapp.models.viewType.PassPageTitle
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.PassRepository
import com.dornerio.tbapp.repo.repositories.UserPassDetailsRepository
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.analytics.analytics_events.PracticeEvent
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.passes.PassNoticeHelper

/**
 * Holds no list state between calls, since each call to buildItems starts a new list.
 */
class PassesRepo(private var resources: Resources) : BaseRepository() {

    private val passesRepo = PassRepository()
    private val userPassRepo = UserPassDetailsRepository()
    private val examsRepo = DashboardRepository(resources)
    /**
     * A second PassRepository, built with resources, that supplies the coupon strip and adds
     * coupon and pass card items.
     */
    private val couponRepo = PassRepository(resources)
    /**
     * Points to the same instance as passesRepo, so the page request and the passes request both
     * go through one PassRepository.
     */
    private val passesService = passesRepo

    /** Loads page data, pass details, covered exams and passes concurrently and assembles the list items */
    suspend fun getPassRepoData(
        passId: String?
    ) = withContext(getIoDispatcher()) {
        val pageD = async { passesService.getPassesPage() }
        val userPassD = async { userPassRepo.getUserPassDetails() }
        // Uses safeAsync instead of async, and its result goes to the nullable covered parameter
        // of buildItems.
        val examsD = safeAsync { examsRepo.getCoveredExams() }
        val passesD = async { passesRepo.getPasses(passId) }

        // All four results are awaited before building. A null page payload skips the header, exam
        // count, and FAQ sections.
        val pagePassesData = pageD.await().data
        val userPass = userPassD.await()
        val passes = passesD.await()
        val covered = examsD.await()

        buildItems(pagePassesData, userPass, passes, covered)
    }

    private fun buildItems(
        pagePassesData: PassesPageData?,
        userPass: UserPassDetailsData,
        passes: EventGsonTBPasses,
        covered: CoveredExamsResponse?
    ): List<Any> {
        val items = mutableListOf<Any>()

        // 1) Referral
        passes.data.referrer
            ?.takeIf { !MySharedPreferences.isPaidUser() }
            ?.let { items += it }

        // 2) Notices
        buildNoticeItems(userPass).forEach {
            // buildNoticeItems yields at most one item, so Intercom is updated at most once, and
            // only when a notice exists.
            updateIntercomUser(userPass)
            items += it
        }

        // 3) Page title + pass cards
        val strip = couponRepo.getBottomSheetCoupon(false)
        // May be null, in which case it is passed on unchanged as the header's studentList.
        val activeStudents = passes.data.activePassStudents
        addPassTitle(items, pagePassesData, passes, strip, activeStudents)

        // 4) Must have + advance prep
        items += PassTitleHeading(titleId = R.string.testbook_pass_must_have)
        items += PassMustHaveClass()

        items += PassTitleHeading(titleId = R.string.experience_advance_prep)
        items += AdvancePreparationClass()

        // 5) Covered exams groups (+ showGroups flag)
        val showGroups = covered?.data?.superGroup?.isNullOrEmpty() == false
        // The exam count heading depends only on page data, so it can appear even when covered has
        // no groups.
        pagePassesData?.examCountInfo?.let {
            items += PassTitleHeading(examCount = it)
        }
        // Null entries in superGroup are skipped.
        covered?.data?.superGroup?.forEach { group -> group?.let { items += it } }

        // 6) Pass heading card
        buildPassHeading(passes, userPass)?.let { items += it }

        // 7) FAQ
        pagePassesData?.faq?.let { faqs ->
            items += PassTitleHeading(titleId = R.string.faq_full_form)
            items += PassFAQs(faqs)
        }

        return items
    }

    private fun buildNoticeItems(userPass: UserPassDetailsData): MutableList<Any> {
        val items = mutableListOf<Any>()
        PassNoticeHelper.getPassNotice(userPass, true)?.let {
            items += it
        }
        return items
    }

    private fun updateIntercomUser(userPass: UserPassDetailsData) {
        // Skips the Intercom update unless the Branch flag is set.
        if (!AnalyticsInitializer.isBranchInitialized) return
        // A null expiry is sent as an empty string.
        val expiry = userPass.data.passExpiry
        val attrs = UserAttributes.Builder()
            .withCustomAttribute("productType", "pass")
            .withCustomAttribute("productExpiryDate", expiry ?: "")
            .build()
        Intercom.client().updateUser(attrs)
    }

    private fun buildPassHeading(
        passes: EventGsonTBPasses,
        userPass: UserPassDetailsData
    ): PassHeading? {
        val referrer = passes.data.referrer
        // Returns null, so no heading is added, when no pass is found or hasActiveGlobalPass is
        // null.
        val tbPass = PassNoticeHelper.getTbPass(passes.data.tbPasses) ?: return null
        val haveGlobalPass = userPass.data.hasActiveGlobalPass ?: return null
        // Sets havePass on the object returned by the helper. That same object is then used by
        // both TestPassStartsFrom and PassesTestPassStart.
        tbPass.apply { havePass = haveGlobalPass }

        return PassHeading(
            PassesTestPassStart(
                TestPassStartsFrom(tbPass, haveGlobalPass).apply { referrer?.let { referralStripItem = it } },
                tbPass
            )
        )
    }

    private fun addPassTitle(
        items: MutableList<Any>,
        pagePassesData: PassesPageData?,
        passes: EventGsonTBPasses,
        coupon: TBPassBottomSheetCoupon,
        activeStudents: ArrayList<String>?
    ) {
        pagePassesData?.run {
            title?.let { titleText ->
                val courses = onlineCourses
                // Each value is read only when the one before it is non-null. If onlineCourses is
                // null, then tests, globalPasses, pypCount and countInfo all stay null, and no
                // header is added.
                val tests = if (courses != null) mockTests else null
                val globalPasses = if (tests != null) activeGlobalPasses else null
                val pypCount = if (globalPasses != null) totalPypCount else null
                val countInfo = if (pypCount != null) examCountInfo else null
                val headerItem: Any? =
                    if (courses != null &&
                        tests != null &&
                        globalPasses != null &&
                        pypCount != null &&
                        countInfo != null
                    ) {
                        PassPageTitle(
                            title = titleText,
                            mockTest = tests,
                            onlineCourses = courses,
                            totalPypCount = pypCount,
                            activeGlobalPasses = globalPasses,
                            examCountInfo = countInfo,
                            studentList = activeStudents
                        )
                    } else {
                        null
                    }
                // The header is added only when title and all five counts are present.
                headerItem?.let { items += it }
            }
        }

        couponRepo.addCouponItems(passes, items)

        // Counts every TBPass already in the list, including any added by addCouponItems.
        val passList = items.filterIsInstance<TBPass>()
        // Exactly one pass adds a pass card. With zero or two passes, no card is added.
        if (passList.size == 1) {
            couponRepo.addPassCard(items, passList[0])
        }
    }
}
