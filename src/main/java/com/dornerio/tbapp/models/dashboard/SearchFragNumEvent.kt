package com.dornerio.tbapp.models.dashboard

/** Posted when search opens, with the tab the search was opened from. */
data class SearchFragNumEvent(val fragNum: Int)
