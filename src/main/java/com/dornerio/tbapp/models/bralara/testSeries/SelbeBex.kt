/*
 * Wraps one test-series entry, whose fields sit under a "details" object.
 */
package com.dornerio.tbapp.models.bralara.testSeries

data class SelbeBex(
    val details: SelbeBexDetails
)
