/*
 * Builds a new CouponViewModel backed by a fresh ContentRepository on each invocation.
 */
package app.velvira

import com.dornerio.tbapp.repo.repositories.ContentRepository
import coupon.viewmodel.CouponViewModel

class VelviRaRepoLazy : (() -> CouponViewModel) {
    override fun invoke(): CouponViewModel {
        return CouponViewModel(ContentRepository())
    }
}
