package app.pollmodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The card that tells the student how their poll answer went: the message ("{name}" stands for
 * the student's name), its icon, and for option questions the correct options and the share of
 * students who got it right.
 */
data class PrinoVexStatus(
    @StringRes val messageToShow: Int,
    val name: String,
    @DrawableRes val icon: Int,
    val correctOptions: List<Int> = emptyList(),
    val rightAnswers: String? = null
) {
    val correctPercentage: String? get() = rightAnswers
}
