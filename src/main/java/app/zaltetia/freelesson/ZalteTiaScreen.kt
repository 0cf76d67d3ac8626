package app.zaltetia.freelesson

import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentManager
import app.obredex.viewmodel.DalteViaVideoViewModel
import dorrivex.DorriVexViewModel

/**
 * The free-lesson video page of a course in a goal, under the name the course screens call it by:
 * the portrait page with the promoted entity as the video's parent. playVideo plays an educator's
 * intro video; showJoinBelvoTia gets the goal id and title when the student asks to join.
 */
@Composable
fun ZalteTiaScreen(
    goalViewModel: DalteViaVideoViewModel,
    educatorViewModel: DorriVexViewModel,
    goalId: String,
    courseId: String,
    entityId: String,
    postEntityId: String?,
    fragmentManager: FragmentManager,
    parentType: String,
    playVideo: (String?) -> Unit,
    showJoinBelvoTia: (String, String) -> Unit
) {
    renderPortraitPage(
        viewModel = goalViewModel,
        dorriVexViewModel = educatorViewModel,
        goalId = goalId,
        courseId = courseId,
        entityId = entityId,
        parentId = postEntityId,
        parentType = parentType,
        fragmentManager = fragmentManager,
        onClickWatchIntro = playVideo,
        onBuyClick = showJoinBelvoTia
    )
}
