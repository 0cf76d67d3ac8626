package app.courses.ui

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.AnalyticsInitializer
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.ReferralEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.VideoDownloadedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.DownloadEvent
import com.dornerio.tbapp.analytics.analytics_events.NotificationBadgeEvent
import com.dornerio.tbapp.analytics.analytics_events.ReferralVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.analytics.analytics_events.VideoDownloadedEvent
import com.dornerio.tbapp.analytics.analytics_events.ViewAllCoursesEvent
import com.dornerio.tbapp.analytics.analytics_events.CourseSearchEvent
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.masterclass.ui.allSeries.AllMasterclassSeriesActivity
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.bundles.LessonSubModuleClickedBundle
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoBundle
import com.dornerio.tbapp.models.velviRa.SelectExploreEvent
import com.dornerio.tbapp.models.dashboard.SearchFragNumEvent
import com.dornerio.tbapp.models.masterclassmodule.GenericModel
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.notification.NotificationCountResponse
import com.dornerio.tbapp.models.params.CourseVideoActivityParams
import com.dornerio.tbapp.models.params.DailyQuizAnalysisActivityParams
import com.dornerio.tbapp.models.params.DailyQuizAttemptActivityParams
import com.dornerio.tbapp.models.params.EmptyActivityParams
import com.dornerio.tbapp.models.params.LessonExploreActivityParams
import com.dornerio.tbapp.models.params.IxbeVexNotesActivityParams
import com.dornerio.tbapp.models.params.SearchActivityParams
import com.dornerio.tbapp.models.params.TestAnalysisActivityParams
import com.dornerio.tbapp.models.params.TestQuestionsActivityParams
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingCardData
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.models.viewType.VideoDownloadDialogParams
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.PurchasedCourseDashboardRepo
import com.dornerio.tbapp.repo.repositories.TestBookRepo
import com.dornerio.tbapp.repo.repositories.VideoDownloadRepo
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.customviews.FilterCountDrawable

import de.greenrobot.event.EventBus

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes

import app.items.ItemWrapper

import analytics.payment.AnalyticsEvent
import analytics.payment.CustomScreenVisitAttributes
import analytics.payment.AnalyticsParams
import app.analytics.payment.CourseSearchEventBuilder
import app.analytics.payment.NotificationEventBuilder

import app.banner.BannerDialogHelper
import common.EventObserver
import toast.ToastHelper

import app.download.DownloadModule
import app.download.LessonActionKeys

import app.viewmodel.ViewModelInitializerFactory
import app.feed.SelectHomeAdapter
import app.feed.SelectItemDecoration
import masterclassitems.GenericListItem
import app.masterclass.JoinToastHelper
import app.search2.EmiAccessViewModel
import app.selectmodule.SelectModule
import app.course.module.VideoDownloadViewModel
import select.viewmodels.TestBookSelectViewModel
import app.peltedor.PeltedorViewModel
import app.peltedor.factory.PeltedorViewModelFactory
import app.utils.ViewUtils
import app.utils.ToastUtils
import app.utils.AnalyticsTracker

import retrofit2.HttpException

class TestBookSelectFragment : BaseFragment() {


