/*
 * Holds section pitch images as a mutable String-to-String map, empty by default.
 */
package app.goal.model

data class GoalSectionPitchImagesModel(
        val sectionPitchImages: MutableMap<String, String> = mutableMapOf()
)
