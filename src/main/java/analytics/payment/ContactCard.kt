package analytics.payment

/**
 * All nine fields are non-null strings that default to empty.
 */
class ContactCard {
    var name: String = ""
    var email: String = ""
    var phone: String = ""
    var fax: String = ""
    var company: String = ""
    var jobTitle: String = ""
    var website: String = ""
    var address: String = ""
    var notes: String = ""
}
