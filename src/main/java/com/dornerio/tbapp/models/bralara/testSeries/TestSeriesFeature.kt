package com.dornerio.tbapp.models.bralara.testSeries

/**
 * One line of a test series' feature list, shown as it comes (the join dialog prints each one).
 */
typealias TestSeriesFeature = String
