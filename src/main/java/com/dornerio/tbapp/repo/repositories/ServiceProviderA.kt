package com.dornerio.tbapp.repo.repositories

/**
 * Each call builds a new ReferralService; no instance is kept.
 */
internal object ServiceProviderA : Function0<ReferralService> {
    override fun invoke(): ReferralService = ReferralService()
}
