package com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes;

/** A doubt class row of a course's lists, for a student who has not bought the course. */
public class UnpurchasedDoubtClassItemViewType extends UnpurchasedModuleItemViewType {
}
