/*
 * Fetches the blog category list from the server and turns the flat response into a category tree.
 * The request goes to a fixed path under the network module's base URL, and the response's data
 * map is handed to BlogCategory.createTreeFromMap inside the Single chain, so no work happens
 * until a caller subscribes. isConnected reports device connectivity separately, and
 * fetchCategories does not consult it.
 */
package com.dornerio.tbapp.repo.repositories

import app.network.api.BlogCategoriesApi
import com.dornerio.tbapp.models.events.EventGsonBlogCategories
import com.dornerio.tbapp.models.misc.BlogCategory
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.network.NetworkUtils
import appcontext.AppContextHolder
import io.reactivex.Single

class BlogCategoriesRepository : BaseRepository() {
    private val blogCategoryService: BlogCategoriesApi = retrofit.create(BlogCategoriesApi::class.java)

    fun fetchCategories(): Single<List<BlogCategory>> =
        blogCategoryService.getBlogCategories(com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "blog/mobile_blog_api.php", "1")
            .map(::toCategoryTree)
            .map(::passThrough)

    private fun toCategoryTree(eventBlogCategories: EventGsonBlogCategories): List<BlogCategory> =
        BlogCategory.createTreeFromMap(eventBlogCategories.data)

    private fun passThrough(blogCategories: List<BlogCategory>): List<BlogCategory> =
        blogCategories

    fun isConnected(): Boolean = NetworkUtils.isOnline(AppContextHolder.getContext())
}
