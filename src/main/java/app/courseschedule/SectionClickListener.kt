/*
 * Callback for a tapped schedule section, given its bundle and row position.
 */
package app.courseschedule

import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseSectionBundle

interface SectionClickListener {

    fun onSectionClicked(sectionBundle: PurchasedCourseSectionBundle, position: Int)
}
