/*
 * Shows a dialog where the user picks reasons for reporting a question, types details and submits
 * them through ReportQuestionViewModel, along with a screenshot of the host activity taken just
 * before the layout is inflated. Arguments from newInstance are read in init once the view exists.
 * The view model, option list, observers, retry buttons and send button are then wired in a fixed
 * order, and fetchOptions uploads any screenshot and requests the options. Three LiveData streams
 * drive the UI: the options result switches between the loading, list and error panels; the
 * current selection shows or hides the text box; and the post result notifies the listener and
 * dismisses. The listener is taken from the host context in onAttach and cleared in onDetach.
 */
package reportquestion

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import messages.MessageUtils
import app.databinding.ReportBaseBinding
import app.reportquestion.ReportQuestionViewModel
import app.reportquestion.SelectionListener
import app.reportquestion.adapter.ReportOptionsAdapter
import app.utils.ImageUtils
import app.utils.ToastUtils
import app.utils.UiHelper
import app.utils.ViewUtils
import com.dornerio.tbapp.models.tests.asm.customClasses.ReportQuestionData
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.util.Date

class ReportQuestionDialogFragment : DialogFragment() {

    /**
     * Created once in setupRecyclerView; handleSuccess relies on it, which is why init sets up the
     * list before it starts observing results.
     */
    private lateinit var adapter: ReportOptionsAdapter
    private lateinit var reportQuestionViewModel: ReportQuestionViewModel
    private lateinit var binding: ReportBaseBinding

    /**
     * Filled by readArguments. An empty language is sent as "English", and an empty screenshotPath
     * means no screenshot is uploaded or deleted.
     */
    private var questionId = ""
    private var moduleId = ""
    private var moduleType = ""
    private var language = ""
    private var screenshotPath = ""
    /**
     * Readable from outside but set only in onAttach when the host implements SelectionListener;
     * while null, a successful report notifies no one.
     */
    var listener: SelectionListener? = null
        private set
    private var selectOnlyOne = false
    /**
     * The initial 1 is always overwritten by readArguments, where a missing key gives 0 from
     * getInt.
     */
    private var testInterfaceVersion = 1

    companion object {
        /**
         * Values go into the arguments bundle rather than fields so readArguments can restore
         * them; select_only_one is always stored as true here.
         */
        fun newInstance(
            questionId: String,
            moduleId: String,
            moduleType: String,
            language: String,
            testInterfaceVersion: Int = 0
        ): ReportQuestionDialogFragment {
            val reportQuestionDialogFragment = ReportQuestionDialogFragment()
            val bundle = Bundle()
            bundle.putString("question_id", questionId)
            bundle.putString("module_id", moduleId)
            bundle.putString("module_type", moduleType)
            bundle.putString("language", language)
            bundle.putBoolean("select_only_one", true)
            bundle.putInt("test_interface_version", testInterfaceVersion)
            reportQuestionDialogFragment.arguments = bundle
            return reportQuestionDialogFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Captures the host activity's window before this layout is inflated; the saved path is
        // uploaded by fetchOptions and deleted only after a successful report.
        captureScreenshot()
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.tbapp.ui.R.layout.fragment_report_question_dialog,
            container,
            false
        )

        // Runs after inflation because the fullscreen branch sets flags on binding.root.
        setupDialogWindow()
        return binding.root
    }

