/*
 * Mutable holder for entered card fields plus bank and brand, each starting empty.
 */
package analytics.payment

class CardEntryState {
    var cardNumber: String = ""
    var expiryDate: String = ""
    var cvv: String = ""
    var cardHolder: String = ""
    var bankName: String = ""
    var brand: String = ""
}
