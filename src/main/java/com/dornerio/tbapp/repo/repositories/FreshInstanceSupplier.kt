/*
 * Function object that builds a new NotificationRepository on each invocation.
 */
package com.dornerio.tbapp.repo.repositories

object FreshInstanceSupplier : () -> NotificationRepository {
    override fun invoke(): NotificationRepository {
        return NotificationRepository()
    }
}
