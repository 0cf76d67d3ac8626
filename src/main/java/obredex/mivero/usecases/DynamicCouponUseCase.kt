package obredex.mivero.usecases

import app.faq.CouponUi
import com.dornerio.tbapp.repo.repositories.DynamicCouponRepository

/**
 * The coupons offered on a product, as the coupon lists show them.
 */
class DynamicCouponUseCase(
    dynamicCouponRepository: DynamicCouponRepository,
) {
    private val repository = dynamicCouponRepository

    /** The offers on productId (e.g. a goal's subscription); none when the answer has none. */
    suspend fun getCoupons(productId: String): List<CouponUi> =
        repository.getCoupons(productId)?.data?.coupons.orEmpty().map { coupon ->
            CouponUi(coupon.shortDesc, coupon.longDesc, coupon.image, coupon.code)
        }
}
