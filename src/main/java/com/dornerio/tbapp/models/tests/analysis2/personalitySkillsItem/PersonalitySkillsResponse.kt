package com.dornerio.tbapp.models.tests.analysis2.personalitySkillsItem

/** The personality skills a test measured in the student: each with its title, tag and description. */
data class PersonalitySkillsResponse(val data: List<PropertyItem>? = null) {

    data class PropertyItem(
        val title: String? = null,
        val tag: String? = null,
        val description: String? = null
    )
}
