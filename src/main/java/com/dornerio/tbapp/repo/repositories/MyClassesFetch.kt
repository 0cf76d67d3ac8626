/*
 * Callable wrapper that forwards straight to the repository's getMyClasses() and returns its
 * non-null result.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.response.MyClassesResponse

class MyClassesFetch(
    private val repo: TestBookSelectRepo
) {
    suspend operator fun invoke(): MyClassesResponse = repo.getMyClasses()
}
