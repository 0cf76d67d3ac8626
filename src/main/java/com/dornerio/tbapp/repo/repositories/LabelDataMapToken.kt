package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.LabelData

/**
 * Fixes the type argument Map<String, LabelData> on a named subclass of oh.a.
 */
class LabelDataMapToken : oh.a<Map<String, LabelData>>()
