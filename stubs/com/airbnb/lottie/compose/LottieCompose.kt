// Stand-in for Lottie Compose 4.2.x (com.airbnb.lottie.compose): the composition is loaded with
// Lottie's own factory; the animation state reaches the end of its iterations when they would
// have played (nothing is drawn, so no frame in between is worked out).
package com.airbnb.lottie.compose

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.emitNode
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

sealed interface LottieCompositionSpec {
    @JvmInline
    value class RawRes(@androidx.annotation.RawRes val resId: Int) : LottieCompositionSpec
}

interface LottieCompositionResult : State<LottieComposition?> {
    val error: Throwable?
    val isLoading: Boolean
    val isComplete: Boolean
    val isSuccess: Boolean get() = isComplete && error == null
}

private class LottieCompositionResultImpl : LottieCompositionResult {
    private val composition = mutableStateOf<LottieComposition?>(null)
    private val failure = mutableStateOf<Throwable?>(null)

    override val value: LottieComposition? get() = composition.value
    override val error: Throwable? get() = failure.value
    override val isComplete: Boolean get() = value != null || error != null
    override val isLoading: Boolean get() = !isComplete

    fun complete(result: com.airbnb.lottie.LottieResult<LottieComposition>) {
        if (result.value != null) composition.value = result.value else failure.value = result.exception
    }
}

@Composable
fun rememberLottieComposition(spec: LottieCompositionSpec): LottieCompositionResult {
    val context = LocalContext.current
    val result = remember { LottieCompositionResultImpl() }
    LaunchedEffect(spec) {
        val loaded = withContext(Dispatchers.IO) {
            when (spec) {
                is LottieCompositionSpec.RawRes -> LottieCompositionFactory.fromRawResSync(context, spec.resId)
            }
        }
        result.complete(loaded)
    }
    return result
}

object LottieConstants {
    const val IterateForever = Int.MAX_VALUE
}

interface LottieAnimationState : State<Float> {
    val progress: Float
    val iteration: Int
    val isPlaying: Boolean
}

private class LottieAnimationStateImpl : LottieAnimationState {
    val progressState = mutableStateOf(0f)
    val iterationState = mutableStateOf(1)
    val playing = mutableStateOf(false)

    override val value: Float get() = progress
    override val progress: Float get() = progressState.value
    override val iteration: Int get() = iterationState.value
    override val isPlaying: Boolean get() = playing.value
}

@Composable
fun animateLottieCompositionAsState(
    composition: LottieComposition?,
    isPlaying: Boolean = true,
    restartOnPlay: Boolean = true,
    speed: Float = 1f,
    iterations: Int = 1
): LottieAnimationState {
    require(iterations > 0) { "Iterations must be a positive number ($iterations)." }
    val state = remember { LottieAnimationStateImpl() }
    // restartOnPlay is ignored here: in Lottie Compose, when it is false and playing resumes,
    // progress and iteration carry on, while this stub starts again at iteration one on every
    // relaunch.
    LaunchedEffect(composition, isPlaying, iterations) {
        if (composition == null || !isPlaying || speed == 0f) return@LaunchedEffect
        state.playing.value = true
        try {
            // With IterateForever this stub only waits and progress never moves, whereas Lottie
            // Compose loops it frame by frame; a finite run likewise just jumps to its end value
            // after the summed durations.
            if (iterations == LottieConstants.IterateForever) awaitCancellation()
            repeat(iterations) { index ->
                state.iterationState.value = index + 1
                delay((composition.duration / kotlin.math.abs(speed)).toLong())
            }
            state.progressState.value = if (speed > 0) 1f else 0f
        } finally {
            state.playing.value = false
        }
    }
    return state
}



@Composable
fun LottieAnimation(
    composition: LottieComposition?,
    progress: Float,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit
) = emitNode("LottieAnimation", composition, progress, modifier, alignment, contentScale)
