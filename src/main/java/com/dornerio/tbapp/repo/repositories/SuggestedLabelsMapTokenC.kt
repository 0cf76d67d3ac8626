package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.LabelData
import oh.a_2

/**
 * A third separate class with the same Map<String, LabelData> type argument.
 */
class SuggestedLabelsMapTokenC : a_2<Map<String, LabelData>>()
