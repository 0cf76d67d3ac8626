/*
 * Runs a bottom-sheet dialog where the user reports a problem with a video by picking one option,
 * adding an optional description, a minutes:seconds time or a whole-video flag, and up to three
 * screenshots. Options come from remote config, and selection changes arrive as OptionsItem events
 * on the event bus, which is registered only between onStart and onStop. Each captured screenshot
 * is saved to a file and, when online, uploaded through the view model, whose result fills
 * uploadedUrls. On submit the report is posted through the view model when online, or stored in
 * the local report DAO when offline. An analytics event is logged in both cases.
 */
package reportvideo

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.EntityIssueReportedEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.EntityIssueReportedEventAttributes
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.database.AppDatabase
import com.dornerio.tbapp.models.courseVideo.notes.models.ScreenShotClicked
import com.dornerio.tbapp.models.courseVideo.notes.models.UploadImageResponse
import com.dornerio.tbapp.models.courseVideo.rating.ReportIssue
import com.dornerio.tbapp.models.courseVideo.reportVideo.PostReportBody
import com.dornerio.tbapp.models.courseVideo.reportVideo.ProductTitle
import com.dornerio.tbapp.models.courseVideo.reportVideo.ReportVideoPostSucess
import com.dornerio.tbapp.models.courseVideo.reportVideo.firebaseOptions.OptionsItem
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import de.greenrobot.event.EventBus
import app.utils.ImageUtils
import helpers.SnackbarHelper
import kotlinx.android.synthetic.main.report_video_dialog_fragment.*
import ui.widget.RangeInputFilter
import ui.widget.ReportSubmittedDialogFragment
import unnamed.AppHolder
import app.viewmodel.ViewModelFactory

/**
 * Arguments must be set through newInstance so that readArguments finds the keys it expects.
 */
class ReportVideoDialogFragment : BottomSheetDialogFragment() {
    /**
     * Set only by readArguments, so reading it before onViewCreated, or without a MODULE_ID
     * argument, throws.
     */
    lateinit var moduleId: String
    var courseId = ""
    var timestamp: String? = null
    var courseName = ""
    var isVideoLive: Boolean = false
    /**
     * Toggled by the whole-video checkbox and sent with the report. Hiding the time fields does
     * not clear them, so their time is still sent.
     */
    private var wholeVideoIssue: Boolean = false

    /**
     * Holds, keyed by the file path of each screenshot still shown, the remote URL of its upload
     * made online, or the path itself for a screenshot taken offline.
     */
    private var uploadedUrls = linkedMapOf<String, String>()
    /**
     * Stays null until setupRecyclerView runs. Calls made through it before then do nothing.
     */
    private var adapter: ReportOptionAdapter? = null
    /**
     * The options currently shown, after the live-video trimming. onEventMainThread rebuilds the
     * selection from this list.
     */
    private var options: List<OptionsItem>? = null

    /**
     * Screenshot views in insertion order. Removed views are kept here after leaving the layout,
     * so a position stays tied to the view that was tapped.
     */
    val screenshotViews: ArrayList<View> = ArrayList()
    /**
     * Starts at 1, so it is always one more than the number of screenshots shown.
     * onAddScreenshotClick allows a capture only while it is below 4, which means at most three
     * screenshots.
     */
    var screenshotCount = 1
    /**
     * Position in screenshotViews where the next view is inserted. updateScreenshotIndex resets it
     * after a removal.
     */
    private var screenshotIndex = 0
    var productType = ""
    var target = ""
    /**
     * Labels of the selected options. Submission is refused while it is empty, and
     * logIssueReported reads its first entry.
     */
    val checkedList = ArrayList<String>()

