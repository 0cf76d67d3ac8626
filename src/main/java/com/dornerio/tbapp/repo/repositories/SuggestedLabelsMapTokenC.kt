/*
 * Another TypeToken subclass capturing the same Map<String, LabelData> type.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.LabelData
import com.google.gson.reflect.TypeToken

class SuggestedLabelsMapTokenC : TypeToken<Map<String, LabelData>>()
