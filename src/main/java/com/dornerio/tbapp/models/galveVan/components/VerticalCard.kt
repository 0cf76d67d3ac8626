package com.dornerio.tbapp.models.galveVan.components

/**
 * A lesson card of the study screens, shown in a vertical list. progress is in percent;
 * savedEntity is toggled by the card's save icon.
 */
data class VerticalCard(
    var id: String = "",
    var sectionId: String = "",
    var title: String = "",
    var subTitle: String? = null,
    var icon: String? = null,
    var progress: Int = 0,
    var savedEntity: Boolean? = null,
    var action: String? = null,
    var className: String? = null,
    var type: String? = null
) {
    var examName: String? = null
    var screen: String? = null
    var searchId: String? = null
    var searchTerm: String? = null
    var category: String? = null
    var groupTitle: String? = null
}
