package com.dornerio.tbapp.analytics.analytics_events

/**
 * Maps the product category a payment was made for (e.g. "GlobalPass", "selectCourse",
 * "SelectSkillCourse", a pass type) to the product type the payment events report.
 */
object ProductTypeMapper {

    fun toProductType(productCategory: String?): String {
        val category = productCategory?.trim().orEmpty()
        return when {
            category.isEmpty() -> ""
            category.contains("pass", ignoreCase = true) -> "pass"
            category.contains("skill", ignoreCase = true) -> "skillCourse"
            category.contains("course", ignoreCase = true) -> "course"
            category.contains("goal", ignoreCase = true) -> "goal"
            else -> category
        }
    }
}
