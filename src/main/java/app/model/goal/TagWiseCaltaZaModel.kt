/*
 * Series models grouped by tag, kept in insertion order by the default LinkedHashMap.
 */
package app.model.goal

import app.goal.model.TagStatsModel

data class TagWiseCaltaZaModel(var tagWiseCaltaZaHashMap : MutableMap<TagStatsModel?,List<GoalCaltaZaUIModel?>?> = LinkedHashMap()) {
}
