/*
 * Callable that loads skill landing data, yielding null whenever the repository's getScope()
 * returns null.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.response.SkillLandingResponse

class SkillLandingFetch(private val repo: TestBookSelectRepo) {
    suspend operator fun invoke(): SkillLandingResponse? = repo.getScope()?.getSkillLanding()
}
