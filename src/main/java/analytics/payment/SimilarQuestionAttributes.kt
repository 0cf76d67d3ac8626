/*
 * Constructor-built holder for similar question counts kept as strings; the total defaults to "0"
 * and the rest default to empty.
 */
package analytics.payment

class SimilarQuestionAttributes (
    var type: String = "",
    var totalSimilarCounts: String = "0",
    var similarQuestionCount: String = "",
    var solvedDoubtCounts: String = "",
)
