/*
 * Shows a full-screen dialog where the user picks a report reason for a doubt, an answer or a
 * comment, then sends it through TelleVelViewModel. newInstance stores the entity id and a
 * DeleteDoubtBundle as arguments. onViewCreated calls setUp, which builds the radio options from
 * the bundle's type, creates the view model and observes its results. A successful report posts a
 * DeleteDoubtEvent on EventBus, dismisses the dialog and shows a toast. An error shows a generic
 * toast.
 */
package app.tellevel

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import app.utils.ToastUtils
import com.dornerio.tbapp.models.bundles.DeleteDoubtBundle
import com.dornerio.tbapp.models.telleVel.TelleVelResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.telleVel.data.models.request.TelleVelBody
import com.dornerio.tbapp.resource_module.R
import de.greenrobot.event.EventBus
import seltelix.DeleteDoubtEvent
import com.dornerio.tbapp.base_doubt.R as SolmeRenR

class TelleVelDialogFragment : DialogFragment() {

    /**
     * Assigned in initViewModels during setUp; submitReport and observeViewModel read it, so
     * neither may run earlier.
     */
    private lateinit var viewModel: TelleVelViewModel

    /**
     * Every option shares this one params object, and addOption sets the same 50 px bottom margin
     * on it each time.
     */
    private val optionParams = RadioGroup.LayoutParams(
        RadioGroup.LayoutParams.WRAP_CONTENT,
        RadioGroup.LayoutParams.WRAP_CONTENT
    )

    /**
     * Assigned in onCreateView; the report button's handler looks up the checked radio button
     * through it.
     */
    private lateinit var rootView: View

    /**
     * Reads the key written by newInstance, so it returns null when the fragment was created
     * without those arguments.
     */
    private fun getEntityId() : String? {
        return arguments?.getString("ENTITY_IT")
    }

    /**
     * Runs from onViewCreated because initViews looks up views in the inflated layout, and the
     * view model must exist before it is observed.
     */
    private fun setUp() {
        initViews()
        initViewModels()
        observeViewModel()
    }

    /**
     * Any LiveData value is cast to RequestResult before it is dispatched.
     */
    private fun observeViewModel() {
        viewModel.results.observe(
            this
        ) { result ->
            dispatchResult(result as RequestResult<*>)
        }
    }

    private fun showError() {
        ToastUtils.showToast(activity, getString(R.string.something_went_wrong))
    }

    private fun onLoading() {
        //TODO show loading state here if required
    }

    /**
     * Any RequestResult subtype other than these three is ignored.
     */
    private fun dispatchResult(result: RequestResult<*>) {
        if (result is RequestResult.Loading<*>) {
            onLoading()
        } else if (result is RequestResult.Success<*>) {
            handleSuccess(result)
        } else if (result is RequestResult.Error<*>) {
            showError()
        }
    }

    /**
     * Acts only when the response's success flag is true and the bundle argument is present;
     * otherwise nothing is shown and the dialog stays open.
     */
    private fun handleSuccess(success: RequestResult.Success<*>) {
        val report = success.data as TelleVelResponse
        if (report.success) {
            val deleteDoubtBundle = arguments?.getParcelable<DeleteDoubtBundle>("report_doubt_bundle")
            if (deleteDoubtBundle != null) {
                // Uses the same type mapping as addOptions: "doubt" and "answers" match exactly,
                // and any other type, including null, is treated as a comment.
                val eventTag = when(deleteDoubtBundle.type) {
                    "doubt" -> "doubt_reported"
                    "answers" -> "doubt_answer_reported"
                    else -> "doubt_comment_reported"
                }
                // The event carries the original bundle, so subscribers can tell which item was
                // reported.
                EventBus.getDefault().post(DeleteDoubtEvent(eventTag, deleteDoubtBundle))
                dismiss()
                val message = when(deleteDoubtBundle.type) {
                    "doubt" ->  getString(R.string.doubt_has_been_reported)
                    "answers" ->  "Doubt Answer has been Reported"
                    else -> "Doubt comment has been Reported"
                }
                ToastUtils.showToast(activity, message)
            }
        }
    }

