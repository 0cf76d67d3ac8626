/*
 * Mutable holder for one account's status, with every string empty and every number zero until
 * set.
 */
package analytics.payment

class AccountStatus {
    var owner: String = ""
    var region: String = ""
    var tier: String = ""
    var balance: Double = 0.0
    var label: String = ""
    var reason: String = ""
    var code: String = ""
    var failures: Int = 0
    var attempts: Int = 0
    var creditLimit: Double = 0.0
}
