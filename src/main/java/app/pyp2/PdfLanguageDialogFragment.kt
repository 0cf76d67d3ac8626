/*
 * Single-choice dialog that loads a paper's PDF languages through PreviousYearPaperViewModel and
 * reports the pick to a LanguageChangeListener. The dialog is built with an empty list; when the
 * language request succeeds, the list is filled and the language flagged as selected is checked.
 * The OK button reports the checked language and sets answered, so onDismiss, which follows every
 * close, reports null only when OK was never pressed.
 */
package app.pyp2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.home.viewholders.PreviousYearPaperViewModel
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.models.tests.pdfLanguages.LanguageView
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.PreviousYearPaperRepo

/**
 * The change-language dialog of a paper's PDF: lists the languages the paper (bundle key
 * "resourceId") is offered in, the current one checked. OK reports the checked language with
 * isOkButtonClick true; cancelling reports null with false.
 */
class PdfLanguageDialogFragment : DialogFragment() {

    private var listener: LanguageChangeListener? = null
    private var languages: List<LanguageView> = emptyList()
    /**
     * Index into languages; -1 means none is checked, which getOrNull turns into a null language.
     */
    private var checked = -1
    private var answered = false

    private val viewModel by viewModels<PreviousYearPaperViewModel> {
        ViewModelInitializerFactory(PreviousYearPaperViewModel::class) {
            PreviousYearPaperViewModel(PreviousYearPaperRepo(resources))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val names = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_single_choice)
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("Change Language")
            .setSingleChoiceItems(names, checked) { _, which -> checked = which }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                answered = true
                // If OK is tapped before the list has loaded, languages is empty and checked is
                // -1, so null is reported with true.
                listener?.onLanguageSelected(languages.getOrNull(checked)?.language, true)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        viewModel.langResult.observe(this) { result ->
            if (result is RequestResult.Success) {
                // The data is taken as a list whose first element is the list of languages.
                @Suppress("UNCHECKED_CAST")
                languages = ((result.data as List<Any>)[0] as List<LanguageView>)
                // indexOfFirst gives -1 when no language is flagged, which leaves nothing checked.
                checked = languages.indexOfFirst { it.isSelected }
                names.clear()
                names.addAll(languages.map { it.language })
                // The builder only saw the checked index when the dialog was built, so the loaded
                // row is checked on the list view directly.
                if (checked >= 0) dialog.listView?.setItemChecked(checked, true)
            }
        }
        viewModel.getLang("tests", requireArguments().getString("resourceId").orEmpty())
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!answered) {
            listener?.onLanguageSelected(null, false)
        }
    }

    companion object {
        fun newInstance(listener: LanguageChangeListener?, bundle: Bundle): PdfLanguageDialogFragment =
            PdfLanguageDialogFragment().apply {
                this.listener = listener
                arguments = bundle
            }
    }
}
