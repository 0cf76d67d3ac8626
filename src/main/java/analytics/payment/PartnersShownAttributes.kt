package analytics.payment

/**
 * The payment partners shown to the user: how many, and their names.
 */
class PartnersShownAttributes(
    val count: Int,
    val names: List<String?>
)
