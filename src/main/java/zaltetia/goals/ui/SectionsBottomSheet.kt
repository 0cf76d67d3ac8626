/*
 * A DialogFragment drawn entirely in Compose: onCreateView prepares the dialog window and returns
 * a ComposeView that renders Content, and onStart, which runs once the dialog is showing,
 * stretches the window to fill the screen.
 */
package zaltetia.goals.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import app.theme.ThemeSwitcher
import app.theme.Typography
import com.dornerio.tbapp.prefs.MySharedPreferences
import goal.GoalData
import goal.testseries.SelbeBexListItemModel
import goaltest.SelbeBexListViewModel

/**
 * Sheet for one test series of a goal: shows the series with the goal's join button (Content of
 * JoinZalteTiaDialog). Joining posts a join lead for the goal and dismisses the sheet.
 */
class SectionsBottomSheet(
    val viewModel: SelbeBexListViewModel,
    private val testSeries: SelbeBexListItemModel,
    private val goalData: GoalData,
    private val screen: String
) : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The title feature has to be requested before the dialog gets its content view, which
        // DialogFragment sets from the view this method returns.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val sheetDialog = dialog as Dialog

        return ComposeView(requireContext()).apply {
            setContent {
                // A saved theme value of 1 uses the dark palette; any other value keeps the
                // current MaterialTheme colors.
                val colors = if (MySharedPreferences.getTheme() == 1) ThemeSwitcher.secondaryDarkPalette else MaterialTheme.colors
                MaterialTheme(colors = colors, typography = Typography.getTypography()) {
                    Content(viewModel, sheetDialog, testSeries, goalData, screen) {
                        viewModel.postJoinGoalLead(goalData.goalId)
                        dismiss()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, after the dialog is shown, so the full-screen size applies to the
        // window it is actually displayed in.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