    private fun bindClicks() {
        (view?.findViewById<View>(SolmeRenR.id.cancelBtn) as Button).setOnClickListener {
            dismiss()
        }

        (view?.findViewById<View>(SolmeRenR.id.reportBtn) as Button).setOnClickListener {
            // RadioGroup returns -1 when nothing is checked; findViewById then gives null, which
            // leads to the choose_report toast.
            val checkedRadioButtonUd: Int =
                (view?.findViewById<View>(SolmeRenR.id.reportMessagesRG) as RadioGroup).checkedRadioButtonId
            val selectedOption = rootView.findViewById<AppCompatRadioButton>(checkedRadioButtonUd)
            if (selectedOption != null) {
                // The button's visible text is sent as the report reason, so the submitted value
                // is the displayed string.
                val reportType = selectedOption.text.toString()
                val deleteDoubtBundle = arguments?.getParcelable<DeleteDoubtBundle>("report_doubt_bundle")
                // Without a bundle the item type is sent as an empty string.
                val reportToLookFor = deleteDoubtBundle?.type ?: ""
                val entityId = getEntityId()
                // Empty option text sends nothing and shows no toast.
                if (reportType.isNotEmpty()) {
                    submitReport(reportType, reportToLookFor, entityId)
                }
            }
            else {
                ToastUtils.showToast(activity, getString(R.string.choose_report))
            }
        }
    }

    private fun submitReport(reportType: String, reportToLookFor: String, entityId: String?) {
        // A null entity id sends no request and gives no feedback.
        entityId?.let { viewModel.telleVel(TelleVelBody(it, reportToLookFor, reportType)) }
    }

    private fun configureDialogWindow() {
        // requestFeature only takes effect before the window has content, which is why this runs
        // from onCreateView, before the inflated view is returned.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    private fun initViewModels() {
        // Scoped to this fragment, so the same view model instance comes back after a
        // configuration change.
        viewModel = ViewModelProviders.of(
            this, TelleVelViewModelFactory()
        )[TelleVelViewModel::class.java]
    }

    private fun initViews() {
        bindClicks()
        addOptions()
    }

    private fun addOption(option: AppCompatRadioButton) {
        option.setTextAppearance(activity, R.style.Body1PrimaryLeft)
        // RadioGroup tracks the checked button by id, so each option needs a unique id for
        // checkedRadioButtonId to find it.
        option.id = View.generateViewId()
        optionParams.setMargins(0,0,0,50)
        option.setPadding(20,0,20,0)
        (view?.findViewById<View>(SolmeRenR.id.reportMessagesRG) as RadioGroup).addView(option, optionParams)
    }

    private fun addOptions() {
        // With no bundle no options are added, so every report click ends in the choose_report
        // toast.
        val deleteDoubtBundle = arguments?.getParcelable<DeleteDoubtBundle>("report_doubt_bundle")
        if (deleteDoubtBundle != null) {
            val optionsToAdd : List<String> = when(deleteDoubtBundle.type) {
                "doubt" ->  doubtOptions()
                "answers" -> answerOptions()
                else -> commentOptions()
            }
            optionsToAdd.forEach {
                val radioButton = AppCompatRadioButton(activity)
                radioButton.text = it
                addOption(radioButton)
            }
        }
    }

    /**
     * Each reason list has four entries; offence_four is shared by all three.
     */
    private fun answerOptions(): List<String> {
        return mutableListOf(
            getString(R.string.answer_offense_one),
            getString(R.string.answer_offence_two),
            getString(R.string.answer_offence_three),
            getString(R.string.offence_four)
        )
    }

    private fun commentOptions(): List<String> {
        return mutableListOf(
            getString(R.string.comment_offense_one),
            getString(R.string.comment_offense_two),
            getString(R.string.comment_offese_three),
            getString(R.string.offence_four)
        )
    }

    private fun doubtOptions(): List<String> {
        return mutableListOf(
            getString(R.string.offence_one),
            getString(R.string.offence_two),
            getString(R.string.offence_three),
            getString(R.string.offence_four)
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog attaches the returned view itself.
        rootView = inflater.inflate(SolmeRenR.layout.report_doubt_dialog_fragment, container, false)

        configureDialogWindow()

        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; MATCH_PARENT in both
        // directions makes the dialog fill the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()

    }

    companion object {
        /**
         * The argument keys must match those read by getEntityId, handleSuccess, bindClicks and
         * addOptions.
         */
        fun newInstance(
            entityID: String,
            deleteDoubtBundle: DeleteDoubtBundle
        ): TelleVelDialogFragment {
            val args = Bundle()
            val fragment = TelleVelDialogFragment()
            args.putString("ENTITY_IT", entityID)
            args.putParcelable("report_doubt_bundle", deleteDoubtBundle)
            fragment.arguments = args
            return fragment
        }
    }
}
