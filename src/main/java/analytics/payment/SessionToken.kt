/*
 * Holds access and refresh tokens, with expiresAt as a Long that starts at 0.
 */
package analytics.payment

class SessionToken {
    var accessToken: String = ""
    var refreshToken: String = ""
    var expiresAt: Long = 0
}
