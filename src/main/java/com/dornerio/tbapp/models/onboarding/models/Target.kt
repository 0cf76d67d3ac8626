package com.dornerio.tbapp.models.onboarding.models

import com.dornerio.tbapp.models.onboarding.SuperGroupInfo

/**
 * An exam of the popular-exams carousel: its title, id and logo, whether it can sit in more
 * than one group, and its groups and states. The list sets the screen it was shown on, whether
 * it is a skill (private) exam and the group picked.
 */
class Target(
    val title: String,
    val id: String,
    val logo: String?,
    val isMultiSelectable: Boolean,
    val superGroups: List<SuperGroupInfo>
) {
    private var shownFrom: String? = null
    private var privateExam: Boolean = false
    private var pickedSuperGroup: String? = null

    fun setFrom(from: String) {
        shownFrom = from
    }

    fun getFrom(): String? = shownFrom

    fun setPrivate(isPrivate: Boolean) {
        privateExam = isPrivate
    }

    fun isPrivate(): Boolean = privateExam

    fun setSelectedSuperGroup(superGroup: String?) {
        pickedSuperGroup = superGroup
    }

    fun getSelectedSuperGroup(): String? = pickedSuperGroup
}
