package com.dornerio.tbapp.models.tests.pypSubmodule

/** A search the student made on the previous-year-papers page, shown as a row to repeat it. */
data class SearchQuery(val query: String)
