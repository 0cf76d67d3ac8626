/*
 * Mutable holder for an invite; only inviteStatus is non-null, and the other three fields accept
 * null.
 */
package analytics.payment

class ReferralAttributes {
    var referrerId: String? = ""
    var referralCode: String? = ""
    var inviteSource: String? = ""
    var inviteStatus: String = ""
}
