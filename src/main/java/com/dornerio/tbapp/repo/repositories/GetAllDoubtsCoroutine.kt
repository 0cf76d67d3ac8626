/*
 * Chooses which doubts list to load from the page name and entity type, optionally alongside
 * subject filters and the user's answers, and builds list items from the results.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun getAllDoubtsCoroutine(
    coroutineScope: CoroutineScope,
    imageHost: String,
    entityType: String,
    doubtsRepo: DoubtsRepo,
    productId: String,
    entityId: String,
    page: Int,
    pageSize: Int,
    selectedTags: String,
    selectedSubFilter: String,
    sortBy: String
): List<DoubtItemViewType> {
    // The page name picks the fetcher: "my_doubts_page" uses the tag coroutine whatever the entity
    // type, and the other pages branch on entity type.
    val doubtsRequest = when {
        imageHost == "my_doubts_page" -> {
            coroutineScope.async { allDoubtsTagCoroutine(doubtsRepo, productId, entityType, entityId, page, pageSize, selectedTags, selectedSubFilter) }
        }
        imageHost == "all_doubts_page" -> {
            // For example, entityType "goal" takes the page coroutine here, while any other type
            // such as "subject" takes the global one with sort order and product.
            if (entityType == "product" || entityType == "goal"){
                coroutineScope.async { allDoubtsPageCoroutine(doubtsRepo, entityType, entityId, page, pageSize, selectedTags) }
            }else{
                coroutineScope.async { allDoubtsGlobalCoroutine(doubtsRepo, entityType, entityId, page, pageSize, selectedTags, sortBy, productId) }
            }
        }
        else -> {
            // Outside the two named pages, only "product" uses the no-tag coroutine; every other
            // type goes to the global no-tag one.
            if (entityType == "product"){
                coroutineScope.async { allDoubtsNoTagCoroutine(doubtsRepo, entityType, entityId, page, pageSize, selectedTags, selectedSubFilter) }
            }else{
                coroutineScope.async { allGlobalDoubtsNoTagCoroutine(doubtsRepo, entityType, entityId, page, pageSize, selectedTags, sortBy, productId) }
            }
        }
    }

    // Subject filters exist only for products, so every other entity type passes null to the list
    // builders.
    val subjectDef = if(entityType == "product")
        coroutineScope.async { subjectFiltersCoroutine(doubtsRepo, entityId) } else null

    val answersRequest = if(imageHost == "my_answer_doubt_page")
        coroutineScope.async { myAnswerCoroutine(doubtsRepo, entityType, entityId, page, pageSize, selectedTags) } else null

    // On the answers page the items are built from the answers result, not from the doubts
    // request.
    return when(imageHost){
        "my_answer_doubt_page" -> {
            appendMyAnswer(doubtsRepo, answersRequest?.await(), subjectDef?.await(), imageHost, productId)
        }
        else -> {
            doubtsResponse(doubtsRepo, doubtsRequest.await(), subjectDef?.await(), imageHost, productId)
        }
    }
}
