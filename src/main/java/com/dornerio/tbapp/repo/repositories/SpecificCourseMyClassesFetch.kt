/*
 * Returns the my-classes response by delegating straight to the repository's getMyClasses, with no
 * arguments or transformation.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.response.MyClassesResponse

class SpecificCourseMyClassesFetch(
    private val repo: TestBookSelectRepo
) {
    suspend operator fun invoke(): MyClassesResponse {
        return repo.getMyClasses()
    }
}
