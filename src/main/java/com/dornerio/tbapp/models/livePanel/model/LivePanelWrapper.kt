package com.dornerio.tbapp.models.livePanel.model

/** The live-tests panel of a list: the live tests and quizzes it shows, in order. */
data class LivePanelWrapper(val livePanelList: List<LivePanelDataWrapper>)
