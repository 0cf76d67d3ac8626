package com.dornerio.tbapp.ca_module.model

import android.view.View
import androidx.viewpager.widget.PagerAdapter
import app.currentaffairs.BookmarkCallbacks

/**
 * Posted on the event bus to start or stop reading the news cards aloud: the cards, the position
 * to play from, the card's view when one is shown, what to do, and the pager and listener that
 * asked.
 */
class EventPlayNews(
    val items: List<Any>,
    val position: Int,
    val view: View?,
    val action: Action,
    val adapter: PagerAdapter,
    val listener: BookmarkCallbacks,
) {
    enum class Action {
        PLAY,
        STOP,
        STOP_WHILE_LOADING
    }
}
