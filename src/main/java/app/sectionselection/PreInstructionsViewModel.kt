package app.sectionselection

/** The pre-instructions screen is driven by the section-selection view model. */
typealias PreInstructionsViewModel = SectionSelectionViewModel
