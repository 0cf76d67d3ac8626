/*
 * Holds string-keyed maps of course entities and sections, together with a progress string.
 */
package com.dornerio.tbapp.android.modulelist

import com.dornerio.tbapp.models.purchasedCourse.Entity
import com.dornerio.tbapp.models.purchasedCourse.Section
import java.util.HashMap

data class ModuleListBlock(
    val entities: HashMap<String,Entity>,
    val modules: HashMap<String, Section>,
    val progress: String
)
