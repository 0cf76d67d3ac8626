/*
 * Mutable holder for a contact's name, email and phone, each starting empty.
 */
package analytics.payment

class ContactDetailsState {
    var name: String = ""
    var email: String = ""
    var phone: String = ""
    fun ignoreInput(value: String) {}
}
