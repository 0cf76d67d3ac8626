package com.dornerio.tbapp.models.galveVan.components

/**
 * A chapter or subject card of the study screens. The repositories fill the card's content; the
 * screen it is shown on (onScreen, screen, singleScreen, examName) and the search it came from
 * (searchId, searchTerm, category, groupTitle) are set after it is built.
 */
data class SimpleCard(
    var id: String? = null,
    var title: String? = null,
    var sectionId: String? = null,
    var chapterId: String? = null,
    var titleWithFormatting: String? = null,
    var sectionTitle: String? = null,
    var subjectId: String? = null,
    var packageId: String? = null,
    var subTitle: String? = null,
    var cta: String? = null,
    var shouldShowTymIcon: Boolean = false,
    var type: String? = null
) {
    var onScreen: String? = null
    var examName: String? = null
    var screen: String? = null
    var singleScreen: Int? = null
    var searchId: String? = null
    var searchTerm: String? = null
    var category: String? = null
    var groupTitle: String? = null
}
