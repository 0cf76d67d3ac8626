package com.dornerio.tbapp.models.bralara.goalpage

import androidx.annotation.Keep

/** The answer to selecting a goal; nothing of it is read. */
@Keep
class PostSelectedGoalResponse
