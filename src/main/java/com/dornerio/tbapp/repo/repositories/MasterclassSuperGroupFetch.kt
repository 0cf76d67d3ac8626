/*
 * Returns masterclass super groups from the repository's lazy cache, with the first flag fixed to
 * true and the second read from isEnabled.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup

class MasterclassSuperGroupFetch(
    private val repo: TestBookSelectRepo,
) {
    suspend operator fun invoke(): List<MCSuperGroup> {
        return repo.getCacheLazy()
            .getMasterclassSuperGroups(true, repo.isEnabled())
    }
}
