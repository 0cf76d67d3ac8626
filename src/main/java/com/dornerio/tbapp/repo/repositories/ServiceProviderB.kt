package com.dornerio.tbapp.repo.repositories

/**
 * Each call builds a new StudentLocationHelper; no instance is kept.
 */
internal object ServiceProviderB : Function0<StudentLocationHelper> {
    override fun invoke(): StudentLocationHelper = StudentLocationHelper()
}
