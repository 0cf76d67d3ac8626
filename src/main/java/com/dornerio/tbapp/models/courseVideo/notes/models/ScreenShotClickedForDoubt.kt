package com.dornerio.tbapp.models.courseVideo.notes.models

/** Asks the player for a screenshot to ask a doubt with. */
class ScreenShotClickedForDoubt
