package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.LabelData
import com.google.gson.reflect.TypeToken

/**
 * Fixes the type argument of TypeToken to Map<String, LabelData>.
 */
class SuggestedLabelsMapToken : TypeToken<Map<String, LabelData>>()
