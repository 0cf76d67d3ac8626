package com.dornerio.tbapp.models.bralara

/** Posted on the event bus to switch the dashboard to the goal tab. */
class ChangeSuperTabModel
