package app.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.models.events.vault.EventSavedSavedItem
import com.dornerio.tbapp.models.savedItems.DeleteItemData
import com.dornerio.tbapp.resource_module.R
import de.greenrobot.event.EventBus
import norrario.NorraRioSharedViewModel

/**
 * Asks before an item leaves the student's saved items. A saved question is removed through the
 * host activity's NorraRioSharedViewModel, which tells the open question screens; any other entity
 * type goes out as EventSavedSavedItem.OnDeleteClick for the list that shows it. With
 * refreshBackPage set, the page behind (the library or its search) is told to reload once the
 * question is gone.
 */
class RemoveSavedItemDialogFragment : DialogFragment() {

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_SUBJECT_IDS = "subject_ids"
        private const val KEY_ENTITY_TYPE = "entity_type"
        private const val KEY_REFRESH_BACK_PAGE = "refresh_back_page"

        fun newInstance(
            id: String?,
            subjectIds: List<String>?,
            entityType: String,
            refreshBackPage: Boolean = false
        ): RemoveSavedItemDialogFragment {
            return RemoveSavedItemDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_ID, id)
                    putStringArrayList(KEY_SUBJECT_IDS, subjectIds?.let { ArrayList(it) })
                    putString(KEY_ENTITY_TYPE, entityType)
                    putBoolean(KEY_REFRESH_BACK_PAGE, refreshBackPage)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.are_you_sure_want_to_delete)
            .setPositiveButton(R.string.remove) { _, _ -> removeItem() }
            .setNegativeButton(R.string.cancel) { _, _ -> dismiss() }
            .create()
    }

    private fun removeItem() {
        val args = arguments ?: return
        val id = args.getString(KEY_ID) ?: return
        val entityType = args.getString(KEY_ENTITY_TYPE) ?: ""
        if (entityType == "saved_question") {
            val activity = requireActivity()
            val viewModel = ViewModelProvider(activity).get(NorraRioSharedViewModel::class.java)
            if (args.getBoolean(KEY_REFRESH_BACK_PAGE)) {
                // observeForever leaves the event pending for the screens that observe it.
                viewModel.questionRemovedEvent.observeForever(object : Observer<String> {
                    override fun onChanged(value: String?) {
                        if (value == id) {
                            viewModel.questionRemovedEvent.removeObserver(this)
                            EventBus.getDefault().post(EventSavedSavedItem.OnBackPageRefresh("savedQuestion"))
                        }
                    }
                })
            }
            viewModel.removeQuestion(id)
        } else {
            EventBus.getDefault().post(
                EventSavedSavedItem.OnDeleteClick(
                    DeleteItemData(id, args.getStringArrayList(KEY_SUBJECT_IDS), entityType)
                )
            )
        }
    }
}
