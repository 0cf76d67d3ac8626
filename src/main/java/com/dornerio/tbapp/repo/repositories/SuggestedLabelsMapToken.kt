package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.LabelData
import oh.a_2

/**
 * Fixes the type argument of a_2 to Map<String, LabelData>.
 */
class SuggestedLabelsMapToken : a_2<Map<String, LabelData>>()
