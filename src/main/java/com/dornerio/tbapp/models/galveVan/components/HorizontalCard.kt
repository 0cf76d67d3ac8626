package com.dornerio.tbapp.models.galveVan.components

/**
 * A lesson card of the study screens, shown in a horizontal row. progress is in percent;
 * savedEntity is toggled by the card's bookmark icon.
 */
data class HorizontalCard(
    var id: String = "",
    var sectionId: String = "",
    var title: String = "",
    var subTitle: String? = null,
    var linkTitle: String = "",
    var icon: String? = null,
    var progress: Int = 0,
    var savedEntity: Boolean? = null,
    var action: String? = null,
    var className: String? = null
) {
    var examName: String? = null
    var screen: String? = null
}
