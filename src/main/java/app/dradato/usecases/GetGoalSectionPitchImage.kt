/*
 * Builds a map of eight themed pitch-image slots for a goal from the repository's goal-section
 * pitch images. All eight slots are first filled with empty strings, so callers find every key
 * even when the goal has no matching pitches. Each pitch's type picks a section and each image's
 * theme, "dark" or "light", picks the slot. A null result means the fetch or its processing threw;
 * a model whose slots are all empty means nothing matched.
 */
package app.dradato.usecases

import app.goal.model.GoalSectionPitchImagesModel
import app.goal.repo.AlnoLiaPageRepo

class GetGoalSectionPitchImage(private val repository: AlnoLiaPageRepo) {

    companion object {}

    /**
     * The repository call runs first, so if it throws, no model is built and null is returned.
     */
    suspend operator fun invoke(goal_id: String): GoalSectionPitchImagesModel? {
        try {
            val result = repository.getGoalSectionPitchImages(goal_id)
            // The keys set below are the complete set this method fills; slots without an image
            // keep the empty string.
            val goalSectionPitchImagesModel = GoalSectionPitchImagesModel()
            goalSectionPitchImagesModel.sectionPitchImages["test_series_dark"] = ""
            goalSectionPitchImagesModel.sectionPitchImages["test_series_light"] = ""
            goalSectionPitchImagesModel.sectionPitchImages["live_series_dark"] = ""
            goalSectionPitchImagesModel.sectionPitchImages["live_series_light"] = ""
            goalSectionPitchImagesModel.sectionPitchImages["study_notes_dark"] = ""
            goalSectionPitchImagesModel.sectionPitchImages["study_notes_light"] = ""
            goalSectionPitchImagesModel.sectionPitchImages["courses_dark"] = ""
            goalSectionPitchImagesModel.sectionPitchImages["courses_light"] = ""
            // If goalProperties or pitches is null, the loop is skipped and all eight slots stay
            // empty. Inside, result names the current pitch, not the repository response. Types
            // other than the four below are ignored.
            result.data.goal.goalProperties?.pitches?.forEach { result ->

                when (result.type) {
                    "study" ->
                        result.images?.forEach { images ->
                            if (images.url != null) {
                                // Themes other than "dark" or "light" are ignored, and a later
                                // image with the same theme overwrites an earlier one.
                                if (images.theme == "dark") {
                                    // A pitch of type "study" fills the study_notes slots. In this
                                    // branch only, an image with a null url is skipped and the
                                    // slot keeps its previous value.
                                    goalSectionPitchImagesModel.sectionPitchImages["study_notes_dark"] = images.url
                                } else if (images.theme == "light") {
                                    goalSectionPitchImagesModel.sectionPitchImages["study_notes_light"] = images.url
                                }
                            }
                        }
                    "live_series" ->
                        result.images?.forEach { images ->
                            if (images.theme == "dark") {
                                goalSectionPitchImagesModel.sectionPitchImages["live_series_dark"] = images.url
                            } else if (images.theme == "light") {
                                goalSectionPitchImagesModel.sectionPitchImages["live_series_light"] = images.url
                            }
                        }
                    "courses" ->
                        result.images?.forEach { images ->
                            if (images.theme == "dark") {
                                // For example, a "courses" pitch with a dark image url "a" and a
                                // light image url "b" sets courses_dark to "a" and courses_light
                                // to "b". The other six slots stay "".
                                goalSectionPitchImagesModel.sectionPitchImages["courses_dark"] = images.url
                            } else if (images.theme == "light") {
                                goalSectionPitchImagesModel.sectionPitchImages["courses_light"] = images.url
                            }
                        }
                    "test_series" ->
                        result.images?.forEach { images ->
                            if (images.theme == "dark") {
                                goalSectionPitchImagesModel.sectionPitchImages["test_series_dark"] = images.url
                            } else if (images.theme == "light") {
                                goalSectionPitchImagesModel.sectionPitchImages["test_series_light"] = images.url
                            }
                        }
                }
            }

            return goalSectionPitchImagesModel

        } catch (e: Exception) {
            return null
        }
    }
}
