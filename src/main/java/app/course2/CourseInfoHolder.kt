/*
 * Holds one CourseInfo value as a read-only property.
 */
package app.course2

import com.dornerio.tbapp.models.practice.models.CourseInfo

class CourseInfoHolder(
        val courseInfo: CourseInfo
)
