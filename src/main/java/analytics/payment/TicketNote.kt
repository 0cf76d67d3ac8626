/*
 * Ticket text fields, priority and tags included, each stored as a string that starts empty.
 */
package analytics.payment

class TicketNote {
    var subject: String = ""
    var body: String = ""
    var status: String = ""
    var priority: String = ""
    var assignee: String = ""
    var reporter: String = ""
    var tags: String = ""
}
