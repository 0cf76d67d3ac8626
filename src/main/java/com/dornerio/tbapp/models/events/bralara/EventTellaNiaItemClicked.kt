package com.dornerio.tbapp.models.events.bralara

import com.dornerio.tbapp.models.bralara.goalpage.Goal

/** Posted when the student picks a goal; the dashboard opens it. */
data class EventTellaNiaItemClicked(val goalResponseData: Goal)
