package com.dornerio.tbapp.models.tests

/** Opens the "questions left" dialog for a module: how many are left, and the module. */
data class OpenQuestionsLeftDialogFragmentParams(
    val questionsLeft: String,
    val moduleName: String,
    val moduleType: String
)
