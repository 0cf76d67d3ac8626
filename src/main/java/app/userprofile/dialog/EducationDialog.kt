package app.userprofile.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.profile.edit.EditProfileViewModel
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.userprofile.edit.models.constantmodels.ConstantData

/**
 * The profile's education picker: the academic degrees of the constant data the profile editor
 * loaded, any number of them ticked. Done hands the ticked ones, in the list's order, to the
 * editor's view model (degrees), which the education field observes.
 */
class EducationDialog : DialogFragment() {

    private val viewModel: EditProfileViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val options = academicDegrees()
        val selected = viewModel.degrees.value.orEmpty()
        val checked = BooleanArray(options.size) { selected.contains(options[it]) }
        return AlertDialog.Builder(requireContext())
            .setMultiChoiceItems(options.toTypedArray(), checked) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                viewModel.degrees.value = options.filterIndexed { index, _ -> checked[index] }.toCollection(LinkedHashSet())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /** Empty until the constant data has loaded. */
    private fun academicDegrees(): List<String> {
        val result = viewModel.constantDataResult.value as? RequestResult.Success<*> ?: return emptyList()
        val lists = (result.data as? List<*>)?.filterIsInstance<ConstantData.ConstantLists>()?.firstOrNull()
        return lists?.academicDegrees.orEmpty()
    }
}
