package analytics.payment

/**
 * A current-affairs card read: the section it was read in (sent as screen), its place in the
 * pager (sent as viewCount), the page language and the date the card serves on (sent as showFrom).
 */
class ReadNewsAttributes {
    var screen: String? = ""
    var viewCount: String? = ""
    var language: String? = ""
    var showFrom: String? = ""

    fun setSection(section: String?) { screen = section }
    fun setPosition(position: String?) { viewCount = position }
    fun setServesOn(servesOn: String?) { showFrom = servesOn }
}
