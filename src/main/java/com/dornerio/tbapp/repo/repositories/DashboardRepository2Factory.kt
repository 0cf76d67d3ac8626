package com.dornerio.tbapp.repo.repositories

/**
 * Each invoke() builds a new DashboardRepository2; nothing is cached between calls.
 */
internal object DashboardRepository2Factory : () -> DashboardRepository2 {
    override fun invoke(): DashboardRepository2 = DashboardRepository2()
}
