package com.dornerio.tbapp.models.galveVan.components

/**
 * A chapter card with a progress bar (progress in percent). Like SimpleCard, the screen and
 * search fields are set after the card is built.
 */
data class SimpleCardWithProgress(
    var subjectId: String? = null,
    var packageId: String? = null,
    var id: String? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var cta: String? = null,
    var shouldShowTymIcon: Boolean = false,
    var progress: Int = 0,
    var chapterId: String? = null,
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
