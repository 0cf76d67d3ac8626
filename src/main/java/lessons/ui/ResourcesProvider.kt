/*
 * Builds a new LessonsExploreViewModel from the fragment's resources on each call.
 */
package lessons.ui

internal class ResourcesProvider(private val fragment: LessonFragment) : Function0<LessonsExploreViewModel> {

    override fun invoke(): LessonsExploreViewModel {
        return LessonsExploreViewModel(fragment.resources)
    }
}
