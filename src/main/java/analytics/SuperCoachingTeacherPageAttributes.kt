/*
 * Holds teacher page event attributes as nullable strings starting empty, plus isPaid starting
 * false.
 */
package analytics

class SuperCoachingTeacherPageAttributes {
    var productId: String? = ""
    var productName: String? = ""
    var screen: String? = ""
    var isPaid: Boolean = false
    var previousScreen: String? = ""
    var teacherName: String? = ""
}
