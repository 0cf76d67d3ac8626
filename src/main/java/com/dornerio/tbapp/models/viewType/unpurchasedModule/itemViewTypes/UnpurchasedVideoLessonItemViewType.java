package com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes;

/** A video lesson row of a course's lists, for a student who has not bought the course. */
public class UnpurchasedVideoLessonItemViewType extends UnpurchasedModuleItemViewType {
}