    /**
     * Assigned in onViewCreated, before any click listener that uses it is attached.
     */
    lateinit var imm: InputMethodManager
    /**
     * Scoped to this fragment itself, so its LiveData results are lost when the fragment is
     * destroyed.
     */
    private val viewModel: ReportVideoDialogViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = {
            ViewModelFactory(ReportVideoDialogViewModel::class) { ReportVideoDialogViewModel() }
        }
    )

    private val reportDao = AppDatabase.getInstance().reportIssueDao()

    /**
     * Kept in a field so that onStop removes the same instance that onStart added.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { expandBottomSheet() }

    // ------------------------------------------------------------------ //
    // RecyclerView / adapter
    // ------------------------------------------------------------------ //

    private fun setupRecyclerView() {
        // Change animations are turned off so that toggling an option's active state does not make
        // its row flash.
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvOptions.layoutManager = layoutManager
        (rvOptions.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = ReportOptionAdapter()
        rvOptions.adapter = adapter
    }

    /**
     * When offline no options are submitted, so the list stays empty and onSubmitClick refuses to
     * submit because checkedList stays empty. A missing config yields a null list, which is
     * likewise submitted as nothing.
     */
    private fun loadOptions() {
        if (NetworkUtils.isOnline(requireContext())) {
            val optionsList = RemoteConfigValues.getInstance().reportVideoOptions?.options?.toMutableList()
            if (!isVideoLive) {
                // Three options are dropped when the video is not live
                optionsList?.removeLast()
                optionsList?.removeLast()
                optionsList?.removeLast()
            }
            // A copy is kept so that later changes to the list passed to the adapter do not alter
            // options.
            options = optionsList?.toMutableList()
            adapter?.submitList(optionsList)
        }
    }

    // ------------------------------------------------------------------ //
    // ViewModel observers
    // ------------------------------------------------------------------ //

    private fun observeViewModel() {
        // Both observers are bound to the view lifecycle, so results are delivered only while the
        // view exists.
        viewModel.reportResult.observe(viewLifecycleOwner) { onSubmitResultObserved(it) }
        viewModel.uploadResult.observe(viewLifecycleOwner) { onUploadResultObserved(it) }
    }

    // ------------------------------------------------------------------ //
    // Event bus — option selected
    // ------------------------------------------------------------------ //

    fun onEventMainThread(options: OptionsItem) {
        // Enforces a single selection. The tapped item replaces its entry as received, with its
        // own isActive value, and is added to checkedList. Every other item is marked inactive and
        // dropped from checkedList. For example, tapping B among A, B, C leaves only B's entry as
        // sent, with A and C inactive.
        val updated = this.options?.toMutableList()
        updated?.forEachIndexed { index, item ->
            if (item.option == options.option) {
                updated[index] = options
                addCheckedOption(options.option)
            } else {
                updated[index] = item.copy(isActive = false)
                removeCheckedOption(item.option)
            }
        }
        // A fresh list is submitted so the adapter's diffing sees changed items rather than the
        // same list instance.
        adapter?.submitList(updated)
        updateSubmitButton()
    }

    private fun addCheckedOption(option: String) {
        checkedList.add(option)
    }

    /**
     * Removing a label that was never checked does nothing, so no button update happens.
     */
    private fun removeCheckedOption(option: String) {
        if (checkedList.contains(option)) {
            checkedList.remove(option)
            updateSubmitButton()
        }
    }

    // ------------------------------------------------------------------ //
    // Submit button state
    // ------------------------------------------------------------------ //

    private fun updateSubmitButton() {
        // Changes only the tint, blue when any option is checked and grey when none is. Clicks are
        // still accepted, and onSubmitClick does the real check.
        if (checkedList.size > 0) {
            submit_button.backgroundTintList =
                AppCompatResources.getColorStateList(requireContext(), com.dornerio.tbapp.resource_module.R.color.dodger_blue)
        } else {
            submit_button.backgroundTintList =
                AppCompatResources.getColorStateList(requireContext(), com.dornerio.tbapp.resource_module.R.color.grey)
        }
    }

    // ------------------------------------------------------------------ //
    // Screenshot management
    // ------------------------------------------------------------------ //

    private fun addScreenshotView(bitmap: Bitmap, path: String) {
        val screenshotLL = screenshot_ll
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent, so layout params come from the LinearLayout when the view is
        // added to it.
        val view = inflater.inflate(R.layout.report_video_screenshot_item, null)
        val screenshotImageView = view?.findViewById<ImageView>(R.id.screenshot_iv)
        val removeBtn = view?.findViewById<ImageView>(R.id.remove_iv)
        screenshotImageView?.setImageBitmap(bitmap)
        // The file path in the tag links the view to its entry in uploadedUrls, for both upload
        // results and removal.
        view.tag = path

        // Inserting at screenshotIndex, rather than appending, can shift later entries. That is
        // why every remove listener is rebound below.
        screenshotViews.add(screenshotIndex, view)
        screenshotLL.addView(screenshotViews[screenshotIndex])
        screenshotIndex++
        screenshotCount++

        for (i in screenshotViews.indices) {
            val index = i
            // Each listener captures its own loop index, so after a shift it names the view's
            // current position in screenshotViews.
            screenshotViews[i].findViewById<ImageView>(R.id.remove_iv).setOnClickListener { v ->
                removeScreenshot(index, screenshotLL, v)
            }
        }
    }

    private fun removeScreenshot(index: Int, screenshotLL: LinearLayout, v: View) {
        screenshotCount -= 1
        updateScreenshotIndex(index)
        // The URL is found by the removed view's path, whatever order the uploads finished in.
        removeUploadedUrl(index)
        screenshotLL.removeView(screenshotViews[index])
    }

    /**
     * Sets where the next view is inserted from the tapped position and the count left after
     * removal. For example, after three additions (count 4) and removal of position 0, the count
     * is 3, so the index becomes 2 and the next view is inserted at position 2 of screenshotViews.
     */
    private fun updateScreenshotIndex(index: Int) {
        when (index) {
            2 -> screenshotIndex = 2
            1 -> screenshotIndex = if (screenshotCount == 1) 1 else 2
            0 -> screenshotIndex = when (screenshotCount) {
                0 -> 0
                1 -> 1
                else -> 2
            }
        }
    }

    private fun removeUploadedUrl(index: Int) {
        // screenshotViews keeps removed views too, so index still names the view tapped. A failed
        // upload left no URL to remove.
        uploadedUrls.remove(screenshotViews[index].tag)
    }

    // ------------------------------------------------------------------ //
    // Screenshot upload result
    // ------------------------------------------------------------------ //

    private fun onUploadResultObserved(result: RequestResult<*>?) {
        // Loading and null results are ignored. An error only shows a toast, and the view stays in
        // place with no URL recorded.
        when (result) {
            is RequestResult.Loading -> {}
            is RequestResult.Error -> Toast.makeText(
                requireContext(),
                " Unable to upload screenshot , Please Try Again Later",
                Toast.LENGTH_SHORT
            ).show()
            is RequestResult.Success -> handleUploadSuccess(result)
            null -> {}
        }
    }

    private fun handleUploadSuccess(success: RequestResult.Success<*>) {
        // Expects the payload to be a pair of the local path and the response. Any other payload
        // type fails this cast and throws.
        val (path, data) = success.data as Pair<*, *>
        // Any other payload type is ignored, and so is the upload of a screenshot removed meanwhile.
        if (data is UploadImageResponse && screenshotViews.any { it.tag == path && it.parent != null }) {
            uploadedUrls[path as String] = data.imageUrl.url
        }
    }

    // ------------------------------------------------------------------ //
    // Submit flow
    // ------------------------------------------------------------------ //

    private fun onSubmitResultObserved(result: RequestResult<*>?) {
        // Loading and null results do nothing. Only Error and Success change the UI.
        when (result) {
            is RequestResult.Loading -> {}
            is RequestResult.Error -> handleSubmitError(result)
            is RequestResult.Success -> handleSubmitSuccess(result)
            null -> {}
        }
    }

    private fun handleSubmitError(result: RequestResult.Error<*>) {
        // Connectivity is checked again at error time to choose between the server-error message
        // and the connect-to-internet message.
        if (NetworkUtils.isOnline(requireContext())) {
            SnackbarHelper.showMessage(requireContext(), requireContext().getString(com.dornerio.tbapp.resource_module.R.string.server_did_not_respond))
        } else {
            SnackbarHelper.showMessage(requireContext(), requireContext().getString(com.dornerio.tbapp.resource_module.R.string.please_connect_to_internet))
        }
    }

    /**
     * The success event is posted before dismiss, so listeners learn of the report even though
     * this sheet is then closed. The confirmation dialog goes on the parent fragment manager
     * because this fragment is being dismissed.
     */
    private fun handleSubmitSuccess(success: RequestResult.Success<*>) {
        EventBus.getDefault().post(ReportVideoPostSucess())
        dismiss()
        ReportSubmittedDialogFragment.show(parentFragmentManager)
    }

    /**
     * The analytics event is logged at once in both branches, without waiting for the online post
     * to succeed.
     */
    private fun submitReport() {
        if (NetworkUtils.isOnline(requireContext())) {
            viewModel.postVideoReport(buildPostBody())
        } else {
            AppHolder.resetLegacy()
            saveReportLocally()
        }
        logIssueReported()
    }

    /**
     * Offline screenshots contribute their local file paths here, since uploadedUrls maps them to
     * themselves.
     */
    private fun saveReportLocally() {
        Log.d("dao", "Saving")
        val reportIssue = ReportIssue(
            moduleId, checkedList,
            wholeVideoIssue,
            getTimeMillis(),
            uploadedUrls.values.toList(),
            getReportText(),
            courseId,
            courseName
        )
        // The insert runs on the calling thread, which is the main thread when reached from the
        // submit click.
        reportDao.insert(reportIssue)
        showSuccessAndDismiss()
    }

    private fun showSuccessAndDismiss() {
        EventBus.getDefault().post(ReportVideoPostSucess())
        dismiss()
        Toast.makeText(requireContext(), requireContext().getString(com.dornerio.tbapp.resource_module.R.string.issue_reported_online), Toast.LENGTH_SHORT).show()
    }

    /**
     * The screenshot list follows the insertion order of uploadedUrls, which is the order in which
     * uploads finished or offline captures were taken.
     */
    private fun buildPostBody(): PostReportBody {
        return PostReportBody(
            moduleId, "video", getReportText(), uploadedUrls.values.toList(),
            wholeVideoIssue,
            checkedList,
            getTimeMillis(),
            courseId,
            buildProductTitles()
        )
    }

    /**
     * Always holds exactly one title: the course name tagged with the current app language.
     */
    private fun buildProductTitles(): ArrayList<ProductTitle> {
        val titles = ArrayList<ProductTitle>()
        val locale = BaseUiModule.localeManager.getLanguage()
        titles.add(ProductTitle(locale, this.courseName))
        return titles
    }

    // ------------------------------------------------------------------ //
    // Timestamp helpers
    // ------------------------------------------------------------------ //

    private fun getTimeMillis(): Int {
        val minutes = minutes_et.text.toString()
        val seconds = seconds_et.text.toString()
        return toMillis(minutes, seconds)
    }

    /**
     * For example, minutes "2" and seconds "05" give (2*60+5)*1000 = 125000. If either field is
     * blank or not a number, the whole time is 0.
     */
    private fun toMillis(minutes: String, seconds: String): Int {
        val mins = minutes.toIntOrNull()
        val secs = seconds.toIntOrNull()
        return if (mins != null && secs != null) (mins * 60 + secs) * 1000 else 0
    }

    /**
     * Splits, for example, "3:07" into minutes "3" and seconds "07". A timestamp without a colon,
     * including "null", leaves both fields empty, and parts after the second are ignored.
     */
    private fun fillTimeInputs() {
        timestamp?.let {
            if (it.contains(":")) {
                val parts = it.split(":")
                var min = "0"
                var sec = "0"
                if (parts.isNotEmpty()) {
                    min = if (parts.size >= 1) parts[0] else "0"
                    sec = if (parts.size >= 2) parts[1] else "0"
                }
                minutes_et.setText(min)
                seconds_et.setText(sec)
            }
        }
    }

    private fun limitSecondsInput() {
        // Keeps the seconds field in the range 0 to 59, so the total time never counts 60 or more
        // seconds as seconds.
        seconds_et.filters = arrayOf(RangeInputFilter(0f, 59f))
    }

    // ------------------------------------------------------------------ //
    // Whole-video checkbox
    // ------------------------------------------------------------------ //

    private fun setupWholeVideoCheckbox() {
        whole_video_issue_cb.setOnCheckedChangeListener { _, isChecked ->
            onWholeVideoChecked(isChecked)
        }
    }

    private fun onWholeVideoChecked(isChecked: Boolean) {
        if (isChecked) {
            wholeVideoIssue = true
            hideTimeFields()
        } else {
            wholeVideoIssue = false
            showTimeFields()
        }
    }

    private fun hideTimeFields() {
        time_tv.visibility = View.GONE
        minutes_et.visibility = View.GONE
        seconds_et.visibility = View.GONE
    }

    private fun showTimeFields() {
        time_tv.visibility = View.VISIBLE
        minutes_et.visibility = View.VISIBLE
        seconds_et.visibility = View.VISIBLE
    }

    // ------------------------------------------------------------------ //
    // Edit-text helper
    // ------------------------------------------------------------------ //

    private fun getReportText(): String = report_text_et.text.toString()

    // ------------------------------------------------------------------ //
    // Argument reader
    // ------------------------------------------------------------------ //

    private fun readArguments() {
        // With no arguments every field keeps its default and moduleId stays uninitialised.
        // getString on a stored null returns "null" through toString, and TIMESTAMP falls back to
        // the string "null".
        val args = arguments ?: return
        if (args.containsKey("MODULE_ID")) moduleId = args.getString("MODULE_ID").toString()
        if (args.containsKey("COURSE_ID")) courseId = args.getString("COURSE_ID").toString()
        if (args.containsKey("TIMESTAMP")) timestamp = args.getString("TIMESTAMP", "null").toString()
        if (args.containsKey("COURSENAME")) courseName = args.getString("COURSENAME").toString()
        if (args.containsKey("IS_VIDEO_LIVE")) isVideoLive = args.getBoolean("IS_VIDEO_LIVE")
        if (args.containsKey("PROD_TYPE")) productType = args.getString("PROD_TYPE").toString()
        if (args.containsKey("TARGET")) target = args.getString("TARGET").toString()
    }

    // ------------------------------------------------------------------ //
    // Click listeners
    // ------------------------------------------------------------------ //

    private fun setupClickListeners() {
        close_iv.setOnClickListener { onCloseClick(it) }
        add_ss_tv.setOnClickListener { onAddSsClick(it) }
        camera_iv.setOnClickListener { onCameraClick(it) }
        setupWholeVideoCheckbox()
        submit_button.setOnClickListener { onSubmitClick(it) }
        report_text_et.setOnClickListener { onReportTextClick(it) }
    }

    private fun onCloseClick(v: View) = dismiss()

    private fun onAddSsClick(v: View) = onAddScreenshotClick()

    private fun onCameraClick(v: View) = onAddScreenshotClick()

    private fun onSubmitClick(v: View) {
        // This is the only check guarding checkedList[0] in logIssueReported, so submission must
        // not bypass it.
        if (checkedList.isEmpty()) {
            Toast.makeText(
                requireContext(),
                requireContext().getString(com.dornerio.tbapp.resource_module.R.string.atleast_one_required),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            submitReport()
        }
    }

    private fun onReportTextClick(v: View) {
        // The field is made focusable and text-typed only on tap, and then the soft keyboard is
        // shown explicitly through imm.
        report_text_et.isFocusableInTouchMode = true
        report_text_et.inputType = InputType.TYPE_CLASS_TEXT
        report_text_et.requestFocus()
        imm.showSoftInput(report_text_et, 0)
    }

    /**
     * With screenshotCount starting at 1, a capture is requested while 0 to 2 screenshots are
     * shown. The capture itself is done by whoever handles the ScreenShotClicked event.
     */
    private fun onAddScreenshotClick() {
        if (screenshotCount < 4) {
            val event = ScreenShotClicked(false)
            EventBus.getDefault().post(event)
        } else {
            Toast.makeText(
                requireContext(),
                requireContext().getString(com.dornerio.tbapp.resource_module.R.string.error_more_than_3_ss),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    // ------------------------------------------------------------------ //
    // Screenshot captured
    // ------------------------------------------------------------------ //

    fun onScreenshotCaptured(bitmap: Bitmap, timeStamp: String) {
        // Each screenshot gets its own file, so a later one does not overwrite an earlier one.
        val path = ImageUtils.saveScreenshot(requireContext(), bitmap, "${moduleId}_${System.currentTimeMillis()}")
        // Online captures get their uploadedUrls entry only when handleUploadSuccess runs. Offline
        // captures get theirs at once, keyed and valued by the path.
        if (NetworkUtils.isOnline(requireContext())) {
            viewModel.uploadScreenshot(path)
        } else {
            uploadedUrls[path] = path
        }
        // The view is added after the upload starts. The upload result is checked against attached
        // views, so this relies on the result arriving after this call.
        addScreenshotView(bitmap, path)
    }

    // ------------------------------------------------------------------ //
    // Analytics
    // ------------------------------------------------------------------ //

    private fun logIssueReported() {
        val pt = productType
        val t = target
        val id = moduleId
        val c = courseName
        val o = getReportText()
        // Only the first checked option is reported. Under the single selection in
        // onEventMainThread that is normally the selected one.
        val name = checkedList[0]
        val attributes = EntityIssueReportedEventAttributes(
            id, c, null, name, o, "CourseVideoScreen", pt, t, null
        )
        val event = EntityIssueReportedEvent(attributes)
        Analytics.trackEvent(event, context)
    }

    // ------------------------------------------------------------------ //
    // Bottom-sheet helpers
    // ------------------------------------------------------------------ //

    private fun expandBottomSheet() {
        // Looks up the sheet container inside the dialog, forces it expanded with a 450-pixel peek
        // height, and clears its background so the layout's own background shows. The non-null
        // assertion throws if the container is missing.
        val dialogView = dialog as BottomSheetDialog
        val bottomSheet = dialogView.findViewById<FrameLayout>(com.intercom.input.gallery.R.id.design_bottom_sheet)
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        bottomSheetBehavior.setPeekHeight(450)
        bottomSheet.setBackgroundResource(android.R.color.transparent)
    }

    // ------------------------------------------------------------------ //
    // Fragment lifecycle
    // ------------------------------------------------------------------ //

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.report_video_dialog_fragment, container, false)
    }

    /**
     * imm must be set before init, because the report text click listener calls it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        init()
    }

    /**
     * Order matters: arguments must be read before loadOptions (isVideoLive) and fillTimeInputs
     * (timestamp), and the adapter must exist before loadOptions submits to it.
     */
    private fun init() {
        readArguments()
        setupRecyclerView()
        loadOptions()
        fillTimeInputs()
        placeholder()
        setupClickListeners()
        observeViewModel()
        fadeDividers()
        limitSecondsInput()
    }

    private fun placeholder() {
    }

    private fun fadeDividers() {
        middle_divider.alpha = 0.4f
        upper_divider.alpha = 0.4f
    }

    override fun onStart() {
        super.onStart()
        // Registering here means option events only reach this fragment while it is started.
        EventBus.getDefault().register(this)
        // The listener is removed in onStop, so expandBottomSheet runs on every global layout pass
        // of this view while started.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // ------------------------------------------------------------------ //
    // Companion / factory
    // ------------------------------------------------------------------ //

    companion object {
        /**
         * Writes the same keys that readArguments reads. A null timestamp is stored as null and
         * later read back as the string "null".
         */
        fun newInstance(
            moduleId: String,
            courseId: String,
            timestamp: String?,
            courseName: String,
            target: String,
            productType: String,
            isVideoLive: Boolean
        ): ReportVideoDialogFragment {
            val fragment = ReportVideoDialogFragment()
            val args = Bundle()
            args.putString("MODULE_ID", moduleId)
            args.putString("COURSE_ID", courseId)
            args.putString("TIMESTAMP", timestamp)
            args.putString("COURSENAME", courseName)
            args.putString("PROD_TYPE", productType)
            args.putString("TARGET", target)
            args.putBoolean("IS_VIDEO_LIVE", isVideoLive)
            fragment.arguments = args
            return fragment
        }
    }

}
