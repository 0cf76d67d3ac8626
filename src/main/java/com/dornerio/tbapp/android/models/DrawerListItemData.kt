package com.dornerio.tbapp.android.models

import com.dornerio.tbapp.models.dashboard.hamburger.QuickLink

/**
 * One row of the dashboard's side drawer: its label and icons (outlined, and filled while
 * selected), and what the row shows beside the label: the pass's days left, the refer-and-earn
 * text, the chosen language, or the list of quick links.
 */
class DrawerListItemData @JvmOverloads constructor(
    var label: String,
    var resId: Int,
    var resIdForFilled: Int,
    var isSelected: Boolean = false
) {
    var passExpiryDays: String? = null
    var referEarn: String? = null
    var selectedLanguage: String? = null
    var quickLinksList: ArrayList<QuickLink>? = null

    /** The pass row, with the days left on the student's pass. */
    constructor(resId: Int, resIdForFilled: Int, label: String, passExpiryDays: String?) :
        this(label, resId, resIdForFilled) {
        this.passExpiryDays = passExpiryDays
    }

    /** The refer-and-earn row, with the text the server sends for it. */
    constructor(referEarn: String?, label: String, resId: Int, resIdForFilled: Int) :
        this(label, resId, resIdForFilled) {
        this.referEarn = referEarn
    }

    /** The language row, with the chosen language. */
    constructor(label: String, resId: Int, resIdForFilled: Int, selectedLanguage: String?) :
        this(label, resId, resIdForFilled) {
        this.selectedLanguage = selectedLanguage
    }

    /** The quick links row, which has no icon of its own. */
    constructor(label: String, quickLinksList: ArrayList<QuickLink>?) : this(label, 0, 0) {
        this.quickLinksList = quickLinksList
    }
}
