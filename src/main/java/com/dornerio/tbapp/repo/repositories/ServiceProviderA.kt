package com.dornerio.tbapp.repo.repositories

/**
 * Each call builds a new ReferralsRepo (the referral service); no instance is kept.
 */
internal object ServiceProviderA : Function0<ReferralsRepo> {
    override fun invoke(): ReferralsRepo = ReferralsRepo()
}
