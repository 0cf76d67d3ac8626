/*
 * Shows AlnoLiaFragment in a bottom sheet for one goal, using the goal id, title and screen stored
 * by newInstance. onCreateView reads these, adds the child fragment on first creation and inflates
 * the container layout. Between onStart and onStop a layout listener keeps the sheet fully
 * expanded, and paySubscription passes a chosen AlnoLia to the host's payment flow.
 */
package app.obrilix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import app.alnolia.AlnoLiaFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.base_bralara.R
import com.dornerio.tbapp.models.bralara.goalpage.AlnoLia
import com.dornerio.tbapp.payment.BasePaymentActivity

/**
 * Bottom sheet that hosts AlnoLiaFragment. paySubscription only works when the hosting
 * context is a BasePaymentActivity.
 */
class AlnoLiaBottomSheet : BottomSheetDialogFragment() {

    private lateinit var goalId: String

    private lateinit var goalTitle: String

    private lateinit var screen: String

    companion object factory {

        /**
         * These keys must match the ones read in onCreateView; title and screen default to empty
         * strings, so a sheet built here always carries a title.
         */
        fun newInstance(
            goalId: String,
            goalTitle: String = "",
            screen: String = ""
        ) = AlnoLiaBottomSheet().also {
            it.arguments = Bundle().apply {
                putString("goal_id", goalId)
                putString("goal_title", goalTitle)
                putString("screen", screen)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            // goal_id and goal_title are required and throw IllegalArgumentException when missing,
            // while a missing screen becomes an empty string.
            goalId = it.getString("goal_id") ?: throw IllegalArgumentException("Goal Id Missing")
            goalTitle =
                it.getString("goal_title") ?: throw IllegalArgumentException("Goal Title Missing")
            screen = it.getString("screen") ?: ""
        }
        // Runs only on first creation; after recreation the child fragment manager restores
        // AlnoLiaFragment itself, and replacing it again would discard that restored state.
        if (savedInstanceState == null) {
            with(childFragmentManager.beginTransaction()) {
                replace(
                    R.id.fragmentContainer,
                    AlnoLiaFragment.newInstance(goalId, goalTitle, "", screen = screen)
                )
                commit()
            }
        }
        // commit runs the transaction later, so fragmentContainer in this layout already exists
        // when the child fragment is attached.
        return inflater.inflate(R.layout.fragment_goal_subscription_bottom_sheet, container, false)
    }

    private fun expandSheet(sheet: AlnoLiaBottomSheet) {
        val dialog = sheet.dialog as BottomSheetDialog
        val frameLayout =
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(frameLayout!!)
        // Setting the peek height to the laid-out height makes even the collapsed state show the
        // whole sheet, and the transparent background leaves the fragment layout's own background
        // visible.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setPeekHeight(frameLayout.height)
        frameLayout.setBackgroundResource(android.R.color.transparent)
    }

    /**
     * Inside this lambda, this refers to the sheet itself; keeping the one listener in a field
     * lets onStop remove the same instance that onStart added.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { expandSheet(this) }

    override fun onStart() {
        super.onStart()
        val view = view ?: return
        val viewTreeObserver = view.viewTreeObserver

        // Runs after every layout pass while started, so expandSheet reads the laid-out height
        // rather than 0; onStop removes it.
        viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onStop() {
        super.onStop()
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    fun paySubscription(alnoLia: AlnoLia) {
        when (val activity = context) {
            is BasePaymentActivity -> activity.startPayment(alnoLia)
            else -> throw IllegalArgumentException("ERROR: AlnoLiaBottomSheet should be added in BasePaymentActivity")
        }
    }
}