    // Dialog window ko configure karne ke liye function
    private fun setupDialogWindow() {
        // Null when the fragment is not being shown as a dialog, in which case no window setup
        // happens.
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            val window = dialog.window

            // Default dialog background transparent/clear kiya
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // ASMTestQuestionActivity mein system UI hide karke fullscreen karne ke liye
            if (activity?.javaClass?.simpleName == "ASMTestQuestionActivity") {
                window?.requestFeature(Window.FEATURE_NO_TITLE)
                @Suppress("DEPRECATION")
                window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_FULLSCREEN  // Fullscreen

                // Layout root par bhi systemUiVisibility apply ki
                @Suppress("DEPRECATION")
                binding.root.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN)

                // Visibility change listener lagaya taaki system UI visible hote hi fullscreen wapas ho jaye
                @Suppress("DEPRECATION")
                window?.decorView?.setOnSystemUiVisibilityChangeListener { visibility ->
                    restoreFullscreen(visibility);
                };
            }
        }
    }

    /**
     * The reported visibility value is ignored; every change reapplies sticky immersive fullscreen
     * with hidden navigation.
     */
    private fun restoreFullscreen(i: Int) {
        @Suppress("DEPRECATION")
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must come first, since fetchOptions needs the view model and the observers already
        // attached.
        init()
        fetchOptions()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SelectionListener) {
            listener = context
        }
    }

    /**
     * Any failure while deleting is swallowed and the path is left as is.
     */
    private fun deleteScreenshot() {
        try {
            if (screenshotPath.isNotEmpty()) {
                File(screenshotPath).delete()
            }
        } catch (_: Exception) {
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * Missing strings keep the current field values; a missing boolean becomes false and a missing
     * int becomes 0.
     */
    private fun readArguments() {
        arguments?.let {
            questionId = it.getString("question_id") ?: questionId
            moduleId = it.getString("module_id") ?: moduleId
            moduleType = it.getString("module_type") ?: moduleType
            language = it.getString("language") ?: language
            selectOnlyOne = it.getBoolean("select_only_one")
            testInterfaceVersion = it.getInt("test_interface_version")
        }
    }

    /**
     * readArguments comes first because the adapter needs selectOnlyOne, and initViewModel comes
     * before setupRecyclerView because the adapter is given the view model.
     */
    private fun init() {
        readArguments()
        initViewModel()
        setupRecyclerView()
        observeViewModel()
        initNetworkContainer()
        setupSendButton()
    }

    private fun initNetworkContainer() {
        // The app bar retry appears on network errors and the report tab retry on server errors;
        // both re-run fetchOptions, which also re-uploads the screenshot.
        UiHelper.setThrottledClickListener(binding.appBar.retry) {
            retry()
        }
        UiHelper.setThrottledClickListener(binding.reportTab.retry) {
            retry()
        }
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the view model and its LiveData belong to this dialog
        // instance.
        reportQuestionViewModel = ViewModelProvider(this)[ReportQuestionViewModel::class.java]
    }

    private fun setupSendButton() {
        UiHelper.setThrottledClickListener(binding.sendIv) {
            // Details need at least 20 characters; for example, 19 characters shows a toast and
            // sends nothing.
            if (binding.editBox.text.length < 20) {
                ToastUtils.showToast(requireContext(), getString(R.string.report_question_request_details))
            } else {
                reportQuestionViewModel.postReportedQuestion(
                    questionId,
                    binding.editBox.text.toString(),
                    if (language.isEmpty()) "English" else language,
                    moduleId,
                    moduleType,
                    testInterfaceVersion
                )
            }
        }
    }

    private fun fetchOptions() {
        // The screenshot upload is repeated on every fetch, including retries, whenever a path is
        // set.
        attachScreenshot()
        reportQuestionViewModel.fetchReportQuestionData(moduleType = moduleType)
    }

    private fun setupRecyclerView() {
        binding.reportRecycler.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        if (!::adapter.isInitialized) {
            // Each row gets the shared view model for reporting selections, and selectOnlyOne
            // limits the choice.
            adapter = ReportOptionsAdapter(reportQuestionViewModel,selectOnlyOne)
            binding.reportRecycler.adapter = adapter
        }
    }

    private fun observeViewModel() {

        // Options request: Loading shows the overlay, Success fills the list, and Error picks a
        // panel based on connectivity.
        reportQuestionViewModel.getReportResultLiveData().observe(viewLifecycleOwner) { result ->
            when(result){
                is RequestResult.Loading -> onLoading()
                is RequestResult.Success -> handleSuccess(result)
                is RequestResult.Error -> handleError(result)
            }
        }

        // A null or empty selection, or a first entry that is an empty string, hides the text box
        // and send button.
        reportQuestionViewModel.getSelectedOptionsLiveData().observe(viewLifecycleOwner) { list ->
                if (list.isNullOrEmpty()) {
                    binding.editBox.visibility = View.GONE
                    binding.sendIv.visibility = View.GONE
                } else if (list[0] == "") {
                    binding.editBox.visibility = View.GONE
                    binding.sendIv.visibility = View.GONE
                } else {
                    binding.editBox.visibility = View.VISIBLE
                    binding.sendIv.visibility = View.VISIBLE

                    // After 100 ms the scroll view is moved to the root's height so the revealed
                    // text box is brought into view; lifecycleScope drops the job if the fragment
                    // is destroyed.
                    lifecycleScope.launch {
                        delay(100)
                        binding.scrollView.scrollY = binding.root.height
                    }
                }
        }


        // Submission result: the overlay stays visible while loading, and both success and error
        // dismiss the dialog.
        reportQuestionViewModel.getPostResultLiveData().observe(viewLifecycleOwner) { result ->
            when(result){
                is RequestResult.Loading -> {
                    binding.reportView.root.visibility = View.VISIBLE
                }
                is RequestResult.Success -> {
                    binding.reportView.root.visibility = View.GONE
                    ToastUtils.showToast(requireContext(),getString(R.string.report_successful_message))
                    // Passes the view model's selection string and the typed details to the host
                    // before the screenshot file is removed.
                    listener?.onSelectionChanged(reportQuestionViewModel.getSelectedOptionsString(), binding.editBox.text.toString())
                    deleteScreenshot()
                    dismiss()
                }
                is RequestResult.Error -> {
                    binding.reportView.root.visibility = View.GONE
                    // On error the dialog still closes after the toast, and the screenshot file is
                    // kept.
                    handleSubmitError(result)
                    dismiss()
                }
            }
        }

    }

    private fun handleSubmitError(result: RequestResult.Error<*>) {
        // Connectivity decides the message: online means the server refused, offline shows the
        // network toast.
        if (NetworkUtils.isOnline(requireContext())) {
            showReportError(result.throwable)
        } else {
            showNetworkError()
        }
    }

    private fun attachScreenshot() {
        if (screenshotPath.isNotEmpty()) {
            reportQuestionViewModel.postScreenshot(screenshotPath)
        }
    }

    /**
     * Copies the activity's root view through its drawing cache and saves it under the question
     * id, or "reportSS" when there is none. Any throwable is printed and screenshotPath stays
     * unchanged.
     */
    private fun captureScreenshot() {
        val now = Date()
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now)

        try {
            var bitmap: Bitmap? = null
            val v1 = activity?.window?.decorView?.rootView
            v1?.isDrawingCacheEnabled = true
            // The copy is made while the cache is enabled, since the cache is turned off right
            // after.
            v1?.drawingCache?.let {
                bitmap = Bitmap.createBitmap(it)
            }
            v1?.isDrawingCacheEnabled = false

            val filename = readQuestionIdArgument() ?: "reportSS"
            bitmap?.let {
                screenshotPath = ImageUtils.saveBitmap(requireContext(), it, filename, 25)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Used for the options request, unlike handleSubmitError, which only shows toasts for the
     * submission request.
     */
    private fun handleError(result: RequestResult.Error<*>) {
        val throwable = result.throwable
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(throwable)
        } else {
            onNetworkError(throwable)
        }
    }

    private fun showReportError(throwable: Throwable) {
        val messageCode = NetworkUtils.getHttpErrorMessage(throwable)
        // An HTTP message containing " 2 times" gets its own toast; any other or missing message
        // gets the generic failure string.
        if (messageCode?.contains(" 2 times") == true) {
            ToastUtils.showToast(
                requireContext(),
                "Question already reported 2 times."
            )
        } else {
            ToastUtils.showToast(
                requireContext(),
                getString(R.string.could_not_report)
            )
        }
    }

    private fun showNetworkError() {
        ToastUtils.showErrorToast(
            requireContext(),
            getString(R.string.network_not_found)
        )
    }

    /**
     * Read directly from arguments so it works in onCreateView, before readArguments has filled
     * questionId.
     */
    fun readQuestionIdArgument(): String? {
        return arguments?.getString("question_id")
    }

    private fun onLoading() {
        showLoading()
    }

    /**
     * Only the overlay stays visible; both error panels and the list are hidden.
     */
    private fun showLoading() {
        binding.reportView.root.visibility = View.VISIBLE
        binding.appBar.root.visibility = View.GONE
        binding.reportTab.root.visibility = View.GONE
        binding.reportRecycler.visibility = View.GONE
    }

    /**
     * Leaves only the options list visible, clearing any earlier error panel.
     */
    private fun hideLoading() {
        binding.reportView.root.visibility = View.GONE
        binding.appBar.root.visibility = View.GONE
        binding.reportTab.root.visibility = View.GONE
        binding.reportRecycler.visibility = View.VISIBLE
    }

    private fun handleSuccess(result: RequestResult.Success<*>) {
        val data = result.data
        // Submitting an empty list first means the next list is compared against nothing, so all
        // rows are bound again.
        adapter.submitList(mutableListOf())
        // The result data must be a MutableList of ReportQuestionData, or this cast throws.
        adapter.submitList(data as MutableList<ReportQuestionData>)
        hideLoading()
    }

    /**
     * A path set before onCreateView is replaced when captureScreenshot saves a bitmap; it is
     * uploaded only if it is set before fetchOptions runs.
     */
    fun setScreenshotPath(k: String) {
        screenshotPath = k;
    }

    private fun retry() {
        fetchOptions()
    }

    /**
     * Server errors use the report tab panel, whose retry button re-fetches, and show details
     * built from the throwable.
     */
    private fun onServerError(throwable: Throwable) {
        binding.reportView.root.visibility = View.GONE
        binding.appBar.root.visibility = View.GONE
        binding.reportTab.root.visibility = View.VISIBLE
        ViewUtils.showErrorView(binding.reportTab.messageView)
        val message = NetworkUtils.getErrorDetails(requireContext(), throwable)
        MessageUtils.showMessage(requireContext(), message)
    }

    /**
     * Network errors use the app bar panel and its retry button, with a fixed network message.
     */
    private fun onNetworkError(throwable: Throwable) {
        throwable.printStackTrace()
        binding.reportView.root.visibility = View.GONE
        binding.appBar.root.visibility = View.VISIBLE
        binding.reportTab.root.visibility = View.GONE
        ViewUtils.showErrorView(binding.appBar.messageView)
        MessageUtils.showMessage(requireContext(), getString(R.string.network_not_found))
    }

}
