package com.dornerio.tbapp.models.tests.analysis2.personality_skills

/** The personality skills block of the analysis. */
data class PersonalitySkillData(val personalitySkills: List<PersonalitySkillItem>)
