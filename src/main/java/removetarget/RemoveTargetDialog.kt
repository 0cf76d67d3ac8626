/*
 * A confirmation dialog removes either an exam target or a note screenshot, configured by
 * RemoveDialogParams read from its arguments. For an exam, the positive button asks the view model
 * to delete the target. The observed result then swaps the buttons for a spinner, and on success
 * tracks analytics, posts TargetRemovedEvent and dismisses; on error it shows a message and
 * dismisses. For anything else it only posts a NotesChangedEvent over EventBus and dismisses at
 * once. init runs from onViewCreated because every step needs the inflated view.
 */
package removetarget

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.RemoveTargetEvent
import com.dornerio.tbapp.android.ui.common.dialog.removeTarget.RemoveDialogParams
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.courseVideo.notes.models.NotesChangedEvent
import com.dornerio.tbapp.models.courseVideo.notes.models.entities.Note
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.DeleteTargetRepository
import de.greenrobot.event.EventBus

class RemoveTargetDialog : DialogFragment() {

    /**
     * These defaults stay in effect unless readArguments overwrites them from the params.
     */
    private var targetId = ""
    private var imagePath = ""
    private var isExam = false
    private var isNote = false
    private var noteId = 0

    private var params: RemoveDialogParams? = null

    /**
     * The factory is built lazily on first access, with this fragment as the saved-state owner, so
     * the view model is scoped to the fragment.
     */
    private val viewModel: RemoveDialogViewModel by viewModels { createViewModelFactory(this) }

    companion object {

        val TAG = "remove_target_dialog"

        /**
         * The params are stored under the same key that readArguments reads back.
         */
        fun newInstance(removeTargetParams: RemoveDialogParams): RemoveTargetDialog {
            val args = Bundle()
            args.putParcelable("remove_dialog_params", removeTargetParams)
            val fragment = RemoveTargetDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_remove_target, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * If both flags are set, only targetId is read. If neither is set, no id is read.
     * confirmRemove then takes the note path with noteId 0 and an empty imagePath.
     */
    private fun readArguments() {
        arguments?.let { args ->
            this.params = args.getParcelable<RemoveDialogParams>("remove_dialog_params")
            params?.let { p ->
                isExam = p.isExam
                isNote = p.isNote

                if (isExam) {
                    targetId = p.targetId
                } else if (isNote) {
                    noteId = p.noteId
                    imagePath = p.imagePath
                }
            }
        }
    }

    /**
     * readArguments must come first because the description text and the click handlers branch on
     * isExam.
     */
    private fun init() {
        readArguments()
        setDescriptionText()
        initViewModelObservers()
        initClickListeners()
    }

    private fun initClickListeners() {
        // view is non-null here because init runs inside onViewCreated. The !! still throws if the
        // layout lacks the id.
        view?.findViewById<TextView>(R.id.negative_button_tv)!!.setOnClickListener {
            dismissDialog(it)
        }
        view?.findViewById<Button>(R.id.positive_button_btn)!!.setOnClickListener {
            confirmRemove(it)
        }
    }

    /**
     * On the exam path the dialog stays open until the observer dismisses it. The note path
     * dismisses immediately.
     */
    private fun confirmRemove(v: View) {
        if (isExam) {
            viewModel.deleteTarget(targetId)
        } else {
            // Only noteId and imagePath come from the params; the remaining fields are fixed
            // values.
            val note = Note(noteId, "image", imagePath, "", "", "", "")
            EventBus.getDefault().post(NotesChangedEvent(note, true))
            dismiss()
        }
    }

    private fun dismissDialog(v: View) {
        dialog?.dismiss()
    }

    private fun setDescriptionText() {
        // Only isExam is consulted, so any non-exam dialog shows the screenshot text.
        val txt = if (isExam)
            getString(com.dornerio.tbapp.resource_module.R.string.are_you_sure_to_remove_exam)
        else
            getString(com.dornerio.tbapp.resource_module.R.string.are_you_sure_to_remove_screenshot)
        view?.findViewById<TextView>(R.id.description_tv)!!.text = txt
    }

    private fun initViewModelObservers() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.result.observe(viewLifecycleOwner) { result ->
            onResult(result)
        }
    }

    private fun onResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> onLoading(result)
            is RequestResult.Success -> onSuccess(result)
            is RequestResult.Error -> onError(result)
        }
    }

    private fun onSuccess(result: RequestResult.Success<Any>) {
        // isAdded guards dismiss and the event post after detachment. A Success while isExam is
        // false is ignored.
        if (isAdded && isExam) {
            // let is called without ?., so the block runs even if data is null.
            result.data.let {
                trackRemoval()
                EventBus.getDefault().post(TargetRemovedEvent(targetId))
                dismiss()
            }
        }
    }

    private fun trackRemoval() {
        // When the arguments carried no params, the event is still posted but nothing is tracked.
        if (params != null) {
            val p = params!!
            analytics.payment.RemoveTargetEventAttributes().apply {
                setTargetId(p.analyticsTargetId)
                setTargetName(p.targetName)
                setScreen(p.screen)
                setCategory(p.category)
            }.run {
                Analytics.trackEvent(RemoveTargetEvent(this), context)
            }
        }
    }

    private fun onError(result: RequestResult.Error<Any>) {
        if (isAdded) {
            Common.showError(
                requireContext(),
                getString(com.dornerio.tbapp.resource_module.R.string.remove_target_error)
            )
            // The dialog also closes on error, so retrying means opening it again.
            dismiss()
        }
    }

    private fun onLoading(result: RequestResult<Any>) {
        showLoading()
    }

    private fun showLoading() {
        // dialog.let runs regardless of whether a dialog exists. The views are looked up from the
        // fragment's own view.
        dialog.let {
            view?.findViewById<Button>(R.id.positive_button_btn)!!.visibility = View.INVISIBLE
            view?.findViewById<TextView>(R.id.negative_button_tv)!!.visibility = View.INVISIBLE
            view?.findViewById<ProgressBar>(R.id.custom_loader)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Each factory gets a fresh DeleteTargetRepository.
     */
    private fun createViewModelFactory(owner: DialogFragment): RemoveDialogViewModelFactory {
        val repository = DeleteTargetRepository()
        return RemoveDialogViewModelFactory(repository, owner)
    }
}
