package com.dornerio.tbapp.repo.repositories

/**
 * Each call builds a new DashboardRepository; no instance is kept.
 */
internal object ServiceProviderB : Function0<DashboardRepository> {
    override fun invoke(): DashboardRepository = DashboardRepository()
}
