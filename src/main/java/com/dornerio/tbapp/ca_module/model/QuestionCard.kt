package com.dornerio.tbapp.ca_module.model

/**
 * The daily quiz card the current affairs pager puts between news cards: the quiz of one day,
 * [date] in the dash format ("yyyy-MM-dd") or as the server writes it.
 */
class QuestionCard(val date: String) {

    /** The quiz's day as shown on the card ("05 Mar, 2021"); the date itself when it can't be read. */
    val readableDate: String
        get() {
            val dash = MyDateUtils.dateFormatChange(date, MyDateUtils.dateFormatDash, "dd MMM, yyyy")
            if (dash != date) return dash
            return if (date.contains("T")) MyDateUtils.getCardDisplayDate(date) else date
        }
}
