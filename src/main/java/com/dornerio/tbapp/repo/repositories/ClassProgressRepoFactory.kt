/*
 * Function object whose every invoke() constructs a fresh ClassProgressRepo.
 */
package com.dornerio.tbapp.repo.repositories

internal object ClassProgressRepoFactory : () -> ClassProgressRepo {
    override fun invoke(): ClassProgressRepo = ClassProgressRepo()
}
