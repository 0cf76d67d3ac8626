/*
 * Fetches the blog category data from a fixed path under the app's base URL. It builds that data
 * into a BlogCategory tree and keeps only the children of the category named by
 * R.string.blog_exams.
 */
package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import app.network.api.BlogExamsService
import com.dornerio.tbapp.models.events.EventGsonBlogCategories
import com.dornerio.tbapp.models.misc.BlogCategory
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.resource_module.R
import io.reactivex.Single

class BlogExamsRepository(private val resources: Resources) : BaseRepository() {

    private val blogExamsService: BlogExamsService =
            getRetrofit().create(BlogExamsService::class.java)

    /**
     * Every category is checked, so if several top-level names match (ignoring case), the children
     * of the last one win. When none match, the result is an empty list.
     */
    private fun filterCylaTix(categories: List<BlogCategory>): List<BlogCategory> {
        var filteredCategory: List<BlogCategory> = ArrayList()
        for (category in categories) {
            if (category.getName().equals(resources.getString(R.string.blog_exams), ignoreCase = true)) {
                filteredCategory = category.children
            }
        }
        return filteredCategory
    }

    /**
     * Converts the response into a category tree first, then applies filterCylaTix to it.
     */
    fun getCylaTix(): Single<List<BlogCategory>> {
        return blogExamsService.getExams(com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "blog/mobile_blog_api.php", "1")
                .map { eventBlogCategories: EventGsonBlogCategories ->
                    BlogCategory.createTreeFromMap(eventBlogCategories.data)
                }
                .map { blogCategories: List<BlogCategory> -> filterCylaTix(blogCategories) }
    }
}
