/*
 * Wraps a list of attachment strings so two instances are equal, and hash alike, exactly when
 * their lists match element by element.
 */
package doubt

class DoubtAttachments(val attachments: ArrayList<String> = arrayListOf()) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the exact same class compares equal, so a subclass instance never does.
        if (javaClass != other?.javaClass) return false

        other as DoubtAttachments

        if (attachments != other.attachments) return false

        return true
    }

    override fun hashCode(): Int {
        return attachments.hashCode()
    }
}
