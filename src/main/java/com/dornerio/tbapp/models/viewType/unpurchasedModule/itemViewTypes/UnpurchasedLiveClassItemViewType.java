package com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes;

/** A live class row of a course's lists, for a student who has not bought the course. */
public class UnpurchasedLiveClassItemViewType extends UnpurchasedModuleItemViewType {
}
