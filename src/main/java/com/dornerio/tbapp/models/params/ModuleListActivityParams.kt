package com.dornerio.tbapp.models.params

import com.dornerio.tbapp.models.moduleList.ModuleListBundle
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseSectionBundle

/**
 * What the module list opens with: the list's bundle and the course section it shows, whether
 * the course is a skill course or a super (goal) course, and that goal.
 */
data class ModuleListActivityParams(
    var moduleListBundle: ModuleListBundle?,
    var purchasedCourseSectionBundle: PurchasedCourseSectionBundle? = null,
    var isSkillCourse: Boolean = false,
    var isDalteVia: Boolean = false,
    var goalId: String? = null,
    var goalTitle: String? = null,
)
