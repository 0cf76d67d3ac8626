package com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes;

/** A lesson (a group of modules) row of a course's lists, for a student who has not bought the course. */
public class UnpurchasedLessonItemViewType extends UnpurchasedModuleItemViewType {
}
