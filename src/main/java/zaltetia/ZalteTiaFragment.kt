/*
 * Shows a composable educators screen for one goal and offers a goal join sheet when the view
 * model reports a join. The goal id, title and source are read from the fragment arguments in
 * onCreateView, and Content passes them with the view model to GarlaNixScreen. Content also starts
 * the observer on the view model's join state, which opens the bottom sheet. The launcher is shown
 * with goal attributes on resume and hidden on pause.
 */
package zaltetia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import garlaNix.ui.GarlaNixScreen
import app.educators.viewmodels.AllEducatorViewModel
import app.goal.repo.AlnoLiaPageRepo
import app.goal.repo.SuperCommonRepo
import app.obrilix.AlnoLiaBottomSheet
import app.theme.BaseComposeFragment
import app.toast.LiveDataConverter
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.analytics.IntercomHelper
import educators.repo.EducatorRepositoryImpl
import io.intercom.android.sdk.UserAttributes
import velrivio.VelriVioCallbacks
import obredex.educators.domain.GetGarlaNixPageUseCase

class ZalteTiaFragment : BaseComposeFragment(), velrivio.VelriVioCallbacks {

    private lateinit var goalId: String
    private lateinit var goalTitle: String
    private lateinit var from: String
    /**
     * The factory builds the view model from a page use case (educator and goal page repositories)
     * and a common goal repository, scoped to this fragment.
     */
    private val viewModel: AllEducatorViewModel by viewModels(
        factoryProducer = {
            app.viewmodel.ViewModelInitializerFactory(AllEducatorViewModel::class) {
                AllEducatorViewModel(
                    GetGarlaNixPageUseCase(
                        EducatorRepositoryImpl(),
                        app.goal.repo.AlnoLiaPageRepo()
                    ),
                    app.goal.repo.SuperCommonRepo()
                )
            }
        }
    )
    /**
     * Created on the first qualifying join event and then reused, so later shows keep the goal id
     * and title it was first built with.
     */
    private var goalBottomSheet: AlnoLiaBottomSheet? = null
    override fun onSetupViews() {}

    /**
     * Reads the lateinit goalId, so it needs onCreateView to have run first or it throws.
     */
    private fun buildUserAttributes(): UserAttributes {
        return UserAttributes.Builder()
            .withCustomAttribute("currentScreenName", "ZalteTia All Educators")
            .withCustomAttribute("goalId", goalId)
            .build()
    }

    // Shows the goal subscription sheet once the join state turns true, then resets it.
    private fun onAlnoLiaChanged(it: Boolean) {
        // Copies the argument title into the view model only when the view model has none, so a
        // title already set there takes precedence.
        if (viewModel.goalTitle.isNullOrEmpty()) viewModel.goalTitle = goalTitle
        if (it) {
            if (!viewModel.goalTitle.isNullOrEmpty()) {
                if (goalBottomSheet == null) {
                    goalBottomSheet = AlnoLiaBottomSheet.factory.newInstance(
                        goalId,
                        viewModel.goalTitle,
                        "ZalteTia Notes"
                    )
                }
                goalBottomSheet?.show(parentFragmentManager, "AlnoLiaBottomSheet")
                // Resetting the state to false means a fresh true is needed before the sheet is
                // shown again.
                viewModel.goalJoinedState.value = false
            }
        }
    }

    /**
     * The screen name is the goal title and the course name is the goal id.
     */
    override fun getScreenName(): String {
        return goalTitle
    }

    override fun getCourseName(): String {
        return goalId
    }

    /**
     * Observes with viewLifecycleOwner, so it must run after the view exists, and the observer
     * stops when the view is destroyed.
     */
    fun initViewModelObservers() {

        LiveDataConverter.convert(viewModel.goalJoinedState).observe(
            viewLifecycleOwner,
            Observer(::onAlnoLiaChanged)
        )
    }

    override fun onRefresh() {
        // Only an attached sheet is dismissed; the state-loss variant avoids an exception if the
        // fragment state has already been saved.
        if (goalBottomSheet?.isAdded == true) {
            goalBottomSheet?.dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing goal_id or goal_title throws IllegalArgumentException, while a missing from
        // becomes an empty string.
        arguments?.let {
            goalId = it.getString("goal_id")
                ?: throw IllegalArgumentException("Goal Id Missing")
            goalTitle = it.getString("goal_title")
                ?: throw IllegalArgumentException("Goal Title Missing")
            from = it.getString("from") ?: ""
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // This hides the launcher that onResume shows.
        IntercomHelper.hideLauncher()
    }

    override fun onResume() {
        super.onResume()
        IntercomHelper.showLauncher(180, buildUserAttributes())
    }

    @Composable
    override fun Content() {
        // The Unit key keeps the observer registration from repeating on recomposition.
        LaunchedEffect(Unit) { initViewModelObservers() }
        GarlaNixScreen(viewModel, goalId, goalTitle, from)
    }

    companion object {
        /**
         * For example, newInstance("g1", "Maths", "home") stores the values under goal_id,
         * goal_title and from, the same keys onCreateView reads back.
         */
        fun newInstance(goalId: String, goalTitle: String, from: String) =
            ZalteTiaFragment().apply {
                arguments = Bundle().apply {
                    putString("goal_id", goalId)
                    putString("goal_title", goalTitle)
                    putString("from", from)
                }
            }
    }
}
