package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.LabelData
import com.google.gson.reflect.TypeToken

/**
 * Fixes the type argument Map<String, LabelData> on a named subclass of TypeToken.
 */
class LabelDataMapToken : TypeToken<Map<String, LabelData>>()
