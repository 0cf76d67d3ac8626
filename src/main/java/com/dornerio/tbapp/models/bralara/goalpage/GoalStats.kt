package com.dornerio.tbapp.models.bralara.goalpage

import androidx.annotation.Keep

/** A goal's statistics as the goal API sends them; nothing of it is read yet. */
@Keep
class GoalStats
