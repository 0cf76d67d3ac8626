package com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes

/** The note at the end of an unbought course's schedule. */
class UnpurchasedCourseSchedulePostNoteItem
