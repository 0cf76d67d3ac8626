package com.dornerio.tbapp.models.tests.analysis2.strengths_weaknesses

/** The strengths and weaknesses block: chapter items by category, and which categories the test has. */
data class StrengthsAndWeaknessesItem(
    val categoryQuestionItems: HashMap<String, List<Any>>,
    val hasWeakStrength: Boolean,
    val hasStrongStrength: Boolean,
    val hasAverageStrength: Boolean
)
