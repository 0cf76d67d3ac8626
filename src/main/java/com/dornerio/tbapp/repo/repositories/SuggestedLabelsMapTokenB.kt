/*
 * Gson TypeToken subclass capturing Map<String, LabelData> for generic deserialization.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.LabelData
import com.google.gson.reflect.TypeToken

class SuggestedLabelsMapTokenB : TypeToken<Map<String, LabelData>>()
