package com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes;

/** A practice module row of a course's lists, for a student who has not bought the course. */
public class UnpurchasedPracticeModuleItemViewType extends UnpurchasedModuleItemViewType {
}
