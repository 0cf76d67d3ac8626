/*
 * When its animation ends, hides the given view and resets the fragment's yes/no area: layouts
 * hidden, selection reset, answer cards enabled, stat texts cleared, layout listener reattached
 * and video poll inactive.
 */
package app.prinovex

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetia.liveclasspolling.R

class ResetOptionsListener(
    private val view: View,
    private val fragment: PrinoVexQuestionFragment
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.visibility = View.GONE
        // Alpha is also set to 0, so the view stays transparent if it is made visible again before
        // a new fade.
        view.alpha = 0f
        // The ?. calls skip each lookup when the fragment has no view; the fragment methods below
        // still run in that case.
        fragment.view?.findViewById<ConstraintLayout>(R.id.yes_no_type_cl)?.visibility = View.GONE
        fragment.view?.findViewById<ConstraintLayout>(R.id.yes_no_options_view)?.visibility = View.GONE
        fragment.resetYesNoSelection()
        fragment.enableAnswerCardsView()
        fragment.view?.findViewById<TextView>(R.id.tv_no_answer_stat)?.text = null
        fragment.view?.findViewById<TextView>(R.id.tv_yes_answer_stat)?.text = null
        fragment.attachLayoutChangeListener()
        fragment.setVideoPollActive(false)
    }
}
