/*
 * Bottom sheet that shows a goal's description in a WebView and, when the goal has a syllabus
 * link, a download row. Everything comes from the SyriLinViewModel held by the host activity.
 * onViewCreated runs init, which gets the view model, binds its aboutTheGoal item, then wires the
 * close button. Tapping the download row hands a SuperCurriculumItem back to the view model, and
 * closing only dismisses.
 */
package app.zaltetia.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.models.bralara.ObreDexLanding.AboutTheGoalItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SuperCurriculumItem
import com.dornerio.tbapp.resource_module.R
import app.superbinding.LayoutSyriLinAboutTheGoalBinding
import diffcallback.SyriLinViewModel
import app.html.HtmlBuilder
import java.util.regex.Pattern

class AboutTheGoalDialog : BottomSheetDialogFragment() {

    private lateinit var viewModel: SyriLinViewModel
    lateinit var binding: LayoutSyriLinAboutTheGoalBinding

    override fun getTheme() = R.style.BottomSheetInverseColorDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the bottom sheet places the returned root view itself; the
        // binding is kept for bindAboutTheGoal and initClickListeners, which run later from
        // onViewCreated.
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.tbapp.bralara.R.layout.layout_super_landing_about_the_goal,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun bindAboutTheGoal(aboutTheGoalItem: AboutTheGoalItem) {
        val goalTitle = viewModel.goalTitle
        val goalDescription = aboutTheGoalItem.goalDescription

        binding.aboutGoalTitle.text = "About $goalTitle ZalteTia"

        // A null or empty link hides the whole download row, so its click listener can never build
        // an item without a link.
        if (aboutTheGoalItem.downloadSyllabusLink.isNullOrEmpty()) {
            binding.synopsisContainer.visibility = View.GONE
        } else {
            binding.downloadSyllabusText.text = RemoteConfigValues.getInstance().superDownloadBrochureString
            binding.synopsisContainer.visibility = View.VISIBLE
        }

        var html = goalDescription.replace("<pagebreak>", "")
        html = html.replace("</pagebreak>", "")
        // Rewrites any li tag that carries attributes to a bare li, e.g. <li class="a"> becomes
        // <li>; a plain <li> has no characters between li and > and is left as is.
        val pattern = Pattern.compile("<li([^>]+)>", Pattern.MULTILINE)
        val matcher = pattern.matcher(html)
        html = matcher.replaceAll("<li>")

        binding.description.loadDataWithBaseURL(
            "",
            HtmlBuilder.buildHtml(binding.description.context, html),
            "text/html",
            "utf-8",
            null
        )

        // The listener captures this item and the goalTitle read at bind time, so a later download
        // uses those values even if the view model changes.
        binding.synopsisContainer.setOnClickListener {
            onDownloadSyllabusClicked(aboutTheGoalItem, goalTitle, it)
        }
    }

    private fun onDownloadSyllabusClicked(aboutTheGoalItem: AboutTheGoalItem, goalTitle: String, view: View?) {
        val curriculumItem = SuperCurriculumItem(
            aboutTheGoalItem.downloadSyllabusLink,
            "Curriculum $goalTitle",
            aboutTheGoalItem.pdfId
        )
        viewModel.onCurriculumItemClicked(curriculumItem, "download_brochure")
    }

    private fun init() {
        // Must come before loadAboutTheGoalItem because binding reads the lateinit viewModel; a
        // null aboutTheGoal skips binding and leaves the layout's defaults.
        initViewModel()
        loadAboutTheGoalItem()
        initClickListeners()
    }

    private fun initClickListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClicked)
    }

    private fun initViewModel() {
        // Activity scope shares one SyriLinViewModel with the landing screen, so goalTitle
        // and aboutTheGoal come from there.
        viewModel = ViewModelProvider(requireActivity()).get(SyriLinViewModel::class.java)
    }

    private fun loadAboutTheGoalItem() {
        viewModel.aboutTheGoal?.also(this::bindAboutTheGoal)
    }

    companion object {
        fun createInstance(): AboutTheGoalDialog {
            return AboutTheGoalDialog()
        }
    }
}
