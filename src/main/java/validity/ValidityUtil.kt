package validity

/**
 * Holds the free-product validity of the class being shown, so the screens opened from it can
 * tell whether a free validity applies and how long it lasts.
 */
object ValidityUtil {

    /** Validity of the free product, in days; 0 when none was set. */
    var freeProductValidity: Long = 0L
        private set

    /** True once a free validity has been set and switched on. */
    var isFreeProductValidityEnabled: Boolean = false
        private set

    fun setFreeProductValidity(validity: Long, enabled: Boolean) {
        freeProductValidity = validity
        isFreeProductValidityEnabled = enabled && validity != 0L
    }
}
