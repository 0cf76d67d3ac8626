/*
 * Mutable holder for a card's gateway, bank and brand, each starting empty.
 */
package analytics.payment

class BankCardState {
    var gateway: String = ""
    var bankName: String = ""
    var cardBrand: String = ""
}
