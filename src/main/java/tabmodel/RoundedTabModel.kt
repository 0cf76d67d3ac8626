package tabmodel

/**
 * A row of rounded tabs: each key is the string resource of a tab's title, its value the items
 * that tab's page shows. Tabs appear in the map's key order.
 */
data class RoundedTabModel(val dataList: Map<Int, MutableList<Any>?>)
