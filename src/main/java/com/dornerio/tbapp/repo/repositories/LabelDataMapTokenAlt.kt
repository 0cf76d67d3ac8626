/*
 * Gson TypeToken subclass that fixes the type Map<String, LabelData>.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.LabelData
import com.google.gson.reflect.TypeToken

class LabelDataMapTokenAlt : TypeToken<Map<String, LabelData>>()
