package masterclassitems

import android.view.View
import androidx.annotation.StringRes

/**
 * The header row above a list's live classes: a title, a subtitle and a "view all" action that
 * runs the click handler the screen gives. Skill-course lists show the skill title instead.
 */
class GenericListItem(
    @StringRes private val titleRes: Int,
    @StringRes private val subtitleRes: Int,
    @StringRes private val ctaTextRes: Int,
    private val isSkill: Boolean = false,
    private val onClickListener: (View) -> Unit
) {

    fun titleRes(): Int = titleRes

    fun subtitleRes(): Int = subtitleRes

    fun ctaTextRes(): Int = ctaTextRes

    fun isSkill(): Boolean = isSkill

    fun clickListener(): View.OnClickListener = View.OnClickListener { view -> onClickListener(view) }
}
