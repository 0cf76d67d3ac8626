/*
 * Sends an entity event to the page-view repository and discards any exception, so the caller gets
 * no signal of failure.
 */
package app.dradato.usecases

import app.pageview.repo.PageViewRepo

class PostEntityEventUseCase (
        private val repository: PageViewRepo
        ){

    suspend operator fun invoke(entityId: String, eventType: String ){
        try {
            repository.postEntityEvent(entityId, eventType)

        } catch (e: Exception) {
        }
    }
}
