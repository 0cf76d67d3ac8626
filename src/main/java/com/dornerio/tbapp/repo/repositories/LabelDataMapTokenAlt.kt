package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.LabelData

/**
 * Same type argument as LabelDataMapToken, as a separate class with no added members.
 */
class LabelDataMapTokenAlt : oh.a<Map<String, LabelData>>()
