/*
 * Fetches blog categories and narrows them to the study notes section. getDrariRo requests the
 * categories as a Single, turns the response data into a category tree, and then keeps only the
 * children of the matching category. The section name comes from the Resources passed to the
 * constructor. isConnected reports whether the network is available, using the held app context.
 */
package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import app.network.api.BlogCategoriesApi
import appcontext.AppContextHolder
import com.dornerio.tbapp.models.events.EventGsonBlogCategories
import com.dornerio.tbapp.models.misc.BlogCategory
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.resource_module.R
import io.reactivex.Single

class DrariRoRepository(
    private val resources: Resources
) : BaseRepository() {

    private val drariRoService: BlogCategoriesApi = retrofit.create(BlogCategoriesApi::class.java)

    // Returns the children of the last category named like the study notes section, or an empty list if none matches.
    private fun filterDrariRoCategories(blogCategories: List<BlogCategory>): List<BlogCategory> {

        // Stays empty for an empty list or when no category matches.
        var drariRoCategories: List<BlogCategory> = emptyList()

        for (category in blogCategories) {
            // Only top-level entries of the tree are checked, so a study notes category nested
            // under another category is not found.
            if (category.name.equals(resources.getString(R.string.blog_study_notes), ignoreCase = true)) {
                drariRoCategories = category.children;
            }
        }

        return drariRoCategories;
    }

    private fun mapToBlogCategories(eventBlogCategories: EventGsonBlogCategories): List<BlogCategory> {
        return BlogCategory.createTreeFromMap(eventBlogCategories.data)
    }

    /**
     * The two map steps must stay in this order, because the filter searches the tree that
     * mapToBlogCategories builds.
     */
    fun getDrariRo(): Single<List<BlogCategory>> {
        return drariRoService.getBlogCategories(com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "blog/mobile_blog_api.php", "1")
                .map (this::mapToBlogCategories)
                .map (this::filterDrariRoCategories)
    }

    fun isConnected(): Boolean {
        return NetworkUtils.isOnline(AppContextHolder.getContext())
    }

}
