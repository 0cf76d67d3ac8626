/*
 * Builds its views in code: a scroll view around a column of title, links button and content. Two
 * loads run side by side. The coroutine fetches the page to show first, while getInfoAndUpdates
 * fills updatesResult, and a success there passes the data to the shared view model and reveals
 * the links button. A child page set on the shared view model makes ExamInfoViewModel fetch its
 * description, and viewModel.childPage then replaces the page shown.
 */
package com.dornerio.tbapp.exam_pages.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.dashboard.DashboardRepository
import app.dashboard.ExamChildPageCall
import com.dornerio.tbapp.exam_pages.fragments.ImportantLinksBottomSheetDialogFragment
import com.dornerio.tbapp.models.ralneRa.childInfo.ChildPage
import com.dornerio.tbapp.models.ralneRa.info.ExamUpdateAndInfoData
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.VelviRaState
import com.dornerio.tbapp.resource_module.R
import kotlinx.coroutines.launch
import ralnera.viewmodel.ExamInfoSharedViewModel
import ralnera.viewmodel.ExamInfoViewModel
import viewmodels.GenericViewModelFactory

/**
 * An exam's information page: the child page of the exam when a child slug is given, else the
 * exam's own page. Started from deep links (ApplinkActivity) and the dashboard's exam cards. Its
 * important links button, shown when the exam has child pages, lists them in a sheet; the chosen
 * one is shown on the page.
 */
class ExamInfoActivity : AppCompatActivity() {

    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private val viewModel: ExamInfoViewModel by viewModels {
        GenericViewModelFactory(ExamInfoViewModel::class) { ExamInfoViewModel(VelviRaState()) }
    }
    private val sharedViewModel: ExamInfoSharedViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 16 dp in pixels, e.g. a density of 2.0 gives 32 px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        titleView = TextView(this)
        contentView = TextView(this)
        // Hidden until the updates arrive with at least one child page.
        val linksButton = Button(this).apply { setText(R.string.exam_important_links); isVisible = false }
        val column = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(titleView)
            addView(linksButton)
            addView(contentView)
        }
        setContentView(ScrollView(this).apply { addView(column) })

        // A missing parent slug becomes "".
        val parentSlug = intent.getStringExtra(PARENT_SLUG).orEmpty()
        val childSlug = intent.getStringExtra(CHILD_SLUG)
        val repository = DashboardRepository(resources)
        linksButton.setOnClickListener {
            // The sheet gets the activity's title, which is the page title once showPage has run
            // and the default title before that.
            ImportantLinksBottomSheetDialogFragment.newInstance(parentSlug, title.toString())
                .show(supportFragmentManager, ImportantLinksBottomSheetDialogFragment::class.java.simpleName)
        }
        viewModel.updatesResult.observe(this) { result ->
            val data = (result as? RequestResult.Success)?.data as? ExamUpdateAndInfoData ?: return@observe
            sharedViewModel.setUpdateData(data)
            linksButton.isVisible = data.childPages.isNotEmpty()
        }
        // A child page without an id asks for the description under "".
        sharedViewModel.childPage.observe(this) { viewModel.getImportantLinksDescription(parentSlug, it.id.orEmpty()) }
        // A null page is skipped here, so only the first load can close the screen.
        viewModel.childPage.observe(this) { page -> page?.let(::showPage) }
        viewModel.getInfoAndUpdates(parentSlug)
        // Tied to the activity's lifecycle, so the load is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            val page = if (childSlug.isNullOrEmpty()) {
                // Any failure of the exam page load becomes null, which closes the screen in
                // showPage.
                try {
                    repository.examPageRepository.getExamPage(parentSlug)
                } catch (e: Exception) {
                    null
                }
            } else {
                ExamChildPageCall(repository, parentSlug, childSlug).invoke()
            }
            showPage(page)
        }
    }

    private fun showPage(page: ChildPage?) {
        // With no page, a short message is shown and the screen closes rather than staying blank.
        if (page == null) {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        title = page.title.orEmpty()
        titleView.text = page.title.orEmpty()
        // Page content arrives as HTML and is shown as styled text in legacy mode.
        contentView.text = HtmlCompat.fromHtml(page.content.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    companion object {
        private const val PARENT_SLUG = "parent_slug"
        private const val CHILD_SLUG = "child_slug"

        /**
         * A null or empty childSlug opens the exam's own page.
         */
        fun start(context: Context, parentSlug: String, childSlug: String?) {
            val intent = Intent(context, ExamInfoActivity::class.java)
                .putExtra(PARENT_SLUG, parentSlug)
                .putExtra(CHILD_SLUG, childSlug)
            context.startActivity(intent)
        }
    }
}
