/*
 * Exposes a Feature's name, description and icon path, read once at construction.
 */
package app.courseoverview

import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.course.Feature

class FeatureViewModel constructor(item: Feature) : ViewModel() {
    private val feature = item

    val name: String = feature.name

    val description: String = feature.description
    val iconPath: Int = feature.iconPath

}
