/*
 * Shows similar doubts in a full-screen dialog built around a bottom-sheet layout: a list screen
 * first, then detail screens stacked on top of it in the child fragment manager. A shared view
 * model, scoped to the activity, supplies the detail fragment to show, the exit request and the
 * result of a matched or unmatched review. It also holds the close action, review state and view
 * count that are sent as analytics when the dialog is dismissed. While the dialog lives it
 * receives EventBus events and shows a custom snackbar when a doubt or question is saved.
 */
package app.doubts.similar

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.toast.convert
import app.utils.SnackbarHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.DoubtMatchEvent
import com.dornerio.tbapp.analytics.analytics_events.DoubtSeenEvent
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.models.doubts.SimilarDoubtActionPerformedEvent
import com.dornerio.tbapp.network.RequestResult
import analytics.payment.DoubtMatchEventData
import analytics.payment.DoubtViewClickAttributes
import de.greenrobot.event.EventBus
import questions.SimilarDoubtQuestionFragment
import databinding.SimilarDoubtBottomSheetBinding
import java.util.Locale

class SimilarDoubtBottomSheet : DialogFragment() {

    /**
     * Set in setupBottomSheet; registerListeners needs it, so it must run afterwards.
     */
    private lateinit var behavior: BottomSheetBehavior<ConstraintLayout>

    lateinit var binding: SimilarDoubtBottomSheetBinding

    lateinit var similarDoubtViewModel: SimilarDoubtSharedViewModel

    /**
     * Source label for the sheet; it is sent with both analytics events and copied to the view
     * model's source.
     */
    private var type = ""

    /**
     * Hides the detail controls again when back returns from a detail screen to the list.
     */
    private fun hideContentViews() {
        binding.matchLayout.visibility = View.GONE
        binding.exitButton.visibility = View.GONE
        binding.detailHeader.visibility = View.GONE
        binding.backButton.visibility = View.GONE
    }

