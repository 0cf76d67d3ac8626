/*
 * Shows the previous-year papers of one target in YearwisePypFragment under a toolbar built from
 * the target name. The start helpers put the target id, name and a super flag into the intent, and
 * onCreate copies them into fields. When the flag is false the view model is asked for a title,
 * and a non-empty title replaces targetName, rebuilds the toolbar and tracks a visit with the new
 * name. The fragment receives the target id and name as arguments.
 */
package com.dornerio.tbapp.pyp_submodule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.IndividualPypVisitedEvent
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.repo.repositories.PreviousYearPaperRepo
import com.dornerio.tbapp.test.R
import app.pyp.YearwisePypFragment
import app.home.viewholders.PreviousYearPaperViewModel
import app.toast.convert
import app.utils.UiHelper
import app.viewmodel.ViewModelInitializerFactory

class IndividualYearWisePaperActivity : BaseActivity() {
    companion object {
        /**
         * The id and super-flag keys come from YearwisePypFragment, so they match what
         * readIntentExtras looks up.
         */
        fun start(context: Context, targetId: String?, targetName: String?, isSuper: Boolean = false) {
            val intent = Intent(context, IndividualYearWisePaperActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putString(YearwisePypFragment.getTargetIdKey(), targetId)
                    putString("TargetName", targetName)
                    putBoolean(YearwisePypFragment.getFromExamScreenKey(), isSuper)
                }
                putExtras(bundle)
            }
            context.startActivity(intent)
        }

        fun startWithGoal(context: Context, targetId: String?, targetName: String?, isSuper: Boolean, goalTitle: String?, goalId: String?) {
            val intent = Intent(context, IndividualYearWisePaperActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putString(YearwisePypFragment.getTargetIdKey(), targetId)
                    putString("TargetName", targetName)
                    putString("GoalId", goalId)
                    putString("GoalTitle", goalTitle)
                    putBoolean(YearwisePypFragment.getFromExamScreenKey(), isSuper)
                }
                putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }

    lateinit var fragment: YearwisePypFragment
    private var targetId = ""
    private var targetName: String? = ""
    private var isSuper = false


    /**
     * Created lazily on first access, with a repo made from this activity's resources; the
     * viewModels delegate keeps the instance across configuration changes.
     */
    private val viewModel: PreviousYearPaperViewModel by viewModels {
        ViewModelInitializerFactory(PreviousYearPaperViewModel::class) {
            val repo =
                PreviousYearPaperRepo(resources)
            PreviousYearPaperViewModel(repo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_individual_year_wise_paper)
        init()
    }

    /**
     * A field keeps its default when its key is absent; a present key holding null becomes an
     * empty string for the two text fields.
     */
    private fun readIntentExtras() {
        intent?.apply {
            if (hasExtra(YearwisePypFragment.getTargetIdKey()))
                targetId = getStringExtra(YearwisePypFragment.getTargetIdKey()) ?: ""
            if (hasExtra("TargetName"))
                targetName = getStringExtra("TargetName") ?: ""
            if (hasExtra(YearwisePypFragment.getFromExamScreenKey()))
                isSuper = getBooleanExtra(YearwisePypFragment.getFromExamScreenKey(), false)
        }
    }

    /**
     * readIntentExtras must run first because loadData, setupToolbar and trackScreen read
     * targetId, targetName or isSuper.
     */
    private fun init() {
        readIntentExtras()
        loadData()
        initViewModelObservers()
        setupToolbar()
        // Tracks here only when the intent supplied a name; a title delivered later by the
        // observer tracks again there.
        if (!targetName.isNullOrEmpty()) {
            trackScreen()
        }
        initFragment()
    }


    private fun trackScreen() {
        targetName?.let {
            Analytics.trackEvent(IndividualPypVisitedEvent(it), this)
        }
    }


    private fun setupToolbar() {
        val toolBar: Toolbar = findViewById(R.id.toolbar_actionbar)
        createToolbarIcon(toolBar)
            .apply {
                setOnClickListener {
                    onBackPressed()
                }
            }
        setSupportActionBar(toolBar)

    }


    /**
     * Runs on every onCreate, so after recreation the container gets a fresh fragment; commit is
     * asynchronous, so the field is set before the fragment is attached.
     */
    private fun initFragment() {
        val fragmentArguments = Bundle().apply {
            putString(YearwisePypFragment.getTargetIdKey(), targetId)
            putString("TargetName", targetName)
        }
        fragment = YearwisePypFragment.newInstance(fragmentArguments)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /**
     * Only the non-super path requests a title by target id; in super mode the toolbar keeps the
     * name from the intent.
     */
    private fun loadData() {
        if (!isSuper)
            viewModel.getToolbarTitle(targetId)
    }

    /**
     * Null or empty titles are ignored, so the intent name stays; a real title overwrites
     * targetName and the toolbar is rebuilt so its text uses the new value.
     */
    private fun initViewModelObservers() {
        viewModel.toolbarTitle.convert().observe(this) {
            if (!it.isNullOrEmpty()) {
                targetName = it
                setupToolbar()
                trackScreen()
            }
        }
    }


    private fun createToolbarIcon(toolbar: Toolbar): ImageView {
        return if (!isSuper) {
            // Non-super: one title made of the pyp_dash string, a space and the name, with an
            // empty subtitle.
            val title = resources.getString(com.dornerio.tbapp.resource_module.R.string.pyp_dash) + " " + targetName
            UiHelper.configureToolbar(toolbar, title, "")
        } else {
            // Super: a fixed previous-papers title, with the target name passed as the third
            // argument.
            UiHelper.configureToolbar(toolbar, getString(com.dornerio.tbapp.resource_module.R.string.prev_papers), targetName)
        }
    }
}
