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
 * The profile's category picker: the caste categories of the constant data the profile editor
 * loaded, one of them ticked. A tap hands it to the editor's view model (selectedCategory), which
 * the category field observes, and closes the picker.
 */
class CategoryDialog : DialogFragment() {

    private val viewModel: EditProfileViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val options = casteCategories()
        val checked = options.indexOf(viewModel.category.value)
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(options.toTypedArray(), checked) { dialog, which ->
                viewModel.selectedCategory.value = options[which]
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /** Empty until the constant data has loaded. */
    private fun casteCategories(): List<String> {
        val result = viewModel.constantDataResult.value as? RequestResult.Success<*> ?: return emptyList()
        val lists = (result.data as? List<*>)?.filterIsInstance<ConstantData.ConstantLists>()?.firstOrNull()
        return lists?.casteCategories.orEmpty()
    }
}
