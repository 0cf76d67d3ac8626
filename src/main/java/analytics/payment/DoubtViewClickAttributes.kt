/*
 * Constructor-built holder for a doubt view click, with the success flag and the count kept as
 * strings.
 */
package analytics.payment

class DoubtViewClickAttributes (
    var type: String = "",
    var isSuccess: String = "",
    var doubtViewCount: String = "",
    var clickText: String = ""
)