    /**
     * Scoped to the activity, so every fragment of that activity that asks for this class gets the
     * same instance. Because it is lazy, it is built on first access, which happens in
     * setupAdapter or observeViewModels. requireActivity throws if that access comes before the
     * fragment is attached.
     */
    val masterclassViewModel: EmiAccessViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelInitializerFactory(
                EmiAccessViewModel::class
            ) { EmiAccessViewModel(resources) }).get(
            EmiAccessViewModel::class.java
        )
    }

    /**
     * Scoped to this fragment, unlike masterclassViewModel. The factory runs only when no instance
     * exists yet, and it builds the model from the module's application and a new
     * VideoDownloadRepo.
     */
    private val downloadViewModel: VideoDownloadViewModel by viewModels {
        ViewModelInitializerFactory(
            VideoDownloadViewModel::class
        ) { VideoDownloadViewModel(SelectModule.application, VideoDownloadRepo()) }
    }

    /**
     * Assigned in setupAdapter during onViewCreated. Every observer handler uses it, which is why
     * observeViewModels must run after setupAdapter.
     */
    lateinit var adapter: SelectHomeAdapter
    /**
     * Becomes true on the first showList. onResume fetches the scholarship test and EMI data and
     * refreshes the masterclass only after that.
     */
    private var listLoaded: Boolean = false
    private var hasHeader: Boolean = false
    /**
     * Index of the first ReferralCardResponse in the list last passed to showList. When a new list
     * has no such card, the old value is kept, and before any list it is 0. The scroll listener
     * compares this value with the last fully visible row.
     */
    private var referralPosition = 0
    /**
     * Set to true only in trackReferralShown and never cleared, so the referral event is sent at
     * most once for each fragment instance.
     */
    private var referralShown = false
    /**
     * Read from the arguments on every access. It is false when there are no arguments or when the
     * key is missing.
     */
    val showToolbarTitle get() = arguments?.getBoolean("showToolbarTitle") == true
    val skillCourse get() = arguments?.getBoolean("skillCourse") == true
    lateinit var viewModel: TestBookSelectViewModel
    lateinit var peltedorViewModel: PeltedorViewModel
    private var optionsMenu: Menu? = null
    /**
     * The unseen count from the last notification response. onCreateOptionsMenu draws it into the
     * badge and onPrepareOptionsMenu shows it as text. It stays 0 until a response arrives.
     */
    var notificationCount = 0
    /**
     * Starts as "" and is assigned only in onModuleClicked, where it may also become null.
     * onResume treats any value other than "" as a request to refresh that course.
     * updateLiveCoaching uses it to find the card entry that needs replacing.
     */
    var secondCourseId: String? = ""
    /**
     * Read once, when the fragment is constructed. Every Intercom call in enableIntercom and
     * disableIntercom is skipped while it is false.
     */
    private val intercomEnabled = AnalyticsInitializer.isBranchInitialized


    companion object {
        private val TAG = TestBookSelectFragment::class.java.name
        private val prefFileName = "zennonix_local_shared_pref"
        /**
         * Lives in the companion, so all instances share it, and it stays set after the first
         * initPrefs until the process ends. The helpers below check isInitialized rather than
         * touching it directly.
         */
        lateinit var localSharedPref: SharedPreferences
        private val moduleIdPrefKey = "pref_module_id"


        val moduleIdKey: String
            get() = moduleIdPrefKey

        /**
         * Returns null before the first initPrefs, and "" when nothing has been saved, because ""
         * is the default passed to getString. Saved values have the form "courseId_moduleId".
         */
        fun getSavedModuleId(): String? {
            return if (this::localSharedPref.isInitialized)
                localSharedPref.getString(moduleIdKey, "") else null
        }

        /**
         * Defaults skillCourse to false. A fragment is always returned, even though the type
         * allows null.
         */
        fun newInstance(showToolbarTitle: Boolean): TestBookSelectFragment?{
           return newInstance(showToolbarTitle,false)
        }

        // Both flags are fragment arguments, so an instance recreated by the system keeps them.
        fun newInstance(showToolbarTitle: Boolean=false, skillCourse: Boolean=false): TestBookSelectFragment?{
            val fragment= TestBookSelectFragment()
            fragment.arguments = Bundle().apply { putBoolean("showToolbarTitle", showToolbarTitle); putBoolean("skillCourse", skillCourse) }
            return fragment
        }

        /**
         * Uses commit, so the write is synchronous, and the result is commit's success flag.
         * Returns false without writing when the prefs have not been initialized yet.
         */
        fun saveModuleId(moduleId: String): Boolean {
            return if (this::localSharedPref.isInitialized) {
                val editor = localSharedPref.edit()
                editor.putString(moduleIdKey, moduleId)
                editor.commit()
            } else false
        }
    }

    /**
     * Called for each value of downloadingItemLiveData. A null item still produces an event: its
     * fields are null and the label reads "Module Download Stopped - null".
     */
    private fun logDownloadStopped(type: ModuleItemViewType?) {
        Analytics.trackEvent(
            DownloadEvent(
                "Testbook Select", type?.courseName,
                "Module Download Stopped - ${type?.type}",
                type?.purchasedCourseModuleBundle?.moduleId,
                type?.purchasedCourseModuleBundle?.moduleName
            ), context
        )
    }

    /**
     * Called for itemEventA values. It builds the same event shape as the other download loggers,
     * with a "Download Complete" label.
     */
    private fun logDownloadComplete(type: ModuleItemViewType?) {
        Analytics.trackEvent(
            DownloadEvent(
                "Testbook Select", type?.courseName,
                "Download Complete - ${type?.type}",
                type?.purchasedCourseModuleBundle?.moduleId,
                type?.purchasedCourseModuleBundle?.moduleName
            ), context
        )
    }

    /**
     * Called for itemEventB values, with a "Download Failed" label. Null fields pass through in
     * the same way as in logDownloadStopped.
     */
    private fun logDownloadFailed(type: ModuleItemViewType?) {
        Analytics.trackEvent(
            DownloadEvent(
                "Testbook Select", type?.courseName,
                "Download Failed  - ${type?.type}",
                type?.purchasedCourseModuleBundle?.moduleId,
                type?.purchasedCourseModuleBundle?.moduleName
            ), context
        )
    }

    private fun onVideoDownloadParams(params: VideoDownloadDialogParams?) {
        onVideoDownloadDialogParamsDataReceived(params)
    }

    /**
     * A null or false value shows nothing, so only an explicit true produces the toast.
     */
    private fun onComingSoonToast(shouldShow: Boolean?) {
        if (shouldShow == true) {
            ToastUtils.showToast(context, getString(R.string.coming_soon))
        }
    }

    private fun onRescheduleInfo(info: String?) {
        ToastUtils.showToast(context, info)
    }

    private fun onModuleSelected(moduleItemViewType: String?) {
        onModuleClicked(moduleItemViewType)
    }

    private fun onLessonBundleClicked(bundle: LessonSubModuleClickedBundle) {
        openLessonSubModule(bundle)
    }

    private fun onLiveCoachingResult(result: RequestResult<LiveCoachingCardData>) {
        handleLiveCoachingResult(result)
    }

    private fun onNotificationResult(result: RequestResult<*>) {
        handleNotificationCount(result)
    }

    private fun onModuleListResult(result: RequestResult<*>) {
        handleModuleList(result)
    }

    /**
     * hasActiveObservers is true only while the view lifecycle is at least started, so live data
     * that arrives while the screen is stopped is dropped rather than inserted. The cast is
     * unchecked and trusts that the view model emits ItemWrapper<Any> values.
     */
    private fun onLiveDataChanged(wrapper: ItemWrapper<Any?>?) {
        if (viewModel.moduleListResult.hasActiveObservers())
            insertLiveSection(viewModel.items, wrapper as ItemWrapper<Any>)
    }

    private fun onMasterclassGroup(group: MCSuperGroup?) {
        submitMasterclassGroup(group)
    }

    /**
     * A null group is ignored. This is what lets refreshMasterclass send null and then the real
     * group, with only the real group reaching the adapter.
     */
    private fun submitMasterclassGroup(group: MCSuperGroup?) {
        if (group != null) {
            adapter.setSuperGroup(group)
        }
    }

    private fun createMasterclassHeader(): GenericListItem {
        // Each call builds a new header item from the free, live classes and view all string
        // resources. Its click handler opens the full series screen.
        return GenericListItem(R.string.free_title, R.string.live_classes_title, R.string.view_all,skillCourse) { view ->
            onViewAllMasterclass(
                view
            )
        }
    }

    private fun onViewAllMasterclass(view: View) {
        // The selected super group id may be null when none has been chosen yet.
        AllMasterclassSeriesActivity.start(
            requireContext(),
            viewModel.selectedSuperGroup.value?.id,
            isSkillCourse()
        )
        // While it is started, this fragment is itself registered on EventBus, so
        // onEventMainThread(SelectExploreEvent) receives this post and records a
        // ViewAllCoursesEvent alongside any other subscriber.
        EventBus.getDefault()
            .post(SelectExploreEvent("MasterclassViewAll", "ViewAll"))
    }

    private fun handleLiveCoachingResult(result: RequestResult<LiveCoachingCardData>) {
        // Loading does nothing here, so a live coaching refresh never hides the list behind the
        // spinner.
        when (result) {
            is RequestResult.Success -> updateLiveCoaching(result.data)
            is RequestResult.Error -> handleError(result.error)
            is RequestResult.Loading -> {}
        }
    }

    private fun onNotificationsClicked(view: View) {
        // Empty parameters are enough: SelectModule receives only the context and the type of this
        // object.
        val params = EmptyActivityParams()
        SelectModule.sendSelectChannelData(Pair(requireContext(), params))

    }

    private fun updateLiveCoaching(data: LiveCoachingCardData?) {
        // Replaces a whole LiveCoachingCardData row when one of its entries has the id of
        // secondCourseId and differs from the entry at the same index in the new data. For
        // example, if entry 1 has id "c9", secondCourseId is "c9" and the new data holds a changed
        // entry 1, that row becomes the new data. The list is changed in place, so
        // notifyItemChanged asks the adapter to rebind just that row.
        adapter.items?.forEachIndexed { index, item ->
            if (item is LiveCoachingCardData && data != null) {
                item.liveCoaching.forEachIndexed { liveCoachingIndex, liveCoachingLiveData ->
                    if (liveCoachingLiveData.id == secondCourseId && liveCoachingLiveData != data.liveCoaching[liveCoachingIndex]) {
                        adapter.items!![index] = data
                        adapter.submitList(adapter.items)
                        adapter.notifyItemChanged(index)
                    }
                }
            }
        }

    }

    private fun handleNotificationCount(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> {
                // The notification request also drives the full-screen spinner, which hides the
                // list until the count or an error comes back.
                onLoadingState()
            }
            is RequestResult.Success -> {
                showNotificationCount(result.data as NotificationCountResponse)
            }
            is RequestResult.Error -> {
                handleError(result.error)
            }
        }
    }

    private fun showNotificationCount(response: NotificationCountResponse) {
        // Runs on every successful response, including one with null data. When data is null, the
        // count and the menu stay as they were.
        hideLoading()

        val data = response.data
        data?.let {
            notificationCount = data.unseen
            // The badge event is sent only for a positive count, and again on each response that
            // has one.
            if (notificationCount > 0)
                trackNotificationBadge()
            //Update the action bar menu
            try {
                // invalidateOptionsMenu makes the framework call the menu callbacks again, which
                // redraws the badge and the count text. requireActivity throws when the fragment
                // is detached, and the catch keeps that from crashing the observer.
                requireActivity().invalidateOptionsMenu()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun handleModuleList(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Success -> {
                // The success payload is cast without a check. showList then needs it to be an
                // ArrayList.
                showList(result.data as List<Any>)
            }
            is RequestResult.Loading -> {
                onLoadingState()
            }
            is RequestResult.Error -> {
                handleError(result.error)
            }
        }
    }

    // Puts the masterclass header in front of the first lesson, replacing an existing header there
    private fun insertMasterclassHeader(list: MutableList<Any>): List<Any> {
        // Lists with no LessonsModel.Data come back unchanged. For [A, Lesson, Lesson] the result
        // is [A, Header, Lesson, Lesson]; for [Header, Lesson] the old header is swapped for a new
        // one. For a lesson at index 0, getOrNull(-1) is null, so the header goes in at 0.
        list.forEachIndexed { index, data ->
            if (data is LessonsModel.Data) {
                if (list.getOrNull(index - 1) !is GenericListItem)
                    list.add(index, createMasterclassHeader())
                else
                    list.set(index - 1, createMasterclassHeader())
                // Returning right after the insert ends the iteration, so forEachIndexed never
                // moves on over the list it has just grown, and only the first lesson gets a
                // header.
                return list
            }
        }
        return list
    }

    private fun handleError(e: Throwable) {
        // Decides the kind of failure from the connection state when the error arrives, not from
        // the type of the exception.
        if (NetworkUtils.isOnline(requireContext()))
            onServerError(e)
        else
            onNetworkError(e)
    }

    // Places the live section after the first GenericModel, adding the header once
    private fun insertLiveSection(list: List<Any>, data: ItemWrapper<Any>): List<Any> {
        // A snapshot of the argument taken before any edits. This is what gets returned, while the
        // edits land in viewModel.items.
        val copiedList = list.toMutableList()

        // Worked example: items [X, G, Y], with G the first GenericModel and no header, becomes
        // [X, H, G, Y] and then [X, H, G, D, Y] because of index + 2. On the next call, G is at 2
        // with H in front of it, so D is overwritten at 3. When there is no GenericModel, the
        // items stay as they are.
        for ((index, _data) in viewModel.items.withIndex()) {
            if (_data is GenericModel) {
                // hasHeader is recomputed on every call: only a header right in front of the
                // GenericModel is the one added below with the live section.
                hasHeader = viewModel.items.getOrNull(index - 1) is GenericListItem

                if (!hasHeader) {
                    viewModel.items.add(index, createMasterclassHeader())
                    viewModel.items.add(index + 2, data)
                    hasHeader = true
                } else {
                    // With the header present, the live section added with it sits right after
                    // the first GenericModel, and is overwritten in place.
                    viewModel.items.set(index + 1, data)
                }
                break
            }
        }

        // Redraws the edited items through the usual path, which also runs the header insertion
        // and the referral scan again.
        showList(viewModel.items)

        return copiedList
    }

    private fun onLoadingState() {
        showLoading()
    }

    private fun initUserSession() {
        // Acts only while SelectModule reports that it is not initialized, and passes the remote
        // config flag for request-a-callback.
        if (!SelectModule.isInitialized())
            SelectModule.setInitialized(RemoteConfigValues.getInstance().isRequestACallbackEnabled)
    }

    private fun showList(list: List<Any>) {
        hideLoading()
        // Clearing the pool stops the list from reusing views cached for the previous list. The !!
        // means this must run while the fragment view exists.
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.select.R.id.zennoNixRv)!!.recycledViewPool.clear()


        listLoaded = true

        // This cast needs an ArrayList, and any other List implementation throws a
        // ClassCastException here.
        val data = list as ArrayList<Any>

        submitItems(data)
        // Forces a full rebind after submitList, whatever the adapter would otherwise compute.
        adapter.notifyDataSetChanged()
        // Uses viewModel.items, not the list that was shown, as the source for choosing the super
        // group.
        viewModel.selectSuperGroupFromData(data = viewModel.items)
        // Only the first referral card counts, and its index is taken after the header insertion,
        // so it matches the positions the adapter displays.
        for ((index, model) in data.withIndex()) {
            if (model is ReferralCardResponse) {
                referralPosition = index
                break
            }
        }
    }

    private fun clearPrefs() {
        // Wipes the whole preferences file, not just the module key, so the saved
        // "courseId_moduleId" is gone once the view is destroyed. commit writes synchronously.
        localSharedPref.edit().clear().commit()
    }

    private fun showBannerDialog(versionFlag: Boolean) {
        // The banner dialog opens only when the version flag is true; a false value does nothing.
        if (versionFlag) {
            BannerDialogHelper.show(childFragmentManager)
        }
    }

    private fun disableIntercom() {
        // Hides the launcher and records that the chat is closed. Both steps are skipped when
        // Intercom is disabled.
        if (intercomEnabled) {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE)
            MySharedPreferences.setIntercomChatOpened(false)
        }
    }

    private fun openLessonSubModule(bundle: LessonSubModuleClickedBundle) {
        // Changes the caller's bundle in place, so that it carries this fragment's skillCourse
        // flag before it is sent.
        bundle.skillCourse = skillCourse

        SelectModule.sendSelectChannelData(
            Pair(
                requireContext(),
                bundle
            )
        )

    }

    private fun handleLessonClick(result: Any?) {
        // A null result is ignored. Any other value is cast to Lesson, and a different type
        // throws.
        result?.let {
            adapter.notifyLessonChanged(result as Lesson)
            // The join toast appears only for lessons that have their reminder flag set.
            if (result.reminderFlag) {
                JoinToastHelper().showToast(
                    requireContext(),
                    requireContext().getString(R.string.masterclass_join_toast_msg),
                    null
                )
            }

            viewModel.trackLessonAnalytics(requireContext(), result)
        }
    }

    private fun enableIntercom() {
        if (intercomEnabled) {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE)
            // Lifts the launcher so that it does not cover the bottom of the screen.
            Intercom.client().setBottomPadding(180)

            MySharedPreferences.setIntercomChatOpened(true)

            // Tags the Intercom user with the current screen name, so conversations opened here
            // carry that attribute.
            val userAttributes = UserAttributes.Builder()
                .withCustomAttribute("currentScreenName", "Testbook Select").build()
            Intercom.client().updateUser(userAttributes)
        }
    }

    private fun openSearch() {
        // When offline, nothing happens at all: no toast and no navigation.
        if (NetworkUtils.isOnline(requireContext())) {
            val bundle = SearchActivityParams()
            bundle.screenName = "select_page"
            SelectModule.sendSelectChannelData(
                Pair(
                    requireContext(),
                    bundle
                )
            )
            // Sets a fade for the activity's next transition.
            requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    private fun buildEntityEvent(
        courseId: String?, courseName: String,
        eventName: String?, indexName: String?,
    ): AnalyticsEvent {
        // Example: courseId "c1", eventName "SelectCourseInternal" and indexName "Module 3" give
        // the name "SelectCourseGlobal~c1", the label "SelectCourseInternal~c1" and the screen
        // "Module 3". A null courseId shows up as "null" in both strings.
        val event = AnalyticsEvent()
        event.category = "SelectCourseGlobal"
        event.setName("SelectCourseGlobal~$courseId")
        event.setScreen(indexName)
        event.setProductType(eventName)
        event.setEventLabel("$eventName~$courseId")
        return event
    }

    /**
     * Sends two events per call: a custom screen visit and a full course search event. They use
     * slightly different screen name strings.
     */
    private fun trackScreenView() {
        val event = CustomScreenVisitAttributes()
        event.setScreenName("SelectCourseGlobal")
        event.setEventName("SelectCourseGlobal")
        Analytics.trackEvent(CustomScreenVisitEvent(event), context)
        val courseSearchEventBuilder = CourseSearchEventBuilder()
        courseSearchEventBuilder.setFullSearch(true)
        courseSearchEventBuilder.setScreenName("SelectCoursesGlobal")
        courseSearchEventBuilder.setSearchType("SelectCourse")
        Analytics.trackEvent(CourseSearchEvent(courseSearchEventBuilder), requireContext())
    }

    /**
     * Takes frame 1 of a new stack trace, so adding or removing a wrapper call changes which
     * method is reported. Only the simple class name is kept, so "a.b.C" becomes "C". The result
     * looks like "C.method():42".
     */
    private fun getFileLineNo(): String {
        val className = Throwable().stackTrace[1].className
        var start = className.lastIndexOf(".")
        // When the class name has no dot, lastIndexOf returns -1 and substring(0) keeps the whole
        // name.
        val classNameN = className.substring(start + 1)
        val methodName = Throwable().stackTrace[1].methodName
        val lineNumber = Throwable().stackTrace[1].lineNumber
        return "$classNameN.$methodName():$lineNumber"
    }

    private fun loadCourses() {
        // The same call that retry makes, and the skill course flag picks which data set is
        // requested.
        viewModel.fetchZennoNixData(skillCourse)
    }

    private fun trackVideoDownloaded(
        moduleId: String?,
        moduleName: String?,
        courseId: String?,
        courseName: String?
    ) {
        val builder = VideoDownloadedEventAttributes()
        // productId and productName are set only when they are non-null, and otherwise keep their
        // defaults.
        courseId?.let { builder.productId = courseId }
        builder.type = "Paid"
        builder.entityId = moduleId
        courseName?.let { builder.productName = courseName }
        // Built after productName is set, so it includes the course name whenever one was given.
        builder.screen = "Specific Select Course Internal - ${builder.productName}"
        builder.productType = "SelectCourse"
        builder.clickText = moduleName
        builder.entityName = moduleName

        Analytics.trackEvent(VideoDownloadedEvent(builder), context)
    }

    // Tracks the referral card once it scrolls into the position checked below
    private fun handleRVScroll() {
        // Added once per view in initViews. onScrolled runs for every scroll step, so the check
        // has to be cheap.
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.select.R.id.zennoNixRv)!!.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This cast holds because initViews installs a LinearLayoutManager. The view is
                // looked up again on each call instead of using the recyclerView parameter.
                val lm = view?.findViewById<RecyclerView>(com.dornerio.tbapp.select.R.id.zennoNixRv)!!.layoutManager
                val last = (lm as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                // Fires only when the referral card is exactly the last fully visible row. For a
                // card at index 5, rows 0 to 5 being fully shown triggers the event, but a fling
                // that never stops with row 5 last does not.
                if (last == referralPosition) {
                    if (!referralShown) {
                        trackReferralShown()
                    }
                }
            }
        })
    }

    private fun hideLoading() {
        // The reverse of showLoading: all three overlay containers are hidden and the list is
        // shown.
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.select.R.id.zennoNixRv)!!.visibility = View.VISIBLE
    }

    private fun checkVersion() {
        // Skill course screens never run the version check, so they never show the banner dialog.
        if(!skillCourse)
            viewModel.checkVersionEligibility()
    }

    private fun trackReferralShown() {
        val param = ReferralEventAttributes()
        param.sid = MySharedPreferences.getStudent()._id
        param.pageType = "select"
        param.client = "tbApp"
        Analytics.trackEvent(ReferralVisitEvent(param), context)
        // Set after the event is sent, and this is the only place it is set.
        referralShown = true
    }

    private fun initNetworkContainer() {
        // Both retry buttons end in the same fetch. A missing container or button just leaves that
        // listener out.
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.let { container ->
            container.findViewById<TextView>(com.dornerio.tbapp.base_question.R.id.retry)?.setOnClickListener { onNetworkRetry(it) }
        }
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.let { container ->
            container.findViewById<TextView>(com.dornerio.tbapp.base_question.R.id.retry)?.setOnClickListener { onErrorRetry(it) }
        }
    }

    private fun onNetworkRetry(view: View) {
        retry()
    }

    private fun onErrorRetry(view: View) {
        retry()
    }

    private fun initViewModel() {
        // Scoped to the fragment, so the factory, with its two repositories tied to skillCourse,
        // runs only when no instance exists for this fragment yet.
        viewModel = ViewModelProvider(
            this, ViewModelInitializerFactory(
                TestBookSelectViewModel::class
            ) {
                val repo = TestBookRepo(resources,skillCourse)

                var purchasedCourseDashboardRepo = PurchasedCourseDashboardRepo(
                    resources,
                    skillCourse
                )

                TestBookSelectViewModel(
                    repo,
                    purchasedCourseDashboardRepo
                )
            }
        ).get(TestBookSelectViewModel::class.java)

        viewModel.setPurchasedUser(skillCourse)
        // Activity scoped, so other fragments of the same activity share it.
        peltedorViewModel = ViewModelProviders.of(requireActivity(),
            PeltedorViewModelFactory(SelectModule.application)).get(PeltedorViewModel::class.java)
    }

    private fun initViews() {
        // A new layout manager and decoration are set on each new view, so an item decoration is
        // added once per view.
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.select.R.id.zennoNixRv)!!.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.select.R.id.zennoNixRv)!!.addItemDecoration(
            SelectItemDecoration(
                requireContext(),
                skillCourse
            )
        )

        handleRVScroll()
    }

    private fun setupAdapter() {
        // Receives the fragment's lifecycle, not the view's, along with every view model the rows
        // need, and the screen name string used in its events.
        adapter = SelectHomeAdapter(
            requireContext(),
            parentFragmentManager,
            viewModel,
            peltedorViewModel,
            downloadViewModel,
            "Testbook Select",
            lifecycle,
            masterclassViewModel,
            skillCourse=skillCourse
        )
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.select.R.id.zennoNixRv)!!.adapter = adapter
    }

    private fun updateBadge(
        context: Context,
        icon: LayerDrawable,
        count: Int,
        filterFlag: Boolean
    ) {
        // Does anything only when the icon has a layer with the badge id.
        val badge: FilterCountDrawable

        // Reuse drawable if possible
        val badgeDrawable: Drawable? = icon.findDrawableByLayerId(R.id.ic_badge)
        if (badgeDrawable != null) {
            if (badgeDrawable is FilterCountDrawable) {
                // An existing FilterCountDrawable is reused, which keeps the colour it was created
                // with. A new one is red when filterFlag is set and grey otherwise;
                // onCreateOptionsMenu always passes true.
                badge = badgeDrawable
            } else {
                if (filterFlag) {
                    badge = FilterCountDrawable(context, ContextCompat.getColor(context, R.color.red))
                } else {
                    badge = FilterCountDrawable(
                        context,
                        ContextCompat.getColor(context, R.color.button_grey)
                    )
                }
            }

            badge.setCount(count)
            // mutate gives this icon its own drawable state, so that swapping the layer does not
            // change other users of the same resource.
            icon.mutate()
            icon.setDrawableByLayerId(R.id.ic_badge, badge)
        }
    }

    private fun initPrefs() {
        val context = requireContext()
        // Runs near the end of onViewCreated, so on the very first instance the companion helpers
        // return null or false until this line has run.
        localSharedPref = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
    }

    private fun onCytaNoModuleClicked(bundle: PurchasedCourseModuleBundle) {
        // The bundle is sent only when both ids are present. For an inactive module it is marked
        // unavailable, and a null course name throws at the !!.
        bundle.moduleId?.let { moduleId ->
            bundle.courseId?.let { courseId ->
                val courseBundle = CytaNoBundle(courseId, moduleId)
                if (!bundle.isActive)
                    courseBundle.moduleAvailable = false
                courseBundle.courseName = viewModel.purchasedCourseLiveData.courseName!!
                SelectModule.sendSelectChannelData(
                    Pair(
                        requireContext(),
                        courseBundle
                    )
                )
            }

        }
        // Sent even when an id is missing. Example name:
        // "SelectCourseEntity~c1~practice~notDemo~m7", with "null" in place of any missing id.
        val event = CustomScreenVisitAttributes()
        event.setScreenName("SelectCourseEntity")
        event.setEventName(
            "SelectCourseEntity" + '~' +
                    viewModel.purchasedCourseLiveData.courseId + '~' +
                    "practice" + '~' +
                    "notDemo" + '~' +
                    viewModel.purchasedCourseLiveData.moduleId
        )
        Analytics.trackEvent(CustomScreenVisitEvent(event), context)

    }

    private fun onModuleClicked(moduleItemViewType: Any?) {

        // Throws when the course or module id is null. The saved key for course "c1" and module
        // "m7" is "c1_m7".
        val courseId = viewModel.purchasedCourseLiveData.courseId!!
        // Once this is set, every later onResume takes the refreshCourses path, even if the value
        // is null.
        secondCourseId = viewModel.purchasedCourseLiveData.secondCourseId
        val key = courseId + "_" + viewModel.purchasedCourseLiveData.moduleId!!
        saveModuleId(key)

        // Taps that come from course cards first send the purchased course bundle, then also the
        // action bundle below, so two things reach the channel.
        if (viewModel.purchasedCourseLiveData.isFromCourseCards) {
            SelectModule.sendSelectChannelData(Pair(
                    requireContext(),
                    PurchasedCourseBundle(
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.courseName
                    )
                        .apply { skillCourse = this@TestBookSelectFragment.skillCourse }
                ))
        }

        // Compared with equals against the LessonActionKeys constants. A value that matches none
        // of them opens nothing but still saves the key and sends the click event.
        when (moduleItemViewType) {
            // The four video keys build the same parameters: course id, module id and skillCourse.
            LessonActionKeys.openVideo -> {
                val bundle = CourseVideoActivityParams()
                bundle.courseId = viewModel.purchasedCourseLiveData.courseId!!
                bundle.moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                bundle.skillCourse = skillCourse
                SelectModule.sendSelectChannelData(Pair(requireContext(), bundle))
            }
            LessonActionKeys.playVideo -> {
                val bundle = CourseVideoActivityParams()
                bundle.skillCourse = skillCourse
                bundle.courseId = viewModel.purchasedCourseLiveData.courseId!!
                bundle.moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                SelectModule.sendSelectChannelData(Pair(requireContext(), bundle))
            }
            LessonActionKeys.resumeVideo -> {
                val bundle = CourseVideoActivityParams()
                bundle.skillCourse = skillCourse
                bundle.courseId = viewModel.purchasedCourseLiveData.courseId!!
                bundle.moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                SelectModule.sendSelectChannelData(Pair(requireContext(), bundle))
            }
            LessonActionKeys.watchVideo -> {
                val bundle = CourseVideoActivityParams()
                bundle.skillCourse = skillCourse
                bundle.courseId = viewModel.purchasedCourseLiveData.courseId!!
                bundle.moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                SelectModule.sendSelectChannelData(Pair(requireContext(), bundle))
            }

            // Notes are the only branch that needs moduleName to be non-null, and it throws at the
            // !! when it is.
            LessonActionKeys.openNotes -> {
                val bundle = IxbeVexNotesActivityParams()
                bundle.moduleName = viewModel.purchasedCourseLiveData.moduleName!!
                bundle.moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                bundle.courseName = viewModel.purchasedCourseLiveData.courseName!!
                bundle.moduleAvailable = viewModel.purchasedCourseLiveData.isActive
                bundle.courseId = viewModel.purchasedCourseLiveData.courseId!!
                SelectModule.sendSelectChannelData(Pair(requireContext(), bundle))
            }

            LessonActionKeys.openTestAnalysis -> {
                val bundle = TestAnalysisActivityParams()
                bundle.moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                SelectModule.sendSelectChannelData(Pair(requireContext(), bundle))
            }

            // Start and resume test build the same parameters, flagged as coming from a premium
            // course.
            LessonActionKeys.startTest -> {
                val bundle = TestQuestionsActivityParams()
                bundle.courseId = viewModel.purchasedCourseLiveData.courseId!!
                bundle.moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                bundle.screenName = "Live Courses Notes"
                bundle.moduleAvailable = viewModel.purchasedCourseLiveData.isActive
                bundle.fromPremiumCourse = true
                SelectModule.sendSelectChannelData(Pair(requireContext(), bundle))
            }

            LessonActionKeys.resumeTest -> {
                val bundle = TestQuestionsActivityParams()
                bundle.courseId = viewModel.purchasedCourseLiveData.courseId!!
                bundle.moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                bundle.screenName = "Live Courses Notes"
                bundle.moduleAvailable = viewModel.purchasedCourseLiveData.isActive
                bundle.fromPremiumCourse = true
                SelectModule.sendSelectChannelData(Pair(requireContext(), bundle))
            }

            // Here a null module name becomes "" instead of throwing.
            LessonActionKeys.openQuizAnalysis -> {
                val bundle = DailyQuizAnalysisActivityParams()
                bundle.courseId = viewModel.purchasedCourseLiveData.courseId!!
                bundle.moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                bundle.screenName = "Live Courses"
                bundle.fromPremiumCourse = true
                bundle.instanceFrom = "from_select_landing"
                bundle.moduleName = viewModel.purchasedCourseLiveData.moduleName ?:""
                SelectModule.sendSelectChannelData(Pair(requireContext(), bundle))
            }

            // Starting a quiz needs a course name and sets instanceFrom, while resuming one passes
            // secondCourseId instead.
            LessonActionKeys.startQuiz -> {
                val bundle = DailyQuizAttemptActivityParams()
                bundle.moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                bundle.courseId = viewModel.purchasedCourseLiveData.courseId!!
                bundle.courseName = viewModel.purchasedCourseLiveData.courseName!!
                bundle.screenName = "Quiz Analysis"
                bundle.moduleAvailable = viewModel.purchasedCourseLiveData.isActive
                bundle.fromPremiumCourse = true
                bundle.instanceFrom = "from_select_landing"
                SelectModule.sendSelectChannelData(Pair(requireContext(), bundle))
            }

            LessonActionKeys.resumeQuiz -> {
                val bundle = DailyQuizAttemptActivityParams()
                bundle.moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                bundle.courseId = viewModel.purchasedCourseLiveData.courseId!!
                bundle.screenName = "Quiz Analysis"
                bundle.moduleAvailable = viewModel.purchasedCourseLiveData.isActive
                bundle.secondCourseId = viewModel.purchasedCourseLiveData.secondCourseId
                bundle.fromPremiumCourse = true
                SelectModule.sendSelectChannelData(Pair(requireContext(), bundle))
            }

            // Both practice keys go to the same handler, which also sends its own screen visit
            // event.
            LessonActionKeys.startPractice -> {
                onCytaNoModuleClicked(viewModel.purchasedCourseLiveData)
            }

            LessonActionKeys.resumePractice -> {
                onCytaNoModuleClicked(viewModel.purchasedCourseLiveData)
            }

            // Sends nothing, but the saved key and the click event below still happen.
            LessonActionKeys.noAction -> {

            }
            LessonActionKeys.exploreLesson -> {
                val bundle = LessonExploreActivityParams()
                bundle.moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                bundle.courseId = viewModel.purchasedCourseLiveData.courseId!!
                bundle.skillCourse = skillCourse
                SelectModule.sendSelectChannelData(Pair(requireContext(), bundle))
            }
        }
        // Sent for every tap. Null names become the text "null" through toString.
        val event = buildEntityEvent(courseId,viewModel.purchasedCourseLiveData.courseName.toString(),"SelectCourseInternal",viewModel.purchasedCourseLiveData.moduleName.toString())
        Analytics.trackEvent(SelectScreenClickEvent(event), context)

    }

    private  fun onNetworkError(it:Throwable) {
        it.printStackTrace()
        // Shows the no-network state. The list keeps its current visibility, which is hidden if a
        // Loading state came first.
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showView(view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container))
        ToastHelper.showToast(requireContext(),getString(R.string.network_not_found))
    }

    private fun onServerError(it:Throwable){
        it.printStackTrace()
        // Shows the error state with a toast built from the error details, then reports the
        // failure to analytics.
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showView(view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container))
        val errorMsg = NetworkUtils.getErrorDetails(
            requireContext(),
            it
        )
        ToastHelper.showToast(requireContext(),errorMsg)

        postServerError(it)
    }

    private fun onStartInstalmentPaymentOfCourse(result: RequestResult<*>) {
        // Only Success does anything; Loading and Error are left as empty handlers.
        when (result) {
            is RequestResult.Loading -> onStartInstalmentPaymentOfCourseLoading()
            is RequestResult.Success -> onStartInstalmentPaymentOfCourseSuccess(result)
            is RequestResult.Error<*> -> onStartInstalmentPaymentOfCourseError()
        }
    }

    private fun onStartInstalmentPaymentOfCourseLoading() {

    }

    private fun onStartInstalmentPaymentOfCourseSuccess(requestResult: RequestResult.Success<*>) {
        val data = requestResult.data
        // Other payload types are ignored. The host activity must be a BasePaymentActivity,
        // otherwise the cast throws.
        if (data is CourseResponse) {
            // Copies the product id from inside the response to its top level and tags the item as
            // a select course before payment starts.
            data.itemId = data.data.product.id
            data.itemType = "selectCourse"
            (activity as BasePaymentActivity).startPayment(data)
        }
    }

    private fun onStartInstalmentPaymentOfCourseError() {}


    private fun onUpdatedModuleListResponse(result: RequestResult<*>) {
        // Any result other than Success is ignored.
        when (result) {
            is RequestResult.Success -> {
                onUpdatedModuleListSuccess(result)
            }
            else -> {}
        }
    }

    private fun onUpdatedModuleListSuccess(result: RequestResult.Success<*>) {
        val result = result.data
    }

    private fun onVideoDownloadDialogParamsDataReceived(params: VideoDownloadDialogParams?) {
        // A null value from the LiveData is ignored.
        if (params == null) return
        childFragmentManager?.let { fragmentManager ->
            DownloadModule.getDownloadModule(requireContext()).downloadTracker.startDownload(
                params.moduleId,
                params.duration,
                params.manifestUrl,
                fragmentManager,
                params.moduleItemViewType,
                params.downloadList
            )
        }
    }

    private fun setupRefresh() {
        view?.findViewById<SwipeRefreshLayout>(com.dornerio.tbapp.select.R.id.pullToRefresh)!!.setOnRefreshListener {
            onRefresh()
        }
    }

    private  fun postServerError(it: Throwable){
        val event = ErrorStateEventAttributes()
        // Captures the screen name at the time of the error, not at the time the request began.
        event.screen = Analytics.getCurrentScreenName()
        event.errorMsg = NetworkUtils.getErrorDetails(
            context,
            it
        )
        // The frame that gets reported is postServerError itself, not the code that failed.
        event.fileLineNo = getFileLineNo()
        event.setConstantAttributes(requireContext())
        if (it is HttpException) {
            // Only HTTP failures get a status code and an endpoint. The code is -1 when there is
            // no raw response, and the endpoint becomes "null" when no URL can be read.
            event.errorCode = it.response()?.raw()?.code?:-1
            val api = it.response()?.raw()?.request?.url?.toUrl()
            event.api = "$api"
        }
        postErrorEvent(event,it)
    }

    private  fun onRefresh(){
        // Empties the list at once, then starts a new fetch, and stops the pull spinner without
        // waiting for the result.
        adapter.submitList(null)
        loadCourses()
        view?.findViewById<SwipeRefreshLayout>(com.dornerio.tbapp.select.R.id.pullToRefresh)!!.setRefreshing(false)
    }

    private  fun submitItems(data: ArrayList<Any>){
        // The header is inserted into the given list in place, and that same list is what gets
        // submitted.
        val mutableList = insertMasterclassHeader(data)
        adapter.submitList(mutableList)
    }

    private  fun trackPageOpen(){
        // Skill course screens are tracked under their own screen name and use the activity as
        // context.
        if (skillCourse)
            Analytics.trackScreen(ScreenEvent("CalveDexExplore"),activity)
        else {
            Analytics.trackScreen(ScreenEvent("Testbook Select"), context)
        }
    }

    private fun trackNotificationBadge() {
        // Sends the count current at that moment. It is called only when the count is positive.
        val attributes = NotificationEventBuilder()
        attributes.screenName = "Testbook Select"
        attributes.count = notificationCount
        Analytics.trackEvent(NotificationBadgeEvent(attributes), context)
    }

    private fun setupToolbar() {
        // The title is set only when asked for through the arguments. The host must then be a
        // BaseActivity, and the click listener on the toolbar texts is removed.
        if (showToolbarTitle) {
            (activity as BaseActivity).setToolBarTitle(getString(R.string.testbook_select), "")
            ((activity as BaseActivity).findViewById<View>(com.dornerio.tbapp.ui.R.id.toolbar_texts) as LinearLayout)
                .setOnClickListener(null)
        }
    }

    private fun showLoading() {
        // Hides the list and every overlay except the spinner. It is undone by hideLoading or by
        // one of the error screens.
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.select.R.id.zennoNixRv)!!.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
    }

    private fun observeViewModels() {
        // Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed
        // and is registered again for the next view.
        viewModel.notificationCountResult.observe(
            viewLifecycleOwner,
            { result -> onNotificationResult(result) })
        viewModel.moduleListResult.observe(
            viewLifecycleOwner,
            { result -> onModuleListResult(result) })
        viewModel.selectedLiveData.observe(
            viewLifecycleOwner,
            { wrapper -> onLiveDataChanged(wrapper) })
        viewModel.selectedSuperGroup.observe(
            viewLifecycleOwner,
            { group -> onMasterclassGroup(group) })
        viewModel.lessonResult.observe(
            viewLifecycleOwner,
            { result -> onRequestResultChanged(result) })
        viewModel.versionFlag.observe(
            viewLifecycleOwner,
            { versionFlag -> onBannerVisibilityChanged(versionFlag) })
        // A download refresh trigger makes the view model recompute the download state of the
        // modules. The value itself is not used.
        downloadViewModel.refreshTrigger.observe(
            viewLifecycleOwner,
            { refreshTrigger -> onDownloadStateChanged(refreshTrigger) })

        viewModel.updatedModuleList.observe(
            viewLifecycleOwner,
            { result -> onModuleListUpdated(result) })
        downloadViewModel.selectedItemLiveData.observe(
            viewLifecycleOwner,
            { item -> onDownloadInitiated(item) })
        downloadViewModel.pendingItemLiveData.observe(
            viewLifecycleOwner,
            { item -> onDownloadPaused(item) })
        // Maps the three item streams to the stopped, complete and failed analytics labels.
        downloadViewModel.downloadingItemLiveData.observe(
            viewLifecycleOwner,
            { item -> logDownloadStopped(item) })
        downloadViewModel.itemEventA.observe(
            viewLifecycleOwner,
            { item -> logDownloadComplete(item) })
        downloadViewModel.itemEventB.observe(
            viewLifecycleOwner,
            { item -> logDownloadFailed(item) })
        downloadViewModel.dialogParamsLiveData.observe(
            viewLifecycleOwner,
            { params -> onVideoDownloadParams(params) }
        )
        viewModel.showComingSoonToast.observe(
            viewLifecycleOwner,
            { shouldShow -> onComingSoonToast(shouldShow) }
        )
        viewModel.rescheduleInfo.observe(
            viewLifecycleOwner,
            { info -> onRescheduleInfo(info) }
        )

        // Action keys from row taps arrive here and go to onModuleClicked.
        viewModel.clickTag.observe(
            viewLifecycleOwner,
            { lessonClickedEvent -> onModuleSelected(lessonClickedEvent) })

        viewModel.lessonClickedEvent.observe(
            viewLifecycleOwner,
            { lessonClickedEventBundle -> onLessonBundleClicked(lessonClickedEventBundle) })

        viewModel.liveCoachingResult.observe(
            viewLifecycleOwner,
            { result -> onLiveCoachingResult(result) })

        // The instalment result is wrapped in an EventObserver instead of being observed directly
        // like the others.
        masterclassViewModel.apply {
            getInstalmentResult().observe(
                viewLifecycleOwner,
                EventObserver {
                    result -> onStartInstalmentPaymentOfCourse(result)
                }
            )
        }
    }

    private fun onRequestResultChanged(result: RequestResult<Lesson>) {
        handleRequestResult(result)
    }

    private fun onBannerVisibilityChanged(versionFlag: Boolean) {
        showBannerDialog(versionFlag)
    }

    private fun onDownloadStateChanged(refreshTrigger: Any?) {
        viewModel.updateModuleDownloadState()
    }

    private fun onModuleListUpdated(result: RequestResult<*>) {
        onUpdatedModuleListResponse(result)
    }

    /**
     * Records the initiation event for every item, and the video downloaded event only when the
     * module has both an id and a name.
     */
    private fun onDownloadInitiated(item: ModuleItemViewType) {
        Analytics.trackEvent(
            DownloadEvent(
                "Testbook Select", item.courseName,
                "Module Download Initiated - ${item.type}",
                item.purchasedCourseModuleBundle?.moduleId,
                item.purchasedCourseModuleBundle?.moduleName
            ), context
        )
        item.purchasedCourseModuleBundle?.moduleId?.let { moduleId ->
            item.purchasedCourseModuleBundle?.moduleName?.let { moduleName ->
                trackVideoDownloaded(
                    moduleId,
                    moduleName,
                    item.purchasedCourseModuleBundle?.courseId,
                    item.purchasedCourseModuleBundle?.courseName
                )
            }
        }
    }

    private fun onDownloadPaused(item: ModuleItemViewType?) {
        Analytics.trackEvent(
            DownloadEvent(
                "Testbook Select", item?.courseName,
                "Module Download Paused - ${item?.type}",
                item?.purchasedCourseModuleBundle?.moduleId,
                item?.purchasedCourseModuleBundle?.moduleName
            ), context
        )
    }

    fun handleRequestResult(requestResult: RequestResult<Lesson>) {
        // Loading is ignored. A failure shows a generic server error toast, not the error screens.
        when (requestResult) {
            is RequestResult.Loading<*> -> {

            }
            is RequestResult.Success -> {
                handleLessonClick(requestResult.data)
            }

            is RequestResult.Error<*> -> {
                ToastUtils.showToast(requireContext(),getString(R.string.server_error))
            }
        }
    }

    /**
     * Delegates permission denial handling to the analytics helper.
     */
    fun downloadFileDenied() = AnalyticsTracker.helper.onDenied(requireContext())

    fun downloadFileNeverAskAgain() = AnalyticsTracker.helper.onNeverAskAgain(requireContext())

    fun trackSelectExplore(category: String, clickText: String?) {
        val attributes = AnalyticsParams()
        attributes.setClickText(clickText)
        attributes.setCategory(category)
        Analytics.trackEvent(ViewAllCoursesEvent(attributes), context)
    }

    fun isSkillCourse()=skillCourse

    fun refreshMasterclass(){
        // If a group is already selected, setting null and then the same group makes observers
        // fire again. The null is dropped in submitMasterclassGroup, so the adapter receives the
        // group once more. Otherwise the group is derived from the items, when there are any.
        if (viewModel == null) return
        if (viewModel.selectedSuperGroup.value != null) {
            val superGroup=viewModel.selectedSuperGroup.value
            viewModel.selectedSuperGroup.value = null
            viewModel.selectedSuperGroup.value = superGroup
        }else{
            if(!viewModel.items.isNullOrEmpty())
                viewModel.selectSuperGroupFromData(data = viewModel.items)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        optionsMenu = menu
        // Inflated on each menu rebuild, including those triggered by invalidateOptionsMenu.
        inflater.inflate(com.dornerio.tbapp.ui.R.menu.dashboard_menu_item, menu)
        val notificationItem = menu.findItem(com.dornerio.tbapp.ui.R.id.action_notifications)
        if (notificationItem != null) {
            // The notification icon must be a LayerDrawable, otherwise this cast throws.
            val icon = notificationItem.icon as LayerDrawable
            activity?.let { updateBadge(it, icon, notificationCount, true) }
            // Clicks go on the action view, since a custom action view is shown in place of the
            // default item view.
            notificationItem.actionView!!.setOnClickListener { onNotificationsClicked(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(com.dornerio.tbapp.select.R.layout.testbook_select_fragment, container, false)!!
        // Needed so that the framework calls the options menu callbacks for this fragment.
        setHasOptionsMenu(true)
        return view
    }


    override fun onDestroyView() {
        // Runs before super, while the fragment is still attached, so the saved module key is
        // removed each time the view goes away.
        clearPrefs()
        super.onDestroyView()
    }

    /**
     * Delivered on the main thread while registered between onStart and onStop. Only events with
     * fragNum 2 open the search.
     */
    fun onEventMainThread(numEvent: SearchFragNumEvent) {
        if (numEvent.fragNum == 2) {
            openSearch()
        }
    }

    override fun onPause() {
        super.onPause()
        disableIntercom()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val notificationItem = menu.findItem(com.dornerio.tbapp.ui.R.id.action_notifications)
        if (notificationItem != null) {
            // Shows the count as text when it is positive and hides it at 0. The action view must
            // exist, because of the !!.
            val textView = notificationItem.actionView!!.findViewById<TextView>(com.dornerio.tbapp.select.R.id.count_tv)
            if (notificationCount > 0) {
                textView.visibility = View.VISIBLE
                textView.text = notificationCount.toString()
            } else textView.visibility = View.GONE
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the request code and grant results to onStoragePermissionResult after the
        // default handling.
        onStoragePermissionResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Shown here as well as in onStart, so returning from a pause brings the launcher back.
        enableIntercom()
        // After any module tap, only refreshCourses runs. Before one, the schedule and
        // notification count are reloaded, and once a list is loaded the scholarship test, EMI
        // data and masterclass are refreshed too.
        if (secondCourseId != "") {
            viewModel.refreshCourses(secondCourseId)
        } else {
            viewModel.reloadSelectedSchedule()
            viewModel.fetchNotificationCount()
            if (listLoaded) {
                viewModel.fetchScholarshipTest()
                viewModel.fetchStudentEmi()
                if (viewModel.items.isNullOrEmpty())
                    hasHeader = false

                refreshMasterclass()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop. The two onEventMainThread methods receive events
        // only between these calls.
        EventBus.getDefault().register(this)
        enableIntercom()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the view models come before the adapter, the adapter before the
        // observers, and the observers before the first fetch. initPrefs comes after the fetch.
        initViewModel()
        trackPageOpen()
        initViews()
        setupToolbar()
        setupAdapter()
        initNetworkContainer()
        observeViewModels()
        loadCourses()
        checkVersion()
        initPrefs()
        trackScreenView()
        initUserSession()
        setupRefresh()
    }

     fun retry() {
         // The retry buttons call this, and it repeats the initial fetch for the same skill course
         // flag.
         viewModel.fetchZennoNixData(skillCourse)
     }

    fun onEventMainThread(eventItem: SelectExploreEvent) {
        // Also receives the event posted by this fragment's own view all click.
        trackSelectExplore(eventItem.category, eventItem.clickText)
    }


}
