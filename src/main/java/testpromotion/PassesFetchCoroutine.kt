/*
 * Wraps the cache repository's passes-data fetch as a suspend call that is invoked like a
 * function.
 */
package testpromotion

import com.dornerio.tbapp.models.events.EventGsonTBPasses

class PassesFetchCoroutine (private val repo: TestPromotionRepo) {
    suspend operator fun invoke(): EventGsonTBPasses {
        return repo.getCacheRepo.getPassesData()
    }
}
