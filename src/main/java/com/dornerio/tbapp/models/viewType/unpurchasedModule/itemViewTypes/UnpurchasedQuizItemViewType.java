package com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes;

/** A quiz row of a course's lists, for a student who has not bought the course. */
public class UnpurchasedQuizItemViewType extends UnpurchasedModuleItemViewType {
}
