package analyticsdata

/**
 * A tap on a course's EMI options: the course's title and id, the screen, and whether a payment
 * option was already picked.
 */
class EmiOptionsClickedAttributes(
    val productName: String?,
    val productId: String?,
    val screen: String?,
    val isOptionSelected: Boolean
)
