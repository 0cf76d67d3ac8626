/*
 * Hosts an ASM test screen. It puts the language and test id from the launch intent into the
 * shared view model, adds the question pager fragment, and keeps the screen on in full-screen
 * mode. The lifecycle callbacks then act on the test through the view model: back opens a pause
 * confirmation, onPause syncs the current section, and onRestart resumes the test.
 */
package com.dornerio.tbapp.test.asm.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.tests.asm.customClasses.ASMViewPagerFragmentDetails
import com.dornerio.tbapp.test.ASMTestSharedViewModel
import com.dornerio.tbapp.test.CountDownTimerViewModel
import com.dornerio.tbapp.test.R
import app.asmtest.AsmTestFragment
import app.databinding.test.BaseFrameBinding
import pausedialog.ASMPauseTestConfirmationDialogFragment

class ASMTestQuestionActivity : BaseActivity() {
    /**
     * Set in onCreate before init runs; initFragment adds no fragment while it is null.
     */
    private var binding: BaseFrameBinding? = null
    private lateinit var asmTestSharedViewModel: ASMTestSharedViewModel
    private var viewPagerFragment: AsmTestFragment? = null

    /**
     * Order matters here: the view model must exist before the intent extras are written into it.
     */
    private fun init() {
        initViewModel()
        readIntentExtras()
        initFragment()
        setupImmersiveMode()
    }

    private fun initFragment() {
        viewPagerFragment = AsmTestFragment.create()
        val frameBinding = binding
        val fragment = viewPagerFragment
        if (frameBinding != null && fragment != null) {
            supportFragmentManager
                .beginTransaction()
                .add(frameBinding.frameContainer.id, fragment, "ASMTestQuestionViewPagerFragment")
                .commit()
        }
    }

    private fun initViewModel() {
        // Scoped to this activity, so fragments that ask for it with requireActivity() get the
        // same instance.
        asmTestSharedViewModel = ViewModelProvider(this)[ASMTestSharedViewModel::class.java]
        val countDownTimerViewModel = ViewModelProvider(this)[CountDownTimerViewModel::class.java]
    }

    /**
     * Returns null when the pager fragment, its binding or its view pager is not available, or
     * when the view model holds no pager details. Otherwise it uses the current item as the index,
     * so item 2 gives pagerDetails[2].
     */
    private fun getCurrentFragmentDetails(): ASMViewPagerFragmentDetails? {
        val currentPage = viewPagerFragment?.binding?.viewPager?.currentItem ?: return null
        return if (asmTestSharedViewModel.pagerDetails.size > 0) {
            asmTestSharedViewModel.pagerDetails[currentPage]
        } else {
            null
        }
    }

    /**
     * Each extra is forwarded only if it is present, so a missing key leaves the view model's
     * value as it was. The keys match those written by start.
     */
    private fun readIntentExtras() {
        intent?.extras?.getString("selected_lang")?.let { language ->
            asmTestSharedViewModel.setSelectedLang(language)
        }

        intent?.extras?.getString("test_id")?.let { testId ->
            asmTestSharedViewModel.setTestId(testId)
        }
    }

    private fun setupImmersiveMode() {
        binding?.root?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN

        // Each change in system UI visibility re-applies the immersive sticky, full-screen and
        // hidden-navigation flags, hiding the bars again after they are revealed.
        window.decorView.setOnSystemUiVisibilityChangeListener {
            // Hide the status and navigation bars again whenever the visibility changes
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    )
        }
    }

    override fun onBackPressed() {
        // With no current details, back behaves as normal. Otherwise back opens the pause
        // confirmation for the current section instead of leaving.
        if (getCurrentFragmentDetails() == null) {
            super.onBackPressed()
        } else {
            getCurrentFragmentDetails()?.run {
                ASMPauseTestConfirmationDialogFragment.newInstance(sectionNumber)
                    .show(supportFragmentManager, "ASMPauseTestConfirmationDialogFragment")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_asm_test_question_layout)
        // Keep the screen on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        init()
    }

    override fun onPause() {
        super.onPause()
        // The condition reduces to this: the test is in progress, the section is completed or the
        // page is not an instruction page, and the test is not submitted or paused.
        getCurrentFragmentDetails()?.run {
            // Sync the current section while the test is in progress and neither submitted nor paused
            if (asmTestSharedViewModel.isTestInProgress()
                && ((!isInstructionFragment && !asmTestSharedViewModel.isSectionCompleted())
                        || asmTestSharedViewModel.isSectionCompleted())
                && !asmTestSharedViewModel.isTestSubmitted()
                && !asmTestSharedViewModel.isTestPaused()
            ) {
                // Builds a payload for the current section with the action "sync" and passes it to
                // the view model's store sync.
                asmTestSharedViewModel.syncAnswerWithStore(asmTestSharedViewModel.prepareSectionSync(this.sectionNumber, "sync"))
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // A paused test stays paused when the activity comes back to the foreground; only a
        // running test is resumed.
        if (!asmTestSharedViewModel.isTestPaused()) {
            asmTestSharedViewModel.resumeTest()
        }
    }

    companion object {
        fun start(context: Context, testId: String, selectedLang: String) {
            val intent = Intent(context, ASMTestQuestionActivity::class.java)
            val bundle = Bundle()
            bundle.putString("selected_lang", selectedLang)
            bundle.putString("test_id", testId)
            intent.putExtras(bundle)
            // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
