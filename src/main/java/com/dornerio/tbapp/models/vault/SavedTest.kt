package com.dornerio.tbapp.models.vault

import com.dornerio.tbapp.models.misc.Test

/** A test the student saves to attempt later (offline). */
data class SavedTest(val test: Test)
