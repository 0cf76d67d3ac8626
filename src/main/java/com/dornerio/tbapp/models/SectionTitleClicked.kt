package com.dornerio.tbapp.models

import com.dornerio.tbapp.models.viewType.SectionTitleViewType

/** Posted on the event bus when a section title's call to action is clicked; carries that title. */
data class SectionTitleClicked(val sectionTitleViewType2: SectionTitleViewType)
