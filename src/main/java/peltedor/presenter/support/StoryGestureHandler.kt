/*
 * Turns gestures from a TouchHandler into calls on callback properties that the owner assigns. An
 * ActionHandler decides what each gesture means. The base class handles swipes, long press and
 * touch up. TapNavigationHandler turns taps on the left or right half into previous or next,
 * flipped for right-to-left locales. SeekTouchHandler turns double taps into seeking and single
 * taps into a controls toggle. Assigning peltedorGroupItem wires the current actionHandler's
 * methods into touchHandler, so both must be set before the item.
 */
package peltedor.presenter.support

import app.peltedor.util.isLtrLocale
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.storylypresenter.TouchHandler
import kotlin.properties.Delegates

internal class StoryGestureHandler {

    //region Callbacks
    lateinit var onSwipeHorizontal: () -> Unit

    /**
     * Every callback is lateinit, so a gesture that reaches one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onSwipeDownComplete: () -> Unit

    lateinit var onSwipeDownCancel: () -> Unit

    lateinit var onSwipeDownMove: (Float) -> Unit

    lateinit var onSwipeUp: (Pair<Float, Float>) -> Unit

    lateinit var onNextClick: (Boolean) -> Unit

    lateinit var onPreviousClick: () -> Unit

    lateinit var onSeekBackward: () -> Unit

    lateinit var onSeekForward: () -> Unit

    lateinit var onToggleControls: () -> Unit

    lateinit var onPause: () -> Unit

    lateinit var onResume: () -> Unit

    lateinit var onUserTouchEnded: () -> Unit
    //endregion

    var screenSize: Pair<Int, Int> = Pair(0, 0)

    lateinit var actionHandler: ActionHandler

    var touchHandler: TouchHandler? = null

    /**
     * The observer ignores the old and new values, so every assignment, even of the same item or
     * of null, rebinds the five touchHandler callbacks. Binding reads actionHandler, so it throws
     * if actionHandler is still uninitialized while touchHandler is non-null.
     */
    internal var peltedorGroupItem: PeltedorGroupItem? by Delegates.observable<PeltedorGroupItem?>(null) { _, _, _ ->
        touchHandler?.let {
            it.onClick = actionHandler::onClick
            it.onDoubleClick = actionHandler::onDoubleClick
            it.onSwipe = actionHandler::onSwipe
            it.onLongPress = actionHandler::onLongPress
            it.onTouchUp = actionHandler::onTouchUp
        }
    }

    open inner class ActionHandler {
        open fun onLongPress() = onPause()
        open fun onTouchUp() {
            onUserTouchEnded()
            onResume()
        }

        open fun onClick(clickCoordinates: Pair<Float, Float>) {}

        open fun onDoubleClick(clickCoordinates: Pair<Float, Float>) {}

        fun onSwipe(
            action: TouchHandler.Action,
            initialTouchCoordinates: Pair<Float, Float>,
            currentTouchCoordinates: Pair<Float, Float>,
            velocity: Float
        ) {
            // The mapping depends on the enum's ordinal, so reordering TouchHandler.Action changes
            // it. Ordinals outside 2 to 5 are ignored.
            when (action.ordinal) {
                2, 3 -> onSwipeHorizontal()
                4 -> onSwipeUp(initialTouchCoordinates)
                5 -> {
                    // A NaN value ends the swipe down; otherwise it is still moving
                    if (velocity.isNaN()) {
                        // Distance is the current y minus the initial y. For example, a start at
                        // 100 and a release at 500 gives 400, which is over 350, so the swipe
                        // completes; a release at 400 gives 300, which cancels.
                        if (currentTouchCoordinates.second - initialTouchCoordinates.second > 350) {
                            onSwipeDownComplete()
                        } else {
                            onSwipeDownCancel()
                        }
                    } else {
                        // Passes the signed vertical offset, which is negative when the finger is
                        // above its starting point.
                        onSwipeDownMove(currentTouchCoordinates.second - initialTouchCoordinates.second)
                    }
                }
            }
        }
    }

    inner class TapNavigationHandler : ActionHandler() {
        override fun onLongPress() {
            onPause()
            onToggleControls()
        }

        override fun onClick(clickCoordinates: Pair<Float, Float>) {
            // The width is halved by integer division, so 1081 gives 540 and x = 540.0 counts as
            // the right half. With the default screen size of (0, 0), every non-negative x falls
            // on the right.
            if (clickCoordinates.first < (screenSize.first / 2)) {

                if (isLtrLocale()) {
                    onPreviousClick()
                } else {
                    onNextClick(true)
                }
            } else {
                if (isLtrLocale()) {
                    onNextClick(true)
                } else {
                    onPreviousClick()
                }
            }
        }

        /**
         * The base touch-end and resume callbacks run first, and the controls toggle runs last.
         */
        override fun onTouchUp() {
            super.onTouchUp()
            onToggleControls()
        }

        /**
         * Uses the same left and right mapping as a single tap, so a double tap also navigates.
         */
        override fun onDoubleClick(clickCoordinates: Pair<Float, Float>) {
            if (clickCoordinates.first < (screenSize.first / 2)) {

                if (isLtrLocale()) {
                    onPreviousClick()
                } else {
                    onNextClick(true)
                }
            } else {
                if (isLtrLocale()) {
                    onNextClick(true)
                } else {
                    onPreviousClick()
                }
            }
        }
    }

    inner class SeekTouchHandler : ActionHandler() {
        /**
         * In seek mode a single tap only toggles controls. Long press and touch up keep the base
         * pause and resume behavior.
         */
        override fun onClick(clickCoordinates: Pair<Float, Float>) {
            onToggleControls()
        }

        override fun onDoubleClick(clickCoordinates: Pair<Float, Float>) {
            if (clickCoordinates.first < (screenSize.first / 2)) {

                if (isLtrLocale()) {
                    onSeekBackward()
                } else {
                    onSeekForward()
                }

            } else {
                if (isLtrLocale()) {
                    onSeekForward()
                } else {
                    onSeekBackward()
                }
            }
        }
    }
}
