/*
 * Appends an FAQ section to a course overview list: a title row, then one CourseFaqItem for each
 * FAQ group.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.course.overview.CourseFaqItem
import com.dornerio.tbapp.models.course.overview.CourseOverviewSectionTitle
import com.dornerio.tbapp.network.BaseRepository

open class ProductFaqMapper : BaseRepository() {

    fun addFaqItems(product: Product, items: MutableList<Any>) {
        // When faqs is null, nothing is added, not even the title.
        if (product.classInfo.faqs != null) {
            //Adding FAQ list

            val title = CourseOverviewSectionTitle()
            title.title = "FAQ's"
            items.add(title)

            product.classInfo.faqs.forEachIndexed { index, faqs ->
                val courseFaqItem = CourseFaqItem()
                courseFaqItem.faqs = faqs
                // Groups are numbered from 1 through each group's first entry, so three groups get
                // 1, 2 and 3. Each group must hold at least one entry.
                courseFaqItem.faqs[0].position = index + 1
                items.add(courseFaqItem)
            }
        }
    }
}
