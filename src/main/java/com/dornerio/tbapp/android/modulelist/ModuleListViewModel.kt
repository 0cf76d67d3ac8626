package com.dornerio.tbapp.android.modulelist

import androidx.lifecycle.ViewModel
import app.live.lesson.SingleLiveEvent

/**
 * Shared by a course's module list screens and the host that shows the course-pass dialog: a
 * module row raises showCoursePassDialog, the host observes it and opens the dialog once.
 */
class ModuleListViewModel : ViewModel() {

    val showCoursePassDialog = SingleLiveEvent<Boolean>()
}
