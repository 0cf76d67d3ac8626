package com.dornerio.tbapp.models.ralneRa.info

/** An exam as its information page shows it: which child page explains each of its facts. */
data class Target(val pageProperties: PageProperties? = null) {
    data class PageProperties(val infoChildPageMapping: Map<String, ChildPage>? = null)
}
