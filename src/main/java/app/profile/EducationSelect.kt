/*
 * Shows a read-only education field whose taps open an education dialog and write the view model's
 * degree list back as one multi-line string. EducationSelect draws the field with an invisible tap
 * target. A tap clears focus and passes through openEducationDialog to showEducationDialog. That
 * step finds or creates the dialog under a fixed tag, shows it, and observes degrees for as long
 * as the dialog lives.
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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer

import app.profile.edit.EditProfileViewModel
import app.textfield.verifiedUserField
import app.theme.disabled
import app.userprofile.dialog.EducationDialog
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.ui.text.input.KeyboardType

/**
 * An explicit null text shows "Add Education"; the empty-string default shows an empty field.
 */
@Composable
fun EducationSelect(
    text: String? ="",
    updateEducation : (String) ->Unit,
    profileviewModel: EditProfileViewModel,
    hint: String? = "Education",
    focusManager: FocusManager
){

    // The host context must be an AppCompatActivity, or this cast throws ClassCastException.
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
            text = text ?: "Add Education",
            onTextChanged = {},
            errorDisabled = true,
            disabledColor = disabled
        )

        // Invisible overlay so a tap opens the picker instead of editing the field
        Box(modifier = Modifier
            .matchParentSize()
            .alpha(0f)
            .clickable {
                focusManager.clearFocus()
                openEducationDialog(profileviewModel, student, updateEducation)
            })
    }
}

 private fun openEducationDialog(profileviewModel: EditProfileViewModel, student: AppCompatActivity, updateEducation: (String) -> Unit) {
    showEducationDialog(profileviewModel,student,updateEducation)
}



private fun showEducationDialog(
    profileviewModel: EditProfileViewModel,
    student: AppCompatActivity,
    updateEducation: (String) -> Unit
) {
    val dialog = student.supportFragmentManager
        .findFragmentByTag("addEducationDialog") as? EducationDialog ?: EducationDialog()

    // Showing a fragment that is already added throws IllegalStateException, so a tap while the
    // dialog is open does nothing.
    if (dialog.isAdded) return
    dialog.show(student.supportFragmentManager, "addEducationDialog")

    // No value is skipped here: if degrees already holds a list, it is delivered once the dialog
    // starts, so updateEducation gets the current degrees at once.
    profileviewModel.degrees.observe(dialog, Observer {
        var education = ""
        // Null and empty entries are dropped and each remaining one is followed by a line break; a
        // null list leaves education empty.
        it?.filter {
            !it.isNullOrEmpty()
        }?.forEach {
            education = "$education$it\n"
        }

        // Drop the trailing line break
        if (education.length > 1)
            education = education.dropLast(1)

            // Runs on every emission, not only when the if above holds, so an empty or null list
            // sends an empty string. For example, ["BSc", "", null, "MSc"] builds "BSc\nMSc\n" and
            // sends "BSc\nMSc".
            updateEducation(education)
    })
}
