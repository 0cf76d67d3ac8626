package obredex.mivero.usecases

import com.dornerio.tbapp.repo.repositories.DynamicCouponRepository

/**
 * The repository is a plain constructor parameter, not a stored property.
 */
class DynamicCouponUseCase(
    dynamicCouponRepository: DynamicCouponRepository,
)
