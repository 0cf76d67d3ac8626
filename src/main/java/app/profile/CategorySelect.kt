/*
 * Shows a read-only category field whose taps open a shared category picker dialog and report each
 * new choice through a callback. CategorySelect draws the field and an invisible tap target over
 * it. A tap clears focus and goes through openCategoryDialog to showCategoryDialog. That step
 * finds or creates the dialog fragment under one tag and shows it on the host activity. It then
 * watches the view model's selectedCategory for the dialog's lifetime, forwarding only values
 * picked after the dialog opened.
 */
package app.profile

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.profile.edit.EditProfileViewModel
import app.textfield.verifiedUserField
import app.theme.disabled
import app.userprofile.dialog.CategoryDialog

import com.dornerio.tbapp.resource_module.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.ui.text.input.KeyboardType

/**
 * The text default "General" applies only when the argument is left out; passing null shows
 * "Select Category" instead.
 */
@Composable
fun CategorySelect(
    text: String? ="General",
    updateCategory : (String) ->Unit,
    profileviewModel: EditProfileViewModel,
    hint: String? = stringResource(id = R.string.dob_string),
    focusManager: FocusManager,
){
    // The hosting context must itself be an AppCompatActivity, or this cast throws
    // ClassCastException; the dialog needs its supportFragmentManager.
    var student = LocalContext.current as AppCompatActivity

    Box {
        verifiedUserField(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            hint = hint,
            icon = Icons.Filled.ArrowDropDown,
            text = text ?: "Select Category",
            onTextChanged = {},
            errorDisabled = true,
            disabledColor = disabled
        )

        // Invisible overlay so a tap opens the picker instead of editing the field
        Box(modifier = Modifier
            .matchParentSize()
            .alpha(0f)
            .clickable {
                // Focus is taken from whatever field holds it before the dialog takes over.
                focusManager.clearFocus()
                openCategoryDialog(
                    profileviewModel,
                    student,
                    updateCategory,

                )
            })
    }
}

/**
 * Only forwards its arguments to showCategoryDialog.
 */
private  fun openCategoryDialog(
    profileviewModel: EditProfileViewModel,
    student: AppCompatActivity,
    updateCategory: (String) -> Unit
){
    showCategoryDialog(profileviewModel,student,updateCategory)
}



private fun showCategoryDialog(
    profileviewModel: EditProfileViewModel,
    student: AppCompatActivity,
    updateCategory: (String) -> Unit
) {
        val studentEducationViewModel = ViewModelProvider(student)[EditProfileViewModel::class.java]
        // The dialog already attached to this activity is reused; otherwise a new one is created.
        val categoryDialog = student.supportFragmentManager
            .findFragmentByTag("categorySelectDialog") as? CategoryDialog ?: CategoryDialog()

        // A second tap while the dialog is showing returns here, so show is never called twice on
        // the same fragment.
        if (categoryDialog.isAdded) return
        categoryDialog.show(student.supportFragmentManager, "categorySelectDialog")

        // Each value picked in this dialog is passed to updateCategory; the value held from before
        // is not. The observer is removed when the dialog goes.
        var skipCurrent = profileviewModel.selectedCategory.value != null
        profileviewModel.selectedCategory.observe(categoryDialog, Observer {
            // For example, if selectedCategory holds "Art" when the dialog opens, that value is
            // delivered first and swallowed; picking "Music" then calls updateCategory("Music").
            if (skipCurrent) skipCurrent = false else updateCategory(it)
        })

    }
