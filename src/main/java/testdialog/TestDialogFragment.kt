package testdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.TestSeriesSectionsActivity
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import common.EventObserver
import testdialogmodels.GoalTestDialogInfo
import testpromo.TestPromoViewModel

/**
 * A goal page's test series in a sheet: its name and its sections with their test counts. Starting
 * it opens the series for a student who holds the goal; for anyone else the view model raises the
 * subscription sheet, which the page opens, and this sheet closes.
 */
class TestDialogFragment(
    private val viewModel: TestPromoViewModel,
    private val testSeries: TestSeries,
    private val goalInfo: GoalTestDialogInfo,
    private val sourceScreen: String
) : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        root.addView(TextView(context).apply {
            text = testSeries.details.name
            textSize = 18f
        })
        // Each row reads like the landing card's summary: "5 Mock" for 3 paid and 2 free tests.
        for (section in testSeries.details.sections) {
            root.addView(TextView(context).apply {
                text = "${section.paidTestCount + section.freeTestCount} ${section.name}"
                setPadding(0, padding / 2, 0, 0)
            })
        }
        root.addView(MaterialButton(context).apply {
            setText(com.dornerio.tbapp.R.string.start_test)
            setOnClickListener {
                viewModel.onTestSeriesSelected(goalInfo.goalId ?: "", testSeries.details.id)
            }
        })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.openTestSeries.observe(viewLifecycleOwner, EventObserver {
            TestSeriesSectionsActivity.openById(requireContext(), it)
            dismiss()
        })
        viewModel.openSubscriptionSheet.observe(viewLifecycleOwner) {
            if (it == true) dismiss()
        }
    }
}
