// Stand-in for Jetpack Compose animation 1.1 (androidx.compose.animation): AnimatedVisibility runs
// its content while visible and AnimatedContent runs its content for the target state; the
// transitions are kept as values and nothing is drawn.
package androidx.compose.animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset

@RequiresOptIn(message = "This is an experimental animation API.", level = RequiresOptIn.Level.WARNING)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class ExperimentalAnimationApi

/** What an enter transition does, kept as its parts. */
@Immutable
data class EnterTransition internal constructor(val parts: List<Any>) {
    operator fun plus(enter: EnterTransition) = EnterTransition(parts + enter.parts)
}

@Immutable
data class ExitTransition internal constructor(val parts: List<Any>) {
    operator fun plus(exit: ExitTransition) = ExitTransition(parts + exit.parts)
}

private data class Fade(val alpha: Float, val animationSpec: AnimationSpec<Float>)
private data class Slide(val offset: (fullSize: Int) -> Int, val animationSpec: AnimationSpec<IntOffset>)

fun fadeIn(animationSpec: AnimationSpec<Float> = spring(stiffness = 1500f), initialAlpha: Float = 0f) =
    EnterTransition(listOf(Fade(initialAlpha, animationSpec)))

fun fadeOut(animationSpec: AnimationSpec<Float> = spring(stiffness = 1500f), targetAlpha: Float = 0f) =
    ExitTransition(listOf(Fade(targetAlpha, animationSpec)))

fun slideInHorizontally(
    initialOffsetX: (fullWidth: Int) -> Int = { -it / 2 },
    animationSpec: AnimationSpec<IntOffset> = spring(stiffness = 1500f)
) = EnterTransition(listOf(Slide(initialOffsetX, animationSpec)))

fun slideOutHorizontally(
    targetOffsetX: (fullWidth: Int) -> Int = { -it / 2 },
    animationSpec: AnimationSpec<IntOffset> = spring(stiffness = 1500f)
) = ExitTransition(listOf(Slide(targetOffsetX, animationSpec)))

interface AnimatedVisibilityScope

private object AnimatedVisibilityScopeInstance : AnimatedVisibilityScope

@Composable
fun AnimatedVisibility(
    visible: Boolean,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn(),
    exit: ExitTransition = fadeOut(),
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // Content goes as soon as visible is false, and modifier and the transitions go unused; the
    // library keeps the content until the exit ends.
    if (visible) AnimatedVisibilityScopeInstance.content()
}

@ExperimentalAnimationApi
@Composable
fun <S> AnimatedContent(
    targetState: S,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable AnimatedVisibilityScope.(targetState: S) -> Unit
) {
    // Only the target state is composed; the library also keeps the leaving state during the
    // transition.
    AnimatedVisibilityScopeInstance.content(targetState)
}
