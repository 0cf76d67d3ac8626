/*
 * Shows a test's pre-instructions screen in Compose, backed by a section-selection view model that
 * is built locally from two bucket-info use cases. Each time Content runs, it binds two
 * activity-scoped shared view models, starts observing the local ready flag, and draws a scaffold.
 * A true ready value is copied into both shared models. The scaffold holds the instructions screen
 * and two snackbar hosts: one on the scaffold's own state that is dismissed by a tap, and one on a
 * remembered state whose tap fetches bucket info again.
 */
package app.testattempt.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.theme.BaseComposeFragment
import app.sectionselection.PreInstructionsScreen
import app.question.html.TestAttemptSharedViewModel
import app.sectionselection.SectionSelectionViewModel
import app.textfield.TopAppBar
import app.ui.datepicker.SnackBarHost
import app.ui.datepicker.SnackBarHostWithIcon
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.repo.repositories.TestRepository
import com.dornerio.tbapp.test.TestSharedViewModel
import test.preinstructions.usecases.BucketInfoUseCase
import test.preinstructions.usecases.PostBucketInfoUseCase

class TestIntroFragment : BaseComposeFragment() {

    /**
     * Filled in only by newInstance; until then both are empty, and a blank testName makes the top
     * bar show its default title.
     */
    var testId : String = ""
    var testName: String = ""
    lateinit var testAttemptSharedViewModel: TestAttemptSharedViewModel
    lateinit var testSharedViewModel: TestSharedViewModel

    /**
     * The factory gives each use case its own TestRepository instance.
     */
    val viewModel: SectionSelectionViewModel by viewModels {
        ViewModelInitializerFactory(SectionSelectionViewModel::class) {
            SectionSelectionViewModel(BucketInfoUseCase(TestRepository()),
                PostBucketInfoUseCase(TestRepository()))
        }
    }

    companion object {
        fun newInstance(testId: String, testName: String): TestIntroFragment {
            val fragment = TestIntroFragment()
            fragment.testId = testId
            fragment.testName = testName
            return fragment
        }
    }

    private fun observeResults() {
        // Each emitted value goes to syncLoadingState, and the observer stops with the fragment's
        // view lifecycle.
        viewModel.readyLiveData.observe(viewLifecycleOwner) { isLoading ->
            syncLoadingState(isLoading)
        }
    }

    private fun syncLoadingState(isLoading: Boolean){
        // Only true is forwarded; false leaves both shared flags unchanged, so once they are set
        // true they stay true here.
        if (isLoading){
            testAttemptSharedViewModel.readyLiveData.value = isLoading
            testSharedViewModel.readyLiveData.value = isLoading
        }
    }

    @Composable
    private fun renderTestScreen() {
        // Order matters: the shared view models must be assigned before observeResults, because
        // syncLoadingState writes to those lateinit fields.
        initSharedViewModels()
        observeResults()
        renderScaffold()
    }

    @Composable
    private fun renderScaffold() {
        val scaffoldState = rememberScaffoldState()
        val snackBarHostState = remember { SnackbarHostState() }
        Scaffold(
            modifier = Modifier,
            scaffoldState = scaffoldState,
            topBar = {
                if (RemoteConfigValues.getInstance().shouldShowOldTestInterface().not()) {
                    TopAppBar(
                        title = testName.ifBlank { "Your Test" }
                    ) { requireActivity().finish() }
                }
            },
            snackbarHost = { scaffoldState.snackbarHostState }) {
            Box(modifier = Modifier.fillMaxSize()) {
                PreInstructionsScreen(
                    viewModel,
                    testId,
                    scaffoldState,
                    snackBarHostState,
                    { viewModel.postBucketInfo(testId) },
                )

                SnackBarHostWithIcon(
                    snackBarHostState = scaffoldState.snackbarHostState,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    clickAction = { scaffoldState.snackbarHostState.currentSnackbarData?.dismiss() },
                )

                // This host uses the remembered state given to PreInstructionsScreen, and its tap
                // fetches bucket info again.
                SnackBarHost(
                    snackBarHostState = snackBarHostState,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    clickAction = { viewModel.fetchBucketInfo(testId) },
                )
            }
        }
    }

    @Composable
    override fun Content() {
        initHooks()
        renderTestScreen()
    }

    fun initSharedViewModels() {
        // With no activity attached, both fields stay unassigned and any later read throws
        // UninitializedPropertyAccessException.
        if (activity != null) {
            testAttemptSharedViewModel =
                ViewModelProvider(requireActivity()).get(TestAttemptSharedViewModel::class.java)
            testSharedViewModel =
                ViewModelProvider(requireActivity()).get(TestSharedViewModel::class.java)
        }
    }

    /**
     * Runs before rendering on every composition, but does nothing at present.
     */
    private fun initHooks() {

    }

}