    private fun setupBottomSheet() {
        behavior = BottomSheetBehavior.from(binding.similarDoubtsBottom)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun setupClickListeners() {
        binding.closeButton.setOnClickListener {
            // Stored so that the dismiss analytics report "cross" as the click text.
            similarDoubtViewModel.action = "cross"
            dismiss()
        }
        binding.backButton.setOnClickListener {
            // Uses the dialog's own back handling, so a detail screen is popped before the dialog
            // itself closes.
            dialog?.onBackPressed()
        }
        binding.exitButton.setOnClickListener {
            similarDoubtViewModel.requestExit(true)
        }
        setupMatchButtons()
    }

    private fun addListFragment() {
        // The tag check keeps the list from being added twice when the view is created again while
        // the child fragment is still present.
        if (childFragmentManager.findFragmentByTag("SimilarDoubtsQuestionFragment") != null) return
        val fragment = SimilarDoubtQuestionFragment.newInstance()
        // The list becomes the first back stack entry, which is why onBackPressed pops only while
        // there is more than one entry.
        childFragmentManager.beginTransaction()
            .add(R.id.similar_doubt_container, fragment, "SimilarDoubtsQuestionFragment")
            .addToBackStack("SimilarDoubtsQuestionFragment")
            .commit()
    }

    private fun observeViewModel() {
        // Each fragment the view model emits is pushed as a detail screen.
        similarDoubtViewModel.fragment.convert().observe(viewLifecycleOwner) {
            showDetail(it)
        }
        similarDoubtViewModel.exitEvent.convert().observe(viewLifecycleOwner) {
            if (it) dismiss()
        }
        similarDoubtViewModel.reviewResult.convert().observe(viewLifecycleOwner) {
            handleResult(it)
        }
    }

    private fun setupMatchButtons() {
        binding.matchedButton.setOnClickListener {
            // The selection flag is what handleSuccess later reads to decide which match event to
            // send.
            binding.matchedButton.isSelected = true
            similarDoubtViewModel.postReview("matched")
        }

        binding.unmatchedButton.setOnClickListener {
            binding.unmatchedButton.isSelected = true
            similarDoubtViewModel.postReview("unmatched")
        }
    }

    private fun loadSimilarDoubts() {
        similarDoubtViewModel.source = type
    }

    /**
     * Loading leaves the views as they are; Error clears the pending choice and tells the user.
     */
    private fun handleResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> {}
            is RequestResult.Success<*> -> {
                handleSuccess(result)
            }
            is RequestResult.Error -> {
                clearMatchSelection()
                Toast.makeText(context, "Could not submit your response. Please try again.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun handleSuccess(success: RequestResult.Success<*>) {
        binding.exitButton.visibility = View.VISIBLE
        binding.matchLayout.visibility = View.INVISIBLE
        // Reads the selection before clearMatchSelection resets it; with neither button selected
        // no match event is sent. For example, after tapping unmatched, matchedButton is not
        // selected, so the event carries isSuccess "No".
        if (binding.matchedButton.isSelected || binding.unmatchedButton.isSelected) {
            sendMatchAnalytics(binding.matchedButton.isSelected)
        }
        clearMatchSelection()
    }

    private fun sendDismissAnalytics() {
        val attributes = DoubtViewClickAttributes()
        // With no recorded action, for example when the sheet closes without the close or back
        // button, the click text falls back to "swipe_down".
        if(similarDoubtViewModel.action.isNotEmpty()) {
            attributes.clickText = similarDoubtViewModel.action
        } else {
            attributes.clickText = "swipe_down"
        }
        attributes.type = type
        if(similarDoubtViewModel.reviewed) {
            attributes.isSuccess = "Yes"
        } else {
            attributes.isSuccess = "No"
        }
        // Converted to a string because the attribute is sent as text.
        attributes.doubtViewCount = similarDoubtViewModel.fragmentCount.toString()
        val event = DoubtSeenEvent(attributes)
        Analytics.trackEvent(event, context)
    }

    private fun sendMatchAnalytics(matched: Boolean) {
        val attributes = DoubtMatchEventData()
        if(matched) {
            attributes.isSuccess = "Yes"
        } else {
            attributes.isSuccess = "No"
        }
        // Lowercased with the root locale before it is sent.
        attributes.doubtType = similarDoubtViewModel.doubtRef.type.lowercase(Locale.ROOT)
        // Doubt type and id come from the view model's doubtRef, and the draft text is sent with
        // them.
        attributes.doubtId = similarDoubtViewModel.doubtRef.id
        attributes.draftText = similarDoubtViewModel.draftText
        attributes.source = type
        val event = DoubtMatchEvent(attributes)
        Analytics.trackEvent(event, context)
    }

    private fun clearMatchSelection() {
        binding.matchedButton.isSelected = false
        binding.unmatchedButton.isSelected = false
    }

    private fun initViewModel() {
        // Scoped to the activity, so the list and detail fragments that get the same view model
        // from that activity share this instance.
        similarDoubtViewModel = ViewModelProvider(requireActivity()).get(SimilarDoubtSharedViewModel::class.java)
    }

    private fun registerListeners() {
        // Dragging the sheet into the hidden state dismisses the dialog, which in turn sends the
        // dismiss analytics.
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }
        })
    }

    fun showDetail(fragment: Fragment?) {
        // A null fragment is ignored and leaves the views unchanged.
        fragment?.let {
            childFragmentManager.beginTransaction()
                .setCustomAnimations(
                    com.dornerio.tbapp.resource_module.R.anim.slide_in_right,
                    com.dornerio.tbapp.resource_module.R.anim.slide_out_left
                )
                .add(
                    R.id.similar_doubt_container,
                    it,
                    "SimilarDoubtsQuestionDetail"
                )
                .addToBackStack("SimilarDoubtsQuestionDetail")
                .commit()
            // An unreviewed doubt shows the match buttons; a reviewed one shows the exit button
            // instead and keeps the match area invisible, so it still holds its space.
            if (!similarDoubtViewModel.isCurrentDoubtReviewed()) {
                binding.matchLayout.visibility = View.VISIBLE
            } else {
                binding.exitButton.visibility = View.VISIBLE
                binding.matchLayout.visibility = View.INVISIBLE
            }
            binding.backButton.visibility = View.VISIBLE
            binding.detailHeader.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the current field value when no argument is present, such as the value
        // newInstance also put in the field.
        type = arguments?.getString("type") ?: type
        // Paired with the unregister in onDismiss; events are delivered only between the two.
        EventBus.getDefault().register(this)
        setStyle(DialogFragment.STYLE_NORMAL, com.dornerio.tbapp.resource_module.R.style.DialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            // Back leaves an open detail view first, otherwise closes the dialog
            @Override
            override fun onBackPressed() {
                // More than one entry means a detail screen sits above the list: hide the detail
                // controls, clear currentName and pop it; otherwise record "back" and close the
                // dialog.
                if (childFragmentManager.getBackStackEntryCount() > 1) {
                    hideContentViews()
                    similarDoubtViewModel.currentName.value = ""
                    childFragmentManager.popBackStack()
                } else {
                    similarDoubtViewModel.action = "back"
                    dismiss()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background lets the layout's own shape show around the sheet.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.doubts_similar_bottom_sheet,
            container,
            false
        )
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Unregisters before sending analytics and before the superclass handles the dismiss.
        EventBus.getDefault().unregister(this)
        sendDismissAnalytics()
        super.onDismiss(dialog)
    }

    /**
     * Under the greenrobot EventBus naming convention this method receives
     * SimilarDoubtActionPerformedEvent on the main thread; only the "add_to_my_doubts" type is
     * handled.
     */
    fun onEventMainThread(doubtsEventBus: SimilarDoubtActionPerformedEvent) {
        if (doubtsEventBus.type == "add_to_my_doubts") {
            // Skipped when the fragment has no view, since the snackbar is anchored to it.
            view?.let {
                val sourceText: String
                val doubtText: String
                val viewSnackBar: View?
                if (doubtsEventBus.fromQuestion) {
                    viewSnackBar = requireActivity().layoutInflater.inflate(
                        R.layout.similar_question_saved_snackbar_layout,
                        null
                    )
                    sourceText = "Question added to Saved "
                    doubtText =
                        "<font color='#89959b'>(Dashboard >> Saved >> Questions)</font>"
                } else {
                    viewSnackBar = requireActivity().layoutInflater.inflate(
                        R.layout.doubt_saved_custom_layout,
                        null
                    )
                    sourceText = "Doubt added to Your Doubts "
                    doubtText =
                        "<font color='#89959b'>(Doubts >> Your Doubts)</font>"
                }
                // The text is the plain message followed by the path in an HTML font tag, parsed
                // with Html.fromHtml.
                viewSnackBar?.findViewById<TextView>(R.id.text_similar)?.text =
                    Html.fromHtml(sourceText + doubtText)
                viewSnackBar?.let { layout -> SnackbarHelper.showCustomSnackbar(it, layout) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window

        // Makes the dialog window fill the screen in both directions each time the dialog starts.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the behavior must exist before its callback is registered, and the view
        // model must be fetched before it is observed or given the source. The click listeners
        // only read the view model when clicked, so they can be set up first.
        setupBottomSheet()
        registerListeners()
        setupClickListeners()
        addListFragment()
        initViewModel()
        observeViewModel()
        loadSimilarDoubts()
    }

    companion object {
        /**
         * type is stored in a field and in args.
         */
        fun newInstance(type: String): SimilarDoubtBottomSheet {
            val args = Bundle()
            args.putString("type", type)
            val fragment = SimilarDoubtBottomSheet()
            fragment.arguments = args
            fragment.type = type
            return fragment
        }
    }
}
