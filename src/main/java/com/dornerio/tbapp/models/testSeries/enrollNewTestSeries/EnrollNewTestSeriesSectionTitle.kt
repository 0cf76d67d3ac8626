package com.dornerio.tbapp.models.testSeries.enrollNewTestSeries

/** A heading of the page that enrols in new test series. */
data class EnrollNewTestSeriesSectionTitle(val title: String)
