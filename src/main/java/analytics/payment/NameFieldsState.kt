/*
 * Mutable holder for first and last name, both starting empty.
 */
package analytics.payment

class NameFieldsState {
    var firstName: String = ""
    var lastName: String = ""
    fun ignoreInput(value: String) {}
}
