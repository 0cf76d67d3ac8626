/*
 * Lets the user choose a subject category for a doubt and then post it. On create it reads the
 * parcelled start extras and asks the shared similar-doubt view model to create a draft doubt,
 * which returns an id and any similar doubts. At the same time it fetches the subjects for the
 * entity and shows them as selectable rows. Picking a row stores its subjectName and categoryId
 * and enables Post. Posting sends the draft id with that category, and on success it toasts, logs
 * analytics, broadcasts an event and finishes. The start extras must be read first, because the
 * draft, the subject request and the analytics all depend on them.
 */
package com.dornerio.tbapp.doubt.addDoubtCategory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.payment.AnalyticsEvent
import analytics.payment.SimilarQuestionAttributes
import app.doubts.similar.SimilarDoubtBottomSheet
import app.doubts.similar.SimilarDoubtSharedViewModel
import app.utils.ToastUtils
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CategoryViewAnalyticsEvent
import com.dornerio.tbapp.analytics.analytics_events.DoubtPostedEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.DoubtsAttributes
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.doubt.addDoubtCategory.model.DoubtCategory
import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle
import com.dornerio.tbapp.models.doubts.OcrInfo
import com.dornerio.tbapp.models.doubts.PostDoubtBody
import com.dornerio.tbapp.models.doubts.PostDoubtDetails
import com.dornerio.tbapp.models.doubts.PostDoubtDoubt
import com.dornerio.tbapp.models.doubts.PostDoubtDoubtDetails
import com.dornerio.tbapp.models.doubts.UploadedImageData
import com.dornerio.tbapp.models.doubts.similarDoubts.DraftDoubtResponse
import com.dornerio.tbapp.models.misc.ImageConfig
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import de.greenrobot.event.EventBus
import doubt.moderation.DoubtRequest
import doubtcategory.CategoryAdapter
import doubtcategory.DoubtCategoryViewModel
import app.viewmodel.ViewModelFactory
import kotlinx.android.synthetic.main.add_doubt_category_activity.*

class AddDoubtCategoryActivity : BaseActivity(), CategoryAdapter.CategoryClickListener {

    companion object {
        /**
         * Key for the parcelled extras in the intent bundle; readStartExtras reads it back and
         * getExtrasKey exposes it.
         */
        private const val EXTRAS_KEY = "start_extras"

        /**
         * Entry point for this screen; the extras travel as a Parcelable, so they must survive a
         * round trip through writeToParcel and CREATOR.
         */
        fun start(context: Context, extras: AddDoubtCategoryStartExtras) {
            context.startActivity(
                Intent(context, AddDoubtCategoryActivity::class.java).apply {
                    putExtras(
                        Bundle().apply {
                            putParcelable(EXTRAS_KEY, extras)
                        }
                    )
                }
            )
        }

        fun getExtrasKey(): String {
            return EXTRAS_KEY
        }
    }

    var startExtras: AddDoubtCategoryStartExtras? = null
    var doubtGoalBundle : DoubtGoalBundle? = null
    lateinit var viewModel: DoubtCategoryViewModel
    lateinit var similarDoubtViewModel: SimilarDoubtSharedViewModel
    lateinit var adapter: CategoryAdapter
    // Set from the draft response; when true, the similar-doubt sheet opens by itself as soon as
    // results arrive.
    var showSuggestions = false

