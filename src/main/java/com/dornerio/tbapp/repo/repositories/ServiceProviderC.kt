/*
 * Each call builds a new UserPassService; no instance is kept.
 */
package com.dornerio.tbapp.repo.repositories

internal object ServiceProviderC : Function0<UserPassService> {
    override fun invoke(): UserPassService = UserPassService()
}
