/*
 * Sends a patch that replaces a doubt's tags and, when a goal is given, moves the doubt onto that
 * goal.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle
import com.dornerio.tbapp.models.dnd.tag.DoubtTag
import com.dornerio.tbapp.models.dnd.tag.TagFilterBody
import com.dornerio.tbapp.models.doubts.DoubtResponse
import com.dornerio.tbapp.models.doubts.PostDoubtBody

suspend fun DoubtsRepo.patchDoubtFetcher(tags: ArrayList<DoubtTag>?, doubtGoalBundle: DoubtGoalBundle?, doubtId: String): DoubtResponse {

    // Null tags give a null tag list in the body.
    val selectedTagList = toTagFilterBodies(tags)

    val body = PostDoubtBody(
            selectedTags = selectedTagList
    )

    // Without a goal bundle, entity id and type keep whatever PostDoubtBody sets by default; with
    // one, the doubt is tied to that goal as type "goal".
    if(doubtGoalBundle != null){
        body.entityId = doubtGoalBundle.goalId
        body.entityType = "goal"
    }

    return retrofitService.updateDoubt(
            doubtId = doubtId,
            body = body
    )
}

/**
 * Each chosen tag goes to the patch body as a filter of its own, with no chapters under it.
 */
private fun toTagFilterBodies(tags: ArrayList<DoubtTag>?): List<TagFilterBody>? =
        tags?.map { TagFilterBody(it.id, it.type, null) }
