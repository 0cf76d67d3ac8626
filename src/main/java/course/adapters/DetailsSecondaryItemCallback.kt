package course.adapters

/** The secondary list matches its Details by name, as DetailsItemCallback does. */
typealias DetailsSecondaryItemCallback = DetailsItemCallback
