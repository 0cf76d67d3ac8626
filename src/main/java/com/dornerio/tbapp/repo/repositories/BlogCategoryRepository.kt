/*
 * Fetches blog categories from the remote blog endpoint through one shared repository instance and
 * turns the response's data into a category tree. Callers get the instance from getInstance, then
 * subscribe to fetchCategories.
 */
package com.dornerio.tbapp.repo.repositories

import app.network.api.EventBlogApi
import com.dornerio.tbapp.models.events.EventGsonBlogCategories
import com.dornerio.tbapp.models.misc.BlogCategory
import com.dornerio.tbapp.network.BaseRepository
import io.reactivex.Single

class BlogCategoryRepository private constructor() : BaseRepository() {
    private val service: EventBlogApi = retrofit.create(EventBlogApi::class.java)

    fun fetchCategories(): Single<List<BlogCategory>> {
        return service.getEventBlogCategories(com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "blog/mobile_blog_api.php", "1")
            .map { category: EventGsonBlogCategories ->
                toCategoryTree(category)
            }
    }

    companion object {
        @Volatile
        private var instance: BlogCategoryRepository? = null

        /**
         * Double-checked locking: the unlocked check skips synchronization once the instance
         * exists, and the second check inside the lock stops two threads from each building one.
         */
        fun getInstance(): BlogCategoryRepository {
            return instance ?: synchronized(this) {
                instance ?: BlogCategoryRepository().also { instance = it }
            }
        }

        private fun toCategoryTree(eventBlogCategories: EventGsonBlogCategories): List<BlogCategory> {
            return BlogCategory.createTreeFromMap(eventBlogCategories.data)
        }
    }
}
