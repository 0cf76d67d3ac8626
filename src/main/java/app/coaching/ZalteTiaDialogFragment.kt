/*
 * Shows a full-screen Compose dialog for one series and goal, all three supplied through the
 * constructor. The dialog is given a transparent, untitled window in onCreateView and stretched to
 * fill the screen in onStart. The caller's view model is shared state: on confirm, the dialog sets
 * its joinState flag and posts a join lead for the goal.
 */
package app.coaching

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import app.goal.caltaza.GoalAllCaltaZaListViewModel
import app.model.goal.GoalCaltaZaUIModel
import app.theme.ThemeSwitcher
import app.theme.Typography
import com.dornerio.tbapp.prefs.MySharedPreferences
import goal.GoalData

/**
 * Dialog for one live series. Confirming sets joinState on the shared view model to true, which
 * ZalteTiaLiveFragment observes to open the subscription sheet. Recreated by the system (the phone
 * turned, the app restored), it has no series or goal to show and closes.
 */
class ZalteTiaDialogFragment(
        val viewModel: GoalAllCaltaZaListViewModel? = null,
        private var caltaZa : GoalCaltaZaUIModel? = null,
        private var goalData : GoalData? = null
) : DialogFragment() {

        /**
         * Holds the host Dialog, assigned in onCreateView and passed to showGoalDialog.
         */
        private lateinit var dialogFragment: Dialog

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // Only goalData is checked; a null value ends the dialog as early as onCreate.
                if (goalData == null) dismiss()
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
                // A transparent window background lets the composable's own shape and colours show
                // in place of the default dialog frame.
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // requestWindowFeature has to run before the dialog's content view is set, which
                // is why it sits here, before the ComposeView is returned.
                dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialogFragment = dialog as Dialog

                return ComposeView(requireContext()).apply {
                        setContent {
                                // A stored theme value of 1 picks the dark palette; any other
                                // value keeps the default MaterialTheme colours.
                                val colors = if (MySharedPreferences.getTheme() == 1) ThemeSwitcher.secondaryDarkPalette else MaterialTheme.colors
                                MaterialTheme(
                                        colors = colors,
                                        typography = Typography.getTypography()
                                ) {
                                        Column(
                                                modifier = Modifier
                                                        .fillMaxWidth()
                                                        .fillMaxHeight()
                                        ) {
                                                showGoalDialog(dialogFragment = dialogFragment, caltaZaData = caltaZa!!, goalData = goalData!!) {
                                                        // joinState is set before the lead is posted, so the
                                                        // observer sees the flag even if posting fails.
                                                        viewModel!!.joinState.value = true
                                                        viewModel.postJoinGoalLead(goalData!!.goalId)
                                                }
                                        }
                                }
                        }
                }
        }


        override fun onStart() {
                super.onStart()
                val dialog = dialog
                // By onStart the dialog window exists; MATCH_PARENT in both directions lets the
                // Column's fillMax modifiers cover the whole screen.
                dialog?.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        }

}
