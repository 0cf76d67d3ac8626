package app.utils

/** Keys the verification flow stores its session under, in one form however the caller wrote them. */
object VerificationSessionKeys {

    @JvmField
    val sessionKeys = SessionKeys()

    class SessionKeys {
        /** The key without surrounding spaces; a missing key is empty. */
        fun normalize(key: String?): String = key?.trim().orEmpty()
    }
}
