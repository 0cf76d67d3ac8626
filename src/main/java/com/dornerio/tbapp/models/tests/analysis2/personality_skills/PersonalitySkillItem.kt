package com.dornerio.tbapp.models.tests.analysis2.personality_skills

/** One personality skill row of the analysis: its title, tag and description. */
data class PersonalitySkillItem(
    val title: String?,
    val tag: String?,
    val description: String?
)
