package rating

import com.dornerio.tbapp.test.analysis.analysis.`TestAnalysisRecyclerAdapter$AnalysisSection` as AnalysisSection

/**
 * The row of an analysis list that asks the student to rate it: its section, its place in the
 * list and the count it is built with.
 */
class RatingSectionItem(
    val section: AnalysisSection,
    val position: Int,
    val count: Int
)
