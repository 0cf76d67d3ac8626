package app.faq

/**
 * A coupon as its card shows it: a name, a description, an image and the code it applies.
 * Missing texts show as empty.
 */
class CouponUi(couponName: String?, displayName: String?, imageUrl: String?, val code: String) {
    val couponName: String = couponName.orEmpty()
    val displayName: String = displayName.orEmpty()
    val imageUrl: String = imageUrl.orEmpty()
}
