/*
 * When its animation ends, shows the given view and the fragment's question root, reattaches the
 * layout listener and emits a navigate event, then renders the question if one was given.
 */
package app.prinovex

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetia.liveclasspolling.R
import com.dornerio.tbapp.models.liveClassPolling.Que

class ShowQuestionListener(
    private val view: View,
    private val fragment: PrinoVexQuestionFragment,
    private val que: Que?
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.visibility = View.VISIBLE
        fragment.view?.findViewById<ConstraintLayout>(R.id.question_root_cl)?.visibility = View.VISIBLE
        fragment.attachLayoutChangeListener()
        fragment.courseVideoSharedViewModel.emitNavigate()
        // With a null question, the view still becomes visible and navigation is still emitted;
        // only rendering is skipped.
        if (que != null) {
            fragment.showQuestion(que)
        }
    }
}