    var isPremiumCourse = false
    // The base category list built from the subjects; onCategorySelected copies it into new
    // objects rather than changing the rows already shown.
    val doubtCategoryList = ArrayList<DoubtCategory>()
    // subjectName and categoryId stay empty until a row is selected, and doubtId stays empty until
    // the draft succeeds; postDoubt receives whatever they hold at that moment.
    var subjectName = ""
    var categoryId = ""
    var doubtId = ""
    var courseName = ""
    // Filled in by showSimilarDoubts and reported later as the total in logSimilarAnalytics.
    var similarCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_doubt_category_activity)

        // The order matters: the extras must be read and applied before the draft and subject
        // requests that use them. The observers are registered before initViews creates the
        // adapter, but LiveData delivers only once the activity is started, which is after
        // onCreate returns.
        readStartExtras()
        applyStartExtras()
        initViewModel()
        observeViewModels()
        requestDraft()
        loadSubjects()
        initViews()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        close_iv.setOnClickListener {
            // Closes the screen without posting; the draft created earlier is left as it is.
            super.onBackPressed()
        }
        post_tv.setOnClickListener {
            submitPost()
        }
    }

    private fun initViews() {
        disablePostButton()
        setupRecyclerView()
    }

    // Does nothing if there are no extras. The post result comes back through the postDoubtResult
    // observer. The premium-course click event is tracked right away, whether or not the post
    // later succeeds.
    private fun submitPost() {
        startExtras?.let { extras ->
            val courseId = extras.entityId
            isPremiumCourse = extras.isPremiumCourse
            courseName = extras.courseName
            viewModel.postDoubt(
                doubtId,
                categoryId,
                subjectName,
                doubtGoalBundle
            )

            if (isPremiumCourse) {
                SelectScreenClickEvent(
                        buildSelectCourseEvent(
                                courseId,
                                courseName,
                                "SelectCourseEntity",
                                post_tv.text.toString(),
                                subjectName
                        )
                ).let { analytics ->
                    Analytics.trackEvent(analytics, baseContext)
                }
            }
        }
    }

    // Example: courseId "c1", screenName "SelectCourseEntity" and category "Physics" give
    // productId "SelectCourseInternal~c1" and clickInfo "SelectCourseEntity~c1~AskADoubt~Physics".
    fun buildSelectCourseEvent(
        courseId: String,
        courseName: String,
        screenName: String,
        cta: String,
        category: String
    ): AnalyticsEvent {
        return AnalyticsEvent().apply {
            setProductType("SelectCourseInternal")
            setProductId("SelectCourseInternal~$courseId")
            setClickText(cta)
            setScreenName(screenName)
            setClickInfo("$screenName~$courseId~AskADoubt~$category")
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerview.setLayoutManager(layoutManager)
        adapter = CategoryAdapter(this)
        recyclerview.setAdapter(adapter)
    }

    private fun initViewModel() {
        val factory: ViewModelProvider.Factory = ViewModelFactory<DoubtCategoryViewModel>()
        viewModel = ViewModelProviders.of(this, factory)[DoubtCategoryViewModel::class.java]
        // Scoped to this activity, so any fragment that asks the activity for this view model gets
        // this same instance.
        similarDoubtViewModel =
            ViewModelProvider(this)[SimilarDoubtSharedViewModel::class.java]
    }

    private fun observeViewModels() {
        viewModel.postDoubtResult.observe(this) { result ->
            handlePostResult(result)
        }
        viewModel.subjectsResult.observe(this) {
            handleSubjectResult(it)
        }
        // Null values are skipped; only real results reach handleSimilarResult.
        similarDoubtViewModel.draftResult.observe(this) {
            if (it != null)
                handleSimilarResult(it)
        }
    }

    private fun handleSubjectResult(result: RequestResult<*>) {
        when(result) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success<*> -> handleSubjectSuccess(result)
            is RequestResult.Error -> showError()
        }
    }

    // Acts only when the data is a LinkedHashMap of SubjectFilter; otherwise the screen is left in
    // whatever state it was in.
    private fun handleSubjectSuccess(result: RequestResult.Success<*>) {
        (result.data as? LinkedHashMap<String, SubjectFilter>)?.let { data ->
            doubtCategoryList.clear()
            // Each map key becomes the categoryId and the SubjectFilter name becomes the label,
            // and every row starts out inactive. A LinkedHashMap keeps the server's insertion
            // order.
            for (key in data.keys) {
                doubtCategoryList.add(DoubtCategory(false, key, (data[key] as SubjectFilter).name))
            }
            if(doubtCategoryList.size > 0) {
                showList()
                submitCategories(doubtCategoryList)
                // With only one subject it is selected automatically, so Post is enabled at once.
                if(doubtCategoryList.size == 1) {
                    onCategorySelected(0)
                }
            } else {
                // When there are no subjects, posting is still allowed without a category. Post is
                // shown again after the fact because showNoData hides it.
                showNoData()
                setPostEnabled(true)
                post_tv.visibility = View.VISIBLE
            }
        }
    }

    // Loading and error states of the draft are ignored, so the similar-doubt loader stays visible
    // if the draft fails.
    private fun handleSimilarResult(result: RequestResult<*>) {
        when(result) {
            is RequestResult.Loading -> {

            }
            is RequestResult.Success<*> -> handleDraftSuccess(result)
            is RequestResult.Error -> {

            }
        }
    }

    // The draft id is kept for postDoubt and pushed into the shared view model before the similar
    // list, so that anything reading the list also sees the id.
    private fun handleDraftSuccess(result: RequestResult.Success<*>) {
        val data = result.data as DraftDoubtResponse
        data.doubt.id?.let { doubtId = it }
        data.searchResult?.showSuggestions?.let { showSuggestions = it }
        similarDoubtViewModel.updateDoubtId(doubtId)
        similarDoubtViewModel.similarDoubts.value = data.searchResult?.doubtsAndQuestions as MutableList<Any>?
        showSimilarDoubts(similarDoubtViewModel.similarDoubts.value)
    }

    // On an error only a toast appears, and the screen stays open so the user can try again.
    private fun handlePostResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> {
            }

            is RequestResult.Success<*> -> onPostSuccess(result)

            is RequestResult.Error -> ToastUtils.showErrorToast(
                    this,
                    getString(com.dornerio.tbapp.resource_module.R.string.doubt_could_not_be_posted)
            )
        }
    }

    // Runs in this order: toast, then analytics (which reads doubtId and subjectName), then
    // storing the goal data, then a "post_doubt" DoubtRequest to EventBus subscribers, and finally
    // closing the screen.
    private fun onPostSuccess(result: RequestResult.Success<*>) {
        result.data
        ToastUtils.showSuccessToast(this,getString(com.dornerio.tbapp.resource_module.R.string.doubt_posted_success))
        logPostAnalytics()
        doubtGoalBundle?.let { MySharedPreferences.setDoubtGoalData(it) }
        EventBus.getDefault().post(
            DoubtRequest("post_doubt")
        )
        finish();
    }

    // The type is "Select" or "Course" depending on the premium flag, but "ZalteTia" replaces
    // either one whenever a goal bundle is present, the same order of precedence used in
    // showSimilarDoubtSheet.
    private fun logSimilarAnalytics() {
        val analyticsAttribute = SimilarQuestionAttributes()
        analyticsAttribute.totalSimilarCounts = similarCount.toString()
        analyticsAttribute.similarQuestionCount = similarDoubtViewModel.getQuestionCount().toString()
        analyticsAttribute.solvedDoubtCounts = similarDoubtViewModel.getDoubtCount().toString()
        if (isPremiumCourse)
            analyticsAttribute.type = "Select"
        else analyticsAttribute.type = "Course"
        if(doubtGoalBundle != null)
            analyticsAttribute.type = "ZalteTia"
        val analyticsEvent = CategoryViewAnalyticsEvent(analyticsAttribute)
        Analytics.trackEvent(analyticsEvent,applicationContext)
    }

    private fun logPostAnalytics() {
        var postAnalyticsAttribute = DoubtsAttributes()
        postAnalyticsAttribute.setDoubtID(doubtId)
        if(isPremiumCourse)
            postAnalyticsAttribute.setType("Select")
        else postAnalyticsAttribute.setType("Course")
        if(doubtGoalBundle != null)
            postAnalyticsAttribute.setType("ZalteTia")
        // hasImage is set only when at least one attachment was passed in the extras.
        if(startExtras != null && (startExtras?.doubtAttachments?.size?:0) > 0) {
            postAnalyticsAttribute.setHasImage(true)
        }
        if(subjectName.isNotEmpty()) {
            postAnalyticsAttribute.setSubject(subjectName)
        }

        val analyticsEvent = DoubtPostedEvent(postAnalyticsAttribute)
        Analytics.trackEvent(analyticsEvent, applicationContext)
    }

    // The draft body carries no category yet; the doubt id it returns is what submitPost later
    // sends along with the chosen category.
    private fun requestDraft() {
        similarDoubtViewModel.createDraftDoubt(buildPostBody())
    }

    private fun loadSubjects() {
        // Asserts that the extras exist; the retry buttons call this method again.
        viewModel.fetchSubjects(startExtras!!.entityId)
    }

    // Always hides the similar-doubt loader. Example: with 3 doubts, "{number}" in the text
    // becomes "3" and the found view is shown. An empty list shows the no-doubt view instead. A
    // null list shows neither view and sets the text with the placeholder left in.
    private fun showSimilarDoubts(doubts: List<Any>?) {
        loading_similar_doubt_cat.visibility = View.GONE

        var txtTotoal =
            getString(com.dornerio.tbapp.resource_module.R.string.we_have_found_similar_doubts)
        doubts?.let {
            similarCount = it.size
            if (it.size > 0) {
                similar_doubts_find_view_cat.visibility = View.VISIBLE
                txtTotoal = txtTotoal.replace("{number}" , it.size.toString())
                setupSimilarDoubtsClick()
                if (showSuggestions) {
                    showSimilarDoubtSheet()
                }
            }
            else no_doubt_find_cat.visibility = View.VISIBLE
        }

        similarDoubtText_cat.setText(txtTotoal)
    }

    // Rebuilds the list with only position pos active. Example: with 3 rows and pos 1, rows 0 and
    // 2 are inactive and row 1's name and id become the current selection. A pos outside the list
    // leaves no row active and keeps the previous selection, but Post is enabled anyway.
    override fun onCategorySelected(pos: Int) {
        val newList = ArrayList<DoubtCategory>()
        for((i, doubtCategory) in doubtCategoryList.withIndex()) {
            val new_model = DoubtCategory(doubtCategory.isActive, doubtCategory.categoryId, doubtCategory.categoryName)
            if(i == pos) {
                new_model.isActive = true;
                subjectName = new_model.categoryName
                categoryId = new_model.categoryId
            }
            else {
                new_model.isActive = false;
            }
            newList.add(new_model)
        }

        submitCategories(newList)

        setPostEnabled(true)
    }

    private fun submitCategories(list: ArrayList<DoubtCategory>) {
        adapter.submitList(list)
    }

    private fun disablePostButton() {
        setPostEnabled(false)
    }

    private fun hideNoData() {
        empty_state_no_data.visibility = View.GONE
    }

    private fun hideNetworkAndError() {
        empty_state_no_network.visibility = View.GONE
        empty_state_error.visibility = View.GONE
    }

    // Each state helper makes one of these visible (loader, list with Post, no data, error) and
    // hides the others.
    private fun showLoading() {
        empty_state_progress_bar.visibility = View.VISIBLE
        hideListAndPostButton()
        hideNoData()
        hideNetworkAndError()
    }

    private fun hideEmptyProgress() {
        empty_state_progress_bar.visibility = View.GONE
    }

    private fun hideListAndPostButton() {
        recyclerview.visibility = View.GONE
        post_tv.visibility = View.GONE
    }

    private fun showList() {
        recyclerview.visibility = View.VISIBLE
        post_tv.visibility = View.VISIBLE
        hideEmptyProgress()
        hideNoData()
        hideNetworkAndError()
    }

    private fun showNoData() {
        empty_state_no_data.visibility = View.VISIBLE
        // The title belongs to the shared no-data layout; its text is replaced with the
        // subject-specific message.
        findViewById<View>(com.dornerio.tbapp.ui.R.id.nodata_title).visibility = View.VISIBLE
        findViewById<TextView>(com.dornerio.tbapp.ui.R.id.nodata_title).text =
            getString(com.dornerio.tbapp.resource_module.R.string.no_subject_cat_found)
        hideListAndPostButton()
        hideEmptyProgress()
        hideNetworkAndError()
    }

    // Chooses the no-network view or the generic error view by checking connectivity at the moment
    // of failure; in both cases the retry view reloads the subjects.
    private fun showError() {
        if(!NetworkUtils.isOnline(this)) {
            empty_state_no_network.visibility = View.VISIBLE
            findViewById<View>(com.dornerio.tbapp.base_question.R.id.retry).setOnClickListener {
                loadSubjects()
            }
        }
        else {
            empty_state_error.visibility = View.VISIBLE
            findViewById<View>(com.dornerio.tbapp.base_question.R.id.retry).setOnClickListener {
                loadSubjects()
            }
        }

        hideListAndPostButton()
        hideNoData()
        hideEmptyProgress()
    }

    // A disabled Post button is shown at half opacity and ignores taps.
    private fun setPostEnabled(enable: Boolean) {
        if(enable) {
            post_tv.isEnabled = true
            post_tv.alpha = 1f
        } else {
            post_tv.isEnabled = false
            post_tv.alpha = 0.5f
        }
    }

    // Example: an empty entityId gives "global"; a non-empty entityId gives "goal" when a goal
    // bundle exists and "product" otherwise.
    private fun buildPostBody(): PostDoubtBody {
        // Doubts without an entity are global; otherwise they belong to a goal or a product
        val goalType = if (startExtras != null && startExtras?.entityId?.isNotEmpty() == true)
            if(doubtGoalBundle != null) "goal" else "product"
        else
            "global"

        var ocrInfo : OcrInfo? = null
        var imageConfig : ImageConfig? = null
        // OCR info and image config are taken only from the first uploaded image; an empty or
        // missing list leaves both null.
        startExtras?.similarDoubtResponse?.let { similarDoubtResponse ->
            if(similarDoubtResponse.isNotEmpty()) {
                ocrInfo = similarDoubtResponse[0]?.ocrInfo
                imageConfig = similarDoubtResponse[0]?.imageConfig
            }
        }
        return PostDoubtBody(
            startExtras?.entityId,
            startExtras?.subjectId,
            goalType,
            PostDoubtDetails(
                "",
                startExtras?.doubtText ?: "",
                startExtras?.doubtAttachments ?: ArrayList(),
                ocrInfo,
                imageConfig
            ),
            PostDoubtDoubt(
                PostDoubtDoubtDetails(
                    "",
                    ""
                )
            ),
            null
        )
    }

    private fun setupSimilarDoubtsClick() {
        similar_doubts_find_view_cat.setOnClickListener {
            showSimilarDoubtSheet()
        }
    }

    // Copies the premium flag and the goal bundle out of the extras; both stay at their defaults
    // when the extras are missing.
    private fun applyStartExtras() {
        startExtras?.let {
            isPremiumCourse = it.isPremiumCourse
        }
        doubtGoalBundle = startExtras?.doubtGoalBundle
    }


    // getParcelableExtra rebuilds the extras through CREATOR.
    private fun readStartExtras() {
        if (intent != null) {
            startExtras = intent.getParcelableExtra(EXTRAS_KEY)
        }
    }

    // @Keep stops code shrinking from removing or renaming this class. The order of its fields in
    // the parcel is fixed by writeToParcel and CREATOR together.
    @Keep
    data class AddDoubtCategoryStartExtras(
        var entityId: String, var subjectId: String, var doubtText: String,
        var doubtAttachments: ArrayList<String>, var isPremiumCourse: Boolean = false,
        var isExamScreen: Boolean = false, var courseName: String = "",
        var similarDoubtResponse: ArrayList<UploadedImageData>? = null, var doubtGoalBundle: DoubtGoalBundle?=null
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AddDoubtCategoryStartExtras> {
                // Must read in exactly the order writeToParcel writes: three strings, the
                // attachment list, two ints used as booleans, courseName, the optional list, then
                // the goal bundle. Any mismatch shifts every later field.
                override fun createFromParcel(parcel: Parcel) = AddDoubtCategoryStartExtras(
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readInt() != 0, parcel.readInt() != 0
                    , parcel.readString()!!,
                    // A leading flag tells whether the list was written at all
                    similarDoubtResponse = if (parcel.readInt() != 0) {
                        val signature = mutableListOf<UploadedImageData?>()
                        // The count written right after the presence flag says how many
                        // parcelables follow.
                        val doubtsListSize = parcel.readInt()
                        for (i in 0 until doubtsListSize) {
                            signature += parcel.readParcelable<UploadedImageData>(AddDoubtCategoryStartExtras::class.java.classLoader)
                        }
                        signature as ArrayList<UploadedImageData>
                    } else {
                        null
                    },
                    doubtGoalBundle = parcel.readParcelable(AddDoubtCategoryStartExtras::class.java.classLoader)
                )

                override fun newArray(size: Int): Array<AddDoubtCategoryStartExtras?> {
                    return arrayOfNulls(size)
                }
            }
        }


        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(entityId)
            dest.writeString(subjectId)
            dest.writeString(doubtText)
            dest.writeStringList(doubtAttachments)
            // Booleans are written as 1 or 0; the reader treats any nonzero value as true.
            dest.writeInt(if (isPremiumCourse) 1 else 0)
            dest.writeInt(if (isExamScreen) 1 else 0)
            dest.writeString(courseName)
            // A null list is written as the single int 0. Otherwise it is 1, then the size, then
            // each item. Example: two items are written as 1, 2, item, item.
            if (similarDoubtResponse == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                similarDoubtResponse?.let {
                    dest.writeInt(it.size)
                    it.forEach { similarItem -> dest.writeParcelable(similarItem, flags) }
                }
            }
            // Written last to match the last read in createFromParcel.
            dest.writeParcelable(doubtGoalBundle, flags)
        }
    }

    // Analytics are logged every time the sheet opens, whether by itself or by a tap. The shared
    // view model is reset before a new sheet is created with the same type precedence as the
    // analytics.
    private fun showSimilarDoubtSheet() {
        logSimilarAnalytics()
        val type = if (doubtGoalBundle != null) "ZalteTia" else if (isPremiumCourse) "Select" else "Course"
        similarDoubtViewModel.reset()
        similarDoubtViewModel.setCurrentFragment(null, "")
        val fr = SimilarDoubtBottomSheet.newInstance(type)
        fr.show(supportFragmentManager, "SimilarDoubtBottomSheetFragment")
    }
}
