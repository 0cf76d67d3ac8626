/*
 * Reads passes from the cache repository and returns null unchanged to the caller.
 */
package testpromotion

import com.dornerio.tbapp.models.events.EventGsonTBPasses

internal suspend fun fetchPasses(repo: TestPromotionRepo): EventGsonTBPasses? {
    return repo.getCacheRepo.getPasses()
}
