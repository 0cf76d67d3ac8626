/*
 * Callback receiving the bundle for a clicked lesson sub-module.
 */
package app.course.module

import com.dornerio.tbapp.models.bundles.LessonSubModuleClickedBundle

interface LessonModuleClickListener {
    fun onLessonModuleClicked(lessonSubModuleClickedBundle: LessonSubModuleClickedBundle)
}
