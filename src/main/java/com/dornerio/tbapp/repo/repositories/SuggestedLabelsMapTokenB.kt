package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.LabelData
import oh.a_2

/**
 * Same type argument as SuggestedLabelsMapToken, but kept as a separate class.
 */
class SuggestedLabelsMapTokenB : a_2<Map<String, LabelData>>()
