/*
 * Shows a bottom sheet that offers a curriculum PDF for download and adds the goal id to a stored
 * set of strings. init runs once the view exists. It reads the arguments that newInstance put in a
 * Bundle, sets up the sheet behavior, takes the activity-shared SyriLinViewModel, wires the
 * buttons and saves the goal id. The download button builds a file name from goalName and the
 * curriculum's pdfId and hands it, with the curriculum URL, to requestDownload before closing.
 * downloadFile, downloadFileDenied and downloadFileNeverAskAgain report the permission outcome to
 * AnalyticsTracker.
 */
package app.zaltetia.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SuperCurriculumItem
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import diffcallback.SyriLinViewModel
import app.superbinding.FragmentRequestCallbackSuccessBinding
import app.utils.AnalyticsTracker
import utils.onClick

class CurriculumDownloadDialog : BottomSheetDialogFragment() {

    private lateinit var viewModel: SyriLinViewModel
    private lateinit var behavior: BottomSheetBehavior<ConstraintLayout>

    /**
     * These start as empty strings but become null when readArguments finds no such key, since
     * Bundle.getString returns null for a missing key.
     */
    private var goalId: String? = ""
    private var goalName: String? = ""
    private var curriculum: SuperCurriculumItem? = null

    lateinit var binding: FragmentRequestCallbackSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyleWithEditText)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.tbapp.bralara.R.layout.fragment_request_callback_success,
            container,
            false
        )
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun onDownloadStarted() {
    }

    /**
     * The stored set is copied into a new HashSet before goalId is added, so a repeated id leaves
     * it unchanged: stored {"a", "b"} with goalId "b" writes {"a", "b"} back. A null goalId writes
     * nothing, and a null stored set starts from empty.
     */
    private fun saveGoalId() {
        val courseSet = MySharedPreferences.getCoursesForSuccessDialog()

        val modifiedSet = HashSet<String>()
        if (courseSet != null) {
            modifiedSet.addAll(courseSet)
        }
        val id = goalId
        if (id != null) {
            modifiedSet.add(id)
            MySharedPreferences.setCoursesForSuccessDialog(modifiedSet)
        }
    }

    /**
     * Order matters here. readArguments fills goalId and curriculum for the button and for
     * saveGoalId. setupBehavior assigns the lateinit behavior that initViews adds a callback to,
     * so swapping them would throw.
     */
    private fun init() {
        readArguments()
        setupBehavior()
        initViewModel()
        initViews()
        saveGoalId()
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(requireActivity()).get(SyriLinViewModel::class.java)
    }

    private fun initViews() {
        viewModel.onDrariRoRequested()

        // A download starts only when curriculum and its url are both non-null; for goalName
        // "Algebra" and pdfId 3 the name is "Algebra ZalteTia 3". The dialog closes in every case.
        binding.downloadCurriculumButton.onClick {
            curriculum?.let {
                curriculum?.url?.let { url ->
                    val fileName = "$goalName ZalteTia ${it.pdfId}"
                    startDownloadWithName(url, fileName ?: "SuperCurriculum")
                }
            }
            dismiss()
        }

        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    fun readArguments() {
        arguments?.let {
            goalId = it.getString("goalId")
            goalName = it.getString("goalName")
            if (it.containsKey("curriculum")) {
                curriculum = it.getParcelable("curriculum")
                if (curriculum?.url.isNullOrEmpty()) {
                    val key = curriculum?.curriculumName
                }
            }
        }
    }

    private fun setupBehavior() {
        // The sheet is opened expanded, with its peek height taken from the layout's height once
        // it has been laid out.
        behavior = BottomSheetBehavior.from(binding.reqCallSuccessDialogCl)
        // Deferred with post because height is still 0 until the layout has been measured; the
        // state below is set at once and does not wait for it.
        binding.reqCallSuccessDialogCl.post {
            behavior.peekHeight = binding.reqCallSuccessDialogCl.height
        }
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun startDownloadWithName(url: String, desiredFileName: String) {
        onDownloadStarted()
        requestDownload(url, desiredFileName)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The dialog and its window exist by onStart, so the window can be stretched to full
        // screen here.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun downloadFile(url: String, name: String) {
        // Called through DownloadPermissionListener.grant; a null goalId or goalName is sent as an
        // empty string.
        AnalyticsTracker.trackDownload(url, name, requireContext(), AnalyticsTracker.downloadToken, this.goalId ?: "", this.goalName ?: "")
    }

    fun downloadFileDenied() {
        AnalyticsTracker.trackPermissionDenied(requireContext())
    }

    fun downloadFileNeverAskAgain() {
        AnalyticsTracker.trackPermissionNeverAskAgain(requireContext())
    }

    companion object Factory {
        fun newInstance(curriculum: SuperCurriculumItem, goalId: String, goalName: String) =
            CurriculumDownloadDialog().apply {
                val bundle = Bundle()
                bundle.putParcelable("curriculum", curriculum)
                bundle.putString("goalId", goalId)
                bundle.putString("goalName", goalName)
                arguments = bundle
            }
    }
}
