package com.dornerio.tbapp.models.viewType

/**
 * A list of module rows with the search tabs it splits into and the section's meta data.
 */
class ModuleListViewType {
    var moduleList: ArrayList<Any> = ArrayList()
    var searchTabs: ArrayList<String> = ArrayList()
    var metaData: MetaData = MetaData()

    class MetaData {
        var name: String? = null
        var availableFrom: String = ""
        var sectionAvailable: Boolean = false
    }
}
